package com.cynedor.f.wizard;

import javax.swing.event.ChangeListener;

/** An interface for setting observable values. */
public interface ObservableSettings  {

	/** Get a value.
	 *  @param key
	 *            the key of the property.
	 *  @return the value of the property, or null if the property does not exist. */
	public Object getValue(String key);
	
	/** Set a value.
	 *  @param key
	 *            the key of the property.
	 *  @param value
	 *            the value of the property. */
	public void setValue(String key, Object value);

	/** Remove a property.
	 *  @param key
	 *            the key of the property. */
	public void removeValue(String key);

	/** Add a change listener.  Listener is only weakly referenced, so careful lifecycle
	 * handling must be used for derivative structures. */
	public void addChangeListener(ChangeListener listener);

	/** Same as getValue. */
	public default Object get(String key) {
		return getValue(key);
	}

	/** Same as setValue. */
	public default void put(String key, Object value) {
		setValue(key, value);
	}
}
