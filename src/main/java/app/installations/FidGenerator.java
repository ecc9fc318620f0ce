/*
 * Generates a random 22-character installation id from a random UUID. The first byte is given
 * fixed high bits, and the bits it loses are carried in an extra trailing byte before URL-safe
 * Base64 encoding.
 */
package app.installations;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Generates Firebase Installations Id (Fid).
 */
public final class FidGenerator {
    public static final byte fidHeaderBits = Byte.parseByte("01110000", 2);
    public static final byte fidMaskBits = Byte.parseByte("00001111", 2);

    public static String generateFid() {
        UUID uuid = UUID.randomUUID();

        // 17 bytes: 16 from the UUID plus one slot for the copy of byte 0.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        // Base64 of 17 bytes without padding is 23 characters; keeping the first 22 covers 132
        // bits, which are the first 16 bytes plus the top four bits of the copy in slot 16.
        byte[] array = buffer.array();
        array[16] = array[0]; // move 0th byte to 16th for encoding
        // Keeps the low four bits of byte 0 and sets its high four bits to 0111; the original high
        // bits survive in slot 16.
        array[0] = (byte) ((array[0] & fidMaskBits) | fidHeaderBits);

        // 11 = URL_SAFE | NO_WRAP | NO_PADDING
        return new String(Base64.encode(array, 11), Charset.defaultCharset()).substring(0, 22);
    }
}
