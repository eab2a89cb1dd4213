/*
 * Handler that also names the product module it belongs to.
 */
package unnamed;

public interface HandlerOwner extends CommandHandler
{
	ProductModule getHandlerType();
}
