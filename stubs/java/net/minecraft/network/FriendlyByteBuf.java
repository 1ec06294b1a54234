// Stand-in for Minecraft 1.21.1: an in-memory packet buffer with a read index.
package net.minecraft.network;

import java.util.Arrays;

/**
 * A growing byte array that supports only booleans and VarInts; the real class wraps a Netty
 * ByteBuf.
 */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writer, reader;

    private void put(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writer++] = (byte) b;
    }

    private int take() {
        if (reader >= writer) throw new IndexOutOfBoundsException("Read past end of buffer");
        return data[reader++] & 0xFF;
    }

    public FriendlyByteBuf writeBoolean(boolean v) { put(v ? 1 : 0); return this; }

    public boolean readBoolean() { return take() != 0; }

    public FriendlyByteBuf writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            put(v & 0x7F | 0x80);
            v >>>= 7;
        }
        put(v);
        return this;
    }

    public int readVarInt() {
        int v = 0;
        for (int i = 0; i < 5; i++) {
            int b = take();
            v |= (b & 0x7F) << 7 * i;
            if ((b & 0x80) == 0) return v;
        }
        throw new IllegalStateException("VarInt too long");
    }
}
