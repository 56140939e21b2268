package com.cynedor.f.wizard;

import java.util.Hashtable;

/** Bi-directional hash map implementation. */
public class BidiHashMap implements BidiMap {

	/** Default constructor. */
	public BidiHashMap() {
		clear();
	}

	/** Instance variables. */						
	protected String primary, secondary;
	
	/** Hash tables. */
	protected Hashtable forward, reverse;
	
	/** Clear out table entries. */
	@Override
	public void clear() {
		forward = new Hashtable();
		reverse = new Hashtable();
	}
	
	/** Get primary returned value. */
	@Override
	public String getPrimary() {
		return primary;
	}
	
	/** Set primary returned value. */
	@Override
	public void setPrimary(String primary) {
		this.primary = primary;
	}
	
	/** Get secondary returned value. */
	@Override
	public String getSecondary() {
		return secondary;
	}
	
	/** Set secondary returned value. */
	@Override
	public void setSecondary(String secondary) {
		this.secondary = secondary;
	}
	
	/** Do a forward lookup.
	 *  @param key - key.
	 *  @return - value, or "". */
	@Override
	public String forwardLookup(String key) {
		if (!forward.containsKey(key)) 
			return "";
		return (String)forward.get(key); 
	}
	
	/** Add a binding.  Key maps to value forward, and value maps to key
	 *  in reverse.
	 *  @param key - key to add.
	 *  @param value - value to add. */
	@Override
	public void bind(String key, String value) {
		if (forward.containsKey(key)) 
			reverse.remove(forward.remove(key), key);
		if (reverse.containsKey(value)) 
			reverse.remove(value);
		forward.put(key, value);
		reverse.put(value, key);
	}
	
	/** Do a reverse lookup.
	 *  @param key - key.
	 *  @return - value, or "". */
	@Override
	public String reverseLookup(String key) {
		if (!reverse.containsKey(key)) 
			return "";
		return (String)reverse.get(key); 
	}
	
	/** Add a reverse binding.  Key maps to value in reverse, and value maps
	 *  to key forward.
	 *  @param key - key to add.
	 *  @param value - value to add. */
	@Override
	public void bindReverse(String key, String value) {
		if (reverse.containsKey(key)) 
			forward.remove(reverse.remove(key), key);
		if (forward.containsKey(value)) 
			forward.remove(value);
		reverse.put(key, value);
		forward.put(value, key);
	}
}
