/*
 * Pairs a request with its outcome code and the location found, which callers match back to the
 * request.
 */
package unnamed;

public class LocationResult {

	public enum ResultCode {
		
		OK,
		TIMEOUT,
		FAILED
	}
	
	public LocationResult(LocationRequest request, ResultCode code, Location location) {

		this.request = request;
		this.code = code;
		this.location = location;
	}
	
	public LocationRequest getRequest() {

		return request;
	}
	
	public Location getLocation() {

		return location;
	}
	
	private final LocationRequest request;
	private final ResultCode code;
	private final Location location;
}
