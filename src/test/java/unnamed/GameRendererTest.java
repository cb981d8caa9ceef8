package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.dorlavia.android.util.opengl.VertexBatch;
import com.dorlavia.liquidfun.engine.entity.State;
import com.dorlavia.wine.Application;
import com.dorlavia.wine.free.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's renderer, driven as the GL thread drives it. Robolectric's GL draws nothing,
 * so what a frame did is read from the state it leaves. The engine times with the wall clock,
 * which Robolectric leaves running, so the waits below are short real sleeps.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRendererTest {
    private MainActivity activity;
    private SceneController engine;
    private GameRenderer renderer;

    @Before
    public void startMainScreen() {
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
