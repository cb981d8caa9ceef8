/*
 * Starts the app as Android would: the Application class from the manifest, then the launcher
 * activity, then whatever each screen opens next, checking the intents passed between them. The
 * first launch in a test shows the splash, then the help video, then the main screen, while the
 * second launch in the same test goes straight to the main screen. A help video that fails to play
 * ends through its error dialog and still leads to the main screen. Each screen's view tree is
 * printed with sizes, visibility, backgrounds, images and animations.
 */
package com.dorlavia.wine.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dorlavia.android.util.video.PHelpVideoActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CameraPreview;

/**
 * The app as Android starts it: its Application, then the manifest's launcher activity, the
 * screens it opens in turn. It prints what each screen shows (README "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchPlaysTheHelpVideoThenLaterLaunchesGoStraightToTheMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof com.dorlavia.wine.Application);
        Launcher splash = launch();
        print(splash);
        // The splash icon is animated by a ScaleAnimation while the launcher waits.
        assertTrue(splash.splashView.iconView.getAnimation() instanceof ScaleAnimation);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PHelpVideoActivity.class.getName(), next.getComponent().getClassName());
        // The help intent names the video, its border, the screen to start afterwards, the caller,
        // and a maximum size of 640 by 360.
        assertEquals(R.raw.help_video, next.getIntExtra("RESOURCE_ID", 0));
        assertEquals(R.drawable.help_video_border, next.getIntExtra("VIDEO_BORDER", 0));
        assertEquals(MainActivity.class, next.getSerializableExtra("ACTIVITY_TO_START_CLASS"));
        assertEquals(Launcher.class, next.getSerializableExtra("ACTIVITY_CALLER"));
        assertEquals(640, next.getIntExtra("VIDEO_WIDTH_MAX", 0));
        assertEquals(360, next.getIntExtra("VIDEO_HEIGHT_MAX", 0));
        PHelpVideoActivity video = Robolectric.buildActivity(PHelpVideoActivity.class, next).setup().get();
        print(video);
        // The media player reports the end of the video.
        shadowOf(video.player).getOnCompletionListener().onCompletion(null);
        // Completion finishes the video activity and starts the main screen named in the intent's
        // extras.
        assertTrue(video.isFinishing());
        next = shadowOf(video).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is taken through its whole lifecycle, down to destroy, before the second
        // launch.
        print(Robolectric.buildActivity(MainActivity.class, next).setup().pause().stop().destroy().get());

        // With a camera present, the main screen reached by the second launch puts a camera
        // preview as its root's first child.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        splash = launch();
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        print(main);
        assertTrue(main.rootLayout.getChildAt(0) instanceof CameraPreview);
        // The header's first button opens the settings.
        ((ViewGroup) main.topOverlay.getChildAt(0)).getChildAt(0).performClick();
        // The header's first button starts the settings activity.
        assertEquals(Preferences.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHelpVideoThatCannotPlayEndsThroughTheButtonOfItsDialog() {
        Intent help = shadowOf(launch()).getNextStartedActivity();
        PHelpVideoActivity video = Robolectric.buildActivity(PHelpVideoActivity.class, help).setup().get();
        // An error of what = 1 opens a dialog; its positive button finishes the video and still
        // starts the main screen.
        shadowOf(video.player).getOnErrorListener().onError(null, 1, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(video.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the launcher and lets its two seconds pass. */
    static Launcher launch() {
        // Built with the main action and launcher category, like a home screen tap; idling two
        // seconds of the main looper runs the launcher's delayed step, after which it must be
        // finishing.
        Launcher splash = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return splash;
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        // Starts from the content view, so only the activity's own layout is printed, not the
        // window decor.
        print(activity.findViewById(android.R.id.content), "  ");
    }

    /**
     * Prints one line per view, depth shown by indent: class, size, "hidden" when not visible, a
     * colour or the resource a background came from, an image's resource, a video's URI and an
     * animation class, then recurses into children.
     */
    static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName())
                .append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.getVisibility() != View.VISIBLE) line.append(" hidden");
        if (view.getBackground() instanceof ColorDrawable) {
            line.append(String.format(" colour #%08X", ((ColorDrawable) view.getBackground()).getColor()));
        } else if (view.getBackground() != null) {
            line.append(" framed by ").append(resource(shadowOf(view.getBackground()).getCreatedFromResId()));
        }
        if (view instanceof ImageView) {
            line.append(" image ").append(resource(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()));
        }
        if (view instanceof VideoView) line.append(" plays ").append(shadowOf((VideoView) view).getVideoURIString());
        if (view.getAnimation() != null) line.append(" animated by ").append(view.getAnimation().getClass().getSimpleName());
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    static String resource(int id) {
        // Gives the full "package:type/name" resource name, so the printout names resources
        // instead of showing raw ids.
        return RuntimeEnvironment.getApplication().getResources().getResourceName(id);
    }
}
