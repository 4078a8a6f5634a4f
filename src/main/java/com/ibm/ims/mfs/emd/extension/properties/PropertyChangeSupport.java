package com.ibm.ims.mfs.emd.extension.properties;

import commonj.connector.metadata.discovery.properties.PropertyChangeListener;
import commonj.connector.metadata.discovery.properties.PropertyDescriptor;

import java.util.ArrayList;

/**
 * PropertyChangeSupport
 * 
 * Keeps the listeners of one property or group and fires events to them, with that property or
 * group as the events' source.
 */
public class PropertyChangeSupport 
{
	/**
	 * Every event fired by this object carries this source. It is fixed at construction.
	 */
	private Object source;

	/**
	 * Duplicates are allowed. A listener added twice is told twice, and each remove drops only its
	 * first registration.
	 */
	private ArrayList listeners = new ArrayList();

	private ArrayList vetoableListeners = new ArrayList();

	public PropertyChangeSupport(Object source) 
	{
		this.source = source;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) 
	{
		listeners.add(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) 
	{
		listeners.remove(listener);
	}

	public void addVetoableChangeListener(IVetoableChangeListenerInterface listener) 
	{
		vetoableListeners.add(listener);
	}

	public void removeVetoableChangeListener(IVetoableChangeListenerInterface listener) 
	{
		vetoableListeners.remove(listener);
	}

	/**
	 * Asks each vetoable listener in turn; the first veto stops the round and is thrown.
	 */
	public void fireVetoableChange(Object oldValue, Object newValue) throws PropertyVetoException 
	{
		// The vetoable event uses type PROPERTY_VALUE_CHANGE, the same type as the value event
		// that may follow it.
		PropertyEventImpl event = new PropertyEventImpl(source, PropertyEventImpl.PROPERTY_VALUE_CHANGE, oldValue, newValue);
		// Copied like in fire, so a listener asked here may register or unregister listeners
		// without disturbing this round.
		Object[] current = vetoableListeners.toArray();
		for (int i = 0; i < current.length; i++) 
		{
			((IVetoableChangeListenerInterface) current[i]).vetoableChange(event);
		}
	}

	public void firePropertyValueChange(Object oldValue, Object newValue) 
	{
		fire(PropertyEventImpl.PROPERTY_VALUE_CHANGE, oldValue, newValue);
	}

	public void firePropertyEnabledChange(boolean enabled) 
	{
		// The old value is the opposite of the new one, e.g. enabling sends false then true. The
		// event fires even when the state did not change.
		fire(PropertyEventImpl.PROPERTY_ENABLED_CHANGE, Boolean.valueOf(!enabled), Boolean.valueOf(enabled));
	}

	public void firePropertyGroupAddChild(PropertyDescriptor child) 
	{
		// Adding a child fires with a null old value and the child as the new value. Removing a
		// child fires the reverse.
		fire(PropertyEventImpl.PROPERTY_GROUP_ADD_CHILD, null, child);
	}

	public void firePropertyGroupRemoveChild(PropertyDescriptor child) 
	{
		fire(PropertyEventImpl.PROPERTY_GROUP_REMOVE_CHILD, child, null);
	}

	public void firePropertyGroupRemoveAll(PropertyDescriptor[] oldChildren) 
	{
		// The array is passed on as given, so a listener sees the same array object the caller
		// holds.
		fire(PropertyEventImpl.PROPERTY_GROUP_REMOVE_ALL, oldChildren, null);
	}

	public void firePropertyGroupReplaceAll(PropertyDescriptor[] oldChildren, PropertyDescriptor[] newChildren) 
	{
		fire(PropertyEventImpl.PROPERTY_GROUP_REPLACE_ALL, oldChildren, newChildren);
	}

	/*
	 * Listeners are copied first, so a listener may add or remove listeners while it is told.
	 */
	private void fire(int type, Object oldValue, Object newValue) 
	{
		PropertyEventImpl event = new PropertyEventImpl(source, type, oldValue, newValue);
		Object[] current = listeners.toArray();
		// A listener that throws a RuntimeException ends the round, and the listeners after it are
		// not told.
		for (int i = 0; i < current.length; i++) 
		{
			((PropertyChangeListener) current[i]).propertyChange(event);
		}
	}
}
