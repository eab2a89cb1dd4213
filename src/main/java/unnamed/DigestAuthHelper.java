/*
 * Builds an HTTP Authorization header value from the WWW-Authenticate challenges already received
 * on a connection. Digest is preferred over Basic when both are offered; with neither, or with no
 * challenge header, the result is null. For Digest, the challenge parameters are parsed into a
 * map. HA1, HA2 and the response hash are then computed with one MessageDigest that is reset
 * before each use. AuthHeaderBuilder assembles the fields and leaves out blank ones.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class DigestAuthHelper {
	public static String buildAuthorization(HttpURLConnection connection, String username, String password) {
		String authorization = null;

		String basicAuth = null;
		String digestAuth = null;

		List<String> headerFields = connection.getHeaderFields().get("WWW-Authenticate");
		if (headerFields == null) {
			return authorization;
		}
		// If several challenges of one scheme are present, the last one wins.
		for (String authField : headerFields) {
			if (authField != null) {
				if (authField.startsWith("Digest ")) {
					digestAuth = authField;
				}
				else if (authField.startsWith("Basic ")) {
					basicAuth = authField;
				}
			}
		}

		if (digestAuth != null) {
			// substring(7) removes the "Digest " prefix matched above and leaves only the
			// comma-separated parameters.
			authorization = buildDigestAuth(connection.getRequestMethod(), connection.getURL().getPath(), username, password, parseAuthFields(digestAuth.substring(7)));
		}
		else if (basicAuth != null) {
			authorization = buildBasicAuth(username, password);
		}
		return authorization;
	}

	private static String buildBasicAuth(String username, String password) {
		String encodedCredentials = Base64.encodeToString(Joiner.of(':').join(username, password).getBytes(), Base64.NO_WRAP);
		return "Basic " + encodedCredentials;
	}

	private static String buildDigestAuth(String legacyMethod, String requestUri, String username, String password, HashMap<String, String> fields) {
		String authorization = null;

		String algorithm = fields.get("algorithm");
		// A missing algorithm falls back to MD5; a name the platform does not know yields null,
		// and this method then returns null.
		MessageDigest md5 = getDigestAlgorithm(algorithm);
		if (md5 != null) {
			try {
				String cnonce = generateCnonce();
				// The nonce count is always 00000001, and a new cnonce is generated on every call.
				String nc = "00000001";

				String nonce = fields.get("nonce");
				String realm = fields.get("realm");
				String qop = fields.get("qop");
				String opaque = fields.get("opaque");

				String ha1 = computeHA1(md5, algorithm, username, password, cnonce, nonce, realm);
				String ha2 = computeA2Hash(md5, legacyMethod, requestUri);

				String response = computeResponseHash(md5, cnonce, nc, nonce, qop, ha1, ha2);

				StringBuilder authBuilder = new StringBuilder(128);
				authBuilder.append("Digest ");

				// Blank values are skipped by the builder, so a challenge without opaque gives no
				// opaque field; qop and nc are written without quotes.
				new AuthHeaderBuilder(authBuilder)
					.appendQuotedField("username", username)
					.appendQuotedField("realm", realm)
					.appendQuotedField("nonce", nonce)
					.appendQuotedField("uri", requestUri)
					.appendQuotedField("response", response)
					.appendQuotedField("opaque", opaque)
					.appendField("qop", qop)
					.appendField("nc", nc)
					.appendQuotedField("cnonce", cnonce)
				;
				authorization = authBuilder.toString();
			}
			catch (UnsupportedEncodingException e) {
				Logger.log(LogZones.FLAG_ERROR, DigestAuthHelper.class, e);
			}
		}
		return authorization;
	}

	@NonNull
	private static String computeResponseHash(MessageDigest md5, String cnonce, String nc, String nonce, String qop, String ha1, String ha2) throws UnsupportedEncodingException {
		md5.reset();
		// Without qop the response is H(HA1:nonce:HA2); with qop, the values nc, cnonce and qop
		// are inserted between nonce and HA2.
		String hashInputValue = Joiner.of(':').join(ha1, nonce, ha2);
		if (!StringUtils.isBlank(qop)) {
			hashInputValue = Joiner.of(':').join(ha1, nonce, nc, cnonce, qop, ha2);
		}
		md5.update(hashInputValue.getBytes("ISO-8859-1"));
		return toHex(md5.digest());
	}

	@NonNull
	private static String computeA2Hash(MessageDigest md5, String legacyMethod, String requestUri) throws UnsupportedEncodingException {
		md5.reset();
		md5.update(Joiner.of(':').join(legacyMethod, requestUri).getBytes("ISO-8859-1"));
		return toHex(md5.digest());
	}

	@NonNull
	private static String computeHA1(MessageDigest md5, String algorithm, String username, String password, String cnonce, String nonce, String realm) throws UnsupportedEncodingException {
		md5.reset();
		// HA1 is H(username:realm:password); for an algorithm ending in -sess it is hashed again
		// as H(HA1:nonce:cnonce).
		md5.update(Joiner.of(':').join(username, realm, password).getBytes("ISO-8859-1"));
		String ha1 = toHex(md5.digest());
		if (algorithm != null && algorithm.endsWith("-sess")) {
			md5.reset();
			md5.update(Joiner.of(':').join(ha1, nonce, cnonce).getBytes("ISO-8859-1"));
			ha1 = toHex(md5.digest());
		}
		return ha1;
	}

	private static MessageDigest getDigestAlgorithm(String algorithm) {
		MessageDigest md5 = null;
		try {
			// Example: MD5-sess and a missing algorithm both select MD5, so the -sess suffix
			// changes only how HA1 is computed.
			md5 = MessageDigest.getInstance((algorithm == null ? "MD5" : algorithm).replace("-sess", ""));
		}
		catch (NoSuchAlgorithmException e) {
			Logger.log(LogZones.FLAG_ERROR, DigestAuthHelper.class, e);
		}
		return md5;
	}

	private static String generateCnonce() {
		Random r = new Random();
		StringBuffer builder = new StringBuffer();
		// Appends hex words of random ints until there are at least 16 characters; a word has 1 to
		// 8 digits, so two 8-digit words give exactly 16 and shorter words make a longer result.
		while (builder.length() < 16) {
			builder.append(Integer.toHexString(r.nextInt()));
		}
		return builder.toString();
	}

	private static HashMap<String, String> parseAuthFields(String authString) {
		HashMap<String, String> fields = new HashMap<String, String>();

		String[] ss = authString.split(",");
		// Keys and values are trimmed and quotes are removed from values. Example: realm="api",
		// nonce="ab=" gives realm api and nonce ab=.
		for (String s : ss) {
			// values such as nonces may contain '=' themselves
			String[] valuePair = s.split("=", 2);
			if (valuePair.length == 2) {
				fields.put(valuePair[0].trim(), valuePair[1].trim().replace("\"", ""));
			}
		}
		return fields;
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// The high nibble comes first and every byte gives exactly two digits, so 0x0f becomes
			// 0f.
			sb.append("0123456789abcdef".charAt((bytes[i] & 0xf0) >> 4));
			sb.append("0123456789abcdef".charAt((bytes[i] & 0xf) >> 0));
		}
		return sb.toString();
	}

	static class AuthHeaderBuilder {
		/**
		 * Only the first non-blank field is written without the leading comma separator.
		 */
		private boolean first = true;

		private StringBuilder builder;

		public AuthHeaderBuilder(StringBuilder builder) {
			this.builder = builder;
		}

		public AuthHeaderBuilder appendField(String name, String value) {
			if (!StringUtils.isBlank(value)) {
				if (!first) {
					builder.append(", ");
				}
				first = false;

				builder
					.append(name).append("=").append(value);
			}
			return this;
		}

		public AuthHeaderBuilder appendQuotedField(String name, String value) {
			// The blank check runs on the bare value, so an empty value is skipped instead of
			// being written as an empty quoted string.
			return !StringUtils.isBlank(value) ? appendField(name, '"' + value + '"') : this;
		}
	}

	static class Joiner {
		private char joinCharacter;

		private Joiner() {
		}

		public static Joiner of(char joinCharacter) {
			Joiner result = new Joiner();
			result.joinCharacter = joinCharacter;
			return result;
		}

		/**
		 * A null param is appended as the text null, and no params give an empty string.
		 */
		public String join(String... params) {
			StringBuilder builder = new StringBuilder();
			int index = 0;
			for (String param : params) {
				if (index++ > 0) {
					builder.append(joinCharacter);
				}
				builder.append(param);
			}
			return builder.toString();
		}
	}
}
