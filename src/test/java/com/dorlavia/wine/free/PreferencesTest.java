/*
 * Drives the settings screen end to end under Robolectric: each test opens it from the main
 * screen's header button, acts on its list entries and dialogs, then often finishes it and resumes
 * the main screen to check that the stored preferences reached the game. Tests share the
 * controller and activity fields that openSettings fills, so openSettings must run first in every
 * test. Dialogs and toasts are read through Robolectric's shadows, and the main looper is idled
 * after clicks so posted work runs before asserting. A GL shadow keeps a copy of each uploaded
 * texture so the glass colours can be compared pixel by pixel.
 */
package com.dorlavia.wine.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.opengl.GLUtils;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorlavia.android.util.video.PHelpVideoActivity;
import com.dorlavia.liquidfun.engine.entity.Action;
import com.dorlavia.wine.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AnalysisRunnable;
import unnamed.CameraImage;
import unnamed.ColorRegion;
import unnamed.FrameInfo;
import unnamed.GameRenderer;
import unnamed.HuePreference;
import unnamed.LevelConfig;

/** The settings screen and what hangs on it, from the main screen's preferences button. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    /**
     * Set by openSettings and kept so a test can pause the main screen while the settings are in
     * front and resume it afterwards, which is when the main screen applies changed settings.
     */
    ActivityController<MainActivity> mainController;
    MainActivity main;
    Preferences settings;

    /** Starts the main screen and opens the settings with its header's preferences button. */
    void openSettings(boolean camera) {
        // The camera feature flag decides whether the settings screen offers the camera background
        // entry, so it must be set before either activity is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        // The next line's click goes to the first child of the header's first child, which opens
        // the settings with an intent that is then read back rather than launched.
        main = mainController.get();
        ((ViewGroup) main.topOverlay.getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Pausing the main screen mirrors the settings activity coming to the front; later resume
        // calls are what make the main screen pick up changed values.
        mainController.pause();
        settings = Robolectric.buildActivity(Preferences.class, intent).setup().get();
    }

    /** Taps the entry with this title in the settings list. */
    void tap(String title) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Category headers are Preference items in the adapter too, so a category title can
            // also be matched; the first entry with an equal title wins.
            if (title.equals(((Preference) adapter.getItem(i)).getTitle())) {
                shadowOf(list).performItemClick(i);
                // Idling lets click handlers that post work, such as showing a dialog or a toast,
                // finish before the caller asserts.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no adapter item has this exact title, so a renamed entry fails loudly
        // instead of silently tapping nothing.
        fail("no entry " + title);
    }

    /**
     * Returns null when the key is not on the screen, for example the camera background box on a
     * device without a camera, and the cast then yields null as well.
     */
    CheckBoxPreference box(String key) {
        return (CheckBoxPreference) settings.getPreferenceScreen().findPreference(key);
    }

    /**
     * With a camera the list holds 12 entries, category headers included; the divider is a
     * gradient from transparent through the accent colour back to transparent, 2 pixels high, and
     * index 3 is the Colors category whose title takes the same accent colour.
     */
    @Test
    public void screenHasEveryEntry() {
        openSettings(true);
        ListView list = settings.getListView();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((Preference) list.getAdapter().getItem(i)).getTitle());
        }
        assertEquals(Arrays.asList("Share", "Follow us", "Help", "Colors", "Wine glass colors", "Camera background",
                "Miscellaneous", "Show hints", "Vibrate", "Show a hint", "Reset settings", "Paid version"), titles);
        assertArrayEquals(new int[] {0, 0xFF8E0C24, 0}, ((GradientDrawable) list.getDivider()).getColors());
        assertEquals(2, list.getDividerHeight());
        View category = list.getAdapter().getView(3, null, list);
        assertEquals(0xFF8E0C24, ((TextView) category.findViewById(android.R.id.title)).getCurrentTextColor());
        assertNotNull(settings.presenter);

        // Without a camera there is no camera background to offer.
        shadowOf(settings.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        // Built without an intent, this second settings screen reads the changed feature flag at
        // creation, so only this instance lacks the camera entry.
        Preferences noCamera = Robolectric.buildActivity(Preferences.class).setup().get();
        assertNull(noCamera.getPreferenceScreen().findPreference("background.transparent"));
    }

    /** Keeps a copy of each bitmap uploaded to GL, which the app recycles right after. */
    @Implements(GLUtils.class)
    public static class ShadowUpload {
        /**
         * Static because Robolectric calls the shadow method statically; checkGlassTexture sets it
         * to null first so a stale texture from an earlier upload is never compared.
         */
        static Bitmap uploaded;

        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            // A copy is kept because the app recycles the bitmap right after uploading it, and
            // reading a recycled bitmap would fail.
            uploaded = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    /**
     * Starts a GL context on the main screen until the skin texture is uploaded, and checks that
     * the translucent pixels of the glass hold the glass palette's filter colour of the image
     * pixel, its alpha kept, as the hue dialog's preview draws it.
     */
    void checkGlassTexture() throws InterruptedException {
        GameRenderer renderer = main.glView.renderer;
        ShadowUpload.uploaded = null;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, renderer.display.getWidth(), renderer.display.getHeight());
        // The texture is uploaded on some later frame rather than at surface creation, so frames
        // are drawn with a 1 ms pause until the shadow has caught an upload, giving up after 100
        // tries.
        for (int i = 0; i < 100 && ShadowUpload.uploaded == null; i++) {
            Thread.sleep(1);
            renderer.onDrawFrame(null);
        }
        Bitmap texture = ShadowUpload.uploaded;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        LevelConfig skin = ((Application) main.getApplication()).gameEngine.skin;
        // Decoding the skin at the texture's scale makes image pixel (x, y) line up with texture
        // pixel (x, y); for example an image 1024 wide and a texture 512 wide give a sample size
        // of 2.
        options.inSampleSize = skin.skinResources.imageWidth / texture.getWidth();
        Bitmap image = BitmapFactory.decodeResource(main.getResources(), skin.skinResources.resourceId, options);
        ColorRegion glass = skin.regions.get(0);
        Paint filter = new Paint();
        filter.setColorFilter(glass.palette.toColorFilter());
        Bitmap expected = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        int checked = 0;
        // The glass region's bounds are in full image pixels, so they are divided by the same step
        // below to land in the decoded image's coordinates.
        Rect region = glass.bounds;
        int step = options.inSampleSize;
        // Rows are sampled every 50th line and at most 4 translucent pixels are checked, keeping
        // the scan short; fully transparent and fully opaque pixels are skipped.
        for (int y = region.top / step; y < region.bottom / step && checked < 4; y += 50) {
            for (int x = region.left / step; x < region.right / step && checked < 4; x++) {
                int alpha = image.getPixel(x, y) >>> 24;
                if (alpha > 0 && alpha < 255) {
                    checked++;
                    // Clearing to transparent first keeps the previous pixel from blending into
                    // the new draw, so the result is only the filtered source pixel with its own
                    // alpha.
                    expected.eraseColor(0);
                    new Canvas(expected).drawBitmap(image, new Rect(x, y, x + 1, y + 1), new Rect(0, 0, 1, 1), filter);
                    // Hex strings make a failing colour readable, showing alpha and each channel
                    // in the message.
                    assertEquals(Integer.toHexString(expected.getPixel(0, 0)), Integer.toHexString(texture.getPixel(x, y)));
                }
            }
        }
        // Guards against a region with no translucent pixels, which would otherwise pass without
        // comparing anything.
        assertTrue(checked > 0);
    }

    /**
     * Native graphics are needed so the colour filter and canvas draws really compute pixels; the
     * upload shadow supplies the texture that checkGlassTexture compares against.
     */
    @Test
    @Config(shadows = ShadowUpload.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hueDialogStoresTheColourTheGlassUses() throws InterruptedException {
        openSettings(false);
        checkGlassTexture();
        tap("Wine glass colors");
        HuePreference hue = (HuePreference) settings.getPreferenceScreen().findPreference("hue.pref");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Cleared first so the following assertion proves that moving the hue slider, and nothing
        // earlier, redraws the preview image.
        shadowOf(hue.hueView.imageView).clearWasInvalidated();
        hue.hueView.hueSlider.setProgress(100);
        assertTrue(shadowOf(hue.hueView.imageView).wasInvalidated());
        hue.hueView.brightnessSlider.setProgress(40);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button writes the whole hue setting as one semicolon-separated string under
        // "hue.pref".
        assertEquals("110;1000;10;60;1;0;-1;1", settings.preferences.getString("hue.pref", null));

        // Reopening the dialog shows the stored hue on the slider; moving it and pressing the
        // negative button must leave the stored string unchanged.
        tap("Wine glass colors");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(100, hue.hueView.hueSlider.getProgress());
        hue.hueView.hueSlider.setProgress(300);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("110;1000;10;60;1;0;-1;1", settings.preferences.getString("hue.pref", null));

        // Back on the main screen the glass takes the stored colour: hue 110 - 180, brightness 60.
        settings.finish();
        // Resuming the main screen makes the engine reread the stored hue setting into the glass
        // region's palette, which the texture check then has to match.
        mainController.resume();
        ColorRegion glass = ((Application) main.getApplication()).gameEngine.skin.regions.get(0);
        assertEquals(-70, glass.palette.hue);
        assertEquals(60f, glass.palette.brightness, 0f);
        checkGlassTexture();
    }

    @Test
    public void entriesStartTheirIntents() {
        openSettings(false);
        tap("Share");
        // Share is wrapped in a chooser, so the send intent itself is the chooser's EXTRA_INTENT
        // extra.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the tail is checked: the shared text ends with the store link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(" https://play.google.com/store/apps/details?id=com.dorlavia.wine.free"));
        tap("Follow us");
        Intent follow = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        assertEquals("https://www.facebook.com/", follow.getDataString());
        tap("Paid version");
        // The paid version entry opens the market page of the other package through a market URI.
        assertEquals("market://details?id=com.dorlavia.wine", shadowOf(settings).getNextStartedActivity().getDataString());

        // Help plays the video; when it ends the video closes back to the settings, still open.
        tap("Help");
        // The help intent is launched by hand; when playback completes the video activity finishes
        // without starting another screen, so the user lands back on the still-open settings.
        Intent help = shadowOf(settings).getNextStartedActivity();
        PHelpVideoActivity video = Robolectric.buildActivity(PHelpVideoActivity.class, help).setup().get();
        shadowOf((VideoView) video.player).getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
        assertNull(shadowOf(video).getNextStartedActivity());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void toastAndVibratorSettingsReachTheMainScreen() {
        openSettings(false);
        Application app = (Application) main.getApplication();
        // Resumed first so the main screen handles engine messages; with default settings a full
        // glass shows the message toast and does not vibrate, read as 0 ms.
        mainController.resume();
        app.gameEngine.dispatchAction(Action.MSG_FULL, 0);
        assertEquals(main.getString(R.string.msg_full), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(app.vibrationHelper.vibrator).getMilliseconds());

        mainController.pause();
        // Each tap flips a box: hints go off and vibration goes on, while Show a hint shows its
        // toast at once.
        tap("Show hints");
        tap("Vibrate");
        tap("Show a hint");
        assertEquals("Touch the screen to fill the glass, tilt the device to pour it out.", ShadowToast.getTextOfLatestToast());
        settings.finish();
        mainController.resume();
        // The toast count is taken before the message so an unchanged count proves no toast was
        // shown once hints are off.
        int toasts = ShadowToast.shownToastCount();
        app.gameEngine.dispatchAction(Action.MSG_FULL, 0);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // With vibration on, the same full-glass message now vibrates for 40 ms.
        assertEquals(40, shadowOf(app.vibrationHelper.vibrator).getMilliseconds());
    }

    @Test
    public void resetConfirmsThenClearsTheSettings() {
        openSettings(false);
        tap("Vibrate");
        // Before the reset the stored preferences hold a "wine.color" value, which the reset must
        // remove.
        assertTrue(settings.preferences.contains("wine.color"));
        Object presenter = settings.presenter;
        tap("Reset settings");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Put every setting back to its default?", shadowOf(dialog).getMessage());
        // Only confirming the dialog clears anything; idling lets the cleared values reach the
        // screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(settings.preferences.contains("wine.color"));
        // Asking with a default of true and getting false shows the box's default of off is now in
        // place, and its checkbox agrees.
        assertFalse(settings.preferences.getBoolean("vibrator", true));
        assertFalse(box("vibrator").isChecked());
        assertTrue(box("toast.visible").isChecked());
        // The rebuilt list keeps the 11 entries of a device without a camera, and the same
        // presenter object stays in use.
        assertEquals(11, settings.getListView().getAdapter().getCount());
        assertSame(presenter, settings.presenter);
    }

    @Test
    public void cameraBackgroundShowsThePreviewBehindTheGlass() {
        // A back-facing camera is registered at id 0 so the main screen's preview has a camera to
        // open once the background is switched on.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        openSettings(true);
        assertEquals(View.VISIBLE, main.backgroundView.getVisibility());

        // Refused: a toast, and the box stays off.
        tap("Camera background");
        // With no permission granted, tapping the entry asks for the camera permission instead of
        // checking the box.
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        // The result is fed back by hand because Robolectric does not answer permission requests.
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission refused", ShadowToast.getTextOfLatestToast());
        assertFalse(box("background.transparent").isChecked());
        // Granted: the box is on.
        tap("Camera background");
        request = shadowOf(settings).getLastRequestedPermission();
        // Granting in the shadow before delivering the result keeps later permission checks
        // consistent with the reported grant.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(settings.preferences.getBoolean("background.transparent", false));

        settings.finish();
        mainController.resume();
        // With the camera background on, the plain background view is hidden and the preview sits
        // at index 0, behind the other children.
        assertEquals(View.GONE, main.backgroundView.getVisibility());
        assertEquals(0, main.rootLayout.indexOfChild(main.cameraPreview));
        Camera camera = main.cameraPreview.camera;
        ShadowCamera shadowCamera = shadowOf(camera);
        // The fake surface holder never reports creation by itself, so its callbacks are called
        // here to make the preview start.
        for (android.view.SurfaceHolder.Callback callback
                : shadowOf(main.cameraPreview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(main.cameraPreview.getHolder());
        }
        assertTrue(shadowCamera.isPreviewing());

        // A grey NV21 frame: with the "mono" effect it is drawn over the preview, otherwise not.
        byte[] frame = shadowCamera.getAddedCallbackBuffers().get(0);
        // Every NV21 byte at 128 gives luma 128 with neutral chroma, which converts to the grey
        // 0xFF808080; the first buffer the preview registered is reused for the frame.
        Arrays.fill(frame, (byte) 128);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setColorEffect(Camera.Parameters.EFFECT_MONO);
        camera.setParameters(parameters);
        shadowCamera.invokePreviewCallback(frame);
        ShadowLooper.idleMainLooper();
        assertEquals(0xFF808080, main.cameraPreview.frame.getPixel(1, 1));
        // With a crop on the analyser only the crop is converted, from its own corner.
        unnamed.CameraPreview preview = main.cameraPreview;
        // Sets the luma byte at row 4, column 2, which is the top-left corner of the crop
        // rectangle (2, 4, 10, 8) used below.
        frame[4 * preview.frameWidth + 2] = (byte) 255;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        CameraImage image = new CameraImage(camera, frame, preview.frameWidth, preview.frameHeight,
                new FrameInfo(preview.tags, 0, 0, matrix));
        // The future adapter supplies the completer the runnable needs; the runnable is run at
        // once on this thread.
        androidx.concurrent.futures.CallbackToFutureAdapter.<Void>getFuture(completer -> {
            new AnalysisRunnable(preview.analyzer, image, matrix, image, new Rect(2, 4, 10, 8),
                    preview.callbackHolder, completer).run();
            return null;
        });
        ShadowLooper.idleMainLooper();
        // The crop is 10 − 2 = 8 pixels wide and 8 − 4 = 4 high, and its corner byte of 255
        // becomes the white pixel at (0, 0).
        assertEquals(8, preview.frame.getWidth());
        assertEquals(4, preview.frame.getHeight());
        assertEquals(0xFFFFFFFF, preview.frame.getPixel(0, 0));
        assertEquals(0xFF808080, preview.frame.getPixel(1, 0));
        // Without the mono effect a frame is not drawn over the preview, so the kept frame is
        // cleared to null.
        parameters.setColorEffect(Camera.Parameters.EFFECT_NONE);
        camera.setParameters(parameters);
        shadowCamera.invokePreviewCallback(frame);
        ShadowLooper.idleMainLooper();
        assertNull(main.cameraPreview.frame);

        // Pausing the main screen releases the camera.
        mainController.pause();
        assertTrue(shadowCamera.isReleased());
    }

    @Test
    public void permissionRationaleThenAlreadyGranted() {
        openSettings(true);
        // When a rationale should be shown, tapping shows the explanation dialog first and no
        // permission is requested until it is confirmed.
        shadowOf(settings.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        tap("Camera background");
        assertNull(shadowOf(settings).getLastRequestedPermission());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The camera is needed to show what is behind the glass.", shadowOf(rationale).getMessage());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(box("background.transparent").isChecked());

        // Already granted: the box turns on at once, nothing is asked.
        tap("Camera background");
        // Already granted, the first tap turns the box off and the second turns it back on
        // directly; the last request is still the earlier one, so nothing new was asked.
        tap("Camera background");
        assertTrue(box("background.transparent").isChecked());
        assertSame(request, shadowOf(settings).getLastRequestedPermission());

        // Taken back: the stored choice shows off.
        shadowOf(settings.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // A fresh settings screen reads the revoked permission, so the box shows off even though
        // true is still stored.
        settings = Robolectric.buildActivity(Preferences.class).setup().get();
        assertFalse(box("background.transparent").isChecked());
    }
}
