package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.mfs.emd.extension.properties.PropertyEventImpl;
import com.ibm.ims.mfs.emd.extension.properties.PropertyGroupMFSImpl;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyEvent;

import java.io.File;

/**
 * Source-parsing group: the MFS source files, the device characteristics table, and the nested MFS
 * properties group.
 */
public class MFSPG_ManagedConnectionFactory extends PropertyGroupMFSImpl
{
	private static final String copyright = "Licensed Material - Property of Acme 5655-J38(C) Copyright Acme Corp. 2007  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp. "; //$NON-NLS-1$

	// Name of this property group
	public static String MFS_PARSE_SOURCE = "MFSParseSource"; //$NON-NLS-1$

	/**
	 * Built as a field initializer, so it already exists before the constructor runs.
	 */
	// Instance the source property
	MFSSourceDirProperty mfsSourceDir = new MFSSourceDirProperty(MFSSourceDirProperty.MFS_SOURCE_DIR,File.class);

	MFSDeviceCharTableProperty mfsDeviceCharTab;
	
	MFSPG_MFSProperties mfsPropertyGroup;

	public MFSPG_ManagedConnectionFactory() throws MetadataException {
		super(MFS_PARSE_SOURCE);
		// Only files with the "mfs" extension are offered for the source selection.
		String[] extension = new String[1];
		extension[0] = "mfs";
		mfsSourceDir.setFileExtensions(extension);
		addProperty(mfsSourceDir);
		
		// Instance the Device Characteristics Table property
		mfsDeviceCharTab = new MFSDeviceCharTableProperty(MFSDeviceCharTableProperty.MFS_DEVICE_CHAR,File.class);
		addProperty(mfsDeviceCharTab);
		
		// The nested group is added as a property itself. Its three child properties are reached
		// through its public fields.
		// Instance the MFS Settings property group
		mfsPropertyGroup = new MFSPG_MFSProperties();
		addProperty(mfsPropertyGroup);
	}

	/**
	 * Copies a changed value into the matching child property.
	 */
	@Override
	public void propertyChange(PropertyEvent evt) {

		// Only value changes are handled. The case falls into an empty default.
		switch (evt.getPropertyChangeType()) {
		case PropertyEventImpl.PROPERTY_VALUE_CHANGE: {
			//Get the property that has changed
			Object source = evt.getSource(); 
			// The source is compared by reference, so the fields must point at this instance's
			// children, as clone arranges.
			if (source == mfsPropertyGroup.downloadFormatType)	{
				// A non-String value would throw ClassCastException here.
				String value = (String)evt.getNewValue();
				// setName leaves a name that is already set, so the property keeps the constant name
				// that the clone looks it up by.
				mfsPropertyGroup.downloadFormatType.setName(value);
				try {
					mfsPropertyGroup.downloadFormatType.setValueAsString(value);
				} catch (MetadataException e) {
					// Failures are only printed; the event still completes and the property may keep its
					// old value.
					e.printStackTrace();
				}
			} 
			else if (source == mfsPropertyGroup.hostCodePage)	{
				String value = (String)evt.getNewValue();
				mfsPropertyGroup.hostCodePage.setName(value);
				try {
					mfsPropertyGroup.hostCodePage.setValueAsString(value);
				} catch (MetadataException e) {
					e.printStackTrace();					
				}
			}
			else if (source == mfsPropertyGroup.textCodePage)	{
				String value = (String)evt.getNewValue();
				mfsPropertyGroup.textCodePage.setName(value);
				try {
					mfsPropertyGroup.textCodePage.setValueAsString(value);
				} catch (MetadataException e) {
					e.printStackTrace();					
				}
			}

			else if (source == mfsSourceDir)	{
				// A null File is ignored. Otherwise the file is added to the multi-valued source
				// list, which is set to reject duplicates.
				// Make a note of its new value
				File value = (File)evt.getNewValue();
				// Ignore an unset value
				if (value != null)
					try {
						// Each new file is appended to the multi-valued list; duplicates are disallowed by
						// the property itself.
						mfsSourceDir.addValue(value);
				} catch (MetadataException e) {
					
					e.printStackTrace();
				}
				else return;
			}
			else if (source == mfsDeviceCharTab)	{
				File value = (File)evt.getNewValue();
				if (value != null)
					try {
						// Single file value: each non-null event replaces the device table file.
						mfsDeviceCharTab.setValue(value);
				} catch (MetadataException e) {
					
					e.printStackTrace();
				}
				else return;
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
		MFSPG_ManagedConnectionFactory group = (MFSPG_ManagedConnectionFactory)super.clone();
		// Both direct properties and the nested group's three children are looked up again by
		// name. Otherwise the fields would still refer to the original's objects.
		// Point the fields at the cloned child properties
		group.mfsSourceDir = (MFSSourceDirProperty)group.getProperty(MFSSourceDirProperty.MFS_SOURCE_DIR);
		group.mfsDeviceCharTab = (MFSDeviceCharTableProperty)group.getProperty(MFSDeviceCharTableProperty.MFS_DEVICE_CHAR);
		group.mfsPropertyGroup = (MFSPG_MFSProperties)group.getProperty(MFSPG_MFSProperties.MFS_PROPERTY_GROUP);
		// The nested group's own fields are repointed here as well, so propertyChange compares against
		// the cloned children.
		group.mfsPropertyGroup.downloadFormatType = (MFSDownloadFormatProperty)group.mfsPropertyGroup.getProperty(MFSDownloadFormatProperty.DOWNLOAD_FORMAT_PROPERTY_NAME);
		group.mfsPropertyGroup.hostCodePage = (MFSHostCodePageProperty)group.mfsPropertyGroup.getProperty(MFSHostCodePageProperty.HOST_CODEPAGE_PROPERTY_NAME);
		group.mfsPropertyGroup.textCodePage = (MFSTextCodePageProperty)group.mfsPropertyGroup.getProperty(MFSTextCodePageProperty.TEXT_CODEPAGE_PROPERTY_NAME);
		// Listen for changes on the cloned properties
		group.mfsSourceDir.addPropertyChangeListener(group);
		group.mfsDeviceCharTab.addPropertyChangeListener(group);
		// The group listens both to the nested group and to each of its children, so child changes
		// reach the switch above directly.
		group.mfsPropertyGroup.addPropertyChangeListener(group);
		group.mfsPropertyGroup.downloadFormatType.addPropertyChangeListener(group); 
		group.mfsPropertyGroup.hostCodePage.addPropertyChangeListener(group);
		group.mfsPropertyGroup.textCodePage.addPropertyChangeListener(group);
		return group;
	}

}
