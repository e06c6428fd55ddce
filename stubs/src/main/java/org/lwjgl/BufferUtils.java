// Stand-in for LWJGL's buffer helper: only what caltarix calls.
package org.lwjgl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.DoubleBuffer;

/** Direct buffers in the machine's byte order, the kind GL calls take. */
public final class BufferUtils {
    private BufferUtils() {
    }

    public static DoubleBuffer createDoubleBuffer(int size) {
        return ByteBuffer.allocateDirect(size * 8).order(ByteOrder.nativeOrder()).asDoubleBuffer();
    }
}
