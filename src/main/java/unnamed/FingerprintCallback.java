package unnamed;

/**
 * A FingerprintListener told whether fingerprint unlocking failed (the password is used instead)
 * or recognized the fingerprint.
 */
public abstract class FingerprintCallback implements FingerprintListener {

    public abstract void onFingerprintFailed();

    public abstract void onFingerprintRecognized();

    @Override
    public void onUsePassword() {
        onFingerprintFailed();
    }

    @Override
    public void onUnlockRequested() {
        onFingerprintRecognized();
    }
}
