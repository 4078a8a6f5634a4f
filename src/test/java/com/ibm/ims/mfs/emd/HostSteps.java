/*
 * Drives discovery the way a host tool does, so the tests share one path. connect fills the
 * connection properties and opens a metadata tree. select builds a selection for one MID location,
 * and performImport turns that selection into data descriptions. importSample chains all three
 * over the example file. FORMAT gives a small format source that tests extend by appending MSG
 * statements.
 */
package com.ibm.ims.mfs.emd;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;

import commonj.connector.metadata.description.DataDescription;
import commonj.connector.metadata.discovery.MetadataImportConfiguration;
import commonj.connector.metadata.discovery.MetadataObject;
import commonj.connector.metadata.discovery.MetadataSelection;
import commonj.connector.metadata.discovery.MetadataTree;
import commonj.connector.metadata.discovery.connection.OutboundConnectionType;
import commonj.connector.metadata.discovery.properties.MultiValuedProperty;
import commonj.connector.metadata.discovery.properties.PropertyGroup;
import commonj.connector.metadata.discovery.properties.SingleValuedProperty;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The host's steps that the tests share: connect to MFS files, list the tree, select. */
class HostSteps {

	/**
	 * FMT1 has one DPAGE with no PPAGE and fields CODE (LTH=6) and NAME (LTH=20). The trailing
	 * empty string makes the joined text end in a newline, so appended statements start on their
	 * own line.
	 */
	static final String FORMAT = String.join("\n",
			"FMT1     FMT",
			"         DEV   TYPE=(3270,2),FEAT=IGNORE",
			"         DIV   TYPE=INOUT",
			"PAGE1    DPAGE",
			"         DFLD  'TITLE',POS=(1,2)",
			"CODE     DFLD  POS=(2,2),LTH=6",
			"NAME     DFLD  POS=(3,2),LTH=20",
			"         FMTEND", "");

	/**
	 * Returns a File because connect takes its source files as Files.
	 */
	static File write(Path dir, String name, String text) throws Exception {
		return Files.writeString(dir.resolve(name), text).toFile();
	}

	/**
	 * Each file is added to the multi-valued MFSSourceDir property. The code pages and
	 * DownloadFormat (e.g. "text") are set in the nested MFS group. The unified properties must be
	 * applied to the type before the connection configuration is created, or the connection would
	 * not see them.
	 */
	static MetadataTree connect(String format, File... files) throws Exception {
		IMSTMMetadataDiscovery discovery = new IMSTMMetadataDiscovery();
		OutboundConnectionType type = discovery.getOutboundConnectionType();
		PropertyGroup group = type.createUnifiedProperties();
		for (File file : files) {
			((MultiValuedProperty) group.getProperty("MFSSourceDir")).addValue(file);
		}
		PropertyGroup mfs = (PropertyGroup) group.getProperty("MFSPropertyGroup");
		((SingleValuedProperty) mfs.getProperty("HostCodePageName")).setValue("Cp037 USA, Canada (EBCDIC)");
		((SingleValuedProperty) mfs.getProperty("TextCodePageName")).setValue("Cp1252 Windows Latin 1");
		((SingleValuedProperty) mfs.getProperty("DownloadFormat")).setValue(format);
		type.applyUnifiedProperties(group);
		return discovery.createMetadataTree(type.openMetadataConnection(type.createOutboundConnectionConfiguration()));
	}

	/**
	 * Takes a raw Iterator and casts every element, so a non-MetadataObject element would throw
	 * ClassCastException; the iterator is used up.
	 */
	static List<MetadataObject> nodes(Iterator it) {
		List<MetadataObject> nodes = new ArrayList<>();
		it.forEachRemaining(o -> nodes.add((MetadataObject) o));
		return nodes;
	}

	/** Selects the MID node of the given location with the MODs and logical page given. */
	static MetadataSelection select(MetadataTree tree, String mid, String page, String... mods) throws Exception {
		MetadataSelection selection = tree.createMetaDataSelection();
		// Lists only the top-level objects (parent null). Every node whose location equals mid is
		// added; if none matches, the selection comes back empty.
		for (MetadataObject node : nodes(tree.listMetadataObjects(null).getObjectIterator())) {
			if (node.getLocation().equals(mid)) {
				MetadataImportConfiguration configuration = selection.canAdd(node);
				PropertyGroup group = configuration.createConfigurationProperties();
				// With no MOD names, MFSMODName gets no values.
				for (String mod : mods) {
					((MultiValuedProperty) group.getProperty("MFSMODName")).addValueAsString(mod);
				}
				// A null page leaves MFSLogicalPage unset.
				if (page != null) {
					((SingleValuedProperty) group.getProperty("MFSLogicalPage")).setValueAsString(page);
				}
				// The properties must be applied to the configuration before it is added to the
				// selection.
				configuration.applyConfigurationProperties(group);
				selection.add(configuration);
			}
		}
		return selection;
	}

	/** Imports MID ORDIN of the example's sample with its two MODs on logical page 2. */
	static DataDescription[] importSample() throws Exception {
		// The relative path resolves against the working directory, so the tests must run from the
		// project root.
		MetadataTree tree = connect("text", new File("example/sample.mfs"));
		return new IMSTMMetadataDiscovery().performImport(select(tree, "ORDIN", "2", "ORDOUT", "ORDERR"));
	}
}
