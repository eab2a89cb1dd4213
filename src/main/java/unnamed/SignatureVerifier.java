package unnamed;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the store's signature of a purchase with the app's public key, and builds the developer
 * payload a purchase request carries.
 */
public class SignatureVerifier {

    private SignatureVerifier() {
    }

    /**
     * The key is the Base64 of an X.509 encoded RSA public key; null when it cannot be read.
     */
    public static PublicKey decodePublicKey(String base64PublicKey) {
        PublicKey result = null;
        try {
            result = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        } catch (Exception e) {
            Logger.log(LogZones.FLAG_ERROR, SignatureVerifier.class, e);
        }
        return result;
    }

    /**
     * True only when the Base64 signature is a valid SHA1withRSA signature of the data.
     */
    public static boolean verifySignature(PublicKey key, String data, String signature) {
        boolean result = false;
        if (key != null && data != null && signature != null) {
            try {
                Signature verifier = Signature.getInstance("SHA1withRSA");
                verifier.initVerify(key);
                verifier.update(data.getBytes("UTF-8"));
                result = verifier.verify(Base64.decode(signature, Base64.DEFAULT));
            } catch (Exception e) {
                Logger.log(LogZones.FLAG_ERROR, SignatureVerifier.class, e);
            }
        }
        return result;
    }

    /**
     * Names the device, the account and the license length the purchase is for.
     */
    public static String createDeveloperPayload(int licenseDays) {
        return "deviceId:" + ComponentRegistry.getComponent(ActivationCache.class).getDeviceId()
                + ", accountId:" + ComponentRegistry.getComponent(RegistrationPage.class).getAccountId()
                + ", licenceInterval:" + licenseDays;
    }
}
