/*
 * Encrypts an IMSI string with DES under a key made from the given key text. The ciphertext is
 * then Base64-encoded and URL-encoded so it can sit inside a URL. Each stage logs its own
 * exceptions and returns null, so encryptImsi returns null on any failure.
 */
package unnamed;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class ImsiCrypto {

	private ImsiCrypto() {
	}

	public static String encryptImsi(String encryptionKey, String imsi) {
		byte[] encryptedData;
		String encryptedString = null;
		try {
			encryptedData = desEncrypt(encryptionKey, imsi);
			if (encryptedData != null) {
				encryptedString = base64UrlEncode(encryptedData);
			}
		}
		catch (Exception e) {
			Logger.log(LogZones.FLAG_ERROR, ImsiCrypto.class, "${449}", e);
		}
		return encryptedString;
	}

	private static String base64UrlEncode(byte[] encryptedData) {
		String encryptedString = null;
		try {
			// NO_WRAP keeps the Base64 text on one line; URL encoding then escapes the +, / and =
			// characters.
			byte[] encryptedToURL = Base64.encode(encryptedData, Base64.NO_WRAP);
			encryptedString = URLEncoder.encode(new String(encryptedToURL), "UTF-8");
		}
		catch (Exception e) {
			Logger.log(LogZones.FLAG_ERROR, ImsiCrypto.class, "${450}", e);
		}
		return encryptedString;
	}

	private static byte[] desEncrypt(String encryptionKey, String imsi) {
		byte[] encryptedData = null;
		try {
			Cipher cipher = Cipher.getInstance("DES");

			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			// DESKeySpec uses the first 8 bytes of the UTF-8 key text; a key shorter than 8 bytes
			// throws, and the exception is logged and null returned.
			SecretKey key = keyFactory.generateSecret(new DESKeySpec(encryptionKey.getBytes("UTF8")));
			cipher.init(Cipher.ENCRYPT_MODE, key);

			byte[] plainText = imsi.getBytes("UTF8");
			encryptedData = cipher.doFinal(plainText);
		}
		catch (Exception e) {
			Logger.log(LogZones.FLAG_ERROR, ImsiCrypto.class, "${451}", e);
		}
		return encryptedData;
	}
}
