/*
 * Result of a permission request: whether it succeeded, plus the operation code and payload the
 * client supplied.
 */
package unnamed;

public class PermissionResponse {
    private boolean succeeded;
    private final int clientOperation;
    private final SerializedPayload<?> clientData;

    public PermissionResponse(final boolean succeed, final int clientOperation, final SerializedPayload<?> clientData) {
        this.succeeded = succeed;
        this.clientOperation = clientOperation;
        this.clientData = clientData;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public int getClientOperation() {
        return clientOperation;
    }

    /**
     * The cast is unchecked, so the caller must pick the T the payload actually holds; a wrong
     * choice fails only when the contents are used.
     */
    @SuppressWarnings("unchecked")
    public <T extends BinarySerializable> SerializedPayload<T> getClientData() {
        return (SerializedPayload<T>) clientData;
    }
}
