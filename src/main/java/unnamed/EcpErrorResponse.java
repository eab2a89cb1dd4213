package unnamed;

/**
 * Error reported by the ECP server: a hexadecimal code and a message. Code "0" or an empty code
 * means no error.
 */
public class EcpErrorResponse extends NativeObjectBase {
    private String code;
    private String message;

    public EcpErrorResponse(String code, String message) {
        this.code = StringUtils.emptyIfNull(code);
        this.message = StringUtils.emptyIfNull(message);
    }

    protected EcpErrorResponse(int handle, String code, String message) {
        super(handle);
        this.code = StringUtils.emptyIfNull(code);
        this.message = StringUtils.emptyIfNull(message);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getErrorCode() {
        try {
            return Long.parseLong(code.trim(), 16);
        } catch (NumberFormatException e) {
            // A code that is not a hexadecimal number is still an error.
            return StringUtils.isBlank(code) ? 0L : -1L;
        }
    }

    public boolean isError() {
        return getErrorCode() != 0L;
    }

    public String toXml() {
        return "<error code=\"" + EcpMessage.escape(code) + "\" message=\"" + EcpMessage.escape(message) + "\"/>\n";
    }

    @Override
    public String toString() {
        return isError() ? String.format("\t\tError <%s;%s>\n", code, message) : "";
    }
}
