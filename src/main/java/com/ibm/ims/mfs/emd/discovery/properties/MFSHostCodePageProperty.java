package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.etools.mfs.soa.importer.MFSImporterSOA;
import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.extension.properties.SingleValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;

import java.util.List;

/**
 * Single-valued, required String property whose allowed values come from the importer's host code page list.
 */
public class MFSHostCodePageProperty extends SingleValuedPropertyImpl
{
	// Name of this property
	public static String HOST_CODEPAGE_PROPERTY_NAME = "HostCodePageName"; //$NON-NLS-1$

	//Add a properties file for this class
	public IMSTMMetadataDiscovery propertiesFile =
		new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties"); //$NON-NLS-1$

	public MFSHostCodePageProperty(String name, Class type) throws MetadataException
	{
		super(HOST_CODEPAGE_PROPERTY_NAME,String.class);
		setName(HOST_CODEPAGE_PROPERTY_NAME);
		setDescription(propertiesFile.getPropertyDescription("HOST_CODEPAGE_PROPERTY_DESC")); //$NON-NLS-1$
		setDisplayName(propertiesFile.getPropertyName("HOST_CODEPAGE_PROPERTY_DISPLAY_NAME")); //$NON-NLS-1$
		// The valid values are the importer's list, in its order. An empty list leaves no valid
		// values and a null default.
		List hcp = MFSImporterSOA.getHostCodePage();
		String[] hostCodeVal = new String[hcp.size()];
		String hcpDefault = null;
		for (int i = 0; i < hostCodeVal.length; i++)	{
			// Every entry must be a String, or this cast throws ClassCastException.
			hostCodeVal[i] = (String)hcp.get(i);
			// This is an exact whole-string match. If no entry matches, hcpDefault stays null and
			// the property has no default.
			if (hostCodeVal[i].equals("Cp037 USA, Canada (EBCDIC)"))
				hcpDefault = hostCodeVal[i];
		}
		setValidValues(hostCodeVal);
		setDefaultValue(hcpDefault);
		setRequired(true);
	}

}
