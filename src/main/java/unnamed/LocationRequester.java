/*
 * Counts holders; decrements at zero are ignored, so the count never goes negative.
 */
package unnamed;

public class LocationRequester {

	private int count = 0;
	
	public void increment() {
		
		count++;
	}
	
	public void decrement() {
		
		if (count > 0) {
			--count;
		}
	}
	
	public boolean isHeld() {
	
		return count > 0;
	}
}
