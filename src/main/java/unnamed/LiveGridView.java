/*
 * Fragment holding the single live grid checkbox. setChecked and setOnCheckedChangeListener
 * forward to it and need bindViews to have run first, since the checkbox field is null until then.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class LiveGridView extends BaseContentFragment {
    private CheckBox checkBox;

    public LiveGridView() {
        setContentLayoutId(R.layout.live_grid_page);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        checkBox = (CheckBox) view.findViewById(R.id.live_grid_checkbox);
    }

    public void setChecked(boolean toCheck) {
        checkBox.setChecked(toCheck);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }
}
