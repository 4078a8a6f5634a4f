package com.ibm.ims.mfs.emd.discovery.properties;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.extension.properties.MultiValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;

import java.io.File;

/**
 * Required multi-valued File property listing MFS source files, with no duplicates allowed.
 */
public class MFSSourceDirProperty extends MultiValuedPropertyImpl {

	private static final String copyright = "Licensed Material - Property of Acme 5655-J38(C) Copyright Acme Corp. 2007  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp. "; //$NON-NLS-1$

	// Name of this property
	public static String MFS_SOURCE_DIR ="MFSSourceDir"; //$NON-NLS-1$

	//Add a properties file for this class
	public IMSTMMetadataDiscovery propertiesFile =
		new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties"); //$NON-NLS-1$

	String[] extensions ;

	public MFSSourceDirProperty(String name, Class type) throws MetadataException {
		// The name and type arguments are ignored; the property is always MFS_SOURCE_DIR, typed
		// File.
		super(MFS_SOURCE_DIR,File.class);
		setName(MFS_SOURCE_DIR);
		setDescription(propertiesFile.getPropertyDescription("MFS_SOURCE_DIR_DESC")); //$NON-NLS-1$
		setDisplayName(propertiesFile.getPropertyName("MFS_SOURCE_DIR_DISPLAY_NAME")); //$NON-NLS-1$
		setRequired(true);
		setDuplicates(false);
		addVetoablePropertyChangeListener(this);
	}


	/**
	 * isDirectory
	 * 
	 * Return whether files (false) or folders(true) should be requested
	 * 
	 * @return boolean
	 * 
	 *****************************************************************/
	public boolean isDirectory() {
		// Always false, so individual files are requested rather than folders.
		return false;
	}

	/**
	 * getFileExtensions
	 * 
	 * Return an array of file extensions this property is interested in
	 * 
	 * @return String[]
	 * 
	 *****************************************************************/
	public String[] getFileExtensions() {
		// Returns the array as stored, or null until setFileExtensions is called.
		return extensions;
	}
	
	/**
	 * setFileExtensions
	 * 
	 * Set the array of file extensions this property is interested in
	 * 
	 * @param extensions The file extensions that EMD is interested in
	 * 
	 *****************************************************************/
	public void setFileExtensions(String[] extensions) {
		// Keeps the caller's array reference as is, so later changes to that array show through.
		this.extensions = extensions;
	}

	/** (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		// The extensions array is shared with the clone through the superclass copy. The veto
		// listener is registered again on the copy.
		//Make a copy of the property to include the vetoable listener
		MFSSourceDirProperty mfsFiles = (MFSSourceDirProperty)super.clone();
		// The clone listens to itself so its vetoable events don't go to the original.
		mfsFiles.addVetoablePropertyChangeListener(mfsFiles);
		return mfsFiles;
	}

}
