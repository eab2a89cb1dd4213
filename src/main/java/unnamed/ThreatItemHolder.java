/*
 * A compact card with a threat's display name and icon. bindViews must run before bindThreat,
 * which loads the app icon for application threats and the default icon otherwise.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ThreatItemHolder extends CardScreen {
    private TextView nameView;
    private ImageView iconView;

    public ThreatItemHolder() {
        setContentLayoutId(R.layout.threat_item_card);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        nameView = (TextView) view.findViewById(R.id.title);
        iconView = (ImageView) view.findViewById(R.id.threat_icon);
        RtlMirror.mirrorView(view);
    }

    public void bindThreat(ThreatItem threat) {
        nameView.setText(threat.getDisplayName());
        iconView.setImageDrawable(ThreatViewHelper.loadThreatIcon(threat, false));
    }

}
