/*
 * File log monitor that is always enabled and writes under the name activations_errors.
 */
package unnamed;

public class ActivationErrorsTable extends FileLogMonitor
{
	public interface ActivationErrorsListener
	{
	}

	@Override
	public boolean isEnabled()
	{
		return true;
	}

	@Override
	public String getLogName()
	{
		return "activations_errors";
	}
}
