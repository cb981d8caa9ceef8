package unnamed;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.dorlavia.android.util.opengl.engine.GLEvent;
import com.dorlavia.wine.free.MainActivity;

/**
 * The translucent GL view of the main screen. It hands the renderer its engine and the views to
 * hide while loading, and turns touches into the engine's messages: one message per pointer, in
 * world units, carried from press to release.
 */
public final class RenderSurfaceView extends GLSurfaceView {
    public final SceneController engine;
    public final GameRenderer renderer;
    public final ControllerHolder loadingViews;
    public OverlayView overlay;
    public ViewSettings loadingSettings;
    private final SparseArray<PendingMessage> pointers = new SparseArray<>();

    public RenderSurfaceView(MainActivity activity, SceneController engine, GameRenderer renderer) {
        super(activity);
        this.engine = engine;
        this.renderer = renderer;
        this.loadingViews = new ControllerHolder(activity);
        renderer.world = engine;
        renderer.uiHelper = loadingViews;
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setRenderer(renderer);
    }

    /** The view is hidden while the scene loads and shown once it is loaded. */
    public void setLoadingViewToGones(View view) {
        loadingViews.controller.views.add(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        synchronized (engine.lock) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                boolean acting = i == event.getActionIndex();
                if (action == MotionEvent.ACTION_MOVE) {
                    post(event.getPointerId(i), GLEvent.ACTION_MOVE, event.getX(i), event.getY(i));
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    post(event.getPointerId(i), GLEvent.ACTION_CANCEL, event.getX(i), event.getY(i));
                } else if (acting && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)) {
                    post(event.getPointerId(i), GLEvent.ACTION_DOWN, event.getX(i), event.getY(i));
                } else if (acting && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
                    post(event.getPointerId(i), GLEvent.ACTION_UP, event.getX(i), event.getY(i));
                }
            }
        }
        return true;
    }

    /**
     * Queues the pointer's message with the position in world units. A press starts a new message.
     * Until a frame has taken that press, a move leaves it a press and a release waits for it to be
     * taken. A release ends the pointer.
     */
    private void post(int pointerId, GLEvent type, float pixelX, float pixelY) {
        ViewTransform transform = engine.transform;
        BoundingBox view = transform.viewport;
        PendingMessage message = pointers.get(pointerId);
        if (type == GLEvent.ACTION_DOWN) {
            message = new PendingMessage();
            pointers.put(pointerId, message);
        } else if (type != GLEvent.ACTION_MOVE) {
            pointers.remove(pointerId);
        }
        if (message == null || view == null) {
            return;
        }
        boolean queued = engine.messages.contains(message);
        if (!queued || message.event != GLEvent.ACTION_DOWN) {
            message.event = type;
        } else if (type != GLEvent.ACTION_MOVE) {
            message.next = type;
            engine.releases.add(message);
        }
        message.x = view.left + pixelX * transform.unitsPerPixelX;
        message.y = view.top - pixelY * transform.unitsPerPixelY;
        if (!queued) {
            engine.messages.add(message);
        }
    }
}
