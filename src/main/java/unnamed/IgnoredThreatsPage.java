/*
 * Fragment that lists ignored threats in two sections, applications and files, each a
 * non-clickable header panel above an animated list. setIgnoredThreats splits incoming items by
 * isApplication and hides any empty section, and bindEntity fills each row. getIgnoredThreats
 * joins both lists back together, applications first. bindViews must run before the other methods,
 * since it creates the panels and lists they use.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public class IgnoredThreatsPage extends BaseContentFragment implements ListAdapterKit.ItemListCallback<SimpleThreatInfo> {
    private DataListView<SimpleThreatInfo> applicationThreats;
    private DataListView<SimpleThreatInfo> fileThreats;
    private BaseMenuItem applicationsPanel;
    private BaseMenuItem filesPanel;

    public IgnoredThreatsPage() {
        setContentLayoutId(R.layout.ignored_threats_page);
    }

    /**
     * Both sections start visible and are hidden only once setIgnoredThreats finds them empty.
     */
    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        applicationsPanel = new BaseMenuItem();
        applicationsPanel.attachView(view.findViewById(R.id.ignored_applications_header));
        applicationsPanel.setTitleRes(R.string.ignored_applications_title);
        applicationsPanel.setVisible(true);
        applicationsPanel.setClickable(false);
        applicationThreats = new DataListView<SimpleThreatInfo>(R.layout.ignored_threat_item, this);
        applicationThreats.bindViews(view.findViewById(R.id.ignored_applications_list));
        applicationThreats.setVisible(true);
        applicationThreats.setAnimated(true);
        filesPanel = new BaseMenuItem();
        filesPanel.attachView(view.findViewById(R.id.ignored_files_header));
        filesPanel.setTitleRes(R.string.ignored_files_title);
        filesPanel.setVisible(true);
        filesPanel.setClickable(false);
        fileThreats = new DataListView<SimpleThreatInfo>(R.layout.ignored_threat_item, this);
        fileThreats.bindViews(view.findViewById(R.id.ignored_files_list));
        fileThreats.setVisible(true);
        fileThreats.setAnimated(true);
    }

    /**
     * An application row shows the string AppIcons.loadIcon returns for its package name, and a
     * file row shows its path. Both show the display name of the threat, and the detail field is
     * hidden before RtlMirror.mirrorView is applied to the row.
     */
    @Override
    public void bindEntity(SimpleThreatInfo item, View view, ListAdapterKit.SwipeDirection direction) {
        String name;
        if (item.isApplication()) {
            name = Components.getComponent(AppIcons.class).loadIcon(item.getPackageName());
        } else {
            name = item.getPath();
        }
        ViewUtils.setText2(view, R.id.threat_item_name, name);
        ViewUtils.setText2(view, R.id.threat_item_threat_name, ThreatViewHelper.getThreatDisplayName(item.getThreatName()));
        ViewUtils.hide(view, R.id.threat_item_detail);
        RtlMirror.mirrorView(view);
    }

    /**
     * A null list leaves both sections untouched. Input order is kept within each group; for
     * example, two applications and no files fill the first list and hide the file list and its
     * header.
     */
    public void setIgnoredThreats(List<SimpleThreatInfo> foundThreatModels) {
        if (foundThreatModels != null) {
            List<SimpleThreatInfo> applications = new LinkedList<SimpleThreatInfo>();
            List<SimpleThreatInfo> files = new LinkedList<SimpleThreatInfo>();
            for (SimpleThreatInfo model : foundThreatModels) {
                if (model.isApplication()) {
                    applications.add(model);
                } else {
                    files.add(model);
                }
            }
            applicationThreats.setItems(applications);
            fileThreats.setItems(files);
            applicationThreats.setVisible(!applications.isEmpty());
            applicationsPanel.setVisible(!applications.isEmpty());
            fileThreats.setVisible(!files.isEmpty());
            filesPanel.setVisible(!files.isEmpty());
        }
    }

    /**
     * Builds a new list on each call, so adding to or removing from it does not change the
     * displayed lists.
     */
    public LinkedList<SimpleThreatInfo> getIgnoredThreats() {
        LinkedList<SimpleThreatInfo> ignored = new LinkedList<SimpleThreatInfo>();
        ignored.addAll(applicationThreats.getItemsList());
        ignored.addAll(fileThreats.getItemsList());
        return ignored;
    }

    public DataListView<SimpleThreatInfo> getApplicationThreats() {
        return applicationThreats;
    }

    public DataListView<SimpleThreatInfo> getFileThreats() {
        return fileThreats;
    }
}
