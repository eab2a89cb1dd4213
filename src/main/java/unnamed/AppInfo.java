/*
 * Static helpers that read facts about the running package through the shared application context:
 * version name and code, whether it carries the system flag, and whether its signing key matches
 * an embedded byte array. The product type is a process-wide static string that starts as "ems"
 * and can be replaced with setProductType. A package that can't be found gives "" from
 * getVersionName and 0 from getVersionCode; any failure in the signature check gives false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public class AppInfo
{

	// DER-encoded public key expected in the signing certificate
	private static final byte [] expectedSignature = {
			0x00
	};

	private static String productType = "ems";

	public static boolean isDebugBuild() {
		return false;
	}

	public static String getPackageName2() {
		return AppContext.getContext().getPackageName();
	}

	public static String getVersionName()
	{
		String versionName = "";
		// Any exception, including a null versionName, leaves the empty string.
		try
		{

			Context context = AppContext.getContext();
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.toString();
		}
		catch (Exception e)
		{
		}
		return versionName;
	}

	public static int getVersionCode()
	{
		int versionCode = 0;
		// Only NameNotFoundException is caught here, so other exceptions reach the caller.
		try
		{
			Context context = AppContext.getContext();
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException ignored)
		{
		}
		return versionCode;
	}

	/**
	 * Helper method to determine correct application public key signature
	 */
	public static boolean isSignatureValid()
	{
		boolean validSignature = false;
		try
		{
			// signature is only checked for non-debug builds with showSettings set
			if (isDebugBuild() || !ProductConfig.getInstance().showSettings)
			{
				// Because isDebugBuild always returns false, this shortcut is taken only when
				// showSettings is off.
				return true;
			}

			PackageManager packageManager = AppContext.getContext().getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName2(), PackageManager.GET_SIGNATURES);
			if (packageInfo.signatures != null)
			{
				// Only the first signer is compared. An empty signatures array throws here, and
				// the catch turns that into false.
				Signature androidSignature = packageInfo.signatures[0];
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				InputStream in = new ByteArrayInputStream(androidSignature.toByteArray());
				X509Certificate cert = (X509Certificate) cf.generateCertificate(in);
				PublicKey pubKey = cert.getPublicKey();
				// The encoded key bytes themselves, not a digest, are compared byte for byte with
				// expectedSignature.
				byte[] hash = pubKey.getEncoded();

				validSignature = Arrays.equals(expectedSignature, hash);
			}
		}
		catch (Exception e)
		{
			validSignature = false;
		}
		return validSignature;
	}

	/**
	 * True when the app was installed with the system image.
	 */
	public static boolean isPreinstalled()
	{
		return (AppContext.getContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	public static String getProductType()
	{
		return productType;
	}

	public static void setProductType(String productType)
	{
		// The new value is seen by every later getProductType call in the process.
		AppInfo.productType = productType;
	}
}
