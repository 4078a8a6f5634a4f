package com.ibm.ims.ico.emd.discovery;

import com.ibm.ims.mfs.emd.databinding.generator.MFSDataBindingGenerator;
import com.ibm.ims.mfs.emd.description.MFSDataDescriptionImpl;
import com.ibm.ims.mfs.emd.discovery.MFSMetadataImportConfiguration;
import com.ibm.ims.mfs.emd.discovery.MFSMetadataTree;
import com.ibm.ims.mfs.emd.discovery.connection.MFSOutboundConnectionType;
import com.ibm.ims.mfs.emd.discovery.properties.MFSLogicalPageProperty;
import com.ibm.ims.mfs.emd.discovery.properties.MFSMODNameProperty;
import com.ibm.ims.mfs.emd.extension.properties.SingleValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.description.DataDescription;
import commonj.connector.metadata.discovery.MetadataDiscovery;
import commonj.connector.metadata.discovery.MetadataImportConfiguration;
import commonj.connector.metadata.discovery.MetadataSelection;
import commonj.connector.metadata.discovery.MetadataTree;
import commonj.connector.metadata.discovery.connection.MetadataConnection;
import commonj.connector.metadata.discovery.connection.OutboundConnectionType;
import commonj.connector.metadata.discovery.properties.MultiValuedProperty;
import commonj.connector.metadata.discovery.properties.PropertyGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

/**
 * The MFS metadata discovery: the class the host creates. It hands out the outbound connection
 * type, builds the metadata tree of a connection and imports a selection as data descriptions.
 * Each instance is also a handle on a message bundle, and the class holds the plug-in's logger.
 */
public class IMSTMMetadataDiscovery implements MetadataDiscovery {

	public static final String BUNDLE_NAME = "com.ibm.ims.mfs.emd.discovery.properties";

	/**
	 * The namespace of every description name and of the generated schemas.
	 */
	public static final String NAMESPACE = "http://www.MFSSOA.com/schemas/MFSSOAInterface";

	private static final Logger logger = Logger.getLogger("com.ibm.ims.mfs.emd");

	private ResourceBundle bundle;

	public IMSTMMetadataDiscovery() {
		this(BUNDLE_NAME);
	}

	public IMSTMMetadataDiscovery(String bundleName) {
		// ResourceBundle.getBundle throws MissingResourceException when no bundle has that name,
		// so construction then fails.
		bundle = ResourceBundle.getBundle(bundleName);
	}

	public static Logger getLogger() {
		return logger;
	}

	/**
	 * The bundle's text for a key: display names and messages.
	 */
	public String getPropertyName(String key) {
		// Both lookups read the same bundle, and an unknown key throws MissingResourceException.
		return bundle.getString(key);
	}

	/**
	 * The bundle's text for a key: descriptions and error texts.
	 */
	public String getPropertyDescription(String key) {
		return bundle.getString(key);
	}

	public OutboundConnectionType getOutboundConnectionType() {
		// Each call gives a new connection type, which shares the class logger.
		return new MFSOutboundConnectionType(logger);
	}

	public MetadataTree createMetadataTree(MetadataConnection connection) throws MetadataException {
		return new MFSMetadataTree(connection);
	}

	/**
	 * Gives, for each configuration of the selection, an input description (the MID and its chosen
	 * MODs) and an output description (the MODs), on the chosen logical page.
	 */
	public DataDescription[] performImport(MetadataSelection selection) throws MetadataException {
		ArrayList descriptions = new ArrayList();
		MetadataImportConfiguration[] configurations = selection.getSelection();
		for (int i = 0; i < configurations.length; i++) {
			// Every configuration of the selection must be an MFSMetadataImportConfiguration.
			MFSMetadataImportConfiguration configuration = (MFSMetadataImportConfiguration) configurations[i];
			PropertyGroup modGroup = configuration.getAppliedConfigurationProperties();
			String midName = configuration.getMIDName();

			Vector modNames = new Vector(Arrays.asList(((MultiValuedProperty) modGroup
					.getProperty(MFSMODNameProperty.MFS_MOD_NAME)).getValuesAsStrings()));
			SingleValuedPropertyImpl page = (SingleValuedPropertyImpl) modGroup
					.getProperty(MFSLogicalPageProperty.MFS_LOGICAL_PAGE_PROP);
			// When no page value is set, the page type's default value is used.
			String lpage = page.getValue() != null ? page.getValueAsString()
					: (String) page.getPropertyType().getDefaultValue();

			// The input list is the MID followed by the chosen MODs, e.g. [PAYIN, PAYOUT1].
			Vector names = new Vector();
			names.add(midName);
			names.addAll(modNames);
			// Each configuration gives two descriptions, always input then output. A MID named
			// PAYIN gives the type names PAYINType and PAYINResponseType.
			descriptions.add(describe(names, "input", lpage, midName + "Type"));
			descriptions.add(describe(modNames, "output", lpage, midName + "ResponseType"));
		}
		return (DataDescription[]) descriptions.toArray(new DataDescription[descriptions.size()]);
	}

	private DataDescription describe(Vector names, String type, String lpage, String typeName)
			throws MetadataException {
		MFSDataDescriptionImpl description = new MFSDataDescriptionImpl();
		description.setUserSelectedLogicalPageNumber(lpage);
		description.SetSchemaDefinitions(names, type);
		description.setName(new QName(NAMESPACE, typeName));
		// Hosts create the generator from this name by reflection, as MFSHostExample does.
		description.setDataBindingGeneratorClassName(MFSDataBindingGenerator.class.getName());
		return description;
	}
}
