package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.extension.properties.PropertyVetoException;
import com.ibm.ims.mfs.emd.extension.properties.SingleValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyEvent;

/**
 * Single-valued String property named MFSOperationProp; created disabled and registered as its own
 * vetoable listener.
 */
public class MFSOperationProperty extends SingleValuedPropertyImpl
{

	private static final String copyright = "Licensed Material - Property of Acme 5655-J38(C) Copyright Acme Corp. 2007  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp. "; //$NON-NLS-1$

	// Name of this property
	public static String MFS_OPERATION_PROP = "MFSOperationProp"; //$NON-NLS-1$
	//Add a properties file for this class
	public IMSTMMetadataDiscovery propertiesFile =
		new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties"); //$NON-NLS-1$
	
	/**
	 * The name and type arguments are ignored; the name is always MFS_OPERATION_PROP and the type
	 * always String.
	 */
	public MFSOperationProperty(String name, Class type) throws MetadataException
	{
		super(MFS_OPERATION_PROP,String.class);
		setName(MFS_OPERATION_PROP);
		setDescription(propertiesFile.getPropertyDescription("MFS_OPERATION_PROP_DESC")); //$NON-NLS-1$
		setDisplayName(propertiesFile.getPropertyName("MFS_OPERATION_PROP_DISPLAY_NAME")); //$NON-NLS-1$
		// Created disabled, so it starts out unavailable for editing.
		setEnabled(false);
		addVetoablePropertyChangeListener(this);
	}

	/**
	 * Every value passes, since nothing here throws.
	 */
	@Override
	public void vetoableChange(PropertyEvent evt) throws PropertyVetoException {
	}
	
	/** (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		//Make a copy of the property to include the vetoable listener
		MFSOperationProperty operationProp = (MFSOperationProperty)super.clone();
		// Register the clone with itself so its vetoable events are not sent to the original property.
		operationProp.addVetoablePropertyChangeListener(operationProp);
		return operationProp;
	}

}
