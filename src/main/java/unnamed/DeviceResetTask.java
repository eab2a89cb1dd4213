/*
 * Runs as a worker task that asks the device policy manager to erase user data, passing no extra
 * flags.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

public class DeviceResetTask extends WorkerTask {	
	@Override
	public void start() {
		DevicePolicyManager policyManager = (DevicePolicyManager)AppContext.getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
		policyManager.wipeData(0);
	}
}
