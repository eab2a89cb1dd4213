package unnamed;

import static unnamed.ActivationProperties.CONTACTS_PROPERTY;

public class FrontendDescriptorTypeA extends GooglePlayNewActivation {

    @Override
    protected StateProperty<ActivationDescriptor, ActivationOutcome> getActivationKey() {
        // Returns CONTACTS_PROPERTY, the property TrialActivation also dispatches to.
        return CONTACTS_PROPERTY;
    }

}
