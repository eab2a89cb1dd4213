package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordHasher
{
	/**
	 * Computes the response of a hashed password using a 32-bit salt.
	 *
	 * @param userName
	 *            Clear-text username.
	 * @param password
	 *            Clear-text password.
	 * @param salt
	 *            32-bit integer representing the seed to the hash computation algorithm.
	 * @return Hexadecimal value of the response.
	 */
	public static String computeResponse(String userName, String password, int salt)
	{
		// Masking after each shift takes the four bytes high to low, e.g. 0x01020304 gives {01,
		// 02, 03, 04}.
		final long unsignedInt = salt;
		byte[] data = {(byte) (0xFF & (unsignedInt >> 24)), (byte) (0xFF & (unsignedInt >> 16)), (byte) (0xFF & (unsignedInt >> 8)), (byte) (0xFF & unsignedInt)};
		return computeResponse(userName, password, data);
	}

	/**
	 * Computes the response of a hashed password.
	 *
	 * @param userName
	 *            Clear-text username.
	 * @param password
	 *            Clear-text password.
	 * @param salt
	 *            Version-specific data representing the seed to the hash computation algorithm.
	 * @return Hexadecimal value of the response.
	 */
	public static String computeResponse(String userName, String password, byte[] salt)
	{
		// getBytes uses the platform default charset, so non-ASCII credentials hash differently
		// under another charset.
		byte[] sha1 = sha1((userName + password).getBytes());
		// Reverses each 4-byte group in place; the 20-byte digest is five groups.
		swapBytes(sha1);

		byte[] reqId = computeRequestId(sha1, salt, false);

		return toHex(reqId);
	}

	/**
	 * Calculate SHA1 of credentials
	 *
	 * @param userName
	 *            Clear-text username.
	 * @param password
	 *            Clear-text password.
	 * @return byte[20]
	 */
	public static byte[] sha1OfCredentials(String userName, String password)
	{
		return sha1((userName + password).getBytes());
	}

	/**
	 * Returns null only if SHA-1 is unavailable.
	 */
	private static byte[] sha1(byte[] password)
	{
		byte[] sha1 = null;
		try
		{
			MessageDigest mda = MessageDigest.getInstance("SHA-1");
			mda.update(password);
			sha1 = mda.digest();
		}
		catch (NoSuchAlgorithmException e)
		{
		}

		return sha1;
	}

	/**
	 * The array length must be a multiple of 4, or the last group indexes past the end.
	 */
	private static void swapBytes(byte[] array)
	{
		// Swap endianness
		for (int i = 0; i < array.length; i += 4)
		{
			byte tmp = array[i];
			array[i] = array[i + 3];
			array[i + 3] = tmp;

			tmp = array[i + 1];
			array[i + 1] = array[i + 2];
			array[i + 2] = tmp;
		}
	}

	private static byte[] computeRequestId(byte[] sha1, byte[] salt, boolean reverse)
	{
		// Digest followed by the salt reversed, e.g. {01, 02, 03, 04} is appended as {04, 03, 02,
		// 01}.
		byte[] message = new byte[sha1.length + salt.length];
		// Ten bytes, so the hex response is 20 characters.
		byte[] requestId = new byte[10];

		System.arraycopy(sha1, 0, message, 0, sha1.length);

		// Salt bytes are reversed
		for (int i = 0; i < salt.length; i++)
		{
			message[sha1.length + i] = salt[salt.length - 1 - i];
		}

		byte[] reqId = sha1(message);
		swapBytes(reqId);

		if (reverse)
		{
			// First 10 bytes in reverse order
			for (int i = 0; i < requestId.length; i++)
			{
				requestId[i] = reqId[9 - i];
			}
		}
		else
		{
			System.arraycopy(reqId, 0, requestId, 0, 10);
		}
		return requestId;
	}

	private static String toHex(byte[] bytes)
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
		{
			// The mask keeps negative bytes to two digits, e.g. -1 prints as "ff".
			sb.append(StringUtils.formatWithLocale(false, "%02x", new Object[]{b & 0xff}));
		}
		return sb.toString();
	}
}
