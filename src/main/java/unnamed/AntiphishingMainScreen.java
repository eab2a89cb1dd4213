/*
 * Shows the status text and one inflated row for each browser inside the antiphishing_main layout;
 * the owning page feeds it data and receives its clicks.
 */
package unnamed;

import com.quanorix.ems.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class AntiphishingMainScreen extends BaseContentFragment {

    private TextView statusText;
    private LinearLayout browserList;

    public AntiphishingMainScreen() {
        setContentLayoutId(R.layout.antiphishing_main);
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        // bindViews must run before setStatusText or setBrowsers, because both use the views found
        // here.
        statusText = (TextView) rootView.findViewById(R.id.antiphishing_status);
        statusText.setOnClickListener(this);
        browserList = (LinearLayout) rootView.findViewById(R.id.browser_list);
    }

    public void setStatusText(int textId) {
        statusText.setText(textId);
    }

    /**
     * One row a browser: its name and the pages checked in it, or that it is not protected. A tap
     * on a row goes to the listener.
     */
    public void setBrowsers(List<BrowserWrapper> browsers, View.OnClickListener rowListener) {
        // Rows are rebuilt from scratch on each call, so an empty list leaves the section blank.
        browserList.removeAllViews();
        for (BrowserWrapper browser : browsers) {
            TextView row = (TextView) View.inflate(browserList.getContext(), R.layout.antiphishing_browser_item, null);
            row.setText(browser.isSupported()
                    ? row.getContext().getString(R.string.antiphishing_browser_checked, browser.getApplicationName(), browser.getCheckedPagesCount())
                    : row.getContext().getString(R.string.antiphishing_browser_unprotected, browser.getApplicationName()));
            // The tag carries the browser to the row listener.
            row.setTag(browser);
            row.setOnClickListener(rowListener);
            browserList.addView(row);
        }
    }
}
