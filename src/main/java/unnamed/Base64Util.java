/*
 * Wraps android.util.Base64 with NO_WRAP for encoding and decoding, and can write decoded bytes
 * into a temporary .jpg file.
 */
package unnamed;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base64 (standard alphabet, no line breaks) for request bodies and images.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // Null text gives null, which decodeToFile treats as nothing to write. Malformed text
        // makes Base64.decode throw IllegalArgumentException.
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    /**
     * Writes the decoded bytes to a temporary file; null when there is nothing to write.
     */
    public static File decodeToFile(String text) {
        byte[] data = decode(text);
        if (data == null) return null;
        try {
            // createTempFile puts a random part between "bdd" and ".jpg" in the default temporary
            // directory. Nothing here deletes the file.
            File file = File.createTempFile("bdd", ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                // close runs even if write throws, and an IOException from either is caught below
                // and gives null.
                out.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
