/*
 * Supplies the uninstall reasons: five fixed reasons in random order, with the unspecified reason
 * always in front.
 */
package unnamed;

import com.quanorix.ems.R;

import java.util.Collections;
import java.util.LinkedList;

public class UninstallReasons {

	/**
	 * Returns the reasons in random order, with the unspecified reason first
	 *
	 * @return new instance of list
	 */
	public static LinkedList<ActivationReason> getShuffledReasons() {
		// Example: ids 1–5 shuffle to, say, 3,1,5,2,4. Inserting id 6 at index 0 then gives
		// 6,3,1,5,2,4. Id 6 is never part of the shuffle.
		LinkedList<ActivationReason> result = getDefaultReasons();

		Collections.shuffle(result);
		result.add(0, new ActivationReason(6, R.string.ems_reason_06,
				"EMS_NOT_SPECIFIED"));

		return result;
	}

	/**
	 * Builds a fresh list on each call, so shuffling never changes the order of later calls.
	 */
	private static LinkedList<ActivationReason> getDefaultReasons() {
		LinkedList<ActivationReason> result = new LinkedList<>();

		result.add(new ActivationReason(1, R.string.ems_reason_01,
				"EMS_SWITCH_TO_ANOTHER"));
		result.add(new ActivationReason(2, R.string.ems_reason_02,
				"EMS_I_WANT_TRIAL_ONLY"));
		result.add(new ActivationReason(3, R.string.ems_reason_03,
				"EMS_PRICE"));
		result.add(new ActivationReason(4, R.string.ems_reason_04,
				"EMS_LACK_OF_FEATURES"));
		result.add(new ActivationReason(5, R.string.ems_reason_05,
				"EMS_MANY_PERMISSIONS"));
		return result;
	}
}
