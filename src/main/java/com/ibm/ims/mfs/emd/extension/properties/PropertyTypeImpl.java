package com.ibm.ims.mfs.emd.extension.properties;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyType;

import java.util.Arrays;

/**
 * PropertyTypeImpl
 */
public class PropertyTypeImpl implements PropertyType 
{
	private static final String copyright = "Licensed Material - Property of IBM 5655-J38(C) Copyright IBM Corp. 2007  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp. ";

	/**
	 * Contains the default value of the property, this can be null
	 */
	protected Object defaultValue = null;

	/**
	 * true: the default value is not user editable, it is the value returned to
	 * indicate that property should revert to it's default settings. false: the
	 * default value is user editable, ie: the "value"
	 */
	protected boolean defaultValueDerived = false;

	/**
	 * true indicates this property is an expert property, and is not generally
	 * for the average user. false otherwise.
	 */
	protected boolean expert = false;

	/**
	 * true indicates this preference is hidden and is not generally for the
	 * average user. false otherwise.
	 */
	protected boolean hidden = false;

	/**
	 * Primitive is necessary because when an Object of a primitive is passed in
	 * to the PropertyEvent, the property event will pass it as an Object, so
	 * listeners cannot tell if a primitive had been set.
	 */
	protected boolean primitive = false;

	/*
	 * Internal Identifier to identify the type of object used by this instance.
	 */
	protected int propertyTypeIdentifier = OBJECT;

	/*
	 * Object based Identifiers
	 */
	protected static final int STRING = 0;

	protected static final int BOOLEAN_OBJECT = 1;

	protected static final int BYTE_OBJECT = 2;

	protected static final int CHAR_OBJECT = 3;

	protected static final int DOUBLE_OBJECT = 4;

	protected static final int FLOAT_OBJECT = 5;

	protected static final int INT_OBJECT = 6;

	protected static final int LONG_OBJECT = 7;

	protected static final int OBJECT = 8;

	/**
	 * true indicates this property is read-only, false indicates it is not. A
	 * default value of false is used to indicate that use is user-editable by
	 * default.
	 */
	protected boolean readOnly = false;

	/**
	 * true indicates that this property is required, false indicates that this
	 * property is not required. A default value of false is used to indicate
	 * that by default a property is not required.
	 */
	protected boolean required = false;

	/**
	 * true indicates this property is sensitive and needs to be handled with
	 * caution, false otherwise.
	 */
	protected boolean sensitive = false;

	/**
	 * The class of the property's value
	 */
	protected Class type;

	/**
	 * The String valid values
	 */
	protected String validStringValues[] = null;

	/**
	 * The valid values for this property
	 */
	protected Object validValues[] = null;

	/**
	 * Indicates whether this properties valid values are editable
	 */
	protected boolean validValuesEditable = false;

	/**
	 * Creates the type description for the given class; primitive classes are
	 * mapped to their wrapper classes.
	 * 
	 * @param propertyType
	 *            - The class of the property's value
	 */
	public PropertyTypeImpl(Class propertyType, PropertyChangeSupport propertyChanges) throws MetadataException 
	{
		super();

		// Verify Property Type
		if (propertyType == null) 
		{
			// Null is rejected so that type, and every later getType() call, is never null.
			throw new MetadataException("Property Type Cannot be null");
		}

		if (propertyType == boolean.class) 
		{
			propertyTypeIdentifier = BOOLEAN_OBJECT;
			type = Boolean.class;
			primitive = true;
		} 
		else if (propertyType == byte.class) 
		{
			propertyTypeIdentifier = BYTE_OBJECT;
			type = Byte.class;
			primitive = true;
		} 
		else if (propertyType == char.class) 
		{
			propertyTypeIdentifier = CHAR_OBJECT;
			type = Character.class;
			primitive = true;
		} 
		else if (propertyType == double.class) 
		{
			propertyTypeIdentifier = DOUBLE_OBJECT;
			type = Double.class;
			primitive = true;
		} 
		else if (propertyType == float.class) 
		{
			propertyTypeIdentifier = FLOAT_OBJECT;
			type = Float.class;
			primitive = true;
		} 
		else if (propertyType == int.class) 
		{
			propertyTypeIdentifier = INT_OBJECT;
			type = Integer.class;
			primitive = true;
		} 
		else if (propertyType == long.class) 
		{
			propertyTypeIdentifier = LONG_OBJECT;
			type = Long.class;
			primitive = true;
		} 
		else if (propertyType == String.class) 
		{
			propertyTypeIdentifier = STRING;
			type = propertyType;
		} 
		else if (propertyType == Boolean.class) 
		{
			propertyTypeIdentifier = BOOLEAN_OBJECT;
			type = propertyType;
		} 
		else if (propertyType == Byte.class) 
		{
			propertyTypeIdentifier = BYTE_OBJECT;
			type = propertyType;
		} 
		else if (propertyType == Character.class) 
		{
			propertyTypeIdentifier = CHAR_OBJECT;
			type = propertyType;
		} 
		else if (propertyType == Double.class)
		{
			propertyTypeIdentifier = DOUBLE_OBJECT;
			type = propertyType;
		} 
		else if (propertyType == Float.class) 
		{
			propertyTypeIdentifier = FLOAT_OBJECT;
			type = propertyType;
		} 
		else if (propertyType == Integer.class) 
		{
			propertyTypeIdentifier = INT_OBJECT;
			type = propertyType;
		} 
		else if (propertyType == Long.class) 
		{
			propertyTypeIdentifier = LONG_OBJECT;
			type = propertyType;
		} 
		else 
		{
			propertyTypeIdentifier = OBJECT;
			type = propertyType;
		}
	}

