/*
 * Exercises the wine-glass main activity under Robolectric, one scenario per test. start() must
 * run first in each test: it registers an accelerometer, sets up the activity, picks up its engine
 * and renderer, and plays surface callbacks and frames until the engine is idle. touch() and
 * tilt() inject input into the GL view and the sensor listeners, and frames() or paced() advance
 * the scene. The assertions read the engine's state, fill counts, slider fields and sprite batch
 * directly, so all helpers share the fields that start() sets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.dorlavia.liquidfun.engine.entity.State;
import com.dorlavia.wine.Application;
import com.dorlavia.wine.free.MainActivity;
import com.dorlavia.wine.free.R;

import java.nio.ByteBuffer;
import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The main screen from its start: touches through the GL view, accelerometer readings through the
 * listener the activity registers, and frames played as the GL thread plays them. The engine times
 * its transitions with the wall clock, so the tests wait where the code waits.
 */
@RunWith(RobolectricTestRunner.class)
public class WineGlassTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SceneController engine;
    private GameRenderer renderer;
    private SensorManager sensors;
    /**
     * Created once per test instance and added to the sensor manager in start(), before the
     * activity is built, so it is already listed when the activity is set up.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    /**
     * Screen size in pixels from the display metrics; touch() takes coordinates in these pixels
     * and press() aims at their centre.
     */
    private int width;
    private int height;

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private void start() throws InterruptedException {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        // setup() runs the activity through create, start and resume in one call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        engine = ((Application) activity.getApplication()).gameEngine;
        renderer = activity.glView.renderer;
        width = activity.getResources().getDisplayMetrics().widthPixels;
        height = activity.getResources().getDisplayMetrics().heightPixels;
        // The surface callbacks are called by hand with null GL objects, creating and then sizing
        // the surface, before any frame is drawn.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
        // Five frames with a 1 ms sleep after each let time pass on the wall clock, and the NORMAL
        // check below makes every test begin from an idle scene.
        for (int i = 0; i < 5; i++) {
            frames(1);
            Thread.sleep(1);
        }
        assertEquals(State.NORMAL, engine.state);
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            renderer.onDrawFrame(null);
        }
    }

    /** A touch of pointers 0, 1, ... at the given pixel x, y pairs. */
    private void touch(int action, float... xy) {
        // Two floats make one pointer, so four floats give pointers 0 and 1; an odd trailing float
        // is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Arguments after the coordinates are meta state 0, button state 0, precisions 1 and 1,
        // device 0, edge flags 0, source 0 and flags 0; callers encode any pointer index in action
        // themselves.
        activity.glView.onTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void press() {
        touch(MotionEvent.ACTION_DOWN, width / 2f, height / 2f);
    }

    private void release() {
        touch(MotionEvent.ACTION_UP, width / 2f, height / 2f);
    }

    /**
     * Pours until the bottle has turned in (500 ms), then for at most 100 frames, until count
     * particles are in the glass or it is full.
     */
    private void pour(int count) throws InterruptedException {
        // One frame after the press moves the engine into FILLING; the loop then ends after 100
        // frames, at count particles, or once canFill() is false, so pour(Integer.MAX_VALUE) stops
        // only at full or at the frame cap.
        press();
        frames(1);
        assertEquals(State.FILLING, engine.state);
        Thread.sleep(500);
        for (int i = 0; i < 100 && inGlass() < count && engine.rootLayer.canFill(); i++) {
            frames(1);
        }
    }

    /** Frames at 60 a second, as the GL thread draws them. */
    private void paced(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            frames(1);
            Thread.sleep(16);
        }
    }

    private int inGlass() {
        // Particles counted inside the glass, as against particles(), which counts every particle
        // in the fill system wherever it is.
        return engine.rootLayer.fillMetrics.count;
    }

    private int particles() {
        return engine.particles.fillSystem.system.getParticleCount();
    }

    /** The device turned by degrees from upright; positive degrees take the left edge down. */
    private void tilt(double degrees) {
        // x = g·sin(a), y = g·cos(a), z = 0; at 0° that is (0, 9.81, 0), at 90° (9.81, 0, 0), and
        // at -60° about (-8.49, 4.90, 0).
        double a = Math.toRadians(degrees);
        float[] values = {(float) (SensorManager.GRAVITY_EARTH * Math.sin(a)), (float) (SensorManager.GRAVITY_EARTH * Math.cos(a)), 0};
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).setTimestamp(1).build());
    }

    private String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void touchingTheGlassPoursUntilReleasedOrFull() throws InterruptedException {
        start();
        // A press released after a single frame ends in NORMAL with the no-fill message.
        press();
        frames(1);
        release();
        frames(1);
        assertEquals(State.NORMAL, engine.state);
        assertEquals(activity.getString(R.string.msg_no_fill), latestToast());

        pour(100);
        int poured = inGlass();
        // Ten more frames while the finger is still down must keep adding wine.
        frames(10);
        assertTrue(poured + " then " + inGlass(), poured >= 100 && inGlass() > poured);
        release();
        frames(1);
        // Once released, the particle count may fall but must not grow.
        int made = particles();
        frames(30);
        assertEquals(State.NORMAL, engine.state);
        assertTrue(particles() <= made);

        pour(Integer.MAX_VALUE);
        assertEquals(State.FILLING, engine.state);
        // Pointer index 1 shifted into the action bits: a second finger goes down while the first
        // still pours, and the engine answers with the full message.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, width / 2f, height / 2f, width / 2f, height / 2f);
        frames(1);
        assertEquals(activity.getString(R.string.msg_full), latestToast());
        assertEquals(State.NORMAL, engine.state);
        assertTrue("full at " + inGlass(), inGlass() >= 700);
    }

    @Test
    public void turningTheDeviceOverPoursTheWineOut() throws InterruptedException {
        // Committed before start(), so the setting is stored by the time the activity is set up.
        preferences().edit().putBoolean("vibrator", true).commit();
        start();
        // While pouring, gravity points straight down whatever the tilt, so the wine lands in the glass.
        tilt(-60);
        pour(600);
        release();
        assertTrue(inGlass() >= 600);

        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // Clears the recorded vibration so that only the shaking below counts.
        ShadowVibrator.reset();
        for (int i = 0; i < 40; i++) {
            // i / 10 % 2 flips every ten frames: frames 0–9 tilt to 45°, frames 10–19 to -45°, and
            // so on, giving four swings in 40 paced frames.
            tilt(i / 10 % 2 == 0 ? 45 : -45);
            paced(1);
        }
        assertTrue(vibrator.getMilliseconds() > 0);

        assertEquals(State.NORMAL, engine.state);
        // Tipped onto its side and turned on to 135° over two seconds, the glass pours out for more
        // than the 1.5 s that earn the pour's end its HA (a 40 ms buzz).
        EnumSet<State> seen = EnumSet.noneOf(State.class);
        long endBuzz = 0;
        for (int i = 0; i < 300 && particles() > 0; i++) {
            // The angle grows from 90° by 45·i/120 degrees, so frame 60 gives 112.5°, and it holds
            // at 135° from frame 120 on; the loop stops once no particles are left or after 300
            // frames.
            tilt(90 + 45 * Math.min(i, 120) / 120.0);
            State before = engine.state;
            // Resetting before each frame makes getMilliseconds() report only that frame's buzz,
            // which is kept when EMPTYING gives way to NORMAL.
            ShadowVibrator.reset();
            paced(1);
            seen.add(engine.state);
            if (before == State.EMPTYING && engine.state == State.NORMAL) {
                endBuzz = vibrator.getMilliseconds();
            }
        }
        assertTrue(seen.toString(), seen.contains(State.EMPTYING));
        assertEquals(40, endBuzz);
        assertEquals(0, particles());
        frames(1);
        assertEquals(State.NORMAL, engine.state);
    }

    @Test
    public void aReleaseEndsOnlyThePourItsOwnPressStarted() throws InterruptedException {
        start();
        // Press and release before one frame: the press still pours, and the release ends it next.
        press();
        release();
        frames(1);
        // The press queued before the release still starts a pour on the first frame.
        assertEquals(State.FILLING, engine.state);
        frames(1);
        assertEquals(State.NORMAL, engine.state);
        assertEquals(activity.getString(R.string.msg_no_fill), latestToast());

        // A second finger on the slider's button: the slider takes its press and its release.
        press();
        frames(1);
        BoundingBox view = engine.transform.viewport;
        BoundingBox button = engine.sliderControl.buttonRect;
        // World units to pixels: x is measured from the viewport's left edge, while y is measured
        // down from its top because world y grows upward; for example top 10, centre 8 and 0.01
        // units per pixel give 200 px.
        float x = (button.centerX() - view.left) / engine.transform.unitsPerPixelX;
        float y = (view.top - button.centerY()) / engine.transform.unitsPerPixelY;
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_POINTER_DOWN | second, width / 2f, height / 2f, x, y);
        frames(1);
        assertTrue(engine.sliderControl.pressed);
        touch(MotionEvent.ACTION_POINTER_UP | second, width / 2f, height / 2f, x, y);
        frames(1);
        // Lifting the second finger, which the slider took, leaves the pour running.
        assertEquals(State.FILLING, engine.state);
        // release() sends ACTION_UP for pointer 0, the finger whose press began the pour.
        release();
        frames(1);
        assertEquals(State.NORMAL, engine.state);
    }

    @Test
    public void aPourStoppedMidwayTurnsTheBottleBackFromWhereItWas() throws InterruptedException {
        start();
        press();
        frames(1);
        // 200 ms into the bottle's 500 ms turn, so fillProgress should sit partway, between 0.3
        // and 0.7.
        Thread.sleep(200);
        frames(1);
        float turned = engine.rootLayer.fillProgress;
        assertTrue(String.valueOf(turned), turned > 0.3f && turned < 0.7f);
        release();
        frames(1);
        // After the release the progress stays within 0.2 of where it was, rather than jumping to
        // an end.
        assertEquals(turned, engine.rootLayer.fillProgress, 0.2f);
        press();
        frames(1);
        // A new press carries on from that point as well.
        assertEquals(turned, engine.rootLayer.fillProgress, 0.2f);
    }

    /** The RGBA floats of the batch's colour at this offset, as a colour. */
    private static int colorAt(float[] colors, int offset) {
        // The batch stores r, g, b, a floats from 0 to 1, while Color.argb wants alpha first; 0.5
        // becomes round(127.5) = 128.
        return Color.argb(Math.round(colors[offset + 3] * 255), Math.round(colors[offset] * 255),
                Math.round(colors[offset + 1] * 255), Math.round(colors[offset + 2] * 255));
    }

    /**
     * Plays a frame of the open slider and checks what it appended to the sprite batch: the
     * track, the palette from top to bottom, then the cursor centred at (valueX, valueY).
     */
    private void checkOpenSlider() {
        frames(1);
        ParticleSliderControl slider = engine.sliderControl;
        BoundingBox track = slider.trackRect;
        float[] vertices = renderer.spriteBatch.vertices;
        float[] colors = renderer.spriteBatch.colors;
        int first = 0;
        // Steps one vertex (two floats) at a time until a vertex at (left, top) is followed by one
        // with x = right, the open track's top edge; the test fails if the end is reached first.
        while (vertices[first] != track.left || vertices[first + 1] != track.top || vertices[first + 2] != track.right) {
            first += 2;
            if (first + 2 >= vertices.length) {
                fail("no open track in the frame");
            }
        }
        int[] palette = BasePreferenceActivity.palette;
        int segments = palette.length - 1;
        // Colours take four floats per vertex against two for positions, so vertex float offset
        // first maps to colour offset first * 2.
        assertEquals(ColorMath.colorAt(palette, 0), colorAt(colors, first * 2));
        // The bottom right corner of the last gradient: four vertices a patch, two floats each.
        assertEquals(ColorMath.colorAt(palette, 1), colorAt(colors, (first + segments * 8 - 2) * 2));
        // Each of the palette.length - 1 gradient patches takes 8 vertex floats starting at first,
        // so the cursor's quad begins right after them.
        int cursor = first + segments * 8;
        // Cursor centre x is the mean of its first two vertices' x; centre y is the mean of vertex
        // 0's and vertex 2's y, and is expected valueY of the height below the top.
        assertEquals(track.left + slider.valueX * track.width(), (vertices[cursor] + vertices[cursor + 2]) / 2, 1e-4f);
        assertEquals(track.top - slider.valueY * track.height(), (vertices[cursor + 1] + vertices[cursor + 5]) / 2, 1e-4f);
    }

    @Test
    public void theSliderPicksTheWineColourWhichPauseSavesAndResumeRestores() throws InterruptedException {
        preferences().edit().putInt("wine.color", 0xFF112233).putInt("color.chooser.cursor", 0x40002000)
                .putString("hue.pref", "200").commit();
        start();
        ParticleSliderControl slider = engine.sliderControl;
        assertEquals(0xFF112233, engine.rootLayer.binder.color);
        assertEquals(0.125f, slider.valueX, 0.0f);
        assertEquals(0.25f, slider.valueY, 0.0f);
        LevelConfig level = engine.skin;
        assertEquals(2, level.regions.size());
        ColorRegion glass = (ColorRegion) level.regions.get(0);
        assertEquals(20, glass.palette.hue);
        assertEquals(new Rect(0, 0, 512, 900), glass.bounds);

        // Two pixels in from the right edge, a touch the slider takes, as the pressed check
        // confirms.
        float x = width - 2;
        touch(MotionEvent.ACTION_DOWN, x, height / 2f);
        frames(1);
        assertTrue(slider.pressed);
        assertTrue(activity.stateController.active);
        Thread.sleep(250);
        checkOpenSlider();
        // A drag to 80% of the height, after which valueY is expected near 0.85.
        touch(MotionEvent.ACTION_MOVE, x - width * 0.1f, height * 0.8f);
        frames(1);
        assertEquals(0.85f, slider.valueY, 0.01f);
        checkOpenSlider();
        // The expected colour is read from the palette at valueY, and the live binder colour must
        // already match it.
        int picked = ColorMath.colorAt(BasePreferenceActivity.palette, slider.valueY);
        assertEquals(picked, engine.rootLayer.binder.color);
        touch(MotionEvent.ACTION_UP, x - width * 0.1f, height * 0.8f);
        frames(1);
        assertFalse(slider.pressed);
        assertFalse(activity.stateController.active);
        pour(1);
        release();
        ByteBuffer rgba = ByteBuffer.allocate(4);
        // Reads particle 0's colour bytes in RGBA order; & 0xff undoes Java's signed bytes, so a
        // stored -1 reads as 255.
        engine.particles.fillSystem.system.copyColorBuffer(0, 1, rgba);
        assertEquals(picked, Color.argb(rgba.get(3) & 0xff, rgba.get(0) & 0xff, rgba.get(1) & 0xff, rgba.get(2) & 0xff));

        float pickedX = slider.valueX;
        float pickedY = slider.valueY;
        // Pausing must save both the colour and the packed cursor.
        controller.pause();
        assertEquals(picked, preferences().getInt("wine.color", 0));
        int cursor = preferences().getInt("color.chooser.cursor", 0);
        // A tolerance of 1/65536 is one step of the 16-bit packing.
        assertEquals(pickedX, (cursor & 0xffff) / 65536f, 1f / 65536);
        assertEquals(pickedY, (cursor >>> 16) / 65536f, 1f / 65536);
        controller.resume();
        assertEquals(picked, engine.rootLayer.binder.color);
        assertEquals(pickedY, slider.valueY, 1f / 65536);
        assertEquals(2, level.regions.size());

        // Another stored cursor: the open slider shows it there.
        controller.pause();
        // 0x20006000 decodes to x = 0x6000 / 65536 = 0.375 and y = 0x2000 / 65536 = 0.125.
        preferences().edit().putInt("color.chooser.cursor", 0x20006000).commit();
        controller.resume();
        frames(1);
        touch(MotionEvent.ACTION_DOWN, x, height / 2f);
        frames(1);
        // Waits 250 ms, as the first opening did, before the open slider is checked.
        Thread.sleep(250);
        assertEquals(0.375f, slider.valueX, 0.0f);
        checkOpenSlider();
    }
}
