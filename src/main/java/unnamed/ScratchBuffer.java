package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A native-order buffer for one x, y pair handed to the physics.
 */
public final class ScratchBuffer {
    public final ByteBuffer buffer = ByteBuffer.allocateDirect(8).order(ByteOrder.nativeOrder());
}
