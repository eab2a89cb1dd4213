/*
 * Pairs a location request with its creation time and derives expiry, timeout and priority from
 * the request's type.
 */
package unnamed;

public class LocationRequestEntry {
	
	public LocationRequestEntry(LocationRequest request, long creationTime) {

		this.request = request;
		this.creationTime = creationTime;
	}

	public LocationRequest getRequest() {
		
		return request;
	}
	
	public boolean isExpired(long now) {
		
		long expirationTime = this.creationTime + request.getType().getMaxRequestDuration();
		
		// Inclusive bound: creation 1000 with a 500 duration is expired from 1500 onward.
		return now >= expirationTime;
	}
	
	public long getTimeout() {
		
		return request.getType().getMaxRequestDuration();
	}
	
	public int getPriority() {
		
		return request.getType().getMinAccuracy();
	}
	
	private final LocationRequest request;
	private final long creationTime;
}
