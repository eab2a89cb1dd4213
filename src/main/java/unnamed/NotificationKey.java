/*
 * Identifies a notification by type, optional owner and optional data, and moves that triple
 * through an Android Bundle and through a config PropertyHolder. Keys compare and hash by those
 * three fields only. index backs getCount and setCount and is left out of equality.
 */
package unnamed;

import android.os.Bundle;

/**
 * Uniquely identifies a notification. Contains unique notification ID and any additional data used for internal logic.
 */
public class NotificationKey implements SettingsListItem {
    private int typeId;
    private String owner;
    private String data;
    private int index;

    public NotificationKey() {
    }

    public NotificationKey(int notificationType) {
        this(notificationType, null, null);
    }

    public NotificationKey(int notificationType, String owner, String data) {
        this.data = data;
        this.owner = owner;
        typeId = notificationType;
    }

    /**
     * Reverses toBundle: a missing data or owner stays null, and Bundle.getInt gives 0 if type_id
     * is missing.
     */
    public NotificationKey(Bundle source) {
        typeId = source.getInt("type_id");
        if (source.containsKey("data"))
            data = source.getString("data");
        if (source.containsKey("owner"))
            owner = source.getString("owner");
    }

    public int getTypeId() {
        return typeId;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof NotificationKey) {
            NotificationKey otherId = (NotificationKey) obj;
            // Each string is compared null-safely: two nulls match, and a null never matches a
            // non-null.
            result = (typeId == otherId.typeId) && ((data == null && otherId.data == null) || (data != null && data.equals(otherId.data))) && ((owner == null && otherId.owner == null) || (owner != null && owner.equals(otherId.owner)));
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Each term depends only on fields that equals compares, so equal keys always hash alike.
        int result = typeId;

        if (data != null)
            result += typeId;

        if (owner != null)
            result += owner.hashCode();

        return result;
    }

    public Bundle toBundle() {
        Bundle result = new Bundle();
        result.putInt("type_id", typeId);
        // Null fields are left out rather than stored, and the containsKey checks in the Bundle
        // constructor then restore them as null.
        if (data != null)
            result.putString("data", data);
        if (owner != null)
            result.putString("owner", owner);
        return result;
    }

    @Override
    public void bindSource(ConfigSource configSource) {
        PropertyHolder config = configSource.getConfig();
        typeId = config.getInt("type_id");
        if (config.hasProperty("owner"))
            owner = config.getString("owner");
        if (config.hasProperty("data"))
            data = config.getString("data");
    }

    @Override
    public void bindUpdatableSource(UpdatableConfigSource updatableConfigSource) {
        // A fresh holder is filled and handed over, under the same keys bindSource reads.
        PropertyHolder config = new PropertyHolder();
        config.setInt("type_id", typeId);
        if (owner != null)
            config.setString("owner", owner);
        if (data != null)
            config.setString("data", data);
        updatableConfigSource.setConfig(config);
    }

    @Override
    public int getCount() {
        return index;
    }

    @Override
    public void setCount(int count) {
        index = count;
    }
}
