/*
 * Card that shows one formatted line about a file; bindViews must run before setFormattedText,
 * which fills the resource format string with a single argument.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

/** Basic textbox for showing name of a file */
public class FileNameFragment extends CardScreen {

    private TextView label;

    public FileNameFragment() {
        setContentLayoutId(R.layout.fileNameCard);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        label = (TextView) view.findViewById(R.id.fileNameLabel);

        RtlMirror.mirrorView(view);
    }

    public void setFormattedText(int formatStringId, String argument) {
        label.setText(String.format(ResourceText.getString(formatStringId), argument));
    }

}
