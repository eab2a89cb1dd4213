package unnamed;

import com.quanorix.nativeapi.framework.NativeCommandHandler;

public class NativeCommand extends NativeObjectBase {

    public static final NativeCommand EMPTY = new NativeCommand("", "");

    //////////////////////////////
    //                          //
    //  NATIVE BRIDGE FUNCTIONS //
    //                          //
    //////////////////////////////

    /**
     * Wrapper around create command 200.
     *
     * @param name    name of new command
     * @param version version of new command
     * @return new command's handle value
     */
    private int createHandle(String name, String version) {
        int result = 0;
        RequestDataBuilder writer = new RequestDataBuilder();
        writer.addString(2, name);
        writer.addString(3, version);

        ResponseData reader = new ResponseData();
        int retValue =
                NativeCommandHandler.executeCommand(200, writer, reader);
        if (retValue == 0) {
            result = reader.getInt(0, 0);
        }
        return result;
    }

    /**
     * Wrapper around command 201.
     *
     * @param handle the handle
     * @return handle of the nested error response
     */
    private int readIntField(final int handle) {
        int result = 0;
        RequestDataBuilder writer = new RequestDataBuilder();
        writer.addInt(0, handle);

        ResponseData reader = new ResponseData();
        int retValue =
                NativeCommandHandler.executeCommand(
                        201, writer,
                        reader);
        if (retValue == 0) {
            result = reader.getInt(1, 0);
        }
        return result;
    }

    /**
     * Wrapper around command 202.
     *
     * @param handle the handle
     * @return the name
     */
    private String readNameField(final int handle) {
        String result = "";
        RequestDataBuilder writer = new RequestDataBuilder();
        writer.addInt(0, handle);

        ResponseData reader = new ResponseData();
        int retValue =
                NativeCommandHandler.executeCommand(202, writer, reader);
        if (retValue == 0) {
            result = reader.getString(2, "");
        }
        return result;
    }

    /**
     * Wrapper around command 203.
     *
     * @param handle the handle
     * @return the version
     */
    private String readVersionField(final int handle) {
        String result = "";
        RequestDataBuilder writer = new RequestDataBuilder();
        writer.addInt(0, handle);

        ResponseData reader = new ResponseData();
        int retValue =
                NativeCommandHandler.executeCommand(203, writer, reader);
        if (retValue == 0) {
            result = reader.getString(3, "");
        }
        return result;
    }

    //////////////////
    //              //
    //  CONSTRUCTOR //
    //              //
    //////////////////

    /**
     * Instantiates a new native command. Native bridge command CreateCommand. Note that no error
     * is returned if command creation failed.
     *
     * @param name    the name
     * @param version the version
     */
    public NativeCommand(String name, String version) {
        java.util.Objects.requireNonNull((Object) name);
        java.util.Objects.requireNonNull((Object) version);
        setHandle(createHandle(name, version));
    }

    /**
     * Instantiates a new native command. Handle creation is delegated to subclasses.
     *
     * @param handle the handle
     */
    protected NativeCommand(int handle) {
        super(handle);
    }

    //////////////
    //          //
    //  GETTERS //
    //          //
    //////////////

    /**
     * Returns name of the native command.
     *
     * @return name of the native command.
     */
    public String getName() {
        return readNameField(getHandle());
    }

    /**
     * Returns version of the native command.
     *
     * @return version of the native command.
     */
    public String getVersion() {
        return readVersionField(getHandle());
    }

    /**
     * Returns status of the operation the command represents.
     *
     * @return the instance of ErrorResponse
     */
    public ErrorResponse getErrorResponse() {
        return readErrorResponse();
    }

    //////////////////////
    //                  //
    //  HELPER METHODS  //
    //                  //
    //////////////////////

    /**
     * Returns nested ErrorResponse instance.
     *
     * @return the read error response
     */
    private ErrorResponse readErrorResponse() {
        int responseHandle = readIntField(getHandle());
        ErrorResponse result;
        if (responseHandle != 0) {
            result = new ErrorResponse(responseHandle);
        }
        else {
            result = new ErrorResponse(String.valueOf(0L), "");
        }
        return result;
    }

    @Override
    public NativeCommand addProperty(Property property) {
        return (NativeCommand) super.addProperty(property);
    }

    @Override
    public NativeCommand addProperty(String key, String value) {

        return (NativeCommand) super.addProperty(key, value);
    }

    public NativeCommand withProperty(String key, String value) {
        return addProperty(key, value);
    }

    public NativeCommand withProperty(Property property) {
        return addProperty(property);
    }

    public String toXml() {
        return "<command name=\"" + EcpMessage.escape(getName()) + "\" version=\"" + EcpMessage.escape(getVersion()) + "\">\n"
                + childrenXml() + "</command>\n";
    }

    @Override
    public NativeProperty getProperty(String key) {
       return (NativeProperty) super.getProperty(key);
    }

    @Override
    protected void close() {
        // close handle of dependent nested objects
        ErrorResponse errorResponse = readErrorResponse();
        if (errorResponse != null) {
            errorResponse.close();
        }
        super.close();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (getStatus() != 0) {
            builder.append(String.format("\tCommand <%s;%s>\n", getName(), getVersion()));
            ErrorResponse errorResponse = readErrorResponse();
            if (errorResponse != null) {
                builder.append(errorResponse);
            }
            builder.append(super.toString());
        }
        else {
            builder.append("Command NULL\n");
        }
        return builder.toString();
    }
}