	/**
	 * 
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException 
	{
		// Object.clone() already copies every field shallowly; the copies below add nothing, and
		// the valid-values arrays stay shared with this instance.
		PropertyTypeImpl returnObject = (PropertyTypeImpl) super.clone();

		returnObject.defaultValue = this.defaultValue;
		returnObject.defaultValueDerived = this.defaultValueDerived;
		returnObject.expert = this.expert;
		returnObject.hidden = this.hidden;
		returnObject.primitive = this.primitive;
		returnObject.propertyTypeIdentifier = this.propertyTypeIdentifier;
		returnObject.readOnly = this.readOnly;
		returnObject.sensitive = this.sensitive;
		returnObject.type = this.type;
		returnObject.validStringValues = this.validStringValues;
		returnObject.validValues = this.validValues;
		returnObject.validValuesEditable = this.validValuesEditable;

		return returnObject;
	}

	/**
	 * If this value is not persistable, return the value to indicate that the
	 * property should go back to it's default settings.
	 * 
	 * @return The default value that the property sets to.
	 */
	public Object getDefaultValue() 
	{
		return defaultValue;
	}

	/**
	 * This is an internal property type identifier.
	 */
	public int getPropertyTypeIdentifier() 
	{
		return this.propertyTypeIdentifier;
	}

	/**
	 * Return The type of the object where the value parameter denotes the
	 * underlying <code>java.lang.Class</code>
	 */
	public Class getType() 
	{
		return type;
	}

	/**
	 * Return the valid values for this property.
	 * 
	 * @return valid values for this property.
	 */
	public Object[] getValidValues() 
	{
		return validValues;
	}

	/**
	 * Return the valid values for this property as strings.
	 * 
	 * @return valid values for this property as strings.
	 */
	public String[] getValidValuesAsStrings() 
	{
		return this.validStringValues;
	}

	/**
	 * Return true if the default value is not user editable.
	 * 
	 * @return true if the default value is not user editable, else false.
	 */
	public boolean isDefaultValueDerived() 
	{
		return defaultValueDerived;
	}

	/**
	 * Return true if the preference is an expert preference or property which
	 * is not generally for the average user.
	 * 
	 * @return true if the property is an expert property, else false.
	 */
	public boolean isExpert() 
	{
		return expert;
	}

	/**
	 * Return true if the preference is hidden or not.
	 * 
	 * @return true if the property is hidden.
	 */
	public boolean isHidden() 
	{
		return hidden;
	}

	/**
	 * Primitive is necessary because when an Object of a primitive is passed in
	 * to the PropertyEvent, the property event will pass it as an Object, so
	 * listeners cannot tell if a primitive had been set.
	 */
	public boolean isPrimitive() 
	{
		return primitive;
	}

	/**
	 * Return true if the preference is read only or not.
	 * 
	 * @return true if the property is read only.
	 */
	public boolean isReadOnly() 
	{
		return readOnly;
	}

	/**
	 * Returns whether this property is required or not. If the property is
	 * required then the validity methods should be implemented to check if the
	 * property has been set.
	 * 
	 * @return true if the property must be set.
	 */
	public boolean isRequired() 
	{
		return required;
	}

	/**
	 * Return true if the preference is sensitive or not.
	 * 
	 * @return true if the property is sensitive.
	 */
	public boolean isSensitive() 
	{
		return sensitive;
	}

