/*
 * A dialog overlay built from the exception layout that sends clicks on both its buttons to the
 * fragment itself and puts the given details into the details text view.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

public class ExceptionFragment extends OverlayDialogFragment {

    public ExceptionFragment() {
        setContentLayoutId(R.layout.exception_dialog);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        view.findViewById(R.id.primary_button).setOnClickListener(this);
        view.findViewById(R.id.secondary_button).setOnClickListener(this);
    }

    public void showError(String exceptionDetails) {
        ViewUtils.setText2(getRootView(), R.id.exception_details_text, exceptionDetails);
    }
}
