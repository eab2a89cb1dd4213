package unnamed;

/**
 * Receives the outcome of fingerprint unlocking from FingerprintUnlockPage.
 */
public interface FingerprintListener {

    /**
     * The user chose the password, or fingerprint unlocking gave up.
     */
    void onUsePassword();

    /**
     * A fingerprint was recognized.
     */
    void onUnlockRequested();
}
