/*
 * A content fragment that shows file details in a card. bindViews fills the four static captions
 * and keeps the root view, and the setters then write values into that view.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

public class FileInfoCard extends BaseContentFragment {

    private View rootView;

    public FileInfoCard() {
        setContentLayoutId(R.layout.file_info_card);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        // Every setter below writes through this root, so none of them may run before bindViews.
        rootView = view;

        ViewUtils.setText2(rootView, R.id.size_label, SizeTextFormatter.getLocalizedString(R.string.label_size));
        ViewUtils.setText2(rootView, R.id.date_label, SizeTextFormatter.getLocalizedString(R.string.label_date));
        ViewUtils.setText2(rootView, R.id.type_label, SizeTextFormatter.getLocalizedString(R.string.label_type));
        ViewUtils.setText2(rootView, R.id.path_label, SizeTextFormatter.getLocalizedString(R.string.label_path));
        RtlMirror.mirrorView(rootView);
    }

    public void setCategory(String category) {
        ViewUtils.setText2(rootView, R.id.category, category);
    }

    public void setSize(FileSize size) {
        // The caller passes a FileSize, and SizeTextFormatter.formatDataSize turns it into the
        // displayed text.
        ViewUtils.setText2(rootView, R.id.size, SizeTextFormatter.formatDataSize(size));
    }

    public void setType(int typeStrId) {
        // Takes a string resource id, unlike the other setters, which take ready text.
        ViewUtils.setTextRes(rootView, R.id.type, typeStrId);
    }

    public void setPath(String path) {
        ViewUtils.setText2(rootView, R.id.path, path);
    }

    public void setHeader(String header) {
        ViewUtils.setText2(rootView, R.id.title, header);
    }

    public void setDate(String date) {
        ViewUtils.setText2(rootView, R.id.date, date);
    }


}
