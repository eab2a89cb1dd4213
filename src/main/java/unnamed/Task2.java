package unnamed;

/**
 * Common task contract: state, progress, priority, timeout and result, plus a TaskRunner set as
 * callback.
 */
public interface Task2 {

	void start();

	/**
	 * Sends a message to the task
	 *
	 * @param msg
	 * @param obj
	 */
	void sendMessage(int msg, Object obj);

	void setData(Object data);

	void setDataWithStatus(Object data, int status);

	void setCallback(TaskRunner callback);

	void setState(TaskState state);

	String getName2();

	void setInput(Object input);

	TaskState getState();

	/**
	 * Get current progress
	 *
	 * @return progress
	 */
	int getProgress();

	int getPriority();

	int getTimeout();

	/**
	 * @return true if task is finished
	 */
	boolean isFinished();

	Object getResult();

	Object getParameters();

	Object getError();

	StackTraceElement[] getStackTrace2();

	void reset();

	boolean isRunning();

	void dispose();
}
