package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.extension.properties.SingleValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;

/**
 * Single-valued, required String property naming the logical page (LPAGE) of the MODs to import, counted from 1.
 */
public class MFSLogicalPageProperty extends SingleValuedPropertyImpl
{
	// Name of this property
	public static String MFS_LOGICAL_PAGE_PROP = "MFSLogicalPage"; //$NON-NLS-1$

	//Add a properties file for this class
	public IMSTMMetadataDiscovery propertiesFile =
		new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties"); //$NON-NLS-1$

	public MFSLogicalPageProperty(String name, Class type) throws MetadataException
	{
		// Both constructor arguments are ignored. The name is always MFS_LOGICAL_PAGE_PROP and the
		// type String.
		super(MFS_LOGICAL_PAGE_PROP,String.class);
		setName(MFS_LOGICAL_PAGE_PROP);
		setDescription(propertiesFile.getPropertyDescription("MFS_LOGICAL_PAGE_PROP_DESC")); //$NON-NLS-1$
		setDisplayName(propertiesFile.getPropertyName("MFS_LOGICAL_PAGE_PROP_DISPLAY_NAME")); //$NON-NLS-1$
		// The output schema holds this logical page of each MOD; the first page unless chosen.
		setDefaultValue("1");
		// Typed String, so the page arrives as text such as "1". No valid-values list limits it.
		setRequired(true);
	}

}