	/**
	 * Return true if the valid values can be edited by the user at runtime.
	 * 
	 * @return true if the valid values property is editable.
	 */
	public boolean isValidValuesEditable() 
	{
		return validValuesEditable;
	}

	/**
	 * If this property is set, this must be set to the value that is returned
	 * to indicate to the property that it should go back to it's original
	 * default settings.
	 * 
	 * @param newDefault
	 *            The default value held in the property.
	 */
	public void setDefaultValue(Object newDefault) 
	{
		this.defaultValue = newDefault;
	}

	/**
	 * The defaultValueDerived value indicates if
	 * the default value is user editable, ie: the "value"
	 * 
	 * @param defaultValueDerived
	 *            - Set to false to indicate that the "value" does require user
	 *            persistence, and therefore is not derived. By default,
	 *            properties are user persisted. Set to true to indicate that
	 *            the "value" of this property does not require persistence, and
	 *            can be derived at any time.
	 */
	public void setDefaultValueDerived(boolean defaultValueDerived) 
	{
		this.defaultValueDerived = defaultValueDerived;
	}

	/**
	 * Set to true to indicate this is an expert property that is not generally
	 * for the average user. By default the expert property is set to false to
	 * indicate that it is generally for the average user
	 * 
	 * @param newExpert
	 *            Property
	 */
	public void setExpert(boolean newExpert) 
	{
		this.expert = newExpert;
	}

	/**
	 * Set to true to indicate this is a hidden property that is not generally
	 * for the average user. By default the hidden property is set to false to
	 * indicate that it is a property.
	 * 
	 * @param newHidden
	 *            Property
	 */
	public void setHidden(boolean newHidden) 
	{
		this.hidden = newHidden;
	}

	/**
	 * Primitive is necessary because when an Object of a primitive is passed in
	 * to the PropertyEvent, the property event will pass it as an Object, so
	 * listeners cannot tell if a primitive had been set.
	 */
	public void setPrimitive(boolean primitive) 
	{
		this.primitive = primitive;
	}

	/**
	 * Set to true to indicate this is a readonly property, false otherwise.
	 * 
	 * @param newReadOnly
	 *            Property
	 */
	public void setReadOnly(boolean newReadOnly) 
	{
		this.readOnly = newReadOnly;
	}

	/**
	 * Set to true to indicate that this property is required, false to
	 * indicating that it is not required. The default is to leave a property
	 * not required. If a property is required then the validity methods should
	 * be implemented by subclasses to check if the property actually is set and
	 * therefore valid.
	 * 
	 * @param required
	 *            - Make this property required?
	 */
	public void setRequired(boolean required) 
	{
		this.required = required;
	}

	/**
	 * Set to true to indicate this is a sensitive property, false otherwise.
	 * 
	 * @param newSensitive
	 *            Property
	 */
	public void setSensitive(boolean newSensitive) 
	{
		this.sensitive = newSensitive;
	}

	/**
	 * Set the valid values for this object
	 */
	public void setValidValues(Object values[]) throws MetadataException 
	{
		// Values of another class are refused before anything is stored; a null element throws
		// NullPointerException.
		if (values != null) 
		{
			boolean valid = true;
			int i = values.length;
			while (--i >= 0) 
			{
				valid = getType().isAssignableFrom(values[i].getClass());
				if (valid == false) 
				{
					throw new MetadataException("Valid value not of the property type: " + values[i]);
				}
			}
		}

		this.validValues = values;
		// For OBJECT types, or when values is null, there are no string values.
		validStringValues = null;
		if (validValues != null && propertyTypeIdentifier != OBJECT) 
		{
			if (propertyTypeIdentifier != STRING) 
			{
				validStringValues = new String[validValues.length];
				int i = validValues.length;
				while (--i >= 0) 
				{
					// Each entry becomes its toString(); for example Integer 5 gives "5". A null
					// element throws NullPointerException.
					validStringValues[i] = validValues[i].toString();
				}
			} 
			else 
			{
				// Copied into a String[], so an Object[] holding strings is taken too.
				validStringValues = Arrays.copyOf(validValues, validValues.length, String[].class);
			}
		}
	}

	/**
	 * Set to true to indicate the valid values are editable
	 * 
	 * @param validValuesEditable -
	 *            Whether the valid values of the property are editable.
	 */
	public void setValidValuesEditable(boolean validValuesEditable) 
	{
		this.validValuesEditable = validValuesEditable;
	}
}
