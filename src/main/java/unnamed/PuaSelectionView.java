/*
 * Fragment that offers two text options, enabled and disabled, in a DataListView. Choosing a row
 * stores its text as the selection, revalidates and tells the listener whether the enabled option
 * is chosen. The choice is identified by comparing localized strings, so the list and
 * isDetectPuaSelected must read the same resources.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

public class PuaSelectionView extends BaseContentFragment {
    private DataListView<String> optionsList;
    private String selectedOption;
    private DetectPuaListener selectionListener;

    public PuaSelectionView() {
        setContentLayoutId(R.layout.pua_selection_page);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        initOptions(view);
    }

    private void initOptions(View view) {
        ListAdapterKit.ItemListCallback<String> binder = new ListAdapterKit.ItemListCallback<String>() {
            @Override
            public void bindEntity(String item, View view, ListAdapterKit.SwipeDirection direction) {
                TextView name = (TextView) view.findViewById(R.id.pua_option_name);
                name.setText(item);
                RtlMirror.mirrorView(view);
            }
        };

        optionsList = new DataListView<String>(R.layout.pua_option_item, binder);

        // The listener is optional and is skipped while it is null.
        optionsList.setViewBinder(new ListAdapterKit.ItemClickListener<String>() {
            @Override
            public void bindView(String item, View view) {
                selectedOption = item;
                validate();
                if (selectionListener != null) {
                    selectionListener.onDetectPuaChanged(isDetectPuaSelected());
                }
            }
        });
        optionsList.setRowLayoutId(R.layout.pua_option_row);
        optionsList.bindViews(view.findViewById(R.id.pua_options_list));
        optionsList.setVisible(false);

        List<String> options = new LinkedList<String>();
        options.add(ResourceText.getString(R.string.detect_pua_enabled));
        options.add(ResourceText.getString(R.string.detect_pua_disabled));
        optionsList.setItems(options);
    }

    /**
     * False until a row has been chosen, since selectedOption starts null and equals(null) is
     * false.
     */
    public boolean isDetectPuaSelected() {
        return ResourceText.getString(R.string.detect_pua_enabled).equals(selectedOption);
    }

    /**
     * Unlike choosing a row, this changes neither selectedOption nor the listener.
     */
    public void setDetectPua(boolean detectPua) {
        int option = detectPua ? R.string.detect_pua_enabled : R.string.detect_pua_disabled;
        // removeItem marks the row of the option selected; the row stays in the list.
        optionsList.removeItem(ResourceText.getString(option));
    }

    /**
     * Validity depends only on the list having been built with items, not on whether a choice was
     * made.
     */
    @Override
    protected void validate() {
        notifyValidation(optionsList != null && !optionsList.getItemsList().isEmpty());
    }

    public void setSelectionListener(DetectPuaListener selectionChangedListener) {
        this.selectionListener = selectionChangedListener;
    }

    /**
     * Receives true when the enabled option is chosen and false for the other option.
     */
    public interface DetectPuaListener {
        public void onDetectPuaChanged(boolean isDetectPuaEnabled);
    }
}
