/*
 * Holds a Task2 together with a data object, both fixed at construction.
 */
package unnamed;

public class TaskEntry {

	private Task2 task;

	private Object data;

	public TaskEntry(Task2 theTask, Object theData) {

		task = theTask;
		data = theData;
	}

	public Object getData() {

		return data;
	}

	public Task2 getTask() {

		return task;
	}

}
