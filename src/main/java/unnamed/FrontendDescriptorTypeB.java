package unnamed;

import static unnamed.ActivationProperties.CONTACTS_PROPERTY;

public class FrontendDescriptorTypeB extends GooglePlayExtendActivation {

    @Override
    protected StateProperty<ActivationDescriptor, ActivationOutcome> getActivationSlot() {
        // Returns CONTACTS_PROPERTY, the property TrialActivation also dispatches to.
        return CONTACTS_PROPERTY;
    }

}
