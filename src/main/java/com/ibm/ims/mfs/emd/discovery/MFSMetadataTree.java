/*
 * Builds the MFS catalog tree for one metadata connection. The constructor reads the connection's
 * applied properties (source file names, device character table path, host and text code pages,
 * download format). listMetadataObjects turns the format and code pages into importer options,
 * parses the source files with the MFS importer, and returns one selectable operation node per MID
 * name the importer reports. Several fields are static, so each listing overwrites values seen by
 * every tree, and node lookup by location reads a static table filled through addToTree.
 */
package com.ibm.ims.mfs.emd.discovery;

import com.ibm.etools.mfs.soa.importer.MFSImporterSOA;
import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.discovery.connection.MFSMetadataConnection;
import com.ibm.ims.mfs.emd.discovery.connection.MFSOutboundConnectionType;
import com.ibm.ims.mfs.emd.discovery.properties.MFSDeviceCharTableProperty;
import com.ibm.ims.mfs.emd.discovery.properties.MFSDownloadFormatProperty;
import com.ibm.ims.mfs.emd.discovery.properties.MFSHostCodePageProperty;
import com.ibm.ims.mfs.emd.discovery.properties.MFSPG_MFSProperties;
import com.ibm.ims.mfs.emd.discovery.properties.MFSSourceDirProperty;
import com.ibm.ims.mfs.emd.discovery.properties.MFSTextCodePageProperty;
import com.ibm.ims.mfs.emd.extension.properties.SingleValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.MetadataObject;
import commonj.connector.metadata.discovery.MetadataObjectResponse;
import commonj.connector.metadata.discovery.MetadataSelection;
import commonj.connector.metadata.discovery.MetadataTree;
import commonj.connector.metadata.discovery.connection.MetadataConnection;
import commonj.connector.metadata.discovery.properties.PropertyGroup;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * MetaDataTree implementation.
 * 
 */
public class MFSMetadataTree implements MetadataTree {

    private static final String copyright = "Licensed Material - Property of IBM 5655-J38(C) Copyright IBM Corp. 2007 "
            + " All Rights Reserved. US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp. ";

    /**
     * Top-level nodes of the latest listing; listMetadataObjects replaces the list before filling
     * it.
     */
    public List objects = new ArrayList();

    public ArrayList mfsObjects;

    public MFSMetadataObject midParent = null;
    /**
     * Static: holds the last MID node built by any tree's listing.
     */
    public static MFSMetadataObject mid = null;
    public MFSMetadataObject modParent = null;
    public MFSMetadataObject mod = null;

    public String modObject = null;

    private static Logger logger;

    /**
     * Static map from location ID to node, shared by every tree; addToTree writes it and
     * getMetadataObject reads it.
     */
    private static Hashtable treeNodes = new Hashtable();

    /**
     * Set from the download format property; listMetadataObjects only acts on "text" or "binary".
     */
    private String MFSFormat = null;
    
    /**
     * The code pages of this tree's connection.
     */
    public String hostCP = null;
    public String textCP = null;

    private String charTabPath = null;

    public String[] midValues = null;
    public String[] modValues = null;
    public MFSMetadataConnection connection;

    /**
     * Source file names passed to the importer; empty when the source directory property has no
     * values.
     */
    public Vector filenames = new Vector();

    public ArrayList midObjects = new ArrayList();
    public ArrayList modObjects = new ArrayList();

    public static Vector midList = null;
    public Vector modList = null;

    public static String modName = null;
    public static String midName = null;
    
    /**
     * Importer options under the keys "binary", "hostEncoding" and "fileEncoding"; kept across
     * listings, so a key not set again keeps its earlier value.
     */
    private Hashtable options = new Hashtable();

    /**
     * Number of MID names from the latest import; it sizes midValues and the node loop.
     */
    public int midNameSize;
    public int modNameSize;


