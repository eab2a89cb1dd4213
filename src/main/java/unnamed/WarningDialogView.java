package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

/**
 * Obsah dialógu s upozornením na nebezpečnú URL adresu.
 */

public class WarningDialogView extends CardScreen {

    /**
     * Informačný text.
     */
    private TextView infoView;

    /**
     * URL adresa, ktorá spôsobila zobrazenie dialógu.
     */
    private TextView urlView;

    public WarningDialogView() {
        setContentLayoutId(R.layout.antiphishing_warning_dialog);
    }

    @Override
    public void bindViews(View contentView) {
        super.bindViews(contentView);

        // setWarningText writes to these views, so binding must happen before it is called.
        infoView = (TextView) contentView.findViewById(R.id.warning_info);
        urlView = (TextView) contentView.findViewById(R.id.warning_url);

        RtlMirror.mirrorView(contentView);
    }

    /**
     * Nastaví text.
     *
     * @param category Kategória URL adresy.
     * @param url      URL adresa, ktorá spôsobilo zobrazenie správy.
     */
    public void setWarningText(UrlCategory2 category, String url) {
        // A null URL leaves both texts unchanged.
        if (url != null) {
            String infoText = "";
            // Categories other than MALWARE, PHISHING and SCAM show an empty info text next to the
            // URL.
            switch (category) {
                case MALWARE:
                    infoText = ResourceText.getString(R.string.malware_warning);
                    break;
                case PHISHING:
                    infoText = ResourceText.getString(R.string.phishing_warning);
                    break;
                case SCAM:
                    infoText = ResourceText.getString(R.string.scam_warning);
                    break;
            }
            infoView.setText(infoText);
            urlView.setText(url);
        }
    }
}
