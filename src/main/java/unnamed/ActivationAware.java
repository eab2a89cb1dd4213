/*
 * Contract for objects that report whether they are active and can be switched on or off.
 */
package unnamed;

public interface ActivationAware
{
	boolean isActive();

	void activate();

	void deactivate();
}