    public MFSMetadataTree(MetadataConnection connection)
            throws MetadataException {

        // The connection must be an MFSMetadataConnection whose configuration is an
        // MFSOutboundConnectionType, or the cast fails and the catch below rethrows it.
        this.connection = (MFSMetadataConnection) connection;
        try {
            MFSOutboundConnectionType conf = (MFSOutboundConnectionType) connection
                    .getConnectionCofiguration();

            PropertyGroup pg = conf.getAppliedProperties();

            // Get the SourceDirectory Name
            MFSSourceDirProperty mfsSrc = (MFSSourceDirProperty) pg
                    .getProperty(MFSSourceDirProperty.MFS_SOURCE_DIR);

            if (mfsSrc.getValues() != null) {
                String[] mfsSrcFileTemp = mfsSrc.getValuesAsStrings();

                for (int i = 0; i < mfsSrcFileTemp.length; i++) {
                    filenames.add(mfsSrcFileTemp[i]);
                }
            }

            // Get the Character Table Path
            MFSDeviceCharTableProperty charTab = (MFSDeviceCharTableProperty) pg
                    .getProperty(MFSDeviceCharTableProperty.MFS_DEVICE_CHAR);

            if (charTab.getValue() != null) {
                charTabPath = charTab.getValueAsString();

            }

            // Get the top level MFS Definition Code Page
            PropertyGroup mfsPg = (PropertyGroup) pg
                    .getProperty(MFSPG_MFSProperties.MFS_PROPERTY_GROUP);

            SingleValuedPropertyImpl mfsHcp = (SingleValuedPropertyImpl) mfsPg
                    .getProperty(MFSHostCodePageProperty.HOST_CODEPAGE_PROPERTY_NAME);
            if (mfsHcp.getValueAsString() != null) {
                  // Keeps only the text before the first space, so "ABC DEF" gives "ABC"; a value
                  // with no space makes substring throw, which the catch turns into a
                  // MetadataException.
                  hostCP = mfsHcp.getValueAsString().substring(0,
                        mfsHcp.getValueAsString().indexOf(" "));
            }

            SingleValuedPropertyImpl mfsTcp = (SingleValuedPropertyImpl) mfsPg
                    .getProperty(MFSTextCodePageProperty.TEXT_CODEPAGE_PROPERTY_NAME);
            if (mfsTcp.getValueAsString() != null) {
                 textCP = mfsTcp.getValueAsString().substring(0,
                        mfsTcp.getValueAsString().indexOf(" "));
            }

            SingleValuedPropertyImpl mfsFmt = (SingleValuedPropertyImpl) mfsPg
                    .getProperty(MFSDownloadFormatProperty.DOWNLOAD_FORMAT_PROPERTY_NAME);
            if (mfsFmt.getValueAsString() != null) {
                MFSFormat = mfsFmt.getValueAsString();
            }

        } catch (Exception e) {
        	// Any failure here, including a missing property, is logged and rethrown as a
        	// MetadataException that wraps the cause.
        	IMSTMMetadataDiscovery.getLogger().severe(e.getMessage());
            throw new MetadataException(e.getMessage(), e);
        }
    }

    public PropertyGroup createFilterProperties() {
        return null;
    }

    public static FilenameFilter createFileNameFilter() {
        return new FilenameFilter() {
            public boolean accept(File dir, String filename) {
                // The match ignores case, so "PAY.MFS" and "pay.mfs" are both accepted.
                return filename.toLowerCase().endsWith(".mfs");
            }
        };
    }

    public MetadataSelection createMetaDataSelection() {
        return new MFSMetadataSelection(logger);
    }

    public MetadataConnection getMetadataConnection() {
        return connection;
    }

    public int getSelectionStyle() {
        return 0;
    }

