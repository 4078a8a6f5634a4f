package com.ibm.ims.mfs.emd.extension.properties;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyChangeListener;
import commonj.connector.metadata.discovery.properties.PropertyDescriptor;
import commonj.connector.metadata.discovery.properties.PropertyEvent;

/**
 * PropertyDescriptorImpl
 */

public abstract class PropertyDescriptorImpl implements PropertyDescriptor, PropertyChangeListener,IVetoableChangeListenerInterface 
{
	private static final String copyright = "Licensed Material - Property of IBM 5655-J38(C) Copyright IBM Corp. 2007  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp. ";
	
	/*
	 * The display-name and description for this property
	 */
	private String displayName, description;
	
	/*
	 * The name of this property
	 */
	private String name;
	
	/*
	 * Flag used to indicate if the name has been set on this object
	 */
	private boolean isNameSet = false;

	/*
	 * This property will be used to indicate the enabled status of this property
	 * The default is set to true to indicate that if the property is not disabled
	 * then it must be enabled.
	 */
	protected boolean enabled = true;

	/**
	 * Property Change Support, which is the mechanism that will be used to
	 * track various properties, and fire changes on those properties.
	 */
	protected PropertyChangeSupport propertyChanges, vetoableChanges;

	/**
	 * PropertyDescriptorImpl constructor.
	 */
	public PropertyDescriptorImpl(String propertyName) throws MetadataException 
	{
		// The name is set before the listener supports exist, so nothing is fired during
		// construction.
		super();
		initialize(propertyName);
		this.setDisplayName(propertyName);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) 
	{
		propertyChanges.addPropertyChangeListener(listener);
	}

	public void addVetoablePropertyChangeListener(IVetoableChangeListenerInterface listener) 
	{
		vetoableChanges.addVetoableChangeListener(listener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	public Object clone() 
	{
		// The clone gets new, empty listener supports sourced at itself, so listeners are never
		// carried over to a copy.
		try 
		{
			PropertyDescriptorImpl clone = (PropertyDescriptorImpl) super.clone();
			clone.propertyChanges = new PropertyChangeSupport(clone);
			clone.vetoableChanges = new PropertyChangeSupport(clone);
			return clone;
		} 
		catch (CloneNotSupportedException nc) 
		{
			return null;
		}
	}

	public String getDescription() 
	{
		return description;
	}

	public String getDisplayName() 
	{
		return displayName;
	}

	public String getName() 
	{
		return name;
	}

	public boolean isEnabled() 
	{
		return enabled;
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) 
	{
		propertyChanges.removePropertyChangeListener(listener);
	}

	public void removeVetoablePropertyChangeListener(IVetoableChangeListenerInterface listener)
	{
		vetoableChanges.removeVetoableChangeListener(listener);
	}

	public void setEnabled(boolean enabled) 
	{
		this.enabled = enabled;
		// Fires even when the flag is unchanged.
		this.propertyChanges.firePropertyEnabledChange(enabled);
	}

	public void setDescription(String description) 
	{
		this.description = description;
	}

	public void setDisplayName(String displayName) 
	{
		this.displayName = displayName;
	}

	public void setName(String name) 
	{
		// The name can be assigned only once; later calls, null and "" are ignored without error.
		if (!isNameSet && name != null && !name.equals("")) 
		{
			this.name = name;
			isNameSet = true;
		}
	}

	/**
	 * Initializes the class variables from the given arguments.
	 */
	protected void initialize(String propertyName) throws MetadataException 
	{
		setName(propertyName);
		// Both supports must exist before any add, remove or fire call, which is why they are
		// built here rather than lazily.
		propertyChanges = new PropertyChangeSupport(this);
		vetoableChanges = new PropertyChangeSupport(this);
	}

	public abstract void propertyChange(PropertyEvent evt);

	public abstract void vetoableChange(PropertyEvent evt) throws PropertyVetoException;
}
