package unnamed;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

public class NfcHelper extends BaseComponent implements LicenseStatusBase {
    public boolean hasNfc() {
        PackageManager pm = AppContext.getContext().getPackageManager();
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(AppContext.getContext());
        return pm.hasSystemFeature(PackageManager.FEATURE_NFC) && nfcAdapter != null;
    }

    public boolean isNfcEnabled() {
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(AppContext.getContext());
        return mNfcAdapter != null && mNfcAdapter.isEnabled();
    }
}
