package unnamed;

/**
 * Task that runs the {@link Operation} it is given as run parameter on its worker thread and
 * hands the operation's result to the operation's callback.
 */
public class AsyncTask2 extends WorkerTask {

    /**
     * Work run by an AsyncTask2; execute gives the result passed to the callback.
     */
    public abstract static class Operation<T> {

        private OperationCallback<T> listener;

        public abstract T execute();

        public void setListener(OperationCallback<T> listener) {
            this.listener = listener;
        }
    }

    /**
     * Receives the result of an operation once it has run.
     */
    public static class OperationCallback<T> {

        public void onCompleted(T result) {
            Logger.log(LogZones.ZONE_TRACE, AsyncTask2.class, "operation completed", result);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setData(Object runParameters) {
        if (runParameters instanceof Operation) {
            Operation<Object> operation = (Operation<Object>) runParameters;
            Object result = operation.execute();
            if (operation.listener != null) {
                operation.listener.onCompleted(result);
            }
        }
    }
}
