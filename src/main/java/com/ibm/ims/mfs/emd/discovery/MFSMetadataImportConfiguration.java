/*
 * Pairs one tree node with the property group the user fills in for it.
 * createConfigurationProperties builds a new MFSPG_MODProperties group,
 * applyConfigurationProperties keeps the group handed back, and getAppliedConfigurationProperties
 * returns the kept group. If nothing was applied first, that getter builds and keeps a default
 * group.
 */
package com.ibm.ims.mfs.emd.discovery;

import com.ibm.ims.mfs.emd.discovery.properties.MFSPG_MODProperties;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.MetadataImportConfiguration;
import commonj.connector.metadata.discovery.MetadataObject;
import commonj.connector.metadata.discovery.properties.PropertyGroup;

import java.util.logging.Logger;

/**
 * One selected MID node with the MOD properties the user chose for it.
 */
public class MFSMetadataImportConfiguration implements MetadataImportConfiguration {

	MFSMetadataObject metadataObject;

	private PropertyGroup appliedProperties;

	Logger logger;

	public MFSMetadataImportConfiguration(MFSMetadataObject metadataObject, Logger lgr) {
		this.metadataObject = metadataObject;
		logger = lgr;
	}

	public MetadataObject getMetadataObject() {
		return metadataObject;
	}

	public String getMIDName() {
		return metadataObject.getMIDName();
	}

	/**
	 * Each call returns a new group, so a group handed out here is not tied to this configuration
	 * until it is passed to applyConfigurationProperties.
	 */
	public PropertyGroup createConfigurationProperties() throws MetadataException {
		return new MFSPG_MODProperties();
	}

	public void applyConfigurationProperties(PropertyGroup properties) throws MetadataException {
		// The group is kept as given, with no check of its kind or values; a later call replaces
		// it.
		appliedProperties = properties;
	}

	/**
	 * A configuration whose properties were never applied gets a new group with its defaults.
	 */
	public PropertyGroup getAppliedConfigurationProperties() throws MetadataException {
		if (appliedProperties == null) {
			appliedProperties = createConfigurationProperties();
		}
		return appliedProperties;
	}
}
