/*
 * Gives the device id, the first non-loopback IPv4 address and the MD5 digests used by BDD
 * requests. encrypt and sign share one UTF-8 MD5 routine that returns 32 lower-case hex digits.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Collections;

/**
 * Device id, address and the digests that the BDD requests carry.
 */
public class CommonUtils {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The first IPv4 address of an interface other than loopback, or "" when there is none.
     */
    public static String getIpAddress(Context context) {
        // Any exception ends the scan and leads to "". This includes the NullPointerException from
        // Collections.list when getNetworkInterfaces returns null for a device with no interfaces.
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The app secret as sent to the token request: its MD5, in lower-case hex.
     */
    public static String encrypt(String text) {
        return md5(text);
    }

    /**
     * The request signature: the MD5 of the signed text, in lower-case hex.
     */
    public static String sign(String text) {
        return md5(text);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("utf-8")));
            // The 1 makes the BigInteger non-negative. The zero padding in %032x keeps leading
            // zero bytes, so a digest starting 0x0a gives "0a…", and the result is always 32
            // characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Java platforms must provide MD5 and UTF-8, so the checked exception this wraps is
            // not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
