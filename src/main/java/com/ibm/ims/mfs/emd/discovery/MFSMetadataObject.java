/*
 * Holds one node of the metadata tree in plain settable fields, with the display name starting out
 * equal to the name that toString returns. getChildren turns the importer's static list of MOD
 * names into child nodes. Each child gets this node's MID name and a location under this node's
 * location, and is registered in MFSMetadataTree so that a later lookup by that location returns
 * the same object. getObjectProperties wraps the display name and MID name in a property group for
 * the caller to show.
 */
package com.ibm.ims.mfs.emd.discovery;

import com.ibm.etools.mfs.soa.importer.MFSImporterSOA;
import com.ibm.ims.mfs.emd.discovery.properties.MFSMIDNameProperty;
import com.ibm.ims.mfs.emd.discovery.properties.MFSOperationProperty;
import com.ibm.ims.mfs.emd.extension.properties.PropertyGroupMFSImpl;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.MetadataObject;
import commonj.connector.metadata.discovery.MetadataObjectResponse;
import commonj.connector.metadata.discovery.properties.PropertyGroup;

import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * A node of the metadata tree: an operation for an input message (MID), whose children are the
 * output messages (MODs) of the same parse.
 */
public class MFSMetadataObject implements MetadataObject {

	/**
	 * Name given to each group that getObjectProperties builds.
	 */
	public static String MFS_OBJECT_PROPERTIES = "MFSObjectProperties";

	private String name;
	private String displayName;
	private String location;
	private String MIDName;
	/**
	 * Both flags start false; a node lists MODs in getChildren only after setHasChildren(true).
	 */
	private boolean hasChildren = false;
	private boolean selectableForImport = false;
	private MetadataObjectType type;

	Logger logger;

	public MFSMetadataObject(String name, Logger lgr) {
		this.name = name;
		this.displayName = name;
		logger = lgr;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getMIDName() {
		return MIDName;
	}

	public void setMIDName(String MIDName) {
		this.MIDName = MIDName;
	}

	public boolean hasChildren() {
		return hasChildren;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	public boolean isSelectableForImport() {
		return selectableForImport;
	}

	public void setSelectableForImport(boolean selectableForImport) {
		this.selectableForImport = selectableForImport;
	}

	public MetadataObjectType getType() {
		return type;
	}

	public void setType(MetadataObjectType type) {
		this.type = type;
	}

	/**
	 * The MOD names of the last parse, as nodes that can't be selected; each is registered with
	 * the tree under its location so that getMetadataObject finds it.
	 */
	public MetadataObjectResponse getChildren(PropertyGroup filterProperties) throws MetadataException {
		ArrayList children = new ArrayList();
		// The names come from the importer's last parse and not from this node, so every parent
		// with the flag set gets the same full list. With the flag unset the loop runs zero times
		// and the response is empty.
		Vector modNames = hasChildren ? MFSImporterSOA.getMODNames() : new Vector();
		for (int i = 0; i < modNames.size(); i++) {
			String modName = (String) modNames.get(i);
			MFSMetadataObject mod = new MFSMetadataObject(modName, logger);
			mod.setMIDName(MIDName);
			// A child's location is the parent's location, a slash and the MOD name, e.g. parent
			// location L and MOD MODA give L/MODA.
			mod.setLocation(location + "/" + modName);
			// Children are typed OBJECT and keep selectableForImport false, so they can be browsed
			// but not added to a selection.
			mod.setType(MetadataObjectType.OBJECT);
			// Registration is what lets the tree's getMetadataObject(location) hand back this very
			// object, which the browse test checks with assertSame.
			MFSMetadataTree.addToTree(mod.getLocation(), mod);
			children.add(mod);
		}
		// The description is the list's toString over each child's name, e.g. "[MODA, MODB]"; an
		// empty list gives "[]".
		return new MFSMetadataObjectResponse(children.toString(), new MFSMetadataObjectIterator(children, logger), logger);
	}

	/**
	 * The node's display name and its MID, as disabled properties.
	 */
	public PropertyGroup getObjectProperties() throws MetadataException {
		PropertyGroupMFSImpl group = new PropertyGroupMFSImpl(MFS_OBJECT_PROPERTIES);

		MFSOperationProperty operation = new MFSOperationProperty(MFSOperationProperty.MFS_OPERATION_PROP, String.class);
		operation.setValue(displayName);
		group.addProperty(operation);

		MFSMIDNameProperty mid = new MFSMIDNameProperty(MFSMIDNameProperty.MFS_MID_NAME, String.class);
		mid.setValue(MIDName);
		group.addProperty(mid);
		return group;
	}

	public String toString() {
		return name;
	}
}
