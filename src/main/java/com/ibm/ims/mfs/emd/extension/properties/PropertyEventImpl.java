package com.ibm.ims.mfs.emd.extension.properties;

import commonj.connector.metadata.discovery.properties.PropertyEvent;

import java.util.EventObject;

/**
 * PropertyEventImpl
 * 
 * The event that PropertyChangeSupport hands to listeners; its source is the property or group
 * that changed.
 */
public class PropertyEventImpl extends EventObject implements PropertyEvent 
{
	/*
	 * Change types; the groups' propertyChange methods act on PROPERTY_VALUE_CHANGE (0) only.
	 */
	public static final int PROPERTY_VALUE_CHANGE = 0;

	public static final int PROPERTY_ENABLED_CHANGE = 1;

	public static final int PROPERTY_GROUP_ADD_CHILD = 2;

	public static final int PROPERTY_GROUP_REMOVE_CHILD = 3;

	public static final int PROPERTY_GROUP_REMOVE_ALL = 4;

	public static final int PROPERTY_GROUP_REPLACE_ALL = 5;

	private int propertyChangeType;

	/**
	 * Either value may be null, e.g. the old value when a child is added. For the group-wide
	 * events they are PropertyDescriptor arrays.
	 */
	private Object oldValue, newValue;

	/**
	 * The source must not be null, because EventObject throws IllegalArgumentException for a null
	 * source.
	 */
	public PropertyEventImpl(Object source, int propertyChangeType, Object oldValue, Object newValue) 
	{
		super(source);
		this.propertyChangeType = propertyChangeType;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public int getPropertyChangeType() 
	{
		return propertyChangeType;
	}

	public Object getOldValue() 
	{
		return oldValue;
	}

	public Object getNewValue() 
	{
		return newValue;
	}
}
