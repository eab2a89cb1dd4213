/*
 * Immutable holder for an Android activity result: request code, result code and the returned
 * Intent. getDataString returns null when no Intent came back.
 */
package unnamed;

import android.content.Intent;

public class ActivityResult {
	private final int requestCode;
	private final int resultCode;
	private final Intent data;

	public ActivityResult(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	public int getRequestCode() {
		return this.requestCode;
	}

	public int getResultCode() {
		return this.resultCode;
	}

	public Intent getData() {
		return this.data;
	}

	public String getDataString() {
		return this.data != null ? this.data.getDataString() : null;
	}
}
