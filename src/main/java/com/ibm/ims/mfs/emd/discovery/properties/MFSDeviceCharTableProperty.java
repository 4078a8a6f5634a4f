package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.extension.properties.SingleValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;

import java.io.File;

/**
 * Single-valued File property naming the MFS device characteristics table; it is optional.
 */
public class MFSDeviceCharTableProperty extends SingleValuedPropertyImpl
{
	// Name of this property
	public static String MFS_DEVICE_CHAR = "MFSDeviceChar"; //$NON-NLS-1$

	//Add a properties file for this class
	public IMSTMMetadataDiscovery propertiesFile =
		new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties"); //$NON-NLS-1$

	public MFSDeviceCharTableProperty(String name, Class type) throws MetadataException
	{
		// Both constructor arguments are ignored. The property is always named MFS_DEVICE_CHAR and
		// holds a File, so setValueAsString is refused for it (see ConnectionPropertiesTest).
		super(MFS_DEVICE_CHAR,File.class);
		setName(MFS_DEVICE_CHAR);
		setDescription(propertiesFile.getPropertyDescription("MFS_DEVICE_CHAR_DESC")); //$NON-NLS-1$
		setDisplayName(propertiesFile.getPropertyName("MFS_DEVICE_CHAR_DISPLAY_NAME")); //$NON-NLS-1$
	}

}
