/*
 * A serializable id and display label pair whose identity is the id alone.
 */
package unnamed;

import java.util.Objects;

public class PermissionLabel implements BinarySerializable {
    private String id;
    private String label;

    public PermissionLabel() {
    }

    public PermissionLabel(String id, String label) {
        this.id = id;
        this.label = label;
    }

    @Override
    public void readFrom(DataReader sfs) {
        // Tag 1 holds the id and tag 2 the label, matching writeTo.
        id = sfs.readString(1);
        label = sfs.readString(2);
    }

    @Override
    public void writeTo(DataWriter sfs) {
        sfs.write(1, id);
        sfs.write(2, label);
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int hashCode() {
        // Needs a non-null id, which the no-argument constructor leaves unset until readFrom. The
        // label takes no part in hashing or equality.
        return id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Two labels are equal when their ids match.
        return o != null && o instanceof PermissionLabel && Objects.equals(((PermissionLabel) o).id, id);
    }
}
