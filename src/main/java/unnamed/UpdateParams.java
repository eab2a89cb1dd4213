package unnamed;

import android.util.Pair;

import java.util.Collections;
import java.util.List;

/**
 * Input and output of one updater command. The operation is fixed and chooses the branch in
 * UpdateCommandHandler.setData; the other fields are set before the command runs, or filled in by
 * it.
 */
public class UpdateParams {

	public UpdateParams(UpdateOperation operation) {
		this.operation = operation;
	}
	
	/**
	 * @return the updaterUrl
	 */
	public String getUpdaterUrl() {

		return updaterUrl;
	}
	/**
	 * @param updaterUrl the updaterUrl to set
	 */
	public void setUpdaterUrl(String updaterUrl) {

		this.updaterUrl = updaterUrl;
	}
	
	/**
	 * @return the updateType
	 */
	public int getUpdateType() {

		return updateType;
	}

	/**
	 * @param updateType the updateType to set
	 */
	public void setUpdateType(int updateType) {

		this.updateType = updateType;
	}


	public UpdateOperation getOperation() {
		return operation;
	}
	
	public enum UpdateOperation {

		UPDATE,
		GET_NATIVE_MODULES_VERSION
	}
	
	/**
	 * @param userAgent the userAgent to set
	 */
	public void setUserAgent(String userAgent) {

		this.userAgent = userAgent;
	}

	/**
	 * @return the userAgent
	 */
	public String getUserAgent() {

		return userAgent;
	}

	/**
	 * @return the lastUpdateTime
	 */
	public long getLastUpdateTime() {

		return lastUpdateTime;
	}

	/**
	 * @param lastUpdateTime the lastUpdateTime to set
	 */
	public void setLastUpdateTime(long lastUpdateTime) {

		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * @return the updateResult
	 */
	public UpdateResult getUpdateResult() {

		return updateResult;
	}

	/**
	 * @param updaterOperationResult the updateResult to set
	 */
	public void setUpdateResult(UpdateResult updaterOperationResult) {

		this.updateResult = updaterOperationResult;
	}

	/**
	 * @return the nativeModulesVersions
	 */
	public List<Pair<Integer, String>> getNativeModulesVersions() {

		return nativeModulesVersions;
	}

	/**
	 * @param nativeModulesVersions the nativeModulesVersions to set
	 */
	public void setNativeModulesVersions(List<Pair<Integer, String>> nativeModulesVersions) {

		this.nativeModulesVersions = nativeModulesVersions;
	}
	
	private String updaterUrl;
	private int updateType = 0;
	private final UpdateOperation operation;
	/**
	 * A value of 0 is sent to the updater as 0 seconds.
	 */
	private long lastUpdateTime = 0;
	private String userAgent = "";
	private UpdateResult updateResult;
	/**
	 * Starts as an empty immutable list rather than null, so readers can iterate it before any
	 * versions are set.
	 */
	private List<Pair<Integer, String>> nativeModulesVersions = Collections.emptyList();
}
