/*
 * Fragment showing one audit feature's detail. bindViews looks up the title, detail,
 * recommendation texts, status icon and resolve button in the inflated layout, and the setters
 * fill them in. The setters need bindViews to have run first, because the view fields are null
 * until then.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AuditFeatureView extends BaseContentFragment {

	private Button resolveButton;
	private TextView detailText;
	private TextView recommendationText;
	private TextView recommendationActionText;
	private TextView titleText;
	private ImageView statusIcon;

	public AuditFeatureView(int layoutId) {
		setContentLayoutId(layoutId);
	}

	@Override
	public void bindViews(View view) {
		super.bindViews(view);
		resolveButton = (Button) view.findViewById(R.id.resolve_button);
		// The fragment registers itself as the resolve button's click handler.
		resolveButton.setOnClickListener(this);
		titleText = (TextView) view.findViewById(R.id.title);
		detailText = (TextView) view.findViewById(R.id.detail);
		recommendationText = (TextView) view.findViewById(R.id.recommendation);
		recommendationActionText = (TextView) view.findViewById(R.id.recommendation_action);
		statusIcon = (ImageView) view.findViewById(R.id.status_icon);

		// Hidden until setResolveButton receives text.
		resolveButton.setVisibility(View.GONE);

		// The layout must contain R.id.mirrored_view, which is handed to RtlMirror.mirrorView.
		RtlMirror.mirrorView(view.findViewById(R.id.mirrored_view));
	}

	public void setResolveButton(String s) {
		// null hides the button; any other text shows it with that label.
		if (s == null) {
			resolveButton.setVisibility(View.GONE);
		} else {
			resolveButton.setText(s);
			resolveButton.setVisibility(View.VISIBLE);
		}
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setDetail(String detail) {
		// Setting text always makes the detail visible, and nothing here hides it again.
		detailText.setVisibility(View.VISIBLE);
		detailText.setText(detail);
	}

	public void setRecommendation(String recommendation) {
		recommendationText.setText(recommendation);
	}

	public void setRecommendationAction(String recommendationHeader) {
		recommendationActionText.setText(recommendationHeader);
	}

	public void setStatusIcon(int statusIconResId) {
		statusIcon.setImageResource(statusIconResId);
	}
}
