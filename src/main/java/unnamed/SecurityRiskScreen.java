package unnamed;

public class SecurityRiskScreen extends BaseContentFragment {
    public SecurityRiskScreen() {
        // Sets the security_risk layout before any view binding.
        setContentLayoutId(ResourceIds.LayoutResources.security_risk);
    }
}
