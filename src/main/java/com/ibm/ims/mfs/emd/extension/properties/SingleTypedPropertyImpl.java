package com.ibm.ims.mfs.emd.extension.properties;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyType;

/**
 * SingleTypedPropertyImpl
 * 
 * A property whose values are all of one type; it keeps that type's description and whether a
 * value is set.
 */
public abstract class SingleTypedPropertyImpl extends PropertyDescriptorImpl 
{
	/**
	 * The type of this property's values, with its valid values and default value.
	 */
	protected PropertyTypeImpl propertyType;

	/**
	 * A new property starts out unset and valid.
	 */
	private boolean set = false;

	private boolean valid = true;

	public SingleTypedPropertyImpl(String propertyName, Class type) throws MetadataException 
	{
		super(propertyName);
		// Hands the type the propertyChanges from PropertyDescriptorImpl, which super(...) has
		// already set up by this point.
		propertyType = new PropertyTypeImpl(type, propertyChanges);
	}

	public PropertyType getPropertyType() 
	{
		return propertyType;
	}

	public boolean isSet() 
	{
		return set;
	}

	protected void setSet(boolean set) 
	{
		this.set = set;
	}

	/*
	 * Records validity without firing an event.
	 */
	protected void setValidNoNotify(boolean valid) 
	{
		this.valid = valid;
	}

	public void setValidValues(Object values[]) throws MetadataException 
	{
		propertyType.setValidValues(values);
	}

	public void setDefaultValue(Object newDefault) 
	{
		propertyType.setDefaultValue(newDefault);
	}

	public void setRequired(boolean required) 
	{
		propertyType.setRequired(required);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	public Object clone() 
	{
		// The type is copied too, so the clone's valid values and default can change on their own.
		SingleTypedPropertyImpl clone = (SingleTypedPropertyImpl) super.clone();
		try 
		{
			clone.propertyType = (PropertyTypeImpl) propertyType.clone();
		} 
		catch (CloneNotSupportedException e) 
		{
			// A clone whose type cannot be copied comes back as null, so callers of clone must
			// check for null.
			return null;
		}
		return clone;
	}
}
