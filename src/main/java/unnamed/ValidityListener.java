/*
 * Callback with the new validity; BasePage.ValidityCallback toggles the frame's buttons from it.
 */
package unnamed;

public interface ValidityListener {
	void onValidityChanged(boolean isValid);
}
