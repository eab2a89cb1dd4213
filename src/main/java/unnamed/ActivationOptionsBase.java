/*
 * Base for activation wizard pages. findItem fetches an item by key from the registered
 * repository, and navigateTo advances the wizard with that item, or only logs when the lookup gave
 * null.
 */
package unnamed;

abstract public class ActivationOptionsBase extends AbstractWizardPage
{
	protected void navigateTo(ActivationItem item)
	{
		if (item != null)
		{
			sendEvent(new ParameterizedEvent<ActivationItem>(Event.NEXT, item));
		}
		else
		{
			Logger.log(16, getClass(), new Object[]{"${1111}"});
		}
	}

	protected ActivationItem findItem(String key)
	{
		return ComponentRegistry.get(ActivationItemRepository.class).getItem(key);
	}
}
