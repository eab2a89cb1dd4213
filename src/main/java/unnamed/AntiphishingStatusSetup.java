package unnamed;

/**
 * Gives the antiphishing status a value at start, so the pages and notifications that read it see
 * the protection as turned off until the antiphishing module publishes its own status.
 */
public class AntiphishingStatusSetup extends BaseCommandHandler {

	@Override
	protected void onBaseEvent() {
		if (CommandBus.getValue(AntiphishingCommands.status) == null) {
			CommandBus.setValue(AntiphishingCommands.status, ProductStatus.TURNED_OFF);
			CommandBus.setValue(AntiphishingCommands.statusDetail, ProductStatus.TURNED_OFF.getDetail());
		}
	}
}
