// Stand-in for Minecraft's FriendlyByteBuf: a big-endian byte buffer with a read position, like Netty's.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    /**
     * Capacity stays at 1024 bytes, so a longer write throws BufferOverflowException, whereas a
     * Netty buffer grows.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(1024);
    private int readerIndex;

    public void writeFloat(float value) {
        bytes.putFloat(value);
    }

    public void writeInt(int value) {
        bytes.putInt(value);
    }

    public void writeBoolean(boolean value) {
        bytes.put((byte) (value ? 1 : 0));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public int readInt() {
        int value = bytes.getInt(readerIndex);
        readerIndex += 4;
        return value;
    }

    public boolean readBoolean() {
        return bytes.get(readerIndex++) != 0;
    }

    public int readableBytes() {
        return bytes.position() - readerIndex;
    }
}
