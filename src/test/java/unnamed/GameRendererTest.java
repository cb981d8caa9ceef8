package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;

import com.dorlavia.android.util.opengl.VertexBatch;
import com.dorlavia.liquidfun.engine.entity.State;
import com.dorlavia.wine.Application;
import com.dorlavia.wine.free.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * The main screen's renderer, driven as the GL thread drives it. Robolectric's GL draws nothing,
 * so what a frame did is read from the state it leaves. The engine times with the wall clock,
 * which Robolectric leaves running, so the waits below are short real sleeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameRendererTest.ShadowUniforms.class)
public class GameRendererTest {
    private MainActivity activity;
    private SceneController engine;
    private GameRenderer renderer;

    /** Robolectric's GL, which also names each uniform location and keeps what is sent to it. */
    @Implements(GLES20.class)
    public static class ShadowUniforms extends ShadowGLES20 {
        static final List<String> names = new ArrayList<>();
        static final Map<Integer, List<float[]>> values = new HashMap<>();

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            names.add(name);
            return names.size();
        }

        @Implementation
        protected static void glUniform1f(int location, float x) {
            values.computeIfAbsent(location, key -> new ArrayList<>()).add(new float[] {x});
        }

        @Implementation
        protected static void glUniform4fv(int location, int count, float[] v, int offset) {
            values.computeIfAbsent(location, key -> new ArrayList<>()).add(Arrays.copyOfRange(v, offset, offset + 4));
        }

        /** Every value sent to the locations of that name. */
        static List<float[]> sent(String name) {
            List<float[]> sent = new ArrayList<>();
            for (int i = 0; i < names.size(); i++) {
                if (names.get(i).equals(name) && values.containsKey(i + 1)) {
                    sent.addAll(values.get(i + 1));
                }
            }
            return sent;
        }
    }

    @Before
    public void startMainScreen() {
        ShadowUniforms.names.clear();
        ShadowUniforms.values.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = ((Application) activity.getApplication()).gameEngine;
        renderer = activity.glView.renderer;
    }

    /** A new GL surface of the given size, then frames until start-up is over. */
    private void startSurface(int width, int height) throws InterruptedException {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
        renderer.onDrawFrame(null);
        assertEquals(View.GONE, activity.topOverlay.getVisibility());
        for (int i = 0; i < 100 && renderer.stage < 5; i++) {
            Thread.sleep(1);
            renderer.onDrawFrame(null);
        }
        assertEquals(5, renderer.stage);
        assertEquals(View.VISIBLE, activity.topOverlay.getVisibility());
    }

    @Test
    public void theRendererStartsUpThenRunsTheEngineAndDrawsTheLayersAndTheLiquidEachFrame() throws Exception {
        assertSame(engine, renderer.world);
        startSurface(renderer.display.getWidth(), renderer.display.getHeight());
        assertEquals(State.NORMAL, engine.state);
        int texture = renderer.textureCache.textures.get(engine.skin.skinResources.resourceId);
        assertNotEquals(0, texture);
        assertEquals(texture, ConfigHolder.getInstance().settings.backgroundTexture);

        activity.glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 300, 0));
        renderer.onDrawFrame(null);
        // The components took the press, the observers fed the sensor reading, and the projection
        // follows the engine's view.
        assertEquals(State.FILLING, engine.state);
        assertTrue(engine.messages.isEmpty());
        assertEquals(SensorManager.GRAVITY_EARTH, engine.buffer[1], 0);
        assertEquals(2 / engine.viewBounds.width(), renderer.mvpMatrix[0], 1e-5f);
        assertEquals(2 / engine.viewBounds.height(), renderer.mvpMatrix[5], 1e-5f);

        // The batch was flushed: its fragments went back to the pool in submission order, the
        // layers' shapes between them.
        VertexBatch batch = renderer.spriteBatch;
        assertTrue(batch.pending.isEmpty());
        List<Object> sprites = new ArrayList<>();
        for (Object fragment : batch.pool) {
            sprites.add(((BatchFragment) fragment).sprite);
        }
        assertEquals(Arrays.asList(renderer.sceneLayer, renderer.drawTask, renderer.sceneLayer), sprites);
        BatchFragment liquid = (BatchFragment) batch.pool.get(1);
        assertTrue(liquid.firstIndex > 0);
        assertTrue(((BatchFragment) batch.pool.get(2)).firstIndex > liquid.firstIndex);

        // The liquid pass built its pipeline once; once the pour reaches the glass, the particle
        // pass makes the shader of the fill system's visual.
        VariantHolder water = renderer.drawTask.water;
        WaterRenderer pipeline = (WaterRenderer) ((RenderHolder) water.value).renderer;
        assertNotEquals(0, pipeline.outlineRenderer.program.program);
        Visual visual = engine.particles.fillSystem.visuals[0];
        for (int i = 0; i < 400 && !pipeline.particleBuffers.shaders.containsKey(visual); i++) {
            Thread.sleep(5);
            renderer.onDrawFrame(null);
        }
        assertTrue(pipeline.particleBuffers.shaders.get(visual) instanceof ParticleShader);
        assertSame(water, renderer.drawTask.water);

        // The liquid's passes got working values: a blur step for both glow passes (one program,
        // two sends a frame), a soft edge for the outline, a falloff for the pour's push, and the
        // glass mask's part of the skin texture behind the liquid.
        List<float[]> steps = new ArrayList<>(ShadowUniforms.sent("uBlurX"));
        steps.addAll(ShadowUniforms.sent("uBlurY"));
        assertEquals(4 * ShadowUniforms.sent("uThresholdLow").size(), steps.size());
        for (float[] step : steps) {
            assertTrue(step[0] > 0);
        }
        assertTrue(ShadowUniforms.sent("uThresholdLow").get(0)[0] < ShadowUniforms.sent("uThresholdHigh").get(0)[0]);
        assertTrue(ShadowUniforms.sent("uFalloff").get(0)[0] > 0);
        BoundingBox mask = ConfigHolder.getInstance().settings.viewport.region;
        assertArrayEquals(new float[] {mask.left, mask.top, mask.right, mask.bottom}, ShadowUniforms.sent("uRegion").get(0), 0);
    }

    @Test
    public void sizesAgainstTheDisplaysOrientationAreIgnoredAndANewContextStartsAgain() throws Exception {
        int width = renderer.display.getWidth();
        int height = renderer.display.getHeight();
        startSurface(width, height);
        renderer.onDrawFrame(null);
        TextureCache textures = renderer.textureCache;
        VariantHolder water = renderer.drawTask.water;

        renderer.onSurfaceChanged(null, height, width);
        assertEquals(width, engine.widthPixels);
        // A resize that keeps the orientation lays the view out again and keeps the textures.
        renderer.onSurfaceChanged(null, width - 20, height);
        assertEquals(width - 20, engine.widthPixels);
        renderer.onDrawFrame(null);
        assertSame(textures, renderer.textureCache);
        assertSame(water, renderer.drawTask.water);

        // A new context draws nothing until a size is accepted, then starts up again and rebuilds
        // the textures and the liquid pipeline.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, height, width);
        renderer.onDrawFrame(null);
        assertEquals(-1, renderer.stage);
        startSurface(width, height);
        renderer.onDrawFrame(null);
        assertNotSame(textures, renderer.textureCache);
        assertNotSame(water, renderer.drawTask.water);
    }
}
