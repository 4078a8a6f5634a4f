/*
 * Keeps the import configurations chosen for MFS metadata objects and hands them back as an array.
 * canAdd builds a configuration for an object unless one with the same display name is already
 * held, and add and remove change the held list. Selection properties live in a static field
 * shared by every instance; applySelectionProperties sets it, and getSelection overwrites it as it
 * re-applies each configuration's own properties.
 */
package com.ibm.ims.mfs.emd.discovery;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.MetadataImportConfiguration;
import commonj.connector.metadata.discovery.MetadataObject;
import commonj.connector.metadata.discovery.MetadataSelection;
import commonj.connector.metadata.discovery.connection.MetadataConnection;
import commonj.connector.metadata.discovery.properties.PropertyGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

public class MFSMetadataSelection implements MetadataSelection {
	private static final String copyright = "Licensed Material - Property of IBM 5655-J38(C) Copyright IBM Corp. 2007 "
			+ " All Rights Reserved. US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp. ";

	public static final short INBOUND = 0;
	public static final short OUTBOUND = 1;
	private short directionality;

	/**
	 * Static, so one value is shared by all selections; after getSelection runs, it holds the
	 * applied properties of the last configuration in the list.
	 */
	public static PropertyGroup appliedProperties;
	/**
	 * Raw list; getSelection and canAdd cast each element to MFSMetadataImportConfiguration, so
	 * any other type added here makes them throw ClassCastException.
	 */
	private ArrayList selection = new ArrayList();

	Logger logger;

	private String namespace;
	private String path;
	private MetadataConnection connection;

	public MFSMetadataSelection(Logger lgr) {
		logger = lgr;
	}

	public short getDirectionality() {
		return directionality;
	}

	public void setDirectionality(short direction) {
		directionality = direction;
	}

	public void add(
			MetadataImportConfiguration metadataImportConfiguration)
			throws MetadataException {
		selection.add(metadataImportConfiguration);
	}
	
	public void remove(MetadataImportConfiguration configuration) {
		selection.remove(configuration);
	}

	public MetadataImportConfiguration[] getSelection() {

		// A failure while re-applying a configuration's properties is logged and printed, not
		// thrown, so that configuration still appears in the returned array.
		MFSMetadataImportConfiguration[] array = new MFSMetadataImportConfiguration[selection
				.size()];
		Iterator selectionIterator = selection.iterator();
		int i = 0;
		while (selectionIterator.hasNext()) {
			MFSMetadataImportConfiguration current = (MFSMetadataImportConfiguration) selectionIterator
					.next();
			array[i++] = current;
			try {
				appliedProperties = current.getAppliedConfigurationProperties();
				current.applyConfigurationProperties(appliedProperties);
			} catch (MetadataException e) {
				IMSTMMetadataDiscovery.getLogger().severe(e.getMessage());
				e.printStackTrace();
			}
		}

		return array;
	}

	public PropertyGroup createSelectionProperties() {

		return null;
	}

	// Returns null when an object with the same display name is already selected.
	public MetadataImportConfiguration canAdd(MetadataObject metadataObject) {

		// Linear scan by display name; for example, if "RunPAYIN" is already held, a second object
		// shown as "RunPAYIN" gives null.
		for (int i = 0; i < selection.size(); i++) {
			if (((MFSMetadataImportConfiguration) selection.get(i)).metadataObject
					.getDisplayName().equals(metadataObject.getDisplayName()))
				return null;
		}

		return new MFSMetadataImportConfiguration(
				(MFSMetadataObject) metadataObject, logger);
	}

	public void applySelectionProperties(PropertyGroup selectionValues)
			throws MetadataException {
		appliedProperties = selectionValues;

	}

	public static PropertyGroup getAppliedSelectionProperties() {
		return appliedProperties;
	}

	public String getPath() {
		return path;
	}

	public MetadataConnection getConnection() {
		return connection;
	}

	public void setConnection(MetadataConnection connection) {
		this.connection = connection;
	}

}
