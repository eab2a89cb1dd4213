/*
 * Picks the Customer Care controller class on each call: CustomerCareController when the current
 * EmsConfig is in enterprise mode, otherwise LicensedCustomerCareController.
 */
package unnamed;

public class CustomerCareControllerSelector {
	/**
	 * Returns Controller class based on global config
	 */
	public static Class<? extends SharedController> getControllerClass() {
		Class<? extends SharedController> controller;
		if (EmsConfig.getCurrent().isEnterpriseMode()) {
			controller = CustomerCareController.class;
		} else {
			controller = LicensedCustomerCareController.class;
		}

		return controller;
	}
}
