/*
 * Gives asynchronous access to the unresolved-threat database. Each public method packs an
 * operation code, optional data and a callback into a ThreatRequest and runs it on one shared
 * ThreatListCommandHandler through TaskScheduler. When the handler reports result 0 with the
 * finished request, that request's own callback is called. Other results are ignored, and a null
 * callback is skipped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import unnamed.ThreatRequest.OperationCode;
import unnamed.ThreatRequest.ResultHandler;
import unnamed.WorkerTask.ResultListener;

public class ThreatCommands {

    private ThreatListCommandHandler commandHandler = null;

    public ThreatCommands() {
        // Built once per instance, so every request from this object shares one handler and its
        // listener.
        commandHandler = new ThreatListCommandHandler(DatabaseProvider.getDatabase(UnresolvedThreatStore.class));
        commandHandler.setListener(new ResultListener() {
            @Override
            public void onResult(int what, Object data) {
                switch (what) {
                    case 0:
                        ThreatRequest cmd = (ThreatRequest) data;
                        if (cmd.getResultHandler() != null) {
                            // The callback gets the whole request back rather than a separate
                            // result value.
                            cmd.getResultHandler().onResult(cmd);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    public void addUnresolvedThreats(List<ThreatItem> threats, ResultHandler resultHandler) {
        sendCommand(OperationCode.ADD_UNRESOLVED_THREATS, threats, resultHandler);
    }

    public void removeUnresolvedThreats(List<ThreatItem> threats, ResultHandler resultHandler) {
        sendCommand(OperationCode.REMOVE_UNRESOLVED_THREATS, threats, resultHandler);
    }

    public void removeUnresolvedThreat(ThreatItem threat, ResultHandler resultHandler) {
        List<ThreatItem> threats = new ArrayList<>();
        threats.add(threat);
        // A single threat is wrapped in a one-item list so it takes the same remove path as a
        // batch.
        sendCommand(OperationCode.REMOVE_UNRESOLVED_THREATS, threats, resultHandler);
    }

    public void getUnresolvedThreats(ResultHandler resultHandler) {
        // Query operations pass null data; only the operation code and the callback matter.
        sendCommand(OperationCode.GET_UNRESOLVED_THREATS, null, resultHandler);
    }

    public void findApplicationThreat(String packageName, ResultHandler resultHandler) {
        // The only operation whose data is a package name string rather than a list.
        sendCommand(OperationCode.FIND_APPLICATION_THREAT, packageName, resultHandler);
    }

    public void getUnresolvedThreatsCount(ResultHandler resultHandler) {
        sendCommand(OperationCode.GET_UNRESOLVED_THREATS_COUNT, null, resultHandler);
    }

    public void refreshUnresolvedThreats(ResultHandler resultHandler) {
        sendCommand(OperationCode.REFRESH_UNRESOLVED_THREATS, null, resultHandler);
    }

    private void sendCommand(OperationCode operationCode, Object data, ResultHandler handler) {
        TaskScheduler.runTaskWithParams(commandHandler, new ThreatRequest(operationCode, data, handler));
    }
}
