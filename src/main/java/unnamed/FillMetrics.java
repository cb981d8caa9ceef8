package unnamed;

import android.graphics.PointF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * What LiquidFiller measures of the liquid each frame: the count in the glass, its mean, speed and
 * shake, the surface and pour points, and the buffers the positions are read into.
 */
public final class FillMetrics {
    public final SceneController scene;
    public int count;
    public float shakeAmount;
    public float speed;
    public float meanX;
    public float meanY;
    public float surfaceDepth;
    public float neckMargin;
    public float angle;
    public final PointF neckLeft = new PointF();
    public final PointF neckRight = new PointF();
    public final PointF surfaceLeft = new PointF();
    public final PointF surfaceRight = new PointF();
    public final PointF pourPoint = new PointF();
    public final PointF auxPoint = new PointF();
    public final PointF lineOrigin = new PointF();
    public final PointF lineEnd = new PointF();
    public final PointF streamEnd = new PointF();
    public final PointF surfaceCenter = new PointF();
    public final PointF pivot = new PointF();
    public final PointF neckPoint = new PointF();
    public final PointF intersection = new PointF();
    public final PointF surfaceStart = new PointF();
    public final PointF surfaceEnd = new PointF();
    public final float[] packed;
    public final ByteBuffer positionBytes;
    public final FloatBuffer positions;
    public final SmoothFilter speedFilter = new SmoothFilter(0.1f);
    public final SmoothFilter pourFilter = new SmoothFilter(0.1f);
    public final PointSmoother leftSmoother = new PointSmoother();
    public final PointSmoother rightSmoother = new PointSmoother();
    public boolean drained;
    public long pourResetTime;
    public long lastEmptyTime;

    public FillMetrics(SceneController scene) {
        this.scene = scene;
        // Sized for the fill system's cap: two floats, 8 bytes, per particle.
        int maxCount = ConfigHolder.getInstance().settings.maxCount;
        packed = new float[maxCount * 2];
        positionBytes = ByteBuffer.allocateDirect(maxCount * 8).order(ByteOrder.nativeOrder());
        positions = positionBytes.asFloatBuffer();
    }
}
