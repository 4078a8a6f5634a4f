package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.extension.properties.SingleValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;

/**
 * Single-valued, required String property for the format the MFS source files were downloaded in.
 */
public class MFSDownloadFormatProperty extends SingleValuedPropertyImpl
{
	// Name of this property
	public static String DOWNLOAD_FORMAT_PROPERTY_NAME = "DownloadFormat"; //$NON-NLS-1$

	//Add a properties file for this class
	public IMSTMMetadataDiscovery propertiesFile =
		new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties"); //$NON-NLS-1$

	public MFSDownloadFormatProperty(String name, Class type) throws MetadataException
	{
		// Both constructor arguments are ignored. The name is always DOWNLOAD_FORMAT_PROPERTY_NAME
		// and the type String.
		super(DOWNLOAD_FORMAT_PROPERTY_NAME,String.class);
		setName(DOWNLOAD_FORMAT_PROPERTY_NAME);
		setDescription(propertiesFile.getPropertyDescription("DOWNLOAD_FORMAT_PROPERTY_DESC")); //$NON-NLS-1$
		setDisplayName(propertiesFile.getPropertyName("DOWNLOAD_FORMAT_PROPERTY_DISPLAY_NAME")); //$NON-NLS-1$
		// "text": the files were downloaded as text in the text code page; "binary": their bytes are
		// in the host code page.
		setValidValues(new String[] {"text", "binary"}); //$NON-NLS-1$ //$NON-NLS-2$
		setDefaultValue("text"); //$NON-NLS-1$
		// The default lives on the property type only. getValue stays null until a value is set,
		// even after a refused set (see ConnectionPropertiesTest).
		setRequired(true);
	}

}
