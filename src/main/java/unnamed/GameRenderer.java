/*
 * Runs an OpenGL ES 2.0 game scene through a staged startup and then a per-frame draw loop.
 * onSurfaceCreated sets stage to -1 and the size to -1, and the first accepted onSurfaceChanged
 * sets stage 0. onDrawFrame then moves at most one stage per frame: GL setup, a timestamp, the
 * scene and texture load, a clock wait, then putting the world into its normal state. From stage 5
 * on, each frame runs the world's components and listeners under the world lock, refreshes the
 * projection, reloads the scene when the skin id changes, and draws the layers through one sprite
 * batch.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.dorlavia.android.util.opengl.GLRenderer;
import com.dorlavia.android.util.opengl.VertexBatch;
import com.dorlavia.liquidfun.engine.entity.State;
import com.dorlavia.wine.Application;
import com.dorlavia.wine.free.MainActivity;

import java.nio.charset.Charset;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * This class implements our custom renderer. Note that the GL10 parameter passed in is unused for OpenGL ES 2.0
 * renderers -- the static class GLES20 is used instead.
 *
 */
public final class GameRenderer implements GLSurfaceView.Renderer {

	/**
	 * Combined matrix. This will be passed into the shader program.
	 */
	public final float[] mvpMatrix = new float[16];

	/**
	 * Store view matrix. This can be seen as a "camera" matrix.
	 */
	public final float[] viewMatrix = new float[16];

	/**
	 * Store projection matrix.
	 */
	public final float[] projectionMatrix = new float[16];

	/**
	 * Seven steps that drawLayers draws by fixed index, so changing their order or count changes
	 * what drawLayers draws.
	 */
	public final BaseRenderStep[] layers;

	/**
	 * Queued twice per frame in drawLayers, once before layer 0 and once after layer 2.
	 */
	public final VariantHolder sceneLayer;

	public final BodyHolder drawTask;

	public final MainActivity activity;

	public final ShaderProgram shaderProgram;
	public final RenderStateTracker renderState;

	/**
	 * Rebuilt by every loadScene, so it is null until stage 2 has run.
	 */
	public VertexBatch spriteBatch;
	/**
	 * Skin used by the last loadScene; onDrawFrame compares its id with the world's skin id to
	 * decide on a reload.
	 */
	public LevelConfig lastScene;
	public TextureCache textureCache;
	public ControllerHolder uiHelper;
	public SceneController world;

	public final GLRenderer.ScreenMode screenMode;
	
	/**
	 * Defines the size of the range to be drawn, e.g. 4 draws from -2 to +2.
	 * This value plus the screen aspect ratio will be used to generate the projection matrix.
	 */
	public float viewSize = 2f;
	public int viewWidth;
	public int viewHeight;
	/**
	 * -1 waits for a surface size, 0 to 4 are startup steps taken one per frame, and 5 or more
	 * means normal drawing.
	 */
	public int stage = 0;
	public final Display display;
	/**
	 * Set at stage 1; stage 3 waits until the clock has moved past it.
	 */
	public long previous;


	public GameRenderer(MainActivity activity) {
		layers = new BaseRenderStep[] {
				new RenderStep(3),
				new RenderStepSlider(),
				new RenderStep(2),
				new RenderStep(1),
				new RenderStep(0),
				new RenderStepSlider(((Application) activity.getApplicationContext()).gameEngine.sliderControl),
				new RenderStep(),
		};
		DebugLog.log(getClass(), "max-u ");

		sceneLayer = new VariantHolder(this, 16);
		renderState = new RenderStateTracker();
		screenMode = GLRenderer.ScreenMode.FIXED_HEIGHT;
		this.activity = activity;

		shaderProgram = new ShaderProgram();

		WindowManager mgr = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		display = mgr.getDefaultDisplay();
		drawTask = new BodyHolder(this, 25);
		// Replaces the default of 2, so initGl spans x from -2.665 to +2.665.
		viewSize = 5.33f;
	}

