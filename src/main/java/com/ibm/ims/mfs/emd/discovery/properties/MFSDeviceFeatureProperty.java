package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.extension.properties.SingleValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;

/**
 * Single-valued String property for the device feature of the MOD to import.
 */
public class MFSDeviceFeatureProperty extends SingleValuedPropertyImpl
{
	// Name of this property
	public static String MFS_DEVICE_FEAT = "MFSDeviceFeature"; //$NON-NLS-1$

	//Add a properties file for this class
	public IMSTMMetadataDiscovery propertiesFile =
		new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties"); //$NON-NLS-1$

	public MFSDeviceFeatureProperty(String name, Class type) throws MetadataException
	{
		// Both constructor arguments are ignored. The name is always MFS_DEVICE_FEAT and the type
		// String. No valid values, default or required flag are set here.
		super(MFS_DEVICE_FEAT,String.class);
		setName(MFS_DEVICE_FEAT);
		setDescription(propertiesFile.getPropertyDescription("MFS_DEVICE_FEAT_DESC")); //$NON-NLS-1$
		setDisplayName(propertiesFile.getPropertyName("MFS_DEVICE_FEAT_DISPLAY_NAME")); //$NON-NLS-1$
	}

}
