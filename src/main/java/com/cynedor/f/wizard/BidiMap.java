package com.cynedor.f.wizard;

/** Interface for bi-directional maps (maps that can be queried in two directions). */
public interface BidiMap {

	/** Clear out table entries. */
	public void clear();
	
	/** Get primary returned value. */
	public String getPrimary();
	
	/** Set primary returned value. */
	public void setPrimary(String primary);
	
	/** Get secondary returned value. */
	public String getSecondary();
	
	/** Set secondary returned value. */
	public void setSecondary(String secondary);
	
	/** Do a forward lookup.
	 *  @param key - key.
	 *  @return - value, or an empty string. */
	public String forwardLookup(String key);
	
	/** Add a binding.  Key maps to value forward, and value maps to key
	 *  in reverse.
	 *  @param key - key to add.
	 *  @param value - value to add. */
	public void bind(String key, String value);
	
	/** Do a reverse lookup.
	 *  @param key - key.
	 *  @return - value, or an empty string. */
	public String reverseLookup(String key);
	
	/** Add a reverse binding.  Key maps to value in reverse, and value maps
	 *  to key forward.
	 *  @param key - key to add.
	 *  @param value - value to add. */
	public void bindReverse(String key, String value);
}
