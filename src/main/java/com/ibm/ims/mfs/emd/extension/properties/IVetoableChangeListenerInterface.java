package com.ibm.ims.mfs.emd.extension.properties;

import commonj.connector.metadata.discovery.properties.PropertyEvent;

/**
 * IVetoableChangeListenerInterface
 * 
 * Told of a proposed value before a property takes it; throwing PropertyVetoException vetoes it.
 */
public interface IVetoableChangeListenerInterface 
{
	/**
	 * The thrown exception's error code decides whether the property still takes the value.
	 */
	public void vetoableChange(PropertyEvent evt) throws PropertyVetoException;
}
