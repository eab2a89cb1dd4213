/*
 * Content fragment for the beta_join_page layout; it registers itself as the click listener of
 * code_field, and BetaJoinScreen, set as its click listener, answers that id by opening
 * leaveBetaUrl.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

public class BetaJoinPage extends BaseContentFragment {
    public BetaJoinPage() {
        this.setContentLayoutId(R.layout.beta_join_page);
    }

    @Override
    public void bindViews(View contentView) {
        super.bindViews(contentView);
        TextView leaveBetaText = (TextView)contentView.findViewById(R.id.code_field);
        leaveBetaText.setOnClickListener(this);
    }
}
