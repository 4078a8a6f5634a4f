/*
 * Keeps an ordered list of property descriptors together with a name-to-descriptor map, and
 * reports every change to the group's listeners through propertyChanges. addProperty refuses a
 * descriptor that is already present or whose name is taken, while replaceAll loads the new array
 * without that check. Enabling or disabling the group passes the flag down to the children first.
 * A clone gets copies of the children, not shared ones.
 */
package com.ibm.ims.mfs.emd.extension.properties;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyDescriptor;
import commonj.connector.metadata.discovery.properties.PropertyEvent;
import commonj.connector.metadata.discovery.properties.PropertyGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * PropertyGroupMFSImpl
 */
public class PropertyGroupMFSImpl extends PropertyDescriptorImpl implements
		PropertyGroup
{
	private static final String copyright = "Licensed Material - Property of IBM 5655-J38(C) Copyright IBM Corp. 2007  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp. ";

	/**
	 * A list of the properties in this group
	 */
	private ArrayList properties = new ArrayList();

	/**
	 * Contains the property names. Used to verify that duplicate property names
	 * are not added.
	 */
	private Map propertyNames = new HashMap();

	/**
	 * PropertyGroupMFSImpl constructor.
	 */
	public PropertyGroupMFSImpl(String groupName) throws MetadataException 
	{
		super(groupName);
	}

	/**
	 * The specified <code>PropertyDescriptor</code> is appended to the end of
	 * the <code>PropertyGroup</code>
	 * 
	 * @param property
	 *            - The <code>PropertyDescriptor</code> to be added. This does
	 *            nothing if already present.
	 */
	public void addProperty(PropertyDescriptor property) 
	{
		// CHECK IF THERE IS AN EXISTING PROPERTY FOR THAT NAME
		if (!properties.contains(property) && !propertyNames.keySet().contains(property.getName())) 
		{
			// The list and the map are updated together so that getProperties and getProperty
			// agree; the add event fires only after both are updated.
			properties.add(property);
			propertyNames.put(property.getName(), property);
			propertyChanges.firePropertyGroupAddChild(property);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	public Object clone() 
	{
		PropertyGroupMFSImpl clone = (PropertyGroupMFSImpl) super.clone();
		clone.properties = new ArrayList();
		clone.propertyNames = new HashMap();
		Iterator iter = properties.iterator();
		while (iter.hasNext()) 
		{
			PropertyDescriptor property = (PropertyDescriptor) iter.next();

			// Each child is cloned and added back through addProperty, so the name check runs
			// again and the clone's fresh listener support fires the add events.
			clone.addProperty((PropertyDescriptor) property.clone());
		}
		return clone;
	}

	public void propertyChange(PropertyEvent evt) 
	{
	}

	public PropertyDescriptor[] getProperties() 
	{
		try 
		{
			// Returns a new array in insertion order; a runtime failure while copying yields an
			// empty array instead.
			return (PropertyDescriptor[]) Collections.unmodifiableList(
					properties).toArray(new PropertyDescriptor[0]);
		} 
		catch (RuntimeException ex) 
		{
			return new PropertyDescriptor[0];
		}
	}

	public PropertyDescriptor getProperty(String propertyName) 
	{
		// Exact name match; an unknown name returns null.
		return (PropertyDescriptor) propertyNames.get(propertyName);
	}

	public void remove(PropertyDescriptor property) 
	{
		if (property != null) 
		{
			properties.remove(property);
			propertyNames.remove(property.getName());
			// Fires for any non-null argument, even one that was not in the group.
			propertyChanges.firePropertyGroupRemoveChild(property);
		}
	}

	public void removeAll() 
	{
		// The old contents are captured first so that listeners receive what was removed.
		PropertyDescriptor oldProperties[] = (PropertyDescriptor[]) properties.toArray(new PropertyDescriptor[0]);
		properties.clear();
		propertyNames.clear();
		propertyChanges.firePropertyGroupRemoveAll(oldProperties);
	}

	public void replaceAll(PropertyDescriptor[] newProperties) 
	{
		PropertyDescriptor oldProperties[] = (PropertyDescriptor[]) properties.toArray(new PropertyDescriptor[0]);
		properties.clear();
		propertyNames.clear();
		// No duplicate check here: if two new descriptors share a name, both stay in the list and
		// the map keeps the later one.
		int size = newProperties.length;
		for (int i = 0; i < size; i++) 
		{
			properties.add(newProperties[i]);
			propertyNames.put(newProperties[i].getName(), newProperties[i]);
		}
		propertyChanges.firePropertyGroupReplaceAll(oldProperties, newProperties);
	}

	/*
	 * Enables or disables every property in the group, then the group itself.
	 */
	public void setEnabled(boolean enabled) 
	{
		Iterator iter = properties.iterator();
		while (iter.hasNext()) {
			PropertyDescriptor property = (PropertyDescriptor) iter.next();
			// Only children of this descriptor base class are cascaded. Each child fires its own
			// enabled event before the group fires its event.
			if (property instanceof PropertyDescriptorImpl) {
				((PropertyDescriptorImpl) property).setEnabled(enabled);
			}
		}
		super.setEnabled(enabled);
	}

	public void vetoableChange(PropertyEvent evt) throws PropertyVetoException 
	{
	}
}
