package unnamed;

import com.quanorix.ems.R;

/**
 * The message shown for an error code of the license server.
 */
public class ErrorMessages {

    private ErrorMessages() {
    }

    public static int getMessageId(long errorCode) {
        String code = Long.toHexString(errorCode);
        int result = R.string.common_error;
        if (SeatHelper.ActivationError.INVALID_CREDENTIALS.getCode().equals(code)) {
            result = R.string.activation_error_invalid_credentials;
        } else if (SeatHelper.ActivationError.NO_UNIQUE_NAME.getCode().equals(code)) {
            result = R.string.activation_error_name_in_use;
        } else if (SeatHelper.ActivationError.INVALID_LICENSE_KEY.getCode().equals(code)) {
            result = R.string.activation_error_invalid_license_key;
        } else if (SeatHelper.ActivationError.EXPIRED_LICENSE.getCode().equals(code)) {
            result = R.string.status_license_expired;
        } else if (SeatHelper.ActivationError.CANCELLED_LICENSE.getCode().equals(code)) {
            result = R.string.activation_error_cancelled_license;
        }
        return result;
    }
}
