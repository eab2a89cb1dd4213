package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PermissionRequest implements BinarySerializable {
    private int clientOperation;
    private SerializedPayload<?> clientData;
    private PermissionFeature permissionFeature;
    private List<PermissionDescriptor> requiredPermissions;
    private boolean warningMode;

    /**
     * This constructor exists for deserialization. requiredPermissions stays null until readFrom
     * runs.
     */
    public PermissionRequest() {
    }

    public PermissionRequest(PermissionFeature permissionFeature, PermissionDescriptor ... permissionDescriptors) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        this(permissionFeature, Arrays.asList(permissionDescriptors), false);
    }

    public PermissionRequest(PermissionFeature permissionFeature, List<PermissionDescriptor> permissionDescriptors) {
        this(permissionFeature, permissionDescriptors, false);
    }

    public PermissionRequest(PermissionFeature permissionFeature, List<PermissionDescriptor> permissionDescriptors, boolean warningMode) {
        this.permissionFeature = permissionFeature;
        // A null list becomes an immutable empty list, so getRequiredPermissions never returns
        // null after this constructor.
        this.requiredPermissions = permissionDescriptors == null ? Collections.<PermissionDescriptor>emptyList() : permissionDescriptors;
        this.warningMode = warningMode;
    }

    public int getClientOperation() {
        return clientOperation;
    }

    public void setClientOperation(final int clientOperation) {
        this.clientOperation = clientOperation;
    }

    public void setClientData(final BinarySerializable clientData) {
        // Wrapping the data lets it be written out as bytes under tag 5.
        this.clientData = new SerializedPayload<>(clientData);
    }

    @SuppressWarnings("unchecked")
    public <T extends BinarySerializable> SerializedPayload<T> getClientData() {
        // The cast is unchecked. Callers must ask for the type that was stored.
        return (SerializedPayload<T>) clientData;
    }

    public int getNotificationLabelId() {
        // A missing feature yields label id 0.
        return permissionFeature == null ? 0 : permissionFeature.getNotificationLabelId();
    }

    public int getRequestLabelId() {
        return permissionFeature == null ? 0 : permissionFeature.getRequestLabelId();
    }

    public boolean isWarningMode() {
        return warningMode;
    }

    public List<PermissionDescriptor> getRequiredPermissions() {
        return requiredPermissions;
    }

    @Override
    public void readFrom(final DataReader sfs) {
        // Tags 1 to 5 must match those in writeTo.
        warningMode = sfs.readBoolean(1);
        permissionFeature = sfs.readObject(2, PermissionFeature.class);
        BinaryList<PermissionDescriptor> serializedPermissions = new BinaryList<>(PermissionDescriptor.class);
        sfs.readInto(3, serializedPermissions);
        requiredPermissions = serializedPermissions;
        clientOperation = sfs.readInt(4);
        // Tag 5 is optional. clientData stays null when it is absent, mirroring writeTo, which
        // skips a null payload.
        if (sfs.contains(5)) {
            clientData = new SerializedPayload<>(sfs.readBytes(5));
        }
    }

    @Override
    public void writeTo(final DataWriter sfs) {
        sfs.write(1, warningMode);
        sfs.write(2, permissionFeature);
        sfs.write(3, BinaryList.wrap(requiredPermissions, PermissionDescriptor.class));
        sfs.write(4, clientOperation);
        if (clientData != null) {
            sfs.write(5, clientData.getData());
        }
    }
}
