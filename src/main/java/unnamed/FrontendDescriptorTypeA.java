package unnamed;

import static unnamed.AntispamKeys.contactPropKey;

public class FrontendDescriptorTypeA extends GooglePlayNewActivation {

    @Override
    protected CommandCode<ActivationDescriptor, NoData> getActivationKey() {
        // Returns contactPropKey, the property TrialActivation also dispatches to.
        return contactPropKey;
    }

}
