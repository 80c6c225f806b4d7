// Stand-in for Minecraft's PacketByteBuf (Yarn: PacketByteBuf): the bytes of one packet.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 16);

    /** Turns a written buffer into one to read. */
    public class_2540 flip() {
        buffer.flip();
        return this;
    }

    public void writeBoolean(boolean value) { buffer.put((byte) (value ? 1 : 0)); }

    public boolean readBoolean() { return buffer.get() != 0; }

    public void writeInt(int value) { buffer.putInt(value); }

    public int readInt() { return buffer.getInt(); }

    public void writeFloat(float value) { buffer.putFloat(value); }

    public float readFloat() { return buffer.getFloat(); }

    public void writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The length goes as a four-byte int here, where Minecraft writes a VarInt and caps the
        // string length.
        buffer.putInt(bytes.length);
        buffer.put(bytes);
    }

    public String readString() {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
