/*
 * Defines the required, single-valued text code page property. Its allowed values are the code
 * page names listed by the MFS importer, and its default is the Windows Latin 1 entry when that
 * list contains it. The property is its own veto listener and accepts any value. clone registers
 * the copy as its own listener.
 */
package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.etools.mfs.soa.importer.MFSImporterSOA;
import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.extension.properties.PropertyVetoException;
import com.ibm.ims.mfs.emd.extension.properties.SingleValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyEvent;

import java.util.List;

public class MFSTextCodePageProperty extends SingleValuedPropertyImpl
{

	private static final String copyright = "Licensed Material - Property of Acme 5655-J38(C) Copyright Acme Corp. 2007  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp. "; //$NON-NLS-1$

	public static String TEXT_CODEPAGE_PROPERTY_NAME = "TextCodePageName"; //$NON-NLS-1$

	public IMSTMMetadataDiscovery propertiesFile =
		new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties"); //$NON-NLS-1$
	
	public MFSTextCodePageProperty(String name, Class type) throws MetadataException
	{
		super(TEXT_CODEPAGE_PROPERTY_NAME,String.class);
		setName(TEXT_CODEPAGE_PROPERTY_NAME);
		setDescription(propertiesFile.getPropertyDescription("TEXT_CODEPAGE_PROPERTY_DESC")); //$NON-NLS-1$
		setDisplayName(propertiesFile.getPropertyName("TEXT_CODEPAGE_PROPERTY_DISPLAY_NAME")); //$NON-NLS-1$

		List tcp = MFSImporterSOA.getTextCodePage();
		int tcpSize = tcp.size();
		String[] textCodeVal = new String[tcpSize];
		String tcpDefault = null;
		// The list is copied into the array in order, and the default is picked by exact string
		// match. For example, a three-entry list with that name at index 1 gives a three-entry
		// array with that entry as the default, while a list without it leaves the default null.
		for (int i = 0; i <  tcpSize; i++)	{
			textCodeVal[i] = (String)tcp.get(i);
			if (textCodeVal[i].equals("Cp1252 Windows Latin 1"))
				tcpDefault = textCodeVal[i];
		}
		setValidValues(textCodeVal);
		setDefaultValue(tcpDefault);
		setRequired(true);
		addVetoablePropertyChangeListener(this);
	}

	@Override
	public void vetoableChange(PropertyEvent evt) throws PropertyVetoException {
		// The proposed value is never checked, so no change is vetoed.
	}
	
	/** (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		MFSTextCodePageProperty textCodepageProp = (MFSTextCodePageProperty)super.clone();
		// The copy, not the original, listens for veto events on the copy.
		textCodepageProp.addVetoablePropertyChangeListener(textCodepageProp);
		return textCodepageProp;
	}

}
