package unnamed;

import android.util.Pair;

import com.quanorix.ems2.nativeapi.crashreporting.NativeCrashHandler;

import java.util.List;

public class BreakpadCommandHandler extends CommandTask {

    @Override
    protected boolean processItem(Object command) {
        return dispatchCommand((BreakpadCommand) command);
    }

    /**
     * Always returns true, even for unknown operations. Command data is cast per operation, so the
     * sender must supply a List<StatsFile> or a Pair<Integer, String> where those are read.
     */
    protected boolean dispatchCommand(BreakpadCommand command) {
        BreakpadCommand.BreakpadOperation code = command.getOperation();
        @SuppressWarnings("unchecked")
        List<StatsFile> files;
        switch (code) {
            case ENABLE:
                NativeCommands.enable();
                break;
            case DISABLE:
                NativeCommands.disable();
                break;
            case SEND_FILES:
                ProxyUtils.applySystemProxy();
                NativeCommands.getPerseusError();
                break;
            case ADD_AND_DELETE_ORIGINAL_FILES:
                files = (List<StatsFile>) command.getData();
                addAndDeleteOriginalFiles(files);
                break;
            case ADD_BREAKPAD_DUMPS:
                NativeCommands.flush();
                break;
            case CLEANUP_BREAKPAD_DUMPS_FOR_OLD_VERSIONS:
                NativeCrashHandler.cleanCrashLogsForOldVersions();
                break;
            case ADD_AND_SEND_DUMP_FILE:
                Pair<Integer, String> params = (Pair<Integer, String>) command.getData();
                addAndSendDumpFile(params);
                break;
            default:
                break;
        }

        return true;
    }

    private void addAndSendDumpFile(Pair<Integer, String> params) {
        NativeCommands.submitFile(params.first, params.second);
        NativeCommands.getPerseusError();
    }

    /**
     * Files with an invalid key are skipped and stay on disk. A sent file is deleted even if
     * sending throws, but that exception then ends the loop.
     */
    private void addAndDeleteOriginalFiles(List<StatsFile> files) {
        for (StatsFile file : files) {
            if (file.isKeyValid()) {
                try {
                    NativeCommands.sendMobileStatisticsFile(file);
                } finally {
                    file.deleteFile();
                }
            }
        }
    }
}
