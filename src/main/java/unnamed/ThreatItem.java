/*
 * A threat found by a scan. It wraps a ThreatReference holding the path, threat name, app name and
 * package name, and adds an action code plus running and install flags. A parsed ThreatName is
 * cached on first use. Equality depends on both the reference data and the action, whereas
 * isSameThreat ignores the action. The static helpers check a list for file threats and index a
 * list by reference.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ThreatItem implements ThreatInfo2 {

    private ThreatName parsedName;
    private boolean installFlag;
    private boolean runningFlag;

    private ThreatReference reference;
    private int action;

    /**
     * An empty reference object is created here, so the getters do not fail before setReference is
     * called.
     */
    protected ThreatItem() {
        reference = new ThreatReference();
    }

    public ThreatItem(String path, String threatName, int catchType) {
        // No app or package name is given, so isApplication is false for a threat built this way.
        this(path, threatName, null, null, catchType);
    }

    public ThreatItem(String path, String threatName, String appName, String packageName) {
        // Passing CODE_UNSET as the catch type keeps the threat name without a numeric prefix.
        this(path, threatName, appName, packageName, ActionCodes.CODE_UNSET);
    }

    public ThreatItem(String path, String threatName, String appName, String packageName, int catchType) {
        // A catch type other than CODE_UNSET is prefixed to the name, so 2 and "X" become "2#X".
        // The action always starts as CODE_UNSET.
        reference = new ThreatReference(path, threatName, appName, packageName, catchType);
        action = ActionCodes.CODE_UNSET;
    }

    public ThreatItem(ThreatItem threat) {
        // Copies the reference fields and the action code. The running and install flags keep
        // their false defaults, and the parsed name is rebuilt the first time it is asked for.
        reference = new ThreatReference(threat.reference);
        action = threat.action;
    }

    public ThreatReference getReference() {
        return reference;
    }


    protected void setReference(ThreatReference reference) {
        this.reference = reference;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }


    @Override
    public String getPath() {
        return reference.getPath();
    }

    public String getAppName() {
        return reference.getAppName();
    }

    @Override
    public String getDisplayName() {
        // Returns the app name when the package name is non-blank. Otherwise it returns the
        // file-name part of the path, as taken by DeviceInfo.getFileName.
        return isApplication() ? getAppName() : DeviceInfo.getFileName(getPath());
    }

    /**
     * The file-name part of the path.
     */
    public String getFileName() {
        return Clock.getFileName(getPath());
    }

    @Override
    public String getThreatName() {
        return reference.getThreatName();
    }

    @Override
    public ThreatName getParsedName() {
        // Parses once and reuses the result on later calls.
        if (parsedName == null) {
            parsedName = ThreatName.parseThreatName(getThreatName());
        }
        return parsedName;
    }

    @Override
    public String toString() {
        return " '" + reference.toString() + "'  " + action + " ";
    }

    @Override
    public String getPackageName() {
        return reference.getPackageName();
    }

    @Override
    public boolean isApplication() {
        // A threat counts as an application exactly when its reference has a non-blank package
        // name.
        return reference.hasPackageName();
    }

    public boolean isRunning() {
        return runningFlag;
    }

    public void setRunning(boolean isRunningApplication) {
        this.runningFlag = isRunningApplication;
    }

    public void setInstallApplication(boolean applicationToInstall) {
        installFlag = applicationToInstall;
    }

    public boolean isInstallApplication() {
        return installFlag;
    }

    public boolean hasAction() {
        // Any code other than CODE_UNSET counts as an action, including CODE_ZERO.
        return action != ActionCodes.CODE_UNSET;
    }

    public void clearAction() {
        setAction(ActionCodes.CODE_UNSET);
    }

    @Override
    public boolean equals(Object o) {
        // Two items that are the same threat but carry different action codes are not equal.
        return isSameThreat(o) && ((ThreatItem) o).getAction() == getAction();
    }

    public boolean isSameThreat(Object o) {
        boolean flag = true;
        if (o != this) {
            if (!(o instanceof ThreatItem))
                flag = false;
            else {
                ThreatItem that = (ThreatItem) o;
                // Null is treated as empty for the package name and the threat name, so null and
                // "" match. The display name is compared with equalsNullSafe, and the path with
                // plain equals on this side's value.
                boolean equalsPackages = StringUtils.emptyIfNull(that.getPackageName()).equals(StringUtils.emptyIfNull(getPackageName()));
                boolean equalThreatName = StringUtils.emptyIfNull(that.getThreatName()).equals(StringUtils.emptyIfNull(getThreatName()));
                if (that.getPath().equals(getPath()) && StringUtils.equalsNullSafe(that.getDisplayName(), getDisplayName()) && equalThreatName && equalsPackages)
                    return true;
                else
                    flag = false;
            }
        }
        return flag;
    }

    public static <T extends ThreatItem> boolean hasNonApplicationThreats(List<T> threats) {
        boolean result = false;
        // Stops at the first item that is not an application. An empty list gives false.
        for (T threat : threats) {
            if (!threat.isApplication()) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static <T extends ThreatItem> Map<ThreatReference, T> indexByReference(List<T> threats) {
        // A LinkedHashMap keeps the list order. Items with equal references overwrite each other:
        // the later item wins, but the key keeps the position of its first occurrence.
        Map result = new LinkedHashMap(threats.size());
        for (T threat:threats){
            result.put(threat.getReference(),threat);
        }
        return result;
    }



}
