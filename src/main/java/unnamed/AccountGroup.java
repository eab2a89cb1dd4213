/*
 * Holds one account group (id, account, title, contact count) and moves it to and from a
 * PropertyHolder under four fixed keys. bindSource reads every one of those fields from the
 * reader's config, and bindUpdatableSource builds a new holder from them and hands it to the
 * writer. The list position kept by getCount/setCount is separate and is neither stored nor
 * compared.
 */
package unnamed;

/**
 * Class for storing single account group
 */
public class AccountGroup implements SettingsListItem {
    /**
     * Stays -1 until it is set or read by bindSource.
     */
    private int groupId = -1;
    private String title = "";
    private String account = "";
    private int contactCount;
    /**
     * Position in a settings list; bindUpdatableSource does not write it, and it is not part of
     * equals or hashCode.
     */
    private int index;
    private static String idKey = "ID";
    private static String accountKey = "ACCOUNT";
    private static String titleKey = "TITLE";
    private static String countContactsKey = "COUNT_CONTACTS";

    public final int getGroupId() {
        return groupId;
    }

    public final void setGroupId(int id) {
        groupId = id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getAccount() {
        return account;
    }

    public final void setContactCount(int count) {
        contactCount = count;
    }

    public final int getContactCount() {
        return contactCount;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    @Override
    public int getCount() {
        return index;
    }

    @Override
    public void setCount(int count) {
        index = count;
    }

    @Override
    public void bindSource(ConfigSource reader) {
        // Overwrites all four stored fields from the config and leaves the index unchanged.
        PropertyHolder data = reader.getConfig();
        groupId = data.getInt(idKey);
        account = data.getString(accountKey);
        title = data.getString(titleKey);
        contactCount = data.getInt(countContactsKey);
    }

    @Override
    public void bindUpdatableSource(UpdatableConfigSource writer) {
        PropertyHolder data = new PropertyHolder();
        data.setInt(idKey, groupId);
        data.setString(accountKey, account);
        data.setString(titleKey, title);
        data.setInt(countContactsKey, contactCount);

        writer.setConfig(data);
    }

    @Override
    public int hashCode() {
        // Sums the same fields that equals compares, so equal groups get equal hashes; null
        // strings add nothing.
        int result = groupId + contactCount;
        if (account != null)
            result += account.hashCode();
        if (title != null)
            result += title.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (o instanceof AccountGroup) {
            AccountGroup otherGroup = (AccountGroup) o;
            if (this.groupId == otherGroup.groupId &&
                    StringUtils.equalsNullSafe(this.account, otherGroup.account) &&
                    StringUtils.equalsNullSafe(this.title, otherGroup.title) &&
                    this.contactCount == otherGroup.contactCount) {
                result = true;
            } else
                result = false;
        }

        return result;
    }
}
