package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.extension.properties.SingleValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;

/**
 * Single-valued String property for the device type of the MOD to import.
 */
public class MFSDeviceTypeProperty extends SingleValuedPropertyImpl
{
	// Name of this property
	public static String MFS_DEVICE_TYPE = "MFSDeviceType"; //$NON-NLS-1$

	//Add a properties file for this class
	public IMSTMMetadataDiscovery propertiesFile =
		new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties"); //$NON-NLS-1$

	public MFSDeviceTypeProperty(String name, Class type) throws MetadataException
	{
		// Both constructor arguments are ignored. The name is always MFS_DEVICE_TYPE and the type
		// String. No valid values, default or required flag are set here.
		super(MFS_DEVICE_TYPE,String.class);
		setName(MFS_DEVICE_TYPE);
		setDescription(propertiesFile.getPropertyDescription("MFS_DEVICE_TYPE_DESC")); //$NON-NLS-1$
		setDisplayName(propertiesFile.getPropertyName("MFS_DEVICE_TYPE_DISPLAY_NAME")); //$NON-NLS-1$
	}

}
