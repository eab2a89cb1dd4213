package unnamed;

import static unnamed.AntispamKeys.contactPropKey;

public class FrontendDescriptorTypeB extends GooglePlayExtendActivation {

    @Override
    protected CommandCode<ActivationDescriptor, NoData> getActivationCommand() {
        // Returns contactPropKey, the property TrialActivation also dispatches to.
        return contactPropKey;
    }

}
