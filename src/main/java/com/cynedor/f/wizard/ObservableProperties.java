package com.cynedor.f.wizard;

import com.cynedor.util.Sequence;

import java.lang.ref.WeakReference;
import java.util.Properties;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Implements an observable property store.  Behaves just like {@link java.util.Properties}, but allows
 *  direct access to data entries via the ObservableSettings interface. */
public class ObservableProperties extends Properties implements ObservableSettings {

	/** Construct an empty property store. */
	public ObservableProperties() {
		listeners = new Vector();
	}

	/** Get a property.  Method is provided for completeness, since
	 *  access to superclass via {@code get()} would provide
	 *  the same functionality.
	 *  @param key
	 *            the key of the property.
	 *  @return the value of the property, or null if the property does not exist. */
	@Override
	public Object getValue(String key) {
		return super.get(key);
	}

	/** Set a property.  Method is provided for completeness and so 
	 *  that calls to fireChange() can be made.  The actual assignment
	 *  could be made via {@code put()}.
	 *  @param key
	 *            the key of the property.
	 *  @param value
	 *            the value of the property. */
	@Override
	public void setValue(String key, Object value) {
		super.put(key, value);
		fireChange();
	}

	/** Remove a property.
	 *  @param key
	 *            the key of the property. */
	@Override
	public void removeValue(String key) {
		remove(key);
		fireChange();
	}

	/** Add a change listener.  Listener is only weakly referenced, so careful lifecycle
	 * handling must be used for derivative structures. */
	@Override
	public void addChangeListener(ChangeListener listener) {
		listeners.addElement(new WeakReference(listener));
	}

	/** Fire a change event to the registered listeners. */
	public void fireChange() {
		// get a clone to avoid listener list changes during iteration
		Vector clonedListeners = (Vector) listeners.clone();

		Sequence[] optimizableShared = WizardPage.getSharedHandles();
		
		// inform listeners in clone list
		ChangeEvent event = new ChangeEvent(this);
		for (int i = 0; i < clonedListeners.size(); i++) {
			WeakReference reference =
				(WeakReference) clonedListeners.elementAt(i);
			ChangeListener listener = (ChangeListener) reference.get();
			if (listener != null) { 
				listener.stateChanged(event);
			}
			if (optimizableShared == null)
				break;
		}
	}
	
	/** Weakly referenced change listeners. */
	protected Vector listeners;

}
