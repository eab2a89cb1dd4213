/*
 * Holds a mirror address and moves it to and from config storage under the key "address".
 * bindSource reads it, and bindUpdatableSource writes a new PropertyHolder that contains only that
 * key.
 */
package unnamed;

public class MirrorItem implements SourceBinder {
    private String address;

    @Override
    public void bindSource(ConfigSource reader) {
        this.address = reader.getConfig().getString("address");
    }

    @Override
    public void bindUpdatableSource(UpdatableConfigSource writer) {
        PropertyHolder holder = new PropertyHolder();
        holder.setString("address", address);
        writer.setConfig(holder);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