	/**
	 * Must run on the GL thread after initGl, because it makes GL calls and reads viewWidth and
	 * viewHeight to size the background texture.
	 */
	public final void loadScene() {

		final LevelConfig current = world.skin;
		textureCache = new TextureCache();

		final SkinResources visualResources = current.skinResources;

		final int program = shaderProgram.program;
		if (ShaderProgram.currentProgram != program) {
			ShaderProgram.currentProgram = program;
			GLES20.glUseProgram(program);
		}
		
		// Center of the focus target in source-image pixels; it stays null when the skin has no
		// target.
		Point focus = null;
		if (current.focusTarget != null) {
			focus = new Point(((Rect) current.focusTarget.bounds).centerX(), ((Rect) current.focusTarget.bounds).centerY());
		}

		// Largest texture size wanted: the view size times the skin's scale factors.
		final int maxWidth = viewWidth * visualResources.scaleWidth;
		final int maxHeight = viewHeight * visualResources.scaleHeight;
		final int resourceId = visualResources.resourceId;
		// A resource id of 0 means the skin has no image, so nothing is loaded into the cache.
		if (resourceId != 0) {
			final String tag = TextureCache.TAG;
			final int imageWidth = visualResources.imageWidth;
			final int imageHeight = visualResources.imageHeight;
			if (DebugConfig.isEnabled()) {
				Log.i(tag, "texture max size max:" + maxWidth + "x" + maxHeight + " img:" + imageWidth + "x" + imageHeight);
			}
			if (maxWidth > 0 && maxHeight > 0) {
				final float width = imageWidth;
				final float height = imageHeight;
				// Fits the image inside the limits: a 2160x3840 image with limits 1080x1920 gives
				// min(0.5, 0.5) = 0.5 and a target of 1080x1920. A scale of 1 or more decodes at
				// full size.
				final float scale = (float) Math.min((double) (maxWidth / width), (double) (maxHeight / height));
				final int scaledWidth = (int) (width * scale);
				final int scaledHeight = (int) (height * scale);
				if (scale >= 1.0f) {
					final Bitmap bitmap = BitmapUtil.decode(activity.getResources(), resourceId);
					if (DebugConfig.isEnabled()) {
						Log.i(tag, "no rescale " + scale + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
					}
					textureCache.load(activity, bitmap, resourceId, current.regions, focus);
				} else {
					final Resources resources = activity.getResources();
					final BitmapFactory.Options options = new BitmapFactory.Options();
					options.inDither = true;
					options.inScaled = false;
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					int sampleSize;
					// Same 2160x3840 case: the halves are 1080x1920, sample size 1 passes the test
					// and 2 fails it, so the image decodes at 1080x1920.
					if (imageHeight > scaledHeight || imageWidth > scaledWidth) {
						final int halfHeight = imageHeight / 2;
						final int halfWidth = imageWidth / 2;
						// Largest power-of-two sample size, capped at 2.
						for (sampleSize = 1; halfHeight / sampleSize >= scaledHeight || halfWidth / sampleSize >= scaledWidth; sampleSize *= 2) {
						}
						// With the cap, an image more than four times the target is still decoded
						// at half size, larger than the target.
						if (sampleSize > 2) {
							sampleSize = 2;
						}
					} else {
						sampleSize = 1;
					}
					options.inSampleSize = sampleSize;
					final Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId, options);
					// Moves focus to the decoded size: x 1000 in a 2160-wide image decoded at 1080
					// wide becomes 500.
					if (focus != null) {
						final float focusX = focus.x;
						final int newX = (int) (bitmap.getWidth() / width * focusX);
						final float focusY = focus.y;
						focus.set(newX, (int) (bitmap.getHeight() / height * focusY));
					}
					if (DebugConfig.isEnabled()) {
						Log.i(tag, "rescale to " + scale + " Img orign size " + imageWidth + "x" + imageHeight + " Img scale size "
								+ scaledWidth + "x" + scaledHeight + " Img dest size " + bitmap.getWidth() + "x" + bitmap.getHeight());
					}
					textureCache.load(activity, bitmap, resourceId, current.regions, focus);
				}
			} else {
				// Limits that are not positive skip scaling and decode at full size.
				textureCache.load(activity, BitmapUtil.decode(activity.getResources(), resourceId), resourceId, current.regions, focus);
			}
		}

		// The batch and layers are set up after the texture, and each layer gets the current world
		// and skin.
		spriteBatch = new VertexBatch(shaderProgram);
		for (final BaseRenderStep layer : layers) {
			layer.applyState(world, activity);
			layer.visualDescription = world.skin;
		}
		lastScene = current;
		// Shares the GL texture name of the background through the global settings.
		ConfigHolder.getInstance().settings.backgroundTexture = textureCache.textures.get(world.skin.skinResources.resourceId);
	}

