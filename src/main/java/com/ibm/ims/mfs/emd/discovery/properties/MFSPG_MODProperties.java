package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.mfs.emd.extension.properties.PropertyGroupMFSImpl;

import commonj.connector.metadata.MetadataException;

/**
 * Group for the MOD name, device type, device feature and logical page properties. The MID name is
 * also held, but it is not a member of the group.
 */
public class MFSPG_MODProperties extends PropertyGroupMFSImpl
{
	private static final String copyright = "Licensed Material - Property of Acme 5655-J38(C) Copyright Acme Corp. 2007  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp. "; //$NON-NLS-1$

	// Name of this property group
	public static String MFS_MODGROUP = "MFSMODGroup"; //$NON-NLS-1$

	MFSMIDNameProperty midName ;
	MFSMODNameProperty modName;
	MFSDeviceTypeProperty deviceType;
	MFSDeviceFeatureProperty deviceFeature;
	MFSLogicalPageProperty logicalPageNum;
	

	public MFSPG_MODProperties() throws MetadataException 
	{
		super(MFS_MODGROUP);
		// The display name and description are left empty here, unlike the other groups, which
		// load them from the properties file.
		setDisplayName("");
		setDescription("");

		// Set up the MID Name property (not added to the group)
		midName = new MFSMIDNameProperty(MFSMIDNameProperty.MFS_MID_NAME,String.class);

		// Properties are added in this order: MOD name, device type, device feature, logical page.
		// Set up the MOD Name property
		modName = new MFSMODNameProperty(MFSMODNameProperty.MFS_MOD_NAME, String.class);
		addProperty(modName);

		// Set up the device type property
		deviceType = new MFSDeviceTypeProperty(MFSDeviceTypeProperty.MFS_DEVICE_TYPE, String.class);
		addProperty(deviceType);

		// Set up the device feature property
		deviceFeature = new MFSDeviceFeatureProperty(MFSDeviceFeatureProperty.MFS_DEVICE_FEAT, String.class);
		addProperty(deviceFeature);
	
		// Set up the logical page number property
		logicalPageNum = new MFSLogicalPageProperty(MFSLogicalPageProperty.MFS_LOGICAL_PAGE_PROP, String.class);
		addProperty(logicalPageNum);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		MFSPG_MODProperties group = (MFSPG_MODProperties)super.clone();
		// The MID name is not a member of the group, so super.clone() did not copy it; it is cloned
		// here.
		// Point the fields at the cloned child properties
		group.midName = (MFSMIDNameProperty)midName.clone();
		group.modName = (MFSMODNameProperty)group.getProperty(MFSMODNameProperty.MFS_MOD_NAME);
		group.deviceType = (MFSDeviceTypeProperty)group.getProperty(MFSDeviceTypeProperty.MFS_DEVICE_TYPE);
		group.deviceFeature = (MFSDeviceFeatureProperty)group.getProperty(MFSDeviceFeatureProperty.MFS_DEVICE_FEAT);
		group.logicalPageNum = (MFSLogicalPageProperty)group.getProperty(MFSLogicalPageProperty.MFS_LOGICAL_PAGE_PROP);
		// Listen for changes on the cloned properties
		group.midName.addPropertyChangeListener(group);
		group.modName.addPropertyChangeListener(group);
		group.deviceType.addPropertyChangeListener(group);
		group.deviceFeature.addPropertyChangeListener(group);
		group.logicalPageNum.addPropertyChangeListener(group);
		return group;
	}
}
