/*
 * One named startup step; execute reports success as a boolean.
 */
package unnamed;

public interface InitializationStep
{
	boolean execute();

	String getName();
}
