package unnamed;

/**
 * Runs an Operation inside setData and reports its outcome to the operation's listener through the
 * result callback.
 */
public class OperationTask extends WorkerTask implements ManagedTask {

	private ResultListener callback = new ResultListener() {

		@Override
		public void onResult(int id, Object data) {

			Operation operation = (Operation) data;

			// we have to execute callback
			@SuppressWarnings("unchecked")
			OperationListener<Object> listener = operation.getListener();

			if (listener != null) {

				// -4 means cancelled and -3 completed. Any other id is ignored, and so is an
				// operation without a listener.
				switch (id) {
					case -4:

						listener.onCancelled();

						break;

					case -3:

						listener.onCompleted(operation.getResult());

						break;
				}
			}
		}
	};

	public OperationTask() {

		setListener(callback);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setData(Object runParameters) {

		// runParameters must be an Operation. The result is stored on it so that onCompleted can
		// read it through getResult.
		Operation operation = (Operation) runParameters;

		setInput(operation);

		// execute operation
		Object result = operation.execute();

		// save operation result
		operation.setResult(result);
	}

	/**
	 * Listener notified when operation execution was completed.
	 *
	 * @param <T> Expected operation result
	 */
	public static class OperationListener<T> {

		/**
		 * Called with the result returned by {@link Operation#execute}.
		 *
		 * @param result A value of type T.
		 */
		@SuppressWarnings("unused")
		public void onCompleted(T result) {

			// override this method
		}

		/**
		 * Called when the operation task was cancelled.
		 */
		public void onCancelled() {

			// override this method
		}
	}

	/**
	 * An operation listener that reacts only to what it overrides.
	 */
	public static class DefaultOperationListener<T> extends OperationListener<T> {
	}

	/**
	 * Class which represents an operation running in the operation task.
	 *
	 * @param <T> Expected operation result
	 */
	public static abstract class Operation<T> {

		/**
		 * Null until execute has returned and its value is stored.
		 */
		private T result;

		private OperationListener<T> listener;

		public T getResult() {

			return result;
		}

		/**
		 * sets result of this operation
		 *
		 * @param result
		 */
		public void setResult(T result) {

			this.result = result;
		}

		/**
		 * Register listener for getting results or cancellation.
		 *
		 * @param listener
		 */
		public void setListener(OperationListener<T> listener) {

			this.listener = listener;
		}

		public OperationListener<T> getListener() {

			return listener;
		}

		/**
		 * Override this method to execute the operation.
		 *
		 * @return Operation result of type T
		 */
		public abstract T execute();
	}

}
