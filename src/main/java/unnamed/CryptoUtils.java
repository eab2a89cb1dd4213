/*
 * Hashes, checksums and stream ciphers built on JDK and Android primitives. sha1Digest is the
 * base: sha1Base64Hash encodes its bytes as Base64, and createCipherStream takes its first 16
 * bytes as an AES key, so encryptStream and decryptStream agree only when given the same key
 * string. Failures are logged and reported as a null result, not thrown.
 */
package unnamed;

import android.util.Base64;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private CryptoUtils() {
    }

    /**
     * Bytes come from the platform default charset; a null input or an unavailable algorithm
     * yields null.
     */
    public static byte[] sha1Digest(String input) {
        byte[] result = null;
        if (input != null) {
            try {
                MessageDigest msgDigest = MessageDigest.getInstance("SHA1");
                msgDigest.update(input.getBytes());
                result = msgDigest.digest();
            } catch (NoSuchAlgorithmException e) {
                Logger.log(LogZones.FLAG_ERROR, CryptoUtils.class, new Object[]{"${718}", e});
            }
        }

        return result;
    }

    /**
     * The value lies in 0 to 2^32-1; for the ASCII bytes of "123456789" it is 0xCBF43926.
     */
    public static long crc32Checksum(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return crc32.getValue();
    }

    /**
     * The CRC32 checksum as 4 bytes, most significant first.
     */
    public static byte[] crc32Digest(byte[] data) {
        // The int cast keeps the low 32 bits, which hold the whole CRC, so 0xCBF43926 becomes the
        // bytes CB F4 39 26.
        return java.nio.ByteBuffer.allocate(4).putInt((int) crc32Checksum(data)).array();
    }

    /**
     * Flag 2 is Base64.NO_WRAP, giving one 28-character line for the 20-byte digest; a null input
     * is returned unchanged.
     */
    public static String sha1Base64Hash(String input) {
        RuntimeProfiler.start(RuntimeProfiler.OperationType.CORE, "getSha1EncodedHash()");
        String result = input;
        if (input != null) {
            result = Base64.encodeToString(sha1Digest(input), 2);
        }

        RuntimeProfiler.stop(RuntimeProfiler.OperationType.CORE, "getSha1EncodedHash()");
        return result;
    }

    public static InputStream encryptStream(String key, InputStream input) {
        return createCipherStream(key, input, 1);
    }

    public static InputStream decryptStream(String key, InputStream input) {
        return createCipherStream(key, input, 2);
    }

    /**
     * SHA-1 gives 20 bytes, so count is 16 and the key is the digest's first 16 bytes, an AES-128
     * key. Mode is Cipher.ENCRYPT_MODE (1) or Cipher.DECRYPT_MODE (2). The returned stream
     * transforms data as it is read; on any caught exception the result is null.
     */
    private static InputStream createCipherStream(String key, InputStream input, int mode) {
        InputStream result = null;
        byte[] keyArray = sha1Digest(key);
        byte[] keyResultArray = new byte[16];
        int count;
        if (keyArray.length > 16) {
            count = 16;
        } else {
            count = keyArray.length;
        }

        System.arraycopy(keyArray, 0, keyResultArray, 0, count);
        SecretKeySpec skeySpec = new SecretKeySpec(keyResultArray, "AES");

        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(mode, skeySpec);
            result = new CipherInputStream(input, cipher);
        } catch (InvalidKeyException e) {
            Logger.log(LogZones.FLAG_ERROR, CryptoUtils.class, new Object[]{"${719}", e});
        } catch (NoSuchAlgorithmException e) {
            Logger.log(LogZones.FLAG_ERROR, CryptoUtils.class, new Object[]{"${720}"});
        } catch (NoSuchPaddingException e) {
            Logger.log(LogZones.FLAG_ERROR, CryptoUtils.class, new Object[]{"${721}", e});
        }

        return result;
    }
}
