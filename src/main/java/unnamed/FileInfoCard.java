package unnamed;

import android.view.View;

/**
 * Every setter writes into rootView, which is assigned in bindViews. Calling a setter before
 * bindViews passes a null root to ViewUtils.
 */
public class FileInfoCard extends BaseContentFragment {

    private View rootView;

    public FileInfoCard() {
        setContentLayoutId(AppResources.LayoutRes2.file_info_card);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        rootView = view;

        // The field labels are set in code from SizeTextFormatter's localized strings rather than
        // from the layout.
        ViewUtils.setText(rootView, AppResources.IdRes2.size_label, SizeTextFormatter.getLocalizedString(AppResources.StringRes.label_size));
        ViewUtils.setText(rootView, AppResources.IdRes2.date_label, SizeTextFormatter.getLocalizedString(AppResources.StringRes.label_date));
        ViewUtils.setText(rootView, AppResources.IdRes2.type_label, SizeTextFormatter.getLocalizedString(AppResources.StringRes.label_type));
        ViewUtils.setText(rootView, AppResources.IdRes2.path_label, SizeTextFormatter.getLocalizedString(AppResources.StringRes.label_path));
        // Mirrors the card after its labels are filled.
        RtlMirror.mirrorView(rootView);
    }

    public void setCategory(String category) {
        ViewUtils.setText(rootView, AppResources.IdRes2.category, category);
    }

    public void setSize(FileSize size) {
        ViewUtils.setText(rootView, AppResources.IdRes2.size, SizeTextFormatter.formatDataSize(size));
    }

    public void setType(int typeStrId) {
        ViewUtils.setTextRes(rootView, AppResources.IdRes2.type, typeStrId);
    }

    public void setPath(String path) {
        ViewUtils.setText(rootView, AppResources.IdRes2.path, path);
    }

    public void setHeader(String header) {
        ViewUtils.setText(rootView, AppResources.IdRes2.title, header);
    }

    public void setDate(String date) {
        ViewUtils.setText(rootView, AppResources.IdRes2.date, date);
    }


}
