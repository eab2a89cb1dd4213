package unnamed;

public class TrustedSim implements SettingsListItem {
	private PropertyHolder holder = new PropertyHolder();
	/**
	 * EMPTY is a shared instance with an empty name and IMSI.
	 */
	public static final TrustedSim EMPTY = new TrustedSim("", "");
	private int count;
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
	
	public TrustedSim() {
		super();
	}
	
	/**
	 * Constructs trusted SIM entry from name and imsi 
	 * 
	 * @param simName Trusted SIM card name
	 * @param simImsi Trusted SIM card IMSI string
	 */
	public TrustedSim(String simName, String simImsi) {
		super();
		setName(simName);
		setImsi(simImsi);
	}
	
	/**
	 * @return Trusted SIM card name
	 */
	public String getName() {
		return holder.getString("name");
	}
	
	/**
	 * Sets trusted SIM card name
	 * 
	 * @param simName Trusted SIM card name
	 */
	public void setName(String simName) {
		holder.setString("name", simName);
	}
	
	public void setSimName(String simName) {
		setName(simName);
	}

	/**
	 * @return Trusted SIM card IMSI string
	 */
	public String getImsi() {
		return holder.getString("imsi");
	}
	
	/**
	 * Sets trusted SIM card IMSI string
	 * 
	 * @param simImsi Trusted SIM card IMSI 
	 */
	public void setImsi(String simImsi) {
		holder.setString("imsi", simImsi);		
	}
	
	@Override
	public void bindSource(ConfigSource reader) {
		// This replaces the whole holder with the loaded config.
		holder = reader.getConfig();
		
	}

	@Override
	public void bindUpdatableSource(UpdatableConfigSource writer) {
		writer.setConfig(holder);		
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void setCount(int index) {
		this.count = index;		
	}
	
	/**
	 * The holder is copied through holder.copy() rather than shared, and the index is kept.
	 */
	public TrustedSim copy() {
		TrustedSim clone = new TrustedSim();
		
		clone.holder = holder.copy();
		clone.count = count;
		
		return clone;
	}
	
	/**
	 * Entries are equal only when both IMSI and name match. The same SIM stored under another name
	 * counts as a different entry.
	 */
	@Override
	public boolean equals(Object o) {		
		boolean toReturn = false;		
		if (o instanceof TrustedSim) {
			TrustedSim temp = (TrustedSim)o;
			if (this.getImsi().equals(temp.getImsi()) && this.getName().equals(temp.getName())) {
				toReturn = true;
			} else {
				toReturn = false;
			}						
		}
		
		return toReturn;		
	}
}
