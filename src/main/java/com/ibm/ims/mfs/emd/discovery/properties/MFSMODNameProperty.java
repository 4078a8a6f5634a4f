/*
 * Defines the required, multi-valued string property that holds MOD names, with its description
 * and display name read from the discovery properties bundle by key. The property registers itself
 * as its own veto listener and accepts every proposed value. On clone, the copy is registered as
 * its own listener.
 */
package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.extension.properties.MultiValuedPropertyImpl;
import com.ibm.ims.mfs.emd.extension.properties.PropertyVetoException;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyEvent;

public class MFSMODNameProperty extends MultiValuedPropertyImpl
{
	private static final String copyright = "Licensed Material - Property of Acme 5655-J38(C) Copyright Acme Corp. 2007  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp. "; //$NON-NLS-1$
	public static String MFS_MOD_NAME ="MFSMODName"; //$NON-NLS-1$
	public IMSTMMetadataDiscovery propertiesFile =
		new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties"); //$NON-NLS-1$
	
	public MFSMODNameProperty(String name, Class type) throws MetadataException
	{
		// The property is always built with the constant name and String as its type, whatever
		// arguments are passed.
		super(MFS_MOD_NAME,String.class);
		setName(MFS_MOD_NAME);
		setDescription(propertiesFile.getPropertyDescription("MFS_MOD_DESC")); //$NON-NLS-1$
		setDisplayName(propertiesFile.getPropertyName("MFS_MOD_DISPLAY_NAME")); //$NON-NLS-1$
		setRequired(true);
		addVetoablePropertyChangeListener(this);
	}

	@Override
	public void vetoableChange(PropertyEvent evt) throws PropertyVetoException {
		// Every value passes without any check.
	}
	
	/** (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		MFSMODNameProperty modNameProp = (MFSMODNameProperty)super.clone();
		// The copy, not the original, becomes the listener, so veto events raised on the copy
		// reach the copy's own vetoableChange.
		modNameProp.addVetoablePropertyChangeListener(modNameProp);
		return modNameProp;
	}

}
