/*
 * Lists six states an activation can be in, with no behavior.
 */
package unnamed;

public enum ActivationState4 {

	IDLE,

	CANCELLED,

	ASSOCIATION,

	VERIFYING,

	ACTIVATION,

	GET_LICENSE
}
