/*
 * A lightweight ThreatInfo2 that keeps one id string together with a threat name and an
 * application flag. It can be saved to and loaded from a PropertyHolder, and it carries a count
 * used as a list index. Because the id is returned as the path, the display name and the package
 * name, callers get the same string from all three.
 */
package unnamed;

public class SimpleThreatInfo implements ThreatInfo2, SettingsListItem {

    private int index;
    private String virusName;
    private String id;
    private boolean applicationFlag;

    /**
     * The no-argument form leaves every field unset until bindSource fills them in.
     */
    public SimpleThreatInfo() {

    }

    public SimpleThreatInfo(String id, String virusName, boolean isApplication) {
        this.virusName = virusName;
        this.id = id;
        this.applicationFlag = isApplication;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getPath() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return id;
    }

    @Override
    public String getThreatName() {
        return virusName;
    }

    @Override
    public String getPackageName() {
        return id;
    }

    @Override
    public boolean isApplication() {
        return applicationFlag;
    }

    @Override
    public ThreatName getParsedName() {
        return ThreatName.parseThreatName(virusName);
    }

    @Override
    public void bindSource(ConfigSource reader) {
        PropertyHolder holder = reader.getConfig();
        // Reads the keys "threat", "id" and "isApplication", the same ones bindUpdatableSource
        // writes, so a write followed by a read restores all three fields. The count is not
        // stored.
        virusName = holder.getString("threat");
        id = holder.getString("id");
        applicationFlag = holder.getBoolean("isApplication");
    }

    @Override
    public void bindUpdatableSource(UpdatableConfigSource writer) {
        PropertyHolder holder = new PropertyHolder();
        holder.setString("threat", virusName);
        holder.setString("id", id);
        holder.setBoolean("isApplication",applicationFlag);
        writer.setConfig(holder);
    }

    @Override
    public int getCount() {
        return index;
    }

    @Override
    public void setCount(int index) {
        this.index = index;
    }
}
