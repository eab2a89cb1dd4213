/*
 * Holds a request type that fixes its timeout and accuracy.
 */
package unnamed;

public class LocationRequest {
	
	public LocationRequest(LocationRequestType type) {

		this.type = type;
	}
	
	public LocationRequestType getType() {
		
		return type;
	}
	
	private final LocationRequestType type;
}
