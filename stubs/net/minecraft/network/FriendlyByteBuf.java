// Stand-in for Minecraft 1.20.1: a growable byte buffer with var-ints and length-prefixed UTF-8.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private int reader;

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            // Stops before a sixth byte; Minecraft reads it, then throws.
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            int b = next();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        // Throws IllegalStateException; Minecraft throws Netty's EncoderException.
        if (text.length() > maxLength) throw new IllegalStateException("String too big (was " + text.length() + ", max " + maxLength + ")");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public String m_130136_(int maxLength) {
        int length = m_130242_();
        // Failures here are IllegalStateException or IndexOutOfBoundsException; Minecraft throws
        // DecoderException.
        if (length > maxLength * 3) throw new IllegalStateException("Encoded string too long: " + length);
        byte[] all = out.toByteArray();
        if (reader + length > all.length) throw new IndexOutOfBoundsException("Not enough bytes");
        String text = new String(all, reader, length, StandardCharsets.UTF_8);
        reader += length;
        if (text.length() > maxLength) throw new IllegalStateException("String too long: " + text.length() + " > " + maxLength);
        return text;
    }

    private int next() {
        byte[] all = out.toByteArray();
        if (reader >= all.length) throw new IndexOutOfBoundsException("Not enough bytes");
        return all[reader++] & 0xFF;
    }
}