	/**
	 * Rebuilds everything that depends on the surface size and rebuilds the shader program. It
	 * runs at stage 0 and again on each accepted resize.
	 */
	public final void initGl() {

		BoundingBox viewport;
		final float viewHalf = viewSize / 2;
		float xm, xp, ym, yp;
		switch (screenMode) {
			case FIXED_HEIGHT:
				// The ratio is rounded to 6 places; 1080x1920 gives 1.777778, so y spans about
				// ±4.738 while x keeps ±viewHalf.
				final float ratio = GeometryUtil.round((float)viewHeight / viewWidth, 6);
				xm = -viewHalf;
				xp = viewHalf;
				ym = -viewHalf * ratio;
				yp = viewHalf * ratio;
				break;
			case FIXED_WIDTH:
				final float ratio2 = GeometryUtil.round((float)viewWidth/ viewHeight, 6);
				xm = -viewHalf * ratio2;
				xp = viewHalf * ratio2;
				ym = -viewHalf;
				yp = viewHalf;
				break;
			// A square range that ignores the aspect ratio.
			case FULL_SCREEN:
			default:
				xm = -viewHalf;
				ym = -viewHalf;
				xp = viewHalf;
				yp = viewHalf;
				break;
		}
		viewport = new BoundingBox();
		viewport.left = xm;
		// top takes the positive y, so world y grows upward.
		viewport.top = yp;
		viewport.right = xp;
		viewport.bottom = ym;

		display.getWidth();
		display.getHeight();
		// onDrawFrame holds the same lock while drawing, so a frame never sees the new size
		// without the new bounds and scale.
		synchronized (world.lock) {
			world.widthPixels = viewWidth;
			world.heightPixels = viewHeight;
			world.worldBounds = viewport;
			world.requestedScale = 1.0f;
			world.verticalOffset = 0.0f;
			world.updateView(1.0f, 0.0f);
			final LevelConfig skin = world.skin;
			if (skin != null) {
				world.applySkin(skin);
			}
		}
		
		GLES20.glViewport(0, 0, viewWidth, viewHeight);
		// Eye at z=1 looking at the origin with +y up; with the frustum's near plane at 1, the z=0
		// plane maps exactly onto the viewport bounds.
		Matrix.setLookAtM(viewMatrix, 0, 0, 0, 1f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);

		final int vertexShader = ShaderProgram.compileShader(GLES20.GL_VERTEX_SHADER, "default.glslv",
				StreamUtil.readText(ShaderProgram.class.getResourceAsStream("/shaders/default.glslv"), Charset.defaultCharset()));
		final int fragmentShader = ShaderProgram.compileShader(GLES20.GL_FRAGMENT_SHADER, "default.glslf",
				StreamUtil.readText(ShaderProgram.class.getResourceAsStream("/shaders/default.glslf"), Charset.defaultCharset()));
		final int program = GLES20.glCreateProgram();
		shaderProgram.program = program;
		if (program == 0) {
			throw new RuntimeException("Error creating program.");
		}
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(shaderProgram.program, fragmentShader);
		GLES20.glLinkProgram(shaderProgram.program);
		// The shaders go with the program when it is deleted.
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
		final int[] linkStatus = new int[1];
		GLES20.glGetProgramiv(shaderProgram.program, GLES20.GL_LINK_STATUS, linkStatus, 0);
		// On a link failure the log gets the info log and the program is left as 0.
		if (linkStatus[0] == 0) {
			Log.e("GameRenderer", "default: " + GLES20.glGetProgramInfoLog(shaderProgram.program));
			GLES20.glDeleteProgram(shaderProgram.program);
			shaderProgram.program = 0;
		}
		shaderProgram.positionHandle = GLES20.glGetAttribLocation(shaderProgram.program, "a_Position");
		shaderProgram.texCoordHandle = GLES20.glGetAttribLocation(shaderProgram.program, "a_TexCoordinate");
		shaderProgram.colorHandle = GLES20.glGetAttribLocation(shaderProgram.program, "a_Color");
		shaderProgram.textureHandle = GLES20.glGetUniformLocation(shaderProgram.program, "u_Texture");
		shaderProgram.transformLocation = GLES20.glGetUniformLocation(shaderProgram.program, "u_Transform");
		// The program must be in use before updateProjection, since glUniformMatrix4fv writes to
		// the current program.
		GLES20.glUseProgram(shaderProgram.program);

		updateProjection(viewport);

		// -1 matches no GL texture name, so the tracker holds no texture as bound.
		renderState.lastTexture = -1;
	}

	/**
	 * The layers and the two holders go into one batch, and the single flush at the end submits
	 * them all.
	 */
	public final void drawLayers() {
		spriteBatch.addSprite(sceneLayer);
		layers[0].draw(spriteBatch);
		layers[1].draw(spriteBatch);
		
		spriteBatch.addSprite(drawTask);
		layers[2].draw(spriteBatch);
		spriteBatch.addSprite(sceneLayer);
		
		layers[3].draw(spriteBatch);
		layers[4].draw(spriteBatch);
		layers[5].draw(spriteBatch);
		layers[6].draw(spriteBatch);
		
		
		spriteBatch.flush();
	}

