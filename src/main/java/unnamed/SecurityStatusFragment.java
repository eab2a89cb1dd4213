/*
 * Shows the protection state in a status header with an action button, a status icon, one of
 * several issue labels and an optional badge. bindViews must run first to find the views and to
 * make the action button report clicks to this controller. updateState then maps a StatusReport to
 * drawables, a status string and label visibility. onResume reapplies the status icon margins from
 * dimension resources.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Displays protection status */

public class SecurityStatusFragment extends BaseController implements ViewBinder {

    private View contentContainer;
    private ImageView statusBadge;
    private ImageView actionIcon;
    private ImageView statusIcon;
    private TextView noIssuesLabel;
    private TextView issueCountLabel;
    private TextView multipleIssuesLabel;
    private TextView singleIssueLabel;

    @Override
    public void bindViews(View view) {
        contentContainer = view.findViewById(R.id.statusContent);
        actionIcon = (ImageView) view.findViewById(R.id.statusButton);
        actionIcon.setOnClickListener(this);
        statusIcon = (ImageView) view.findViewById(R.id.statusIcon);

        noIssuesLabel = (TextView) view.findViewById(R.id.noIssuesLabel);
        issueCountLabel = (TextView) view.findViewById(R.id.issueCountLabel);
        multipleIssuesLabel = (TextView) view.findViewById(R.id.multipleIssuesLabel);
        singleIssueLabel = (TextView) view.findViewById(R.id.singleIssueLabel);
        // The badge may be missing from the layout, and updateState checks for that.
        statusBadge = (ImageView) view.findViewById(R.id.statusBadge);
    }

    /** Recalculates icon margins */
    @Override
    public void onResume() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) statusIcon.getLayoutParams();
        lp.leftMargin = ResourceText.getDimensionPixelSize(R.dimen.statusIconMarginLeft);
        lp.rightMargin = ResourceText.getDimensionPixelSize(R.dimen.statusIconMarginRight);
        statusIcon.setLayoutParams(lp);
    }

    public void updateState(StatusReport state) {
        applyState(state);

        // show status badge only when problems were found
        boolean problemsFound = state.getStatus() != ProductStatus.NORMAL;
        if (statusBadge != null) {
            statusBadge.setVisibility(problemsFound ? View.VISIBLE : View.GONE);
        }
    }

    protected void applyState(StatusReport state) {
        int actionIconRes;
        int statusIconRes;
        int stringId;
        // The action button is disabled while ActivationCache reports restricted mode, which for
        // NORMAL also selects the restricted button drawable.
        boolean enabled = !ActivationCache.isRestricted();

        switch (state.getStatus()) {
            case NORMAL:
                actionIconRes = ActivationCache.isRestricted() ? R.drawable.statusButtonNormalRestricted : R.drawable.statusButtonNormal;
                statusIconRes = R.drawable.statusIconNormal;
                stringId = R.string.statusProtected;
                break;

            case ATTENTION_REQUIRED:
                actionIconRes = R.drawable.statusButtonAttention;
                statusIconRes = R.drawable.statusIconAttention;
                stringId = R.string.statusAttentionRequired;
                break;

            case SECURITY_RISK:
                actionIconRes = R.drawable.statusButtonRisk;
                statusIconRes = R.drawable.statusIconRisk;
                stringId = R.string.statusSecurityRisk;
                break;

            // Status values not listed above fall back to the security risk visuals and log the
            // status text.
            default:
                actionIconRes = R.drawable.statusButtonRisk;
                statusIconRes = R.drawable.statusIconRisk;
                stringId = R.string.statusSecurityRisk;
                Logger.log(LogZones.FLAG_ERROR, SecurityStatusFragment.class, new Object[]{"${591}", state.toString()});

        }

        // update action icon
        actionIcon.setImageResource(actionIconRes);
        actionIcon.setEnabled(enabled);
        // Posted to run later on the UI thread, where both heights are read; if the content area
        // is taller than the action button, it is shrunk to the button's height.
        contentContainer.post(new Runnable() {
            @Override
            public void run() {
                if (contentContainer.getHeight() > actionIcon.getHeight()){
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)  contentContainer.getLayoutParams();
                    params.height = actionIcon.getHeight();
                    contentContainer.setLayoutParams(params);
                }
            }
        });

        // update status icon
        statusIcon.setImageResource(statusIconRes);

        // visibility of No issues label
        int issueCount = state.getIssuesCount();
        // For exactly one issue, this block makes issueCountLabel visible, but the branch below
        // hides it again.
        if (issueCount > 0) {
            noIssuesLabel.setVisibility(View.GONE);
            issueCountLabel.setVisibility(View.VISIBLE);
        } else {
            noIssuesLabel.setVisibility(View.VISIBLE);
            issueCountLabel.setVisibility(View.GONE);
        }

        // Worked cases: 3 issues shows issueCountLabel with the status string and
        // multipleIssuesLabel formatted with 3; 1 issue shows only singleIssueLabel with the
        // report's message; 0 shows noIssuesLabel, and issueCountLabel gets the status string
        // while staying hidden.
        if (issueCount > 1) {
            issueCountLabel.setText(stringId);
            multipleIssuesLabel.setText(ResourceText.getFormattedString(R.string.issuesCountFormat, new Object[]{issueCount}));
            multipleIssuesLabel.setVisibility(View.VISIBLE);
            singleIssueLabel.setVisibility(View.GONE);
        } else if (issueCount == 1) {
            issueCountLabel.setVisibility(View.GONE);
            multipleIssuesLabel.setVisibility(View.GONE);
            singleIssueLabel.setVisibility(View.VISIBLE);
            singleIssueLabel.setText(state.getMessage());
        } else {
            issueCountLabel.setText(stringId);
            singleIssueLabel.setVisibility(View.GONE);
            multipleIssuesLabel.setVisibility(View.GONE);
        }

    }
}
