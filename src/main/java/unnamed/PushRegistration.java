/*
 * Pairs a push service provider with the registration id it issued.
 */
package unnamed;

public class PushRegistration {

    private PushProvider provider;
    private String registrationId;
    /**
     * Shared placeholder for no registration: provider UNKNOWN and an empty id.
     */
    public static PushRegistration NONE = new PushRegistration(PushProvider.UNKNOWN, "");

    public PushRegistration(PushProvider provider, String registrationId){
        this.provider = provider;
        this.registrationId = registrationId;
    }

        public PushProvider getProvider()
		{
			return provider;
		}

		/**
		 * Get registration id of push service
		 */
		public String getRegistrationId()
		{
			return registrationId;
		}

    public enum PushProvider {
        UNKNOWN,
        GOOGLE,
        AMAZON
    }
}
