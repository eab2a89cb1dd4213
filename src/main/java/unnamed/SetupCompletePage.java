/*
 * View for the last startup screen. It binds status images from package resources and a status
 * text, prefixed with a right-to-left mark, saying the scan starts now. bindStatusViews is public
 * so StartupWizardFinishedPage can rerun it when customization settings arrive.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

public class SetupCompletePage extends BaseContentFragment {

	private TextView statusDetailView;

	public SetupCompletePage() {
		setContentLayoutId(R.layout.setup_complete_page);
	}

	@Override
	public void bindViews(View view) {
		super.bindViews(view);

		bindStatusViews();

		statusDetailView = (TextView) view.findViewById(R.id.status_detail);
		statusDetailView
				.setText(RtlMirror
						.prefixRtlMark(ResourceText.getString(R.string.startup_system_will_scan_now)));
	}

	public void bindStatusViews() {
		// Each image is set only when its resource is available; otherwise that image view is left
		// as it was.
		if (PackageResources.getStatusImage().resource.isAvailable()) {
			ViewUtils.setImageFromResource(getRootView(), R.id.status_image,
					PackageResources.getStatusImage().resource);

		}
		if (PackageResources.getStatusDetail().resource.isAvailable()) {
			ViewUtils.setImageFromResource(getRootView(), R.id.status_detail_image,
					PackageResources.getStatusDetail().resource);
		}
	}
}
