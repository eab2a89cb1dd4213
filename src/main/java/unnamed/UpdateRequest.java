/*
 * Sends a single update request to the native layer and turns its outcome into an UpdateResult.
 * Each attempt is logged with the password masked. Nested interfaces hold the request keys, result
 * codes, channels and sources.
 */
package unnamed;

import com.quanorix.nativeapi.framework.NativeCommandHandler;

public class UpdateRequest {
    public static UpdateResult requestUpdate(String host, int updType, String userAgent, String userName, String password, int lastUpdateTime) {
        RequestDataBuilder input = new RequestDataBuilder()
                .addString(UpdateParamKeys.HOST, host)
                .addInt(UpdateParamKeys.UPDATE_TYPE, updType)
                .addString(UpdateParamKeys.USER_AGENT, userAgent)
                .addString(UpdateParamKeys.USER_NAME, userName)
                .addString(UpdateParamKeys.PASSWORD, password)
                .addInt(UpdateParamKeys.LAST_UPDATE_TIME, lastUpdateTime);

        ResponseData output = new ResponseData();
        // A zero status means the command ran; the update outcome then comes from the RESULT key,
        // defaulting to RESULT_FAILURE.
        int updateResult = NativeCommandHandler.executeCommand(1300, input, output);
        UpdateResult result;
        if (updateResult == 0) {
            result = new UpdateResult(output.getInt(UpdateParamKeys.RESULT, UpdateResultCodes.RESULT_FAILURE));
        } else {
            // Only whether each text argument is blank is logged, never its value, which shows
            // which mandatory input was empty.
            if (updateResult == -13) {
                // one of mandatory  input parameter was not set => java layer did something wrong
                Logger.log(
                        16,
                        UpdateRequest.class,
                        new Object[] {
                                "${844}",
                                StringUtils.isBlank(host),
                                StringUtils.isBlank(userAgent),
                                StringUtils.isBlank(userName),
                                StringUtils.isBlank(password)
                        }
                );
            }

            // Any other nonzero status becomes the result code itself.
            result = new UpdateResult(updateResult);
        }

        // Runs on every path, with the password replaced by a fixed mask.
        AppContext.log(
                ApplicationLog.class,
                "UM: ",
                host, updType, userAgent, userName, "*****", updateResult
        );

        return result;
    }

    interface UpdateParamKeys {
        int HOST = 1;
        int UPDATE_TYPE = 2;
        int USER_AGENT = 3;
        int USER_NAME = 4;
        int PASSWORD = 5;
        int LAST_UPDATE_TIME = 6;
        int RESULT = 7;
    }

    /**
     * Result codes of the update command.
     */
    public interface UpdateResultCodes {
        int RESULT_FAILURE = -1;
        int RESULT_ABORTED = -2;
        int RESULT_SUCCESS = 0;
        /**
         * Each constant's name gives the decimal value of its hex literal; for example, 0x1203 is
         * 4611.
         */
        int CODE_4611 = 0x1203;
        int CODE_4612 = 0x1204;
        int CODE_8193 = 0x2001;
        int CODE_8196 = 0x2004;
        int CODE_8451 = 0x2103;
        int CODE_12547 = 0x3103;
        int CODE_20483 = 0x5003;
        int CODE_4358 = 0x1106;
    }

    /**
     * Possible update channels.
     */
    public interface UpdateChannel {
        int NONE = 0x0;
        int STABLE = 0x1;
        int BETA = 0x2;
    }

    public interface UpdateSource {
        int NONE = 0x0;
        int SERVER = 0x1;
        int CACHE = 0x2;
    }
}