    public MetadataObjectResponse listMetadataObjects(PropertyGroup filterProps)
            throws MetadataException {
        // Set the download format option
        if (MFSFormat.equals("text"))
        {
            // MFSFormat must have been set by the constructor; when it is null, equals throws
            // NullPointerException, and any other value leaves the "binary" option as it was.
            options.put("binary", new Boolean(false));
        }

        else if (MFSFormat.equals("binary"))
        {
            options.put("binary", new Boolean(true));
        }

        // Hashtable rejects null values, so both code pages must have been read in the constructor
        // or these puts throw NullPointerException.
        options.put("hostEncoding", hostCP);
        options.put("fileEncoding", textCP);
     
        // Import the MFS parts
        importMFSSource();

        // Stored in a static field, so this list is what every tree sees until the next listing.
        midList = MFSImporterSOA.getMIDNames();
        modList = MFSImporterSOA.getMODNames();

        // Get the size of each list. This determines how many nodes are created
        // in the catalog
        midNameSize = midList.size();
        modNameSize = modList.size();

        midValues = new String[midNameSize];
        // Nodes of an earlier listing are dropped, so each MID appears once.
        objects = new ArrayList();

        if (midNameSize > 0) {

            // Add the list of nodes to the first level under source.mfs
            for (int i = 0; i < midNameSize; i++) {
                midValues[i] = (String) midList.get(i);

                midName = midValues[i];

                mid = new MFSMetadataObject(midValues[i], logger);
                // The display name is the MID name with "Run" in front, e.g. "PAYIN" shows as
                // "RunPAYIN", while the location stays the bare "PAYIN"; the selection's duplicate
                // check compares these display names.
                mid.setDisplayName("Run" + midValues[i]);
                mid.setMIDName(midValues[i]);
                mid.setLocation(mid.getMIDName());
                mid.setHasChildren(true);
                mid.setSelectableForImport(true);
                mid.setType(MetadataObject.MetadataObjectType.OPERATION);
                objects.add(mid);

            }
        }

        MFSMetadataObjectIterator iterator = new MFSMetadataObjectIterator(objects, logger);
        // The response is named by the node list's toString and walks the same list through the
        // iterator.
        return new MFSMetadataObjectResponse(objects.toString(), iterator,
                logger);
    }

    private void importMFSSource() throws MetadataException {

        // The importer's results are read from static fields (allPassed, parseOutput, resultFile),
        // so they are reset before every load.
        MFSImporterSOA.reset_parsing_variables();

        MFSImporterSOA importer = new MFSImporterSOA();
        importer.parserLoad(filenames, options);
        if (MFSImporterSOA.allPassed == false) {
            // On this path the instruction to remove the error file is appended to the parse
            // output, kept as the error message, and thrown, so listMetadataObjects stops before
            // any node is built.
            if (!MFSImporterSOA.parseOutput.equals("Parse succeeded \n")) {

                MFSImporterSOA.parseOutput.append("Please remove the error file "
                                + MFSImporterSOA.resultFile + " to continue.");

                MFSImporterSOA.parsing_error_messages = MFSImporterSOA.parseOutput.toString();

                IMSTMMetadataDiscovery.getLogger().info(
                        "Please remove the error file "
                                + MFSImporterSOA.resultFile + " to continue.");
                throw new MetadataException(
                        MFSImporterSOA.parsing_error_messages);

            } else {
                IMSTMMetadataDiscovery.getLogger().info(
                        MFSImporterSOA.parsing_error_messages);
            }

        } else if (MFSImporterSOA.allPassed == true) {
            // On success the parse output is only saved as the message and logged; nothing is
            // thrown.
            MFSImporterSOA.parsing_error_messages = MFSImporterSOA.parseOutput.toString();

            IMSTMMetadataDiscovery.getLogger().info(
                    MFSImporterSOA.parsing_error_messages);

        }
    }

    @Override
    public MetadataObject getMetadataObject(String objectLocationID)
            throws MetadataException {
        // Returns null for an unknown location; the table is shared, so a node added through any
        // tree can be found here.
        return (MetadataObject) treeNodes.get(objectLocationID);
    }

    protected static void addToTree(String location, MetadataObject metaObject) {
        // A later node put under the same location replaces the earlier one.
        treeNodes.put(location, metaObject);

    }
}
