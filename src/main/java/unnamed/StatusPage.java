/*
 * Fills a status layout with a heading, detail text and an icon. The StatusMessageScreen hooks
 * write into the views found in bindViews, so they need bindViews to have run first.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class StatusPage extends StatusMessageScreen {
	private ImageView iconView;
	private TextView titleView;
	private TextView detailView;

	public StatusPage() {
		setContentLayoutId(R.layout.status_page);
	}

	@Override
	public void bindViews(View view) {
		super.bindViews(view);

		titleView = (TextView) view.findViewById(R.id.status_title);
		detailView = (TextView) view.findViewById(R.id.status_detail);
		iconView = (ImageView) view.findViewById(R.id.status_icon);
	}

	@Override
	protected void setHeading(int stringId) {
		titleView.setText(stringId);
	}

	@Override
	protected void setDetail(final String statusDetailText) {
		detailView.setText(statusDetailText);
	}

	@Override
	protected void setDetailResource(final int stringId) {
		detailView.setText(stringId);
	}

	/**
	 * Each icon change restarts the frame animation: showStatus uses the running icon and
	 * hideProgress the finished one.
	 */
	protected void setIconResource(final int resId) {
		iconView.setImageResource(resId);
		ViewUtils2.startFrameAnimation(iconView);
	}

	@Override
	protected void hideProgress() {
		setIconResource(R.drawable.status_icon_finished);
	}

	@Override
	protected void showStatus() {
		setIconResource(R.drawable.status_icon_running);
	}

}
