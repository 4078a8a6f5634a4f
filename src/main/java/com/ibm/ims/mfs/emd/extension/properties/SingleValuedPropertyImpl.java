package com.ibm.ims.mfs.emd.extension.properties;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyEvent;
import commonj.connector.metadata.discovery.properties.SingleValuedProperty;

/**
 * SingleValuedPropertyImpl
 */
public class SingleValuedPropertyImpl extends SingleTypedPropertyImpl
implements SingleValuedProperty 
{
	private static final String copyright = "Licensed Material - Property of IBM 5655-J38(C) Copyright IBM Corp. 2007  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp. ";

	/**
	 * Null means no value; unSet restores the type's default through setValue.
	 */
	protected Object value = null;
	
	// Handle used to access localized messages.
	public IMSTMMetadataDiscovery propertiesFile = new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties");

	public SingleValuedPropertyImpl(String name, Class type)
			throws MetadataException 
	{
		super(name, type);
	}

	public Object clone()
	{
		SingleValuedPropertyImpl prop = (SingleValuedPropertyImpl) super.clone();
		if (this.value != null) 
		{
			try 
			{
				// Set through setValue so the type check runs; the clone has its own listener
				// supports, so this instance's listeners are not told.
				prop.setValue(this.value);
			} 
			catch (MetadataException ex) 
			{
				// FALLTHROUGH: NO VALUE SET, ACCEPTABLE FOR SINGLE VALUED
			}
		}
		return prop;
	}

	public Object getValue() 
	{
		return value;
	}

	public String getValueAsString() 
	{
		if (value != null) 
		{
			return value.toString();
		}
		return null;
	}

	public void propertyChange(PropertyEvent evt) 
	{
	}

	/**
	 * Nothing happens, not even an event, when the new value equals the current one or both are
	 * null.
	 */
	public void setValue(Object newValue) throws MetadataException 
	{
		// Check if there is any need to continue processing this set request
		if (newValue != value 
			&& ((newValue != null && !newValue.equals(value)) 
			|| (value != null && !value.equals(newValue)))) 
		{
			// This condition checks if the type of the incoming value is assignable from the defined property type.
			if (newValue == null	|| propertyType.getType().isAssignableFrom(newValue.getClass())) 
			{
				// Capture Old Property Value for Event Firing
				Object oldValue = getValue();

				try 
				{
					vetoableChanges.fireVetoableChange(oldValue, newValue);
				}
				catch (PropertyVetoException vex) 
				{
					// error code 0 rejects the value; error code 1 applies it and continues
					if (vex.getErrorCode() == 0) 
					{
						throw new MetadataException(vex.getLocalizedMessage(), vex);
					}
				}

				// Reached with no veto or with any error code other than 0.
				value = newValue;
				setSet(true);
				setValidNoNotify(true);
				propertyChanges.firePropertyValueChange(oldValue, newValue);
			}
			else
			{
				// A value of the wrong class is rejected rather than skipped.
				throw new MetadataException(propertiesFile.getPropertyDescription("ERR_INVALID_VALUE"));
			}
		}
	}

	public void setValueAsString(String newValue) throws MetadataException  
	{
		// Null for a primitive is rejected here, as in MultiValuedPropertyImpl, before the conversion
		// below.
		if (propertyType.isPrimitive() == true && newValue == null) 
		{
			throw new MetadataException("Primitive type cannot be NULL");
		}

		switch (propertyType.getPropertyTypeIdentifier()) 
		{
			case PropertyTypeImpl.STRING:
				setValue(newValue);
				break;
	
			case PropertyTypeImpl.BOOLEAN_OBJECT:
				// Cannot do an "instanceof" since for primitives since
				// the value will be a Boolean object.
				setValue(new Boolean(newValue));
				break;
			
			case PropertyTypeImpl.BYTE_OBJECT:
				// Cannot do an "instanceof" since for primitives since
				// the value will be a Byte object.
				try 
				{
					setValue(new Byte(newValue));
				} 
				catch (NumberFormatException e) 
				{
					throw new MetadataException(propertiesFile.getPropertyDescription("ERR_INVALID_VALUE"));
				}
				break;
		
			case PropertyTypeImpl.CHAR_OBJECT:
				// Cannot do an "instanceof" since for primitives since
				// the value will be a Character object.
				if (newValue != null && newValue.length() == 1) 
				{
					setValue(new Character(newValue.charAt(0)));
				} 
				else 
				{
					throw new MetadataException(propertiesFile.getPropertyDescription("ERR_INVALID_VALUE"));
				}
				break;
		
			case PropertyTypeImpl.DOUBLE_OBJECT:
				// Cannot do an "instanceof" since for primitives since
				// the value will be a Double object.
				try 
				{
					setValue(new Double(newValue));
				} 
				catch (NumberFormatException e) 
				{
					throw new MetadataException(propertiesFile.getPropertyDescription("ERR_INVALID_VALUE"));
				}
				break;
			
			case PropertyTypeImpl.FLOAT_OBJECT:
				// Cannot do an "instanceof" since for primitives since
				// the value will be a Float object.
				try 
				{
					setValue(new Float(newValue));
				} 
				catch (NumberFormatException e) 
				{
					throw new MetadataException(propertiesFile.getPropertyDescription("ERR_INVALID_VALUE"));
				}
				break;
			
			case PropertyTypeImpl.INT_OBJECT:
				// Cannot do an "instanceof" since for primitives since
				// the value will be a Integer object.
				try 
				{
					setValue(new Integer(newValue));
				} 
				catch (NumberFormatException e) 
				{
					throw new MetadataException(propertiesFile.getPropertyDescription("ERR_INVALID_VALUE"));
				}
				break;
			
			case PropertyTypeImpl.LONG_OBJECT:
				// Cannot do an "instanceof" since for primitives since
				// the value will be a Long object.
				try 
				{
					setValue(new Long(newValue));
				} 
				catch (NumberFormatException e) 
				{
					throw new MetadataException(propertiesFile.getPropertyDescription("ERR_INVALID_VALUE"));
				}
				break;
	
			default:
				// DEFAULT BECAUSE WE DO NOT WANT A NEW PROPERTY TYPE TO GO UNNOTICED AND BREAK ...
				throw new MetadataException(propertiesFile.getPropertyDescription("STRING_NOT_SUPPORTED"));
		}
	}

	public void unSet() 
	{
		try 
		{
			// If the default equals the current value, setValue does nothing and fires no event,
			// but the set flag is still cleared below.
			setValue(this.getPropertyType().getDefaultValue());
		} 
		catch (MetadataException e) 
		{
			// FALLTHROUGH: NOTE: ERROR IS A FATAL SITUATION, HANDLED IN setValue ...
		}

		// Runs even when restoring the default failed, so the property reports unset while it may
		// still hold its old value.
		setSet(false);
	}

	public void vetoableChange(PropertyEvent evt) throws PropertyVetoException 
	{
	}
}
