/*
 * Holds an activation kind and an optional payload, both fixed once built. The no-argument
 * constructor chains to a background activation with null data.
 */
package unnamed;

import android.support.annotation.NonNull;

public class ActivationRequest {

	public enum ActivationType {
		BACKGROUND_ACTIVATION, FRONTEND_ACTIVATION;
	}

	private ActivationType activationType;
	private Object data;


	public ActivationRequest() {
		this(ActivationType.BACKGROUND_ACTIVATION);
	}

	public ActivationRequest(@NonNull ActivationType tag) {
		this(tag, null);
	}

	public ActivationRequest(@NonNull ActivationType tag, Object data) {
		activationType = tag;
		this.data = data;
	}

	public ActivationType getActivationType() {
		return activationType;
	}

	public Object getData() {
		return data;
	}
}
