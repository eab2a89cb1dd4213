/*
 * Tracks two locations: the most recent one and the best one, both chosen by a merger heuristic.
 * Getters return the empty location instead of null, and reset clears both.
 */
package unnamed;

public class LocationCache
{
	public LocationCache(LocationMerger heuristic)
	{
		this.heuristic = heuristic;
	}
	
	public void addLocation(Location location)
	{
		// Only asks the heuristic when both values exist; otherwise the incoming value replaces
		// the stored one, so passing null clears the last location.
		if (this.lastLocation != null && location != null)
			this.lastLocation = this.heuristic.pickMoreRecent(location, this.lastLocation);
		else this.lastLocation = location;
		
		// Called even when either argument is null, so the heuristic must accept nulls.
		this.bestLocation = this.heuristic.chooseBetterLocation(this.bestLocation, location);
	}
	
	public Location getBestLocation()
	{
		return this.bestLocation == null ? Location.EMPTY_LOCATION :
			this.bestLocation;
	}
	
	public Location getLastLocation()
	{
		return this.lastLocation == null ? Location.EMPTY_LOCATION : this.lastLocation;
	}
	
	public void reset()
	{
		this.bestLocation = null;
		this.lastLocation = null;
	}
	
	private Location bestLocation;
	private Location lastLocation;
	private LocationMerger heuristic;
}
