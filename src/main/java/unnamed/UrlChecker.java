/*
 * Checks a URL through a native command. checkUrl pulls the host out of the URL and resolves it
 * with InetAddress. It then sends the URL, the address bytes, credentials derived once in the
 * constructor and the caller's flags to the native handler, and returns its response code. Any
 * exception on the way yields -1.
 */
package unnamed;

import com.quanorix.nativeapi.framework.NativeCommandHandler;

import java.net.InetAddress;

public class UrlChecker {
	private byte[] credentials;

	public UrlChecker(String login, String password) {
		credentials = PasswordHasher.sha1OfCredentials(login, password);
	}

	private static int nativeCheckUrl(String url, byte[] ip, byte[] credentials, int flags) {
		RequestDataBuilder writer = new RequestDataBuilder();
		writer.addString(1, url).addBytes(2, ip).addBytes(3, credentials).addInt(4, flags);
		ResponseData data = new ResponseData();
		final int STUBEXEC_c_cmd_protection_check = 1400;

		NativeCommandHandler.execute(STUBEXEC_c_cmd_protection_check, writer, data);
		final int stubexec_p_rsp_code = 5;
		int result = data.getInt(stubexec_p_rsp_code, 0);
		return result;
	}

	public int checkUrl(String url, int flags) {
		String domain = url;
		int ci = domain.indexOf("://");
		if (ci != -1) {
			domain = url.substring(ci + 3);
		}
		ci = domain.indexOf('/');
		if (ci != -1) {
			domain = domain.substring(0, ci);
		}
		// Anything up to the last @ is user info, so user@host becomes host.
		ci = domain.lastIndexOf('@');
		if (ci != -1) {
			domain = domain.substring(ci + 1);
		}
		ci = domain.lastIndexOf(':');
		// A trailing :port is cut only when it comes after any ]. So [::1]:8080 gives [::1] and
		// example.com:443 gives example.com, while a bare ::1 keeps its colons because its last
		// colon is not its first.
		if (ci != -1 && ci > domain.lastIndexOf(']') && (domain.startsWith("[") || domain.indexOf(':') == ci)) {
			domain = domain.substring(0, ci);
		}
		int response = -1;
		try {
			// getByName may perform a blocking DNS lookup; the address has 4 bytes for IPv4 and 16
			// for IPv6.
			InetAddress address = InetAddress.getByName(domain);
			byte[] ip = address.getAddress();
			response = nativeCheckUrl(url, ip, credentials, flags);
		} catch (Exception error) {
		}
		return response;
	}
}
