package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.quanorix.ems.R;

/**
 * Page asking the user to allow the accessibility service, with an option to ignore the issue.
 *
 */
public class AccessibilityEnablePage extends BaseContentFragment {
    private CheckBox ignoreIssueCheckBox;

    public AccessibilityEnablePage() {
        setContentLayoutId(R.layout.ems_enable_accessibility_page);
        setFreeModeActive(false);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        this.ignoreIssueCheckBox = ((CheckBox)view.findViewById(R.id.ignore_issue));
        // The checkbox and the button report clicks to this page. Their ids are what
        // AntiphishingPageController.onItemClick compares.
        this.ignoreIssueCheckBox.setOnClickListener(this);
        view.findViewById(R.id.allow_button).setOnClickListener(this);
    }

    /**
     * The controller receives the clicks of the checkbox and the allow button.
     */
    public void setController(AntiphishingPageController controller) {
        setClickListener(controller);
    }

    public void setIgnored(boolean isIgnored) {
        // Must be called after bindViews, because the checkbox field is null before then. The
        // checkbox is the only holder of this state here.
        this.ignoreIssueCheckBox.setChecked(isIgnored);
    }

    public boolean isIgnored() {
        return this.ignoreIssueCheckBox.isChecked();
    }
}
