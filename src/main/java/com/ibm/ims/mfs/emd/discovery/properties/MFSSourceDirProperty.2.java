package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.extension.properties.MultiValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;

import java.io.File;

/**
 * Required multi-valued File property listing MFS source files, with no duplicates allowed.
 */
public class MFSSourceDirProperty extends MultiValuedPropertyImpl
{
  private static final String copyright =
    "Licensed Material - Property of IBM " +
    "5655-J38(C) Copyright IBM Corp. 2007  " +
    "All Rights Reserved. US Government Users " +
    "Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp. ";

  // Name of this property
  public static String MFS_SOURCE_DIR = "MFSSourceDir";

  //Add a properties file for this class
  public IMSTMMetadataDiscovery propertiesFile =
    new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties");
  
  String[] extensions;

  /**
   * The name and type arguments are ignored; the name is always MFS_SOURCE_DIR and the type always
   * File.
   */
  public MFSSourceDirProperty(String name, Class type)
  throws MetadataException
  {
    super(MFS_SOURCE_DIR, File.class);
    this.setName(MFS_SOURCE_DIR);
    this.setDescription(propertiesFile.getPropertyDescription("MFS_SOURCE_DIR_DESC"));
    this.setDisplayName(propertiesFile.getPropertyName("MFS_SOURCE_DIR_DISPLAY_NAME"));
    this.setRequired(true);
    this.setDuplicates(false);
    this.addVetoablePropertyChangeListener(this);
  }

  /**
   * Always false, so the property selects files rather than a directory.
   */
  public boolean isDirectory()
  {
    return false;
  }

  public String[] getFileExtensions()
  {
    // Returns the array as stored, or null until setFileExtensions is called.
    return extensions;
  }
  
  public void setFileExtensions(String[] extensions)
  {
    // The array is kept as passed, so later changes by the caller show through.
    this.extensions =  extensions;
  }
  
  public Object clone()
  {
    //Make a copy of the property to include the vetoable listener
	  MFSSourceDirProperty mfsFiles = (MFSSourceDirProperty)super.clone();
	  // The clone listens to itself so its vetoable events don't go to the original.
	  mfsFiles.addVetoablePropertyChangeListener(mfsFiles);
    return mfsFiles;
  }

}
