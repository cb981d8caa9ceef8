/*
 * Per-controller geometry state for one SceneController. It holds two point smoothers, eight
 * reusable PointF slots, offset, angle and mean fields, and buffers for vertex data. The
 * constructor only allocates. It reads RenderSettings from ConfigHolder to size the float array,
 * so that singleton must be set up before this is built.
 */
package unnamed;

import android.graphics.PointF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class ImageVertices {
	
	public float offsetY;
	public float angle;
	public float meanX;
	public float offsetX;
	public final PointSmoother startSmoother;
	public final PointSmoother endSmoother;
	public final FloatBuffer floatBuffer;
	public final ByteBuffer byteBuffer;
	public final float[] floats;
	public final PointF topLeft; 
	public final PointF topRight; 
	public final PointF bottomLeft; 
	public final PointF bottomRight; 
	public final PointF center; 
	public final PointF anchorA; 
	public final PointF anchorB; 
	public final PointF anchorC;
	public final SceneController owner;
	
	public ImageVertices(SceneController controller) { 
		this.startSmoother = new PointSmoother();
		this.endSmoother = new PointSmoother();
		this.topLeft = new PointF();
		this.topRight = new PointF();
		this.bottomLeft = new PointF();
		this.bottomRight = new PointF();
		this.center = new PointF();
		this.anchorA = new PointF();
		this.anchorB = new PointF();
		this.anchorC = new PointF();
		this.owner = controller;
		RenderSettings settings = ConfigHolder.getInstance().settings;
		settings.getClass();
		// 240 bytes holds 60 floats; the native byte order makes the float view use the platform's
		// layout.
		ByteBuffer buffer = ByteBuffer.allocateDirect(240);
		ByteOrder order = ByteOrder.nativeOrder();	
		buffer = buffer.order(order);
		
		this.byteBuffer = buffer;
		
		// The float view shares memory with byteBuffer, so writes through either one are visible
		// in the other.
		this.floatBuffer = byteBuffer.asFloatBuffer();
		settings = ConfigHolder.getInstance().settings;
		int pointCount = settings.maxCount;
		// Two floats (x, y) per point; e.g. maxCount 100 gives 200.
		this.floats = new float[pointCount * 2];
	}
}
