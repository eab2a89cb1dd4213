/*
 * Read-only view of a license: key, user name, activation code, status flags, and start,
 * expiration and last-update times as long values.
 */
package unnamed;

public interface LicenseInfo2 {

	public String  getLicenseKey();
  	    
	public String  getUsername();   
	   
	public String  getActivationCode(); 
    
	public boolean isExpired();
    
	public boolean isActive(); 
    
	public boolean isTrial();
	
	public boolean isPremium();   
	
	public boolean isFree();      
    
	public long    getExpirationTime();
    
	public long    getStartTime();    
    
	public long getLastUpdateTime();

	public boolean isAllowed();
	
	public boolean isEnabled();
}
