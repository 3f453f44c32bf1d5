/*
 * Moves bytes between ByteBuffers without overflowing the destination, and supplies zero-capacity
 * buffers.
 */
package com.dorvevia.pigdating.core.utils.websocket.util;

import java.nio.ByteBuffer;

public class ByteBufferUtils {

    private ByteBufferUtils() {}

    public static int transferByteBuffer(ByteBuffer src, ByteBuffer dst) {
        if ((null == src) || (null == dst)) {
            throw new IllegalArgumentException();
        }
        int srcRemining = src.remaining();
        int dstRemining = dst.remaining();
        // If src has more than dst can take, src's limit is cut so put copies exactly dst's free
        // space: 10 bytes into 4 free returns 4, and src keeps the reduced limit.
        if (srcRemining > dstRemining) {
            int newSrcLimit = Math.min(srcRemining, dstRemining);
            // limit is absolute, so offset it by the current read position
            src.limit(src.position() + newSrcLimit);
            dst.put(src);
            return newSrcLimit;
        } else {
            dst.put(src);
            return srcRemining;
        }
    }

    public static ByteBuffer getEmptyByteBuffer() {
        return ByteBuffer.allocate(0);
    }

}
