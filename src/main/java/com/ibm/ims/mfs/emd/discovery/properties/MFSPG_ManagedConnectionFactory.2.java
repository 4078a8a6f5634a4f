package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.mfs.emd.extension.properties.PropertyGroupMFSImpl;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyEvent;

import java.io.File;

/**
 * Property group MFSParseSource: the MFS source files, the device characteristics table and the
 * nested MFS settings group.
 */
public class MFSPG_ManagedConnectionFactory extends PropertyGroupMFSImpl
{
  private static final String copyright =
    "Licensed Material - Property of IBM " +
    "5655-J38(C) Copyright IBM Corp. 2007  " +
    "All Rights Reserved. US Government Users " +
    "Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp. ";

  // Name of this property group
  public static String MFS_PARSE_SOURCE = "MFSParseSource";
  
  MFSSourceDirProperty mfsSourceDirGroup;
  MFSDeviceCharTableProperty mfsDeviceCharTab;
  MFSPG_MFSProperties mfsPropertyGroup;
  
  public MFSPG_ManagedConnectionFactory()
  throws MetadataException
  {
    super(MFS_PARSE_SOURCE);

    // Instance the source property
    mfsSourceDirGroup = new MFSSourceDirProperty(MFSSourceDirProperty.MFS_SOURCE_DIR, File.class);
    // Only files with the "mfs" extension are offered for the source property.
    String[] extension = new String[1];
    extension[0] ="mfs";
    mfsSourceDirGroup.setFileExtensions(extension);
    this.addProperty(mfsSourceDirGroup);

    // Instance the Device Characteristics Table property
    mfsDeviceCharTab = new MFSDeviceCharTableProperty(MFSDeviceCharTableProperty.MFS_DEVICE_CHAR, File.class);
    this.addProperty(mfsDeviceCharTab);

    // Instance the MFS Settings property group
    mfsPropertyGroup = new MFSPG_MFSProperties();
    this.addProperty(mfsPropertyGroup);
  }

  @Override
  public Object clone() 
  { 
    // Fields still reference the original's children after super.clone; each one, including those
    // inside the nested settings group, is re-fetched by name from the clone.
    MFSPG_ManagedConnectionFactory group = (MFSPG_ManagedConnectionFactory)super.clone();
    // Point the fields at the cloned child properties
    group.mfsSourceDirGroup = (MFSSourceDirProperty)group.getProperty(MFSSourceDirProperty.MFS_SOURCE_DIR);
    group.mfsDeviceCharTab = (MFSDeviceCharTableProperty)group.getProperty(MFSDeviceCharTableProperty.MFS_DEVICE_CHAR);
    group.mfsPropertyGroup = (MFSPG_MFSProperties)group.getProperty(MFSPG_MFSProperties.MFS_PROPERTY_GROUP);
    // The nested group's own fields are repointed here as well, so propertyChange compares against
    // the cloned children.
    group.mfsPropertyGroup.downloadFormatType = (MFSDownloadFormatProperty) group.mfsPropertyGroup.getProperty(MFSDownloadFormatProperty.DOWNLOAD_FORMAT_PROPERTY_NAME);
    group.mfsPropertyGroup.hostCodePage = (MFSHostCodePageProperty) group.mfsPropertyGroup.getProperty(MFSHostCodePageProperty.HOST_CODEPAGE_PROPERTY_NAME);
    group.mfsPropertyGroup.textCodePage = (MFSTextCodePageProperty) group.mfsPropertyGroup.getProperty(MFSTextCodePageProperty.TEXT_CODEPAGE_PROPERTY_NAME);
    // Listen for changes on the cloned properties
    group.mfsSourceDirGroup.addPropertyChangeListener(group);
    group.mfsDeviceCharTab.addPropertyChangeListener(group);
    group.mfsPropertyGroup.addPropertyChangeListener(group);
    group.mfsPropertyGroup.downloadFormatType.addPropertyChangeListener(group);
    group.mfsPropertyGroup.hostCodePage.addPropertyChangeListener(group);
    group.mfsPropertyGroup.textCodePage.addPropertyChangeListener(group);
    return group;
  }

  /**
   * Copies a changed value into the matching child property.
   */
  @Override
  public void propertyChange(PropertyEvent event) 
  {
    // Only change type 0 is handled; every other type is ignored.
    switch(event.getPropertyChangeType()) 
    {
      case 0:
      {
        //Get the property that has changed
        Object changedValue = event.getSource();
        
        // The source is compared by reference, so the fields must point at this instance's
        // children, as clone arranges.
        if (changedValue == mfsPropertyGroup.downloadFormatType)
        {
          String value = (String)event.getNewValue();
          // The new value is written as both the property's name and its value.
          mfsPropertyGroup.downloadFormatType.setName(value);
          try
          {
            mfsPropertyGroup.downloadFormatType.setValueAsString(value);
          } 
          catch (MetadataException e)
          {
            // Failures are only printed; the event still completes and the property may keep its
            // old value.
            e.printStackTrace();
          }
        }
        else if (changedValue == mfsPropertyGroup.hostCodePage)
        {
        	String value = (String)event.getNewValue();
            mfsPropertyGroup.hostCodePage.setName(value);
            try
            {
              mfsPropertyGroup.hostCodePage.setValueAsString(value);
            }
            catch (MetadataException e)
            {
              e.printStackTrace();
            }
        }
        else if (changedValue == mfsPropertyGroup.textCodePage)
        {
        	String value = (String)event.getNewValue();
            mfsPropertyGroup.textCodePage.setName(value);
            try
            {
              mfsPropertyGroup.textCodePage.setValueAsString(value);
            }
            catch (MetadataException e)
            {
              e.printStackTrace();
            }
        }
        else if(changedValue == mfsSourceDirGroup)
        {
          // Make a note of its new value
          File value = (File)event.getNewValue();
          // Ignore an unset value
          if (value != null)
          {
            try 
            {
              // Each new file is appended to the multi-valued list; duplicates are disallowed by
              // the property itself.
              mfsSourceDirGroup.addValue(value);
            } 
            catch (MetadataException e) 
            {
              e.printStackTrace();
            }
          }
          break;
        }
        else if(changedValue == mfsDeviceCharTab)
        {
          // Make a note of its new value
          File value = (File)event.getNewValue();
          // Ignore an unset value
          if (value != null)
          {
            try 
            {
              // The table holds one file, so a new one replaces the old.
              mfsDeviceCharTab.setValue(value);
            } 
            catch (MetadataException e) 
            {
              e.printStackTrace();
            }
          }
          break;
        }
        break;
      }
      default:
      {
        break;
      }
    }
  }
  
}
