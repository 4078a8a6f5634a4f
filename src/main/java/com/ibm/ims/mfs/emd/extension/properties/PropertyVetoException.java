package com.ibm.ims.mfs.emd.extension.properties;

/**
 * PropertyVetoException
 * 
 * Thrown by a vetoable listener. Error code 0 rejects the value; error code 1 lets the property
 * take it and still reports the failure (see SingleValuedPropertyImpl and MultiValuedPropertyImpl).
 */
public class PropertyVetoException extends Exception 
{
	/**
	 * Fixed at construction. The property that catches the exception, not this class, decides what
	 * 0 and 1 do.
	 */
	private int errorCode;

	public PropertyVetoException(String message, int errorCode) 
	{
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() 
	{
		return errorCode;
	}
}
