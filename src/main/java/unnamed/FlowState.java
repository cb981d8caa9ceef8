package unnamed;

import com.google.fpl.liquidfun.Body;

/**
 * The bottle's pose (centre and angle) and its physics outline, which follows the pose.
 */
public final class FlowState {
    public final Container container = new Container();
    public float x;
    public float y;
    public float angle;

    public void setPose(float x, float y, float angle) {
        this.x = x;
        this.y = y;
        this.angle = angle;
        synchronized (container) {
            Body body = container.body;
            if (body != null) {
                body.setTransform(x, y, angle);
            }
        }
    }
}
