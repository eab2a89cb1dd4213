package unnamed;

import com.quanorix.nativeapi.framework.NativeCommandHandler;

/**
 * Error response nested in a native ECP command; its code and message are read from the engine by
 * the handle (fields 2 and 3, as for the command itself).
 */
public class ErrorResponse extends EcpErrorResponse {

    public ErrorResponse(String code, String message) {
        super(code, message);
    }

    public ErrorResponse(int handle) {
        super(handle, readField(202, 2, handle), readField(203, 3, handle));
    }

    private static String readField(int command, int field, int handle) {
        ResponseData reader = new ResponseData();
        if (NativeCommandHandler.executeCommand(command, new RequestDataBuilder().addInt(0, handle), reader) == 0) {
            return reader.getString(field, "");
        }
        return "";
    }
}
