package unnamed;

/**
 * Base of the handler owners that keep the owner's contact settings.
 */
public abstract class ContactSettingsBase extends AbstractHandlerOwner {

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.CONTACTS;
    }
}
