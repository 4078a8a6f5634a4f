package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.extension.properties.PropertyVetoException;
import com.ibm.ims.mfs.emd.extension.properties.SingleValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyEvent;

/**
 * Single-valued String property named MFS_OPERATION_PROP, created disabled.
 */
public class MFSOperationProperty extends SingleValuedPropertyImpl
{

	private static final String copyright = "Licensed Material - Property of Acme 5655-J38(C) Copyright Acme Corp. 2007  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp. "; //$NON-NLS-1$

	public static String MFS_OPERATION_PROP = "MFSOperationProp"; //$NON-NLS-1$
	public IMSTMMetadataDiscovery propertiesFile =
		new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties"); //$NON-NLS-1$
	
	public MFSOperationProperty(String name, Class type) throws MetadataException
	{
		// The name and type arguments are ignored; the property is always named MFS_OPERATION_PROP
		// and typed String.
		super(MFS_OPERATION_PROP,String.class);
		setName(MFS_OPERATION_PROP);
		setDescription(propertiesFile.getPropertyDescription("MFS_OPERATION_PROP_DESC")); //$NON-NLS-1$
		setDisplayName(propertiesFile.getPropertyName("MFS_OPERATION_PROP_DISPLAY_NAME")); //$NON-NLS-1$
		// Created disabled, so it starts out unavailable for editing.
		setEnabled(false);
		addVetoablePropertyChangeListener(this);
	}

	@Override
	public void vetoableChange(PropertyEvent evt) throws PropertyVetoException {
		// A null new value returns at once; any other value is accepted as is.
		String boName = (String)evt.getNewValue();
		if (boName == null)
			return;
	}
	
	/** (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		// The clone gets its own veto listener registration, pointing at itself rather than at the
		// original.
		MFSOperationProperty boNameProp = (MFSOperationProperty)super.clone();
		boNameProp.addVetoablePropertyChangeListener(boNameProp);
		return boNameProp;
	}

}
