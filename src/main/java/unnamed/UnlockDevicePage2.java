/*
 * Unlock page header whose subtitle shows the lock reason title from LockReasonTexts; the root is
 * passed through RtlMirror after binding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

public class UnlockDevicePage2 extends BaseContentFragment {

  private TextView headerSubtitleView;

  public UnlockDevicePage2() {
    setContentLayoutId(R.layout.unlock_device_page);
  }

  @Override
  public void bindViews(View root) {
    super.bindViews(root);

    this.headerSubtitleView = (TextView) root.findViewById(R.id.header_subtitle);

    RtlMirror.mirrorView(root);
  }

  public void showReason(int lockReason) {
    // Only the title is used here, and an unknown reason sets the subtitle to an empty string.
    this.headerSubtitleView.setText(LockReasonTexts.getReasonTitle(lockReason));
  }

}
