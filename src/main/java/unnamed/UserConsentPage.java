/*
 * Content fragment showing the user_consent_page layout; once bound, it passes the layout's
 * description view to RtlMirror.mirrorView.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

public class UserConsentPage extends BaseContentFragment {
    public UserConsentPage() {
        this.setContentLayoutId(R.layout.user_consent_page);
    }

    @Override
    public void bindViews(View contentView) {
        super.bindViews(contentView);
        RtlMirror.mirrorView(contentView.findViewById(R.id.description));
    }
}
