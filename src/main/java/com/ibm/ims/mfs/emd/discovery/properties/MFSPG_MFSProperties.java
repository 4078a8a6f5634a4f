/*
 * Groups three string properties (host code page, download format and text code page) into one
 * named property group, whose display name and description come from the discovery bundle. The
 * constructor builds the children and adds them in that order. propertyChange matches a
 * value-change event to a child by object identity and writes the new value into that child. clone
 * finds its own children again by their constant names and subscribes itself to them, so events on
 * a clone update the clone's children.
 */
package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.extension.properties.PropertyEventImpl;
import com.ibm.ims.mfs.emd.extension.properties.PropertyGroupMFSImpl;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyEvent;

public class MFSPG_MFSProperties extends PropertyGroupMFSImpl
{

	private static final String copyright = "Licensed Material - Property of Acme 5655-J38(C) Copyright Acme Corp. 2007  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp. "; //$NON-NLS-1$

	/**
	 * The enclosing connection factory group also uses this name to look the group up again after
	 * it is cloned.
	 */
	public static String MFS_PROPERTY_GROUP = "MFSPropertyGroup"; //$NON-NLS-1$
	public IMSTMMetadataDiscovery propertiesFile =
		new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties"); //$NON-NLS-1$

	/**
	 * These fields are public so the enclosing group can read the children directly and re-point
	 * them after its own clone.
	 */
	public	MFSHostCodePageProperty hostCodePage;
	public	MFSDownloadFormatProperty downloadFormatType;
	public	MFSTextCodePageProperty textCodePage;
	

	public MFSPG_MFSProperties() throws MetadataException 
	{
		super(MFS_PROPERTY_GROUP);
		setDisplayName(propertiesFile.getPropertyName("MFS_PROPERTY_GROUP_DISPLAY_NAME")); //$NON-NLS-1$
		setDescription(propertiesFile.getPropertyDescription("MFS_PROPERTY_GROUP_DESC")); //$NON-NLS-1$
		

		hostCodePage = new MFSHostCodePageProperty(MFSHostCodePageProperty.HOST_CODEPAGE_PROPERTY_NAME, String.class);
		addProperty(hostCodePage);
		

		downloadFormatType = new MFSDownloadFormatProperty(MFSDownloadFormatProperty.DOWNLOAD_FORMAT_PROPERTY_NAME, String.class);
		addProperty(downloadFormatType);

		
		textCodePage = new MFSTextCodePageProperty(MFSTextCodePageProperty.TEXT_CODEPAGE_PROPERTY_NAME, String.class);
		addProperty(textCodePage);

	}

	@Override
	public void propertyChange(PropertyEvent evt) {

		// Only value changes are handled. The case has no break, so it falls into an empty default,
		// which is harmless.
		switch (evt.getPropertyChangeType()) {
		case PropertyEventImpl.PROPERTY_VALUE_CHANGE: {
			Object source = evt.getSource(); 
			// Sources are compared by reference, so only the exact child objects held in these
			// fields are handled. A clone matches its own children only after clone has re-pointed
			// its fields.
			if (source == downloadFormatType) {
				// The new value, null included, is written back to the property that raised the
				// event.
				String fmtTypeValue = (String)evt.getNewValue();
				// A MetadataException from the setter is printed and not passed on to whoever
				// fired the event.
				try {
					downloadFormatType.setValueAsString(fmtTypeValue);
				} catch (MetadataException e) {
					
					e.printStackTrace();
				}
			}
			else if (source == hostCodePage)	{
				String hcpValue = (String)evt.getNewValue();
				try {
					hostCodePage.setValueAsString(hcpValue);
				} catch (MetadataException e) {
					
					e.printStackTrace();
				}
			} 
			else if (source == textCodePage)	{
				String tcpValue = (String)evt.getNewValue();
				try {
					textCodePage.setValueAsString(tcpValue);
				} catch (MetadataException e) {
					
					e.printStackTrace();
				}
			} 

		}
		default:
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		MFSPG_MFSProperties group = (MFSPG_MFSProperties)super.clone();
		// Each lookup relies on the child still carrying the constant name that its constructor
		// set.
		group.hostCodePage = (MFSHostCodePageProperty)group.getProperty(MFSHostCodePageProperty.HOST_CODEPAGE_PROPERTY_NAME);
		group.downloadFormatType = (MFSDownloadFormatProperty)group.getProperty(MFSDownloadFormatProperty.DOWNLOAD_FORMAT_PROPERTY_NAME);
		group.textCodePage = (MFSTextCodePageProperty)group.getProperty(MFSTextCodePageProperty.TEXT_CODEPAGE_PROPERTY_NAME);
		// Subscribing the clone to its own children sends their change events to the clone's
		// propertyChange, where the re-pointed fields let the identity checks match.
		group.hostCodePage.addPropertyChangeListener(group);
		group.downloadFormatType.addPropertyChangeListener(group);
		group.textCodePage.addPropertyChangeListener(group);
		return group;
	}

}