	/**
	 * Binds the skin's cached texture to unit 0. With resource id 0 it only selects the program.
	 */
	public final void bindTexture() {
		final int program = shaderProgram.program;
		if (ShaderProgram.currentProgram != program) {
			ShaderProgram.currentProgram = program;
			GLES20.glUseProgram(program);
		}

		// Bind the texture.
		final int resourceId = world.skin.skinResources.resourceId;
		if (resourceId != 0) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureCache.textures.get(resourceId));
		}
	}

	public final void updateProjection(BoundingBox viewport) {
		// Near plane 1 and far plane 9; with the eye at z=1, only z from 0 down to -8 is visible.
		Matrix.frustumM(projectionMatrix, 0, viewport.left, viewport.right, viewport.bottom, viewport.top, 1, 9);
		Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
		GLES20.glUniformMatrix4fv(shaderProgram.transformLocation, 1, false, mvpMatrix, 0);
	}

	@Override
	public final void onDrawFrame(GL10 glUnused) {
		// A new surface with no size yet: nothing is drawn until onSurfaceChanged sets stage 0.
		if (stage < 0) {
			return;
		}
		if (stage >= 5) {
			renderState.frameStart();

			synchronized (world.lock) {

				for (int i = 0; i < world.components.size(); i++) {
					world.components.get(i).onDrawFrame(world);
				}

				for (int i = 0; i < world.listeners.size(); i++) {
					world.listeners.get(i).onDrawFrame(world);
				}


				// The world's current view bounds replace the initGl viewport each frame, so the
				// world's pan and zoom reach the shader.
				updateProjection(world.viewBounds);

				// Reload the scene when the skin changed.
				if (lastScene.id != world.skin.id) {
					loadScene();
				}

				// Dithering is turned off only for the clear.
				GLES20.glDisable(GLES20.GL_DITHER);
				GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT );
				GLES20.glEnable(GLES20.GL_DITHER);

				final int colorBG = world.skin.backgroundColor;
				// The clear color is set after the clear, so it takes effect at the next frame's
				// clear.
				GLES20.glClearColor(GLHelper.red(colorBG), GLHelper.green(colorBG),
						GLHelper.blue(colorBG), GLHelper.alpha(colorBG));

				drawLayers();
				return;
			}
		}
		
		// Blending expects premultiplied alpha. Normal frames never set it again, so they rely on
		// this state from startup.
		GLES20.glEnable (GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glDisable(GLES20.GL_DITHER);
		GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT );
		GLES20.glEnable(GLES20.GL_DITHER);
		final int colorBG = world.skin.backgroundColor;
		GLES20.glClearColor(GLHelper.red(colorBG), GLHelper.green(colorBG),
				GLHelper.blue(colorBG), GLHelper.alpha(colorBG));

		switch (stage) {
			case 0:
				((MainActivity) uiHelper.owner).runOnUiThread(new ViewToggleTask(uiHelper, 1));
				
				initGl();
				
				stage++;
				break;
			case 1:
				previous = System.currentTimeMillis();
				
				stage++;
				break;
			case 2:
				loadScene();
				stage++;
				break;
			// Case order does not matter here; stage 3 still comes before 4 because each case adds
			// one.
			case 4:
				((MainActivity) uiHelper.owner).runOnUiThread(new ViewToggleTask(uiHelper, 0));
				stage++;
				
				world.setState(State.NORMAL);
				break;
			case 3:
				final long current = System.currentTimeMillis();
				// Stays on stage 3 until the millisecond clock has moved past the stage 1
				// timestamp.
				if (current - previous > 0) {
					stage++;
				}
		}
	}

	@Override
	public final void onSurfaceChanged(GL10 glUnused, int newWidth, int newHeight) {
		
		// Repeated calls with the same size do nothing.
		if (newWidth != viewWidth || newHeight!= viewHeight) {
			final int width = display.getWidth();
			final int height = display.getHeight();
			// Takes the size only when it has the display's orientation. Mismatched sizes, or a
			// square display, leave everything unchanged.
			if ((width > height && newWidth >= newHeight)
					|| (height > width && newHeight>= newWidth)) {
				this.viewWidth = newWidth;
				this.viewHeight = newHeight;

				// The first size after a new surface starts the staged startup; later resizes
				// rebuild the GL setup at once.
				if (stage < 0) {
					stage = 0;
				} else {
					// The same context: the old program goes before initGl builds a new one.
					GLES20.glDeleteProgram(shaderProgram.program);
					initGl();
				}
				return;
			}
		}
	}

	@Override
	public final void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
		// Resets the size to -1 so that the next onSurfaceChanged always passes the size-change
		// test.
		stage = -1;
		viewWidth = viewHeight = -1;
	}
}
