package unnamed;

import android.view.View;
import android.widget.TextView;

/** Basic textbox for showing name of a file */
public class FileNameFragment extends CardScreen {

    private TextView label;

    public FileNameFragment() {
        setContentLayoutId(AppResources2.LayoutIds.fileNameCard);
    }

    @Override
    public void bindViews(View view) {
        // Mirrors the whole card for right-to-left layouts after its views are bound.
        super.bindViews(view);
        label = (TextView) view.findViewById(AppResources2.ViewIds.fileNameLabel);

        RtlMirror.mirrorView(view);
    }

    /**
     * The format string gets exactly one argument. bindViews must have run first, or label is
     * still null.
     */
    public void setFormattedText(int formatStringId, String argument) {
        label.setText(String.format(ResourceUtils.getString(formatStringId), argument));
    }

}
