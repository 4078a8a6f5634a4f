/*
 * Defines a single-valued String property named by MFS_MID_NAME, whose description and display
 * name come from keys looked up through IMSTMMetadataDiscovery. The property starts disabled and
 * listens to its own vetoable changes, and clone registers that listener again on the copy.
 */
package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.extension.properties.PropertyVetoException;
import com.ibm.ims.mfs.emd.extension.properties.SingleValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyEvent;

public class MFSMIDNameProperty extends SingleValuedPropertyImpl
{
  private static final String copyright =
    "Licensed Material - Property of IBM " +
    "5655-J38(C) Copyright IBM Corp. 2007  " +
    "All Rights Reserved. US Government Users " +
    "Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp. ";

  // Name of this property
  public static String MFS_MID_NAME = "MFSMIDName";

  //Add a properties file for this class
  public IMSTMMetadataDiscovery propertiesFile =
    new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties");

  public MFSMIDNameProperty(String name, Class type)
  throws MetadataException
  {
    // The name and type given by the caller are not used; the constant name and String.class are
    // always passed up.
    super(MFS_MID_NAME, String.class);
    this.setName(MFS_MID_NAME);
    this.setDescription(propertiesFile.getPropertyDescription("MFS_MID_DESC"));
    this.setDisplayName(propertiesFile.getPropertyName("MFS_MID_DISPLAY_NAME"));
    this.setEnabled(false);
    this.addVetoablePropertyChangeListener(this);
  }

  /**
   * The body is empty and throws nothing, so no change is ever vetoed.
   */
  public void vetoableChange(PropertyEvent evt)
  throws PropertyVetoException
  {
  }

  public Object clone()
  {
    //Make a copy of the property to include the vetoable listener
    MFSMIDNameProperty midNameProp = (MFSMIDNameProperty)super.clone();
    // The copy is registered as its own listener, so its changes go to the copy's vetoableChange.
    midNameProp.addVetoablePropertyChangeListener(midNameProp);
    return midNameProp;
  }

}
