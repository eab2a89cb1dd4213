/*
 * A detail screen for a single threat. bindViews caches the views and sets this fragment as the
 * click listener of the action text. bindThreat fills the name, path, title, category, risk texts
 * and icon from the threat and its parsed name.
 */
package unnamed;

import com.quanorix.ems.R;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ThreatDetailFragment extends AbstractMenuFragment {
    private TextView pathView, nameView, descriptionView, categoryView, riskView, actionView, riskDescriptionView;
    private ImageView iconView;

    public ThreatDetailFragment() {
        setContentLayoutId(R.layout.threat_detail_fragment);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        nameView = (TextView) view.findViewById(R.id.threat_name);
        descriptionView = (TextView) view.findViewById(R.id.title);
        pathView = (TextView) view.findViewById(R.id.path);
        iconView = (ImageView) view.findViewById(R.id.icon);
        categoryView = (TextView) view.findViewById(R.id.category);
        riskView = (TextView) view.findViewById(R.id.risk);
        riskDescriptionView = (TextView) view.findViewById(R.id.risk_description);
        actionView = (TextView) view.findViewById(R.id.action);
        actionView.setText(ResourceText.getText(R.string.threat_detail_action));
        actionView.setOnClickListener(this);
    }

    public void bindThreat(ThreatItem threat) {

        ThreatName info = threat.getParsedName();

        String threatName = info.getFullName();

        // Actionable threats get a localized qualifier in parentheses after the full name.
        if (info.isActionable())
            threatName = String.format("%s (%s)", info.getFullName(), ResourceText.getString(R.string.threat_name_qualifier));

        nameView.setText(threatName);

        pathView.setText(threat.getPath());
        descriptionView.setText(threat.getDisplayName());
        String categoryString = ThreatViewHelper.getCategoryLabel(info);
        // getCategoryLabel returns null for categories it has no label for, and the category row
        // is then hidden.
        if (categoryString!= null){
          categoryView.setVisibility(View.VISIBLE);
          categoryView.setText(categoryString);
        }
        else {
            categoryView.setVisibility(View.GONE);
        }


        ThreatViewHelper.CategoryResIds categoryInfo = ThreatViewHelper.getCategoryResIds(info);
        // The risk and description texts come from getCategoryResIds, which defaults to the
        // riskware texts.
        riskView.setText(categoryInfo.getRiskResId());
        riskDescriptionView.setText(categoryInfo.getDescriptionResId());

        // The icon falls back to the default drawable when the threat is not an application or its
        // package has no icon. These are the same rules as ThreatViewHelper.loadThreatIcon with
        // useDefaultIcon false.
        Drawable icon = ResourceText.getDrawable(R.drawable.default_threat_icon);
        if (threat.isApplication()) {
            icon = Components.getComponent(AppIcons.class).getIcon(threat.getPackageName());
            if (icon == null) {
                icon = ResourceText.getDrawable(R.drawable.default_threat_icon);
            }
        }
        iconView.setImageDrawable(icon);
    }

}
