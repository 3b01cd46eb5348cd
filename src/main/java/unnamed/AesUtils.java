/*
 * Encrypts a string with AES and returns the ciphertext as Base64 text, or null if any step throws
 * (the exception is printed, not rethrown).
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    private static String charset = "utf-8";

    private static int blockSize = 16;

    private static String transformation = "AES/ECB/PKCS5Padding";

    private static String algorithm = "AES";

    public static String encrypt(String content, String secret) {

        try{
            // The key is the raw bytes of the secret string, so its byte length must be a valid
            // AES key size (16, 24 or 32) or init throws and the method returns null.
            SecretKeySpec keySpec = new SecretKeySpec(secret.getBytes(), algorithm);
            Cipher cipher = Cipher.getInstance(transformation);
            byte[] byteContent = content.getBytes(charset);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] result = cipher.doFinal(byteContent);
            return Base64Util.encode(result);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

}
