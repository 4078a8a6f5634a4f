package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.mfs.emd.extension.properties.PropertyGroupMFSImpl;

import commonj.connector.metadata.MetadataException;

/**
 * Property group MFSMODGroup holding the MOD name, device type, device feature and logical page
 * properties.
 */
public class MFSPG_MODProperties extends PropertyGroupMFSImpl
{
  private static final String copyright =
    "Licensed Material - Property of IBM " +
    "5655-J38(C) Copyright IBM Corp. 2007  " +
    "All Rights Reserved. US Government Users " +
    "Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp. ";

  // Name of this property group
  public static String MFS_MODGROUP = "MFSMODGroup";

  /**
   * Kept as a field but never added to the group, so getProperty on the group may not find it.
   */
  MFSMIDNameProperty midName;
  MFSMODNameProperty modName;
  MFSDeviceTypeProperty deviceType;
  MFSDeviceFeatureProperty deviceFeature;
  MFSLogicalPageProperty logicalPageNum;

  public MFSPG_MODProperties()
  throws MetadataException
  {
    super(MFS_MODGROUP);
    // Empty display name and description rather than bundle lookups.
    this.setDisplayName("");
    this.setDescription("");

    // Set up the MID Name property (not added to the group)
    midName = new MFSMIDNameProperty(MFSMIDNameProperty.MFS_MID_NAME, String.class);
    
    // Set up the MOD Name property
    modName = new MFSMODNameProperty(MFSMODNameProperty.MFS_MOD_NAME, String.class);
    // Properties are added in this order; the group is expected to present them in the same order.
    this.addProperty(modName);
    
    // Set up the device type property
    deviceType = new MFSDeviceTypeProperty(MFSDeviceTypeProperty.MFS_DEVICE_TYPE, String.class);
    this.addProperty(deviceType);
    
    // Set up the device feature property
    deviceFeature = new MFSDeviceFeatureProperty(MFSDeviceFeatureProperty.MFS_DEVICE_FEAT, String.class);
    this.addProperty(deviceFeature);
    
    // Set up the logical page number property
    logicalPageNum = new MFSLogicalPageProperty(MFSLogicalPageProperty.MFS_LOGICAL_PAGE_PROP, String.class);
    this.addProperty(logicalPageNum);
  }

  /**
   * The fields still point at the original's children after super.clone, so each is looked up
   * again by name in the cloned group.
   */
  @Override
  public Object clone() 
  { 
    MFSPG_MODProperties group = (MFSPG_MODProperties)super.clone();
    // Point the fields at the cloned child properties
    group.midName = (MFSMIDNameProperty)group.getProperty(MFSMIDNameProperty.MFS_MID_NAME);
    group.modName = (MFSMODNameProperty)group.getProperty(MFSMODNameProperty.MFS_MOD_NAME);
    group.deviceType = (MFSDeviceTypeProperty)group.getProperty(MFSDeviceTypeProperty.MFS_DEVICE_TYPE);;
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
