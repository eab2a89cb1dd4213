/*
 * Shows the app version line and a list of module versions, where each row pairs a numeric module
 * id with a version string. Rows are bound through the list callback, which turns the id into a
 * display name through a map of string resources filled when the views are bound. Both setters
 * need bindViews to have run first, since the list and root view are only set there.
 */
package unnamed;

import com.quanorix.ems.R;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleVersionsScreen extends BaseContentFragment implements ListAdapterKit.ItemListCallback<Pair<Integer, String>> {
    private DataListView<Pair<Integer, String>> moduleList;
    private Map<Integer, Integer> moduleStringIds;
    private View rootView2;

    public ModuleVersionsScreen() {
        setContentLayoutId(R.layout.customization_pager_modules_fragment);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        moduleList = new DataListView<Pair<Integer, String>>(R.layout.customization_pager_list, this);
        moduleList.bindViews(view.findViewById(R.id.customization_module_list));
        moduleList.setRowLayoutId(R.layout.customization_pager_entity_module);
        this.rootView2 = view;
        // Fills the name map after the list exists; bindEntity reads it, so rows cannot be named
        // before this call.
        initModuleStrings();
    }

    public void setModuleVersions(List<Pair<Integer, String>> versions) {
        moduleList.setItems(versions);
    }

    public void setVersion(String versionName, long customizationVersion) {
        // The left-to-right mark keeps the version in left-to-right order inside right-to-left
        // text; for example "3.1" and 42 give the label, a space, the mark and "3.1-42".
        String finalVersion = ResourceText.getString(R.string.customization_about_version_s) + " \u200e" + versionName + "-" + customizationVersion;
        TextView app_version = (TextView) rootView2.findViewById(R.id.customization_license_version_line);
        app_version.setText(finalVersion);
    }

    @Override
    public void bindEntity(Pair<Integer, String> versionInfo, View view, ListAdapterKit.SwipeDirection bindDirection) {
        TextView moduleName = (TextView) view.findViewById(R.id.module_version_name);
        // An id missing from the map leaves the row's name text as the layout set it.
        if ((moduleName != null) && moduleStringIds.containsKey(versionInfo.first)) {
            int stringId = moduleStringIds.get(versionInfo.first);
            moduleName.setText(ResourceText.getString(stringId));
        }

        TextView moduleVersion = (TextView) view.findViewById(R.id.module_version_number);
        if (moduleVersion != null) {
            moduleVersion.setText(versionInfo.second);
        }

        RtlMirror.mirrorView(view);
    }

    protected void mapModuleString(int moduleId, int stringId) {
        moduleStringIds.put(moduleId, stringId);
    }

    /**
     * An override must create the map before calling mapModuleString, for example by calling this
     * method first.
     */
    protected void initModuleStrings() {
        this.moduleStringIds = new HashMap<Integer, Integer>();

        mapModuleString(7, R.string.customization_module_android);
        mapModuleString(25, R.string.customization_module_telemesh_android);
        mapModuleString(26, R.string.customization_module_advanced_protection);
        mapModuleString(0, R.string.customization_module_unknown);
        mapModuleString(32, R.string.customization_module_detection_engine_android);
        mapModuleString(27, R.string.customization_module_device_excessive_app_usage);
    }
}
