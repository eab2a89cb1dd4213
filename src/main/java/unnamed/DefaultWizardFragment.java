/*
 * Wizard layout fragment built on the wizard_layout resource. It binds the content frame, an
 * optional progress area and the header container.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DefaultWizardFragment extends WizardLayoutFragment {

    public DefaultWizardFragment() {
        setContentLayoutId(R.layout.wizard_layout);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        setContentView((FrameLayout)view.findViewById(R.id.content_frame));

        // A progress indicator is created only when the layout contains a progress_layout view.
        View progressLayout = view.findViewById(R.id.progress_layout);
        if (progressLayout != null) {
            setProgressFragment(new ProgressIndicator(progressLayout));
        }

        setHeaderView((ViewGroup) view.findViewById(R.id.header_container));
    }

}
