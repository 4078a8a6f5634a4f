/*
 * Holds an ordered list of values for one typed property and guards each addition with a type
 * check, an optional duplicate check and a vetoable event before storing it and firing a
 * value-change event. String input is turned into the property's value class by
 * convertStringValue, which chooses a conversion from the type identifier, and then goes through
 * the same add path. Removing the last value or calling unSet clears the "set" state, and adding a
 * value sets it.
 */
package com.ibm.ims.mfs.emd.extension.properties;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.MultiValuedProperty;
import commonj.connector.metadata.discovery.properties.PropertyEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MultiValuedPropertyImpl
 */
public class MultiValuedPropertyImpl extends SingleTypedPropertyImpl implements
		MultiValuedProperty {
private static final String copyright = "Licensed Material - Property of IBM 5655-J38(C) Copyright IBM Corp. 2007  All Rights Reserved. "
	+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp. ";

	/**
	 * Insertion order is kept, and the list is the only store of values; get and getValues read it
	 * through a read-only wrapper.
	 */
	protected List values = new ArrayList();
	/**
	 * When false, which is the default, an equal value already in the list blocks a new add.
	 */
	private boolean duplicates = false;
	
	public IMSTMMetadataDiscovery propertiesFile = new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties");

	/**
	 * @param propertyName -
	 *            The name of the Property
	 * @param propertyType -
	 *            The class of the property's values
	 * 
	 * @throws MetadataException
	 */
	public MultiValuedPropertyImpl(String propertyName, Class propertyType)
			throws MetadataException {
		super(propertyName, propertyType);
	}

	public void setDuplicates(boolean duplicates) {
		this.duplicates = duplicates;
	}

	public void addValue(Object value) throws MetadataException {
		
		// Unlike the indexed overload, a duplicate is skipped here without an exception; an
		// accepted value is appended at the end.
		if (duplicates || !values.contains(value)) {
			addValue(value, values.size());
		}
	}

	public void addValue(Object value, int index) throws MetadataException, IndexOutOfBoundsException
	{
		// This handles the case where a duplicate property test is indicated by the 'duplicates' data member
		// if the duplicate member is 'false' then the property value set must not contain duplicate values
		if (duplicates || !values.contains(value)) 
		{
			// An index equal to the size appends, so for a list of 3 values index 3 is allowed and
			// 4 throws.
			if (index > values.size()) 
			{
				throw new IndexOutOfBoundsException();
			}
			// The value must be non-null, because its class is read here. A value of another class
			// is dropped without an exception and without an event.
			if (propertyType.getType().isAssignableFrom(
					value.getClass())) 
			{
				try 
				{
					// The old value is reported as null because an add replaces nothing; a
					// listener vetoes by throwing.
					vetoableChanges.fireVetoableChange(null, value);
				}
				catch (PropertyVetoException vex) 
				{
					// error code 1: the value is still appended before failing; error code 0: the value is rejected
					if (vex.getErrorCode() == 1) 
					{
						// With error code 1 the value goes to the end, not to the requested index,
						// and listeners hear the change before the exception.
						values.add(value);
						setSet(true);
						propertyChanges.firePropertyValueChange(null, value);
					}
					if (vex.getErrorCode() == 1 ||
						vex.getErrorCode() == 0) 
					{
						throw new MetadataException(vex.getLocalizedMessage(), vex);
					} 	
				}
					
				// Reached when no veto is thrown, or when a veto has a code other than 0 or 1.
				// Later elements shift up by one.
				values.add(index, value);
				setSet(true);
				propertyChanges.firePropertyValueChange(null, value);
			}
			
		}
		else
		{
			throw new MetadataException("Duplicate Value: " + value);
		}
	}


	public void addValueAsString(String value) throws MetadataException {
		Object obj = this.convertStringValue(value);
		addValue(obj);
	}

	public void addValueAsString(String value, int index) throws MetadataException, 
		IndexOutOfBoundsException 
	{
		Object obj = this.convertStringValue(value);
		addValue(obj, index);
	}

	public void propertyChange(PropertyEvent evt) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	public Object clone() 
	{
		// The copy's list is rebuilt through addValue, so each value is type-checked again and the
		// copy's own duplicate flag and vetoable listeners apply. A failure stops the copy at that
		// point.
		MultiValuedPropertyImpl prop = (MultiValuedPropertyImpl) super.clone();
		prop.values = new ArrayList();
		try 
		{
			for (int i = 0; i < values.size(); i++) 
			{
				prop.addValue(values.get(i));
			}
		} 
		catch (Exception e) 
		{
			// FALLTHROUGH: WHICH WILL ADD THE VALUES UP TO THE EXCEPTION
		}
		return prop;
	}

	public Object get(int index) throws IndexOutOfBoundsException 
	{
		return Collections.unmodifiableList(values).get(index);
	}

	public Object[] getValues() 
	{
		// The array is a snapshot, so changing it does not alter the stored values.
		return Collections.unmodifiableList(values).toArray();
	}


	public String[] getValuesAsStrings() 
	{
		Object[] currentValues = getValues();
		String[] stringValues = new String[currentValues.length];
		// Walks from the last index down. Null entries stay null, so values [7, null] give ["7",
		// null].
		int i = currentValues.length;
		while (--i >= 0) 
		{
			if (currentValues[i] != null) 
			{
				stringValues[i] = currentValues[i].toString();
			}
		}
		return stringValues;
	}

	public Object removeValue(int index) 
	{
		return values.remove(index);
	}

	public boolean removeValue(Object value) 
	{
		// The "set" state follows emptiness, so removing the only value leaves the property unset.
		boolean returnValue = values.remove(value);
		if (values.isEmpty()) 
		{
			setSet(false);
		} 
		else 
		{
			setSet(true);
		}
		return returnValue;
	}

	public boolean removeValueAsString(String value) 
	{
		try {
			Object obj = this.convertStringValue(value);
			// Uses the same conversion as addValueAsString, so "5" removes Integer 5 from an int
			// property; unparsable text returns false.
			return values.remove(obj);
		} 
		catch (MetadataException ex) 
		{
			return false;
		}
	}

	public void vetoableChange(PropertyEvent evt) throws PropertyVetoException 
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see commonj.connector.metadata.discovery.properties.MultiValuedProperty#unSet()
	 */
	public void unSet() 
	{
		values.clear();
		setSet(false);
	}

	/*
	 * Performs conversion from a String value into the appropriate object.
	 */
	private Object convertStringValue(String newValue) throws MetadataException 
	{
		// Null for a primitive is refused before the switch; for a STRING property null is passed
		// through as the value.
		if (propertyType.isPrimitive() == true && newValue == null) 
		{
			throw new MetadataException("Error Primitive Type cannot be NULL");
		}

		switch (propertyType.getPropertyTypeIdentifier())
		{
			case PropertyTypeImpl.STRING: return newValue;
			
			// Never fails: only "true" in any letter case gives true, so "yes" gives false.
			case PropertyTypeImpl.BOOLEAN_OBJECT: return new Boolean(newValue);
			
			case PropertyTypeImpl.INT_OBJECT: 
				try {
					return new Integer(newValue);
				} 
				catch (NumberFormatException e) {
					throw new MetadataException(propertiesFile.getPropertyDescription("ERR_INVALID_VALUE"));
				}
			
			case PropertyTypeImpl.BYTE_OBJECT:
				try {
					return new Byte(newValue);
				}
				catch (NumberFormatException e) {
					throw new MetadataException(propertiesFile.getPropertyDescription("ERR_INVALID_VALUE"));
				}
	
			case PropertyTypeImpl.CHAR_OBJECT: 
				// Exactly one character is accepted; "ab" and "" are rejected.
				if (newValue != null && newValue.length() == 1) {
					return new Character(newValue.charAt(0));
				}
				
				throw new MetadataException(propertiesFile.getPropertyDescription("ERR_INVALID_VALUE"));
			
	
			case PropertyTypeImpl.DOUBLE_OBJECT: 
				try {
					return new Double(newValue);
				} catch (NumberFormatException e) {
					throw new MetadataException(propertiesFile.getPropertyDescription("ERR_INVALID_VALUE"));
				}
			 
			case PropertyTypeImpl.FLOAT_OBJECT:
				try {
					return new Float(newValue);
				} 
				catch (NumberFormatException e) {
					throw new MetadataException(propertiesFile.getPropertyDescription("ERR_INVALID_VALUE"));
				}
			
			case PropertyTypeImpl.LONG_OBJECT: 
				try {
					return new Long(newValue);
				} 
				catch (NumberFormatException e) {
					throw new MetadataException(propertiesFile.getPropertyDescription("ERR_INVALID_VALUE"));
				}
			// The OBJECT identifier and any unknown identifier end here, so properties of other
			// classes cannot take string input.
			default:	
			{
				// DEFAULT BECAUSE WE DO NOT WANT A NEW PROPERTY TYPE TO GO UNNOTICED AND BREAK ...
				throw new MetadataException(propertiesFile.getPropertyDescription("STRING_NOT_SUPPORTED"));
			}	
		}
	}
	
}
