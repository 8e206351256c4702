// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growable byte buffer with the game's wire encodings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Just a growing byte array here, not the game's wrapper around a Netty ByteBuf that carries
 * registry access.
 */
public class RegistryFriendlyByteBuf {
    private static final int MAX_STRING_LENGTH = 32767;
    private byte[] data = new byte[0];
    private int readerIndex;
    private int writerIndex;

    private RegistryFriendlyByteBuf writeByte(int b) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, Math.max(16, data.length * 2));
        data[writerIndex++] = (byte) b;
        return this;
    }

    private byte readByte() {
        if (readerIndex >= writerIndex)
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + 1 exceeds writerIndex(" + writerIndex + ")");
        return data[readerIndex++];
    }

    public RegistryFriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    private RegistryFriendlyByteBuf writeLong(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) writeByte((int) (value >>> shift));
        return this;
    }

    private long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) value = (value << 8) | (readByte() & 0xFF);
        return value;
    }

    public RegistryFriendlyByteBuf writeDouble(double value) {
        return writeLong(Double.doubleToRawLongBits(value));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    // 7 bits per byte, low group first, high bit set while more bytes follow (at most 5 bytes)
    public RegistryFriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int i = 0; i < 5; i++) {
            byte b = readByte();
            value |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    // UTF-8 byte length as a VarInt, then the bytes
    public RegistryFriendlyByteBuf writeUtf(String value) {
        if (value.length() > MAX_STRING_LENGTH)
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        for (byte b : bytes) writeByte(b);
        return this;
    }

    /**
     * Only the byte length is checked here, with IllegalStateException, while the game throws a
     * DecoderException and also rejects a decoded string of over 32767 characters.
     */
    public String readUtf() {
        int length = readVarInt(), left = writerIndex - readerIndex;
        if (length < 0 || length > MAX_STRING_LENGTH * 3 || length > left)
            throw new IllegalStateException("Bad string length " + length + " with " + left + " bytes left");
        String value = new String(data, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return value;
    }
}
