/*
 * Dialog content that shows who locked the device remotely and when.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

import java.util.Date;

public class RemoteLockInfoDialog extends CardScreen {

  private TextView senderView;
  private TextView lockTimeView;

  public RemoteLockInfoDialog() {
    this.setContentLayoutId(R.layout.antitheft_dialog_remote_lock_info);
  }

  @Override
  public void bindViews(View root) {
    super.bindViews(root);

    senderView = (TextView) root.findViewById(R.id.sender);
    lockTimeView = (TextView) root.findViewById(R.id.at_time);
  }

  public void setSender(String name) {
    senderView.setText(name);
  }

  public void setLockTime(long timeInMilis) {
    // The value is read as milliseconds since the epoch, as java.util.Date expects, and is then
    // formatted as a date.
    lockTimeView.setText(DateFormatter.formatDate(new Date(timeInMilis)));
  }

}
