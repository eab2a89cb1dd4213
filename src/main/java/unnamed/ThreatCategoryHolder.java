/*
 * A card showing one threat's display name, parsed full name, risk text and icon. bindViews must
 * run before bindThreat.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ThreatCategoryHolder extends CardScreen {

    private TextView nameView, sizeView, categoryView;
    private ImageView iconView;

    public ThreatCategoryHolder() {
        setContentLayoutId(R.layout.threat_category_card);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        nameView = (TextView) view.findViewById(R.id.title);
        // bindThreat fills this field with the parsed full name.
        sizeView = (TextView) view.findViewById(R.id.card_threat_name);
        categoryView = (TextView) view.findViewById(R.id.card_threat_risk);
        iconView = (ImageView) view.findViewById(R.id.threat_icon);
        RtlMirror.mirrorView(view);
    }

    public void bindThreat(ThreatItem threat) {
        ThreatName info = threat.getParsedName();
        ThreatViewHelper.CategoryResIds categoryDescription = ThreatViewHelper.getCategoryResIds(info);

        nameView.setText(threat.getDisplayName());
        sizeView.setText(info.getFullName());
        // Shows the risk string for the threat's category. Categories without their own case get
        // the riskware texts from getCategoryResIds.
        categoryView.setText(categoryDescription.getRiskResId());
        // Passing false lets application threats show their own app icon, with the default icon as
        // the fallback.
        iconView.setImageDrawable(ThreatViewHelper.loadThreatIcon(threat, false));

    }

}
