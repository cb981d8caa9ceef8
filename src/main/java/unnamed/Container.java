package unnamed;

import com.google.fpl.liquidfun.Body;
import com.google.fpl.liquidfun.BodyDef;
import com.google.fpl.liquidfun.ChainShape;

/**
 * A body of the shared world whose fixture is an open outline; callers lock on the container to
 * change the body.
 */
public final class Container {
    public Body body;

    /** Replaces the body by one with the outline x0, y0, x1, y1, ...; the old one is deactivated. */
    public void setVertices(float[] xy) {
        ChainShape chain = new ChainShape();
        chain.createChain(xy, xy.length / 2);
        synchronized (this) {
            if (body != null) {
                body.setActive(false);
            }
            body = ConfigHolder.getInstance().world.createBody(new BodyDef());
            body.createFixture(chain, 0.0f);
        }
    }
}
