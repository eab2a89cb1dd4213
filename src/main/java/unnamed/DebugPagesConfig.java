/*
 * Configures a two-part menu page whose first sub-page is the debug actions controller and whose
 * second is the debug screens controller.
 */
package unnamed;

public class DebugPagesConfig extends MainMenuPage {

	@Override
	protected Class<? extends ExtraToolsPage> getSecondSubPageClass() {
		return DebugScreensController.class;
	}

	@Override
	protected Class<? extends ActionsPage> getFirstSubPageClass() {
		return DebugActionsController.class;
	}
}
