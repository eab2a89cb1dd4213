/*
 * Progress and status screen that sends headings to a status bar found in the parent of its
 * content view and details to a text view inside the content. The busy state and the error state
 * share one image view. showStatus puts in the preloader, hideProgress puts in the risk icon, and
 * both start the frame animation on that view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorix.ems.R;

/**
 * Progress page.
 */
public class CommonProgressPage extends StatusMessageScreen {
  private TextView statusDetail;
  private TextView statusBar;
  private ImageView statusImage;

  public CommonProgressPage() {
    setContentLayoutId(R.layout.common_page_progress);
  }

  @Override
  public void bindViews(final View view) {
    super.bindViews(view);

    // The status bar sits outside the inflated content, so it is looked up through the parent,
    // which requires the view to already have a parent.
    final ViewGroup layout = (ViewGroup)view.getParent();
    statusBar = (TextView)layout.findViewById(R.id.status_bar);
    statusDetail = (TextView)view.findViewById(R.id.status_detail);
    statusImage = (ImageView)view.findViewById(R.id.status_image);

  }

  @Override
  protected void setHeading(final int text) {
    statusBar.setText(text);
  }

  @Override
  protected void setDetail(final String text) {
    statusDetail.setText(text);
  }

  @Override
  protected void setDetailResource(final int text) {
    statusDetail.setText(text);
  }

  /**
   * Shared by the busy and error states: each call swaps the drawable and starts the frame
   * animation again.
   */
  protected void showStatusImage(final int icon) {
    statusImage.setImageResource(icon);
    ViewUtils2.startFrameAnimation(statusImage);
  }

  @Override
  protected void hideProgress() {
    showStatusImage(R.drawable.icon_screen_risk);
  }

  @Override
  protected void showStatus() {
    showStatusImage(R.drawable.preloader_big);
  }
}
