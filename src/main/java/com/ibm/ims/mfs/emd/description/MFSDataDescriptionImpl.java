package com.ibm.ims.mfs.emd.description;

import com.ibm.etools.emf.mfs.MFSDevice;
import com.ibm.etools.emf.mfs.MFSDeviceField;
import com.ibm.etools.emf.mfs.MFSDevicePage;
import com.ibm.etools.emf.mfs.MFSDivision;
import com.ibm.etools.emf.mfs.MFSLogicalPage;
import com.ibm.etools.emf.mfs.MFSMessage;
import com.ibm.etools.emf.mfs.MFSMessageField;
import com.ibm.etools.emf.mfs.MFSPackage;
import com.ibm.etools.emf.mfs.MFSPhysicalPage;
import com.ibm.etools.emf.mfs.MFSSegment;
import com.ibm.etools.emf.mfs.impl.MFSPackageImpl;
import com.ibm.etools.mfs.importer.MFSParser;
import com.ibm.etools.mfs.importer.ParseException;
import com.ibm.etools.mfs.importer.TokenMgrError;
import com.ibm.etools.mfs.soa.importer.MFSImporterSOA;
import com.ibm.etools.tdlang.impl.TDLangPackageImpl;
import com.ibm.etools.typedescriptor.SimpleInstanceTD;
import com.ibm.etools.typedescriptor.StringTD;
import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.description.DataDescription;
import commonj.connector.metadata.description.DataFile;
import commonj.connector.metadata.description.SchemaDefinition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.xsd.util.XSDResourceImpl;

/**
 * Data description for the IMS MFS messages chosen by the user. It turns the parsed MFS message
 * models into one XSD schema and keeps the MFLD-to-DFLD mapping tables that the schema generator
 * reads.
 */
public class MFSDataDescriptionImpl implements DataDescription {

	private static final String copyright =
		"Licensed Material - Property of Example Corp 5655-J38(C) Copyright Example Corp. 2007  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp. ";

	String dataBindingGeneratorClassName = "com.ibm.ims.mfs.emd.databinding.generator";
	private static final String DATABINDING_CLASS_NAME = "com.ibm.ims.mfs.emd.databinding";
	String genericDataBindingClassName = "com.ibm.ims.mfs.emd.databinding";
	
	QName name;
	String comment;

	HashMap dataFilesMap = new HashMap();
	ArrayList list = new ArrayList();
	SchemaDefinition[] schemas;
	
	protected static Vector fieldTypes = new Vector();	
  	public static ResourceSet resourceSet = new ResourceSetImpl();

    static String codepage = null;    
    
    // MFLD-DFLD mapping tables, keyed by "<message label>_Page<n>".
    // "MID" (message input descriptor) holds the input messages,
    // "MOD" (message output descriptor) holds the output messages.
    
    Hashtable MID_mfld_dfld_mapping_table = new Hashtable();
    Hashtable MOD_mfld_dfld_mapping_table = new Hashtable();
	
	protected GeneralUtil util = null;
	static ByteArrayOutputStream xsd_stream = null;
	public String logical_page_number_selection;

	/**
	 * Results of the last parserLoad: false as soon as any file fails to parse, and then the
	 * parse summary.
	 */
	public boolean allPassed = true;
	public String parsing_error_messages = null;
	
	public IMSTMMetadataDiscovery propertiesFile = new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties");
   
	public String getDataBindingGeneratorClassName() {
		return dataBindingGeneratorClassName;
	}
	
	public void setUserSelectedLogicalPageNumber(String lpageno) {
		logical_page_number_selection = lpageno;
	}

	public void setDataBindingGeneratorClassName(String dataBindingGeneratorClassName) {

		IMSTMMetadataDiscovery.getLogger().info("dataBindingGenerator Classname is " + dataBindingGeneratorClassName);
		this.dataBindingGeneratorClassName = dataBindingGeneratorClassName;
	}
	
	public String getGenericDataBindingClassName() {
		
		return genericDataBindingClassName;
	}
	
	public void setGenericDataBindingClassName(String genericDataBindingClassName) {

		IMSTMMetadataDiscovery.getLogger().info("genericDataBinding Classname is " + genericDataBindingClassName);
		this.genericDataBindingClassName = genericDataBindingClassName;
	}
	
	
	public QName getName() {
		
		return this.name;
	}

	
	public void setName(QName name) {
		
		IMSTMMetadataDiscovery.getLogger().info("QName is " + name.getLocalPart() + " " + name.getNamespaceURI());
		this.name = name;
	}
	
	
	public DataFile[] getDataFiles() {
		
		// Always returns null; the data is carried in the schema definitions instead.
		return null;
	}

	
	public String getComment() {
		
		return this.comment;
	}
	
	
	public void setComment(String comment) {
		
		IMSTMMetadataDiscovery.getLogger().info("comment is " + comment);
		this.comment = comment;
	}
	
	
	/**
	 * The array is built once and then cached. Definitions added later by SetSchemaDefinitions do
	 * not appear in it.
	 */
	public SchemaDefinition[] getSchemaDefinitions() {
		
		if (schemas == null) {
			schemas = new SchemaDefinition[list.size()];
			list.toArray(schemas);
		}	
		return schemas;
	}
	
	/**
	 * Only the "input" type regenerates the schema. Any other type reuses the content of the last
	 * generated xsd_stream, which is static and shared by all instances. If no schema has been
	 * generated yet, xsd_stream is null and this ends in a MetadataException.
	 */
	public void SetSchemaDefinitions(Vector complextypeNames, String type) throws MetadataException {
		
		try {
			// The schema location is named after the first entry, e.g. "MSGIN" becomes
			// "MSGIN.xsd". An empty Vector fails here.
			URI uri = new URI(complextypeNames.get(0).toString() + ".xsd");
			
			// The schema content is only regenerated for the "input" type
			if (type.equals("input")) {
			
				prepareSchemaFiles(complextypeNames);
			}
			
			MFSSchemaDefinitionImpl xsddef = new MFSSchemaDefinitionImpl();
			xsddef.setLocation(uri);
			xsddef.setNamespace(IMSTMMetadataDiscovery.NAMESPACE);
			xsddef.setContent(xsd_stream.toString());
			list.add(xsddef);
		
		} catch (Exception e) {

	        IMSTMMetadataDiscovery.getLogger().severe("Unable to create defintions" + e.getMessage());
	        throw new MetadataException(propertiesFile.getPropertyName("SETSCHEMADEFINITIONS_EXCEPTION") + e.getMessage(), e);			
		}				
	}
	
	/**
	 * Replaces the static xsd_stream with the generated schema. When generation fails, the
	 * exception is logged and rethrown as a MetadataException, and the stream is left as it was.
	 */
	protected void prepareSchemaFiles(Vector complextypeNames)
	throws MetadataException {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		try {
			// prepare_xsd_resource must run before prepare_xmi_information. The command below
			// reads both fieldTypes and the two mapping tables.
			prepare_xsd_resource(complextypeNames);
			prepare_xmi_information();
		
    		// Create type and write out
			MFSTypes2XSDCommand mfstypes2xsdcommand = new MFSTypes2XSDCommand(fieldTypes, MID_mfld_dfld_mapping_table, MOD_mfld_dfld_mapping_table, codepage);    	
			mfstypes2xsdcommand.importTypes();
    		
			// The schema is taken from the static MFSTypes2XSDCommand.xsdSchema that importTypes
			// just built.
			XSDResourceImpl.serialize(baos, MFSTypes2XSDCommand.xsdSchema.getElement(), "UTF-8");
			
		} catch (Exception e) {
			
			IMSTMMetadataDiscovery.getLogger().severe("Unable to create schema files");			
			System.err.println(propertiesFile.getPropertyName("CREATE_SCHEMA_FILES_EXCEPTION"));
			e.printStackTrace(); 
			throw new MetadataException(propertiesFile.getPropertyName("CREATE_SCHEMA_FILES_EXCEPTION"), e);
		}	
		
		xsd_stream =  baos;
	}
	
	/**
	 * Sorts each loaded message into the input or output mapping table. It assumes every resource
	 * in the importer's resource set contains an MFSMessage.
	 */
	private void prepare_xmi_information() {
		
		Iterator iterator  = MFSImporterSOA.resourceSet.getResources().iterator();		
		Resource res = null;
		MFSMessage message = null;
		EPackage.Registry reg = EPackage.Registry.INSTANCE;
	    MFSPackage mfsPackage = (MFSPackage)reg.getEPackage("MFS.xmi"); // this is the namespace		    		
		
		while (iterator.hasNext()) {
			
	        res = (Resource)iterator.next();
	        List list = res.getContents();        
            message = (MFSMessage)EcoreUtil.getObjectByType(list, mfsPackage.getMFSMessage());                                               			    		                				            
		                      
            if (message.getType() == null || message.getType().getValue() == 0) {
            	
                // Create MID (Message-Input-Descrptor)- DFLD Mapping Table	
            	create_data_table(message, MID_mfld_dfld_mapping_table);
            }            
            
            else {
            	
                // Create MOD (Message-Output-Descriptor) - DFLD Mapping Table	
            	create_data_table(message, MOD_mfld_dfld_mapping_table);
            }
		}	
	}
	
	/**
	 * Fills the table with one Vector of String arrays per logical page, keyed "<message
	 * label>_Page<n>", where n counts from 1. A literal with no device fields adds a 5-element
	 * array. Each DFLD mapped to an MFLD adds a 10-element array. Both kinds can appear in the
	 * same Vector.
	 */
	private void create_data_table(MFSMessage message, Hashtable table) {
	
		Vector mfld_list = new Vector();
		int logical_page_number = 0;
		
        util = new GeneralUtil(); 
		
		// Start Dumping extracted information to MID and MOD mapping tables.
		Iterator lpage_iterator	= message.getLogicalPages().iterator();
		for (int i = 0; i < message.getLogicalPages().size(); i++) {
		
			logical_page_number++;
			Iterator seg_iterator 		= ((MFSLogicalPage)lpage_iterator.next()).getSegments().iterator();
        	while (seg_iterator.hasNext())
        	{
        		Iterator mfld_iterator		= ((MFSSegment)seg_iterator.next()).getMessageFields().iterator();
        		while (mfld_iterator.hasNext())
        		{
        			MFSMessageField mfld = (MFSMessageField)mfld_iterator.next();

        			// The codepage is taken from the string type descriptor of the first message field.
										
        			if (codepage == null) {
        			
        				SimpleInstanceTD inst_td = (SimpleInstanceTD)mfld.getInstanceTDBase();
                        StringTD string_td = (StringTD) inst_td.getSharedType();                    			
                        codepage = string_td.getCodepage();        				
        			}
        		    
        			// Literals that have no device fields associated with them
        			// are recorded at the logical page level.
        			
        			if (mfld.isSetLiteral()) {
        			
        				if (mfld.getDeviceFields().size() == 0) {
        					
            				String[] mfld_properties = new String[5];
            				// mfld_properties[0]: no device field name
            				mfld_properties[0] = null;                			
		            		// mfld_properties[1]: MFLD length if nonzero, otherwise the literal length
                			
                			if (mfld.getLength() != 0) {
                			
                				mfld_properties[1] = Integer.toString(mfld.getLength());                				
                			}
            				
                			else {
            			
                				mfld_properties[1] = Integer.toString(mfld.getLiteral().length());
                			}            			
                			// mfld_properties[2]: literal value
                			mfld_properties[2] = mfld.getLiteral();                			
                			// mfld_properties[3]: MFLD label            			
                			if (mfld.isSetLabel()) {
                				
                				mfld_properties[3] = mfld.getLabel();
                			}                   			
	                		// mfld_properties[4]: MFLD justification, "R" for right, "L" for left
                			if (mfld.isSetJustify()) {
                					
                				if (mfld.getJustify().getName().equalsIgnoreCase("right")) {
                								
                					mfld_properties[4] = "R";                    				
                				}
                				else {
                				
                					mfld_properties[4] = "L";
                				}
                			}        			                			

                			mfld_list.add(mfld_properties);
        				}
        			} 

        			// Record one entry for every DFLD mapped to this MFLD

        				Iterator dfld_iterator 		= mfld.getDeviceFields().iterator();		
        				while (dfld_iterator.hasNext())
        				{
        					MFSDeviceField dfld = (MFSDeviceField)dfld_iterator.next();		

        					// "prop" array contains the following values - 
        					// [0] - "PP{#}_{dfld_label}" when the device page has several physical pages, otherwise the DFLD label
        					// [1] - MFLD.length (if set) otherwise DFLD.length
        					// [2] - literal (if set)
        					// [3] - systemLiteral (if set)
        					// [4] - label (if set)
        					// [5] - data length, only when attributes or extended attributes are set
        					// [6] - binary flag i.e. yes or no depending on if attributes are present.
        					// [7] - length of the extended attributes in bytes
        					// [8] - fill characters if present
        					// [9] - justification if present
                			
		        			String [] mfld_properties = new String[10];
		        			// mfld_properties[0]: DFLD name

		        			int ppnum = getPhysicalPageNumber(message, dfld);
		        			// -1 means no device page in the format has more than one physical
		        			// page. In that case the bare DFLD label is used. Otherwise the name
		        			// is prefixed, e.g. "PP2_" plus the label for a field on the second
		        			// physical page, and then converted to a Java name.
		        			if (ppnum != -1) {
		        				
		        				mfld_properties[0] = util.getUnicodeJavaNameFromXMLName("PP" + ppnum + "_" + dfld.getLabel());
		        			}
		        			else {
        				
		        				mfld_properties[0] = dfld.getLabel();
		        			}
	                			
		            		
			        		// mfld_properties[1]: MFLD length if set, otherwise DFLD length
						
		        			if (mfld.isSetLength())
		        			{
		        				mfld_properties[1] = Integer.toString(mfld.getLength());
		        			}        			
		        			else
		        			{
		        				mfld_properties[1] = Integer.toString(dfld.getLength());
		        			}	
	                			
	               					
		        			// mfld_properties[2]: literal value
		        			if (mfld.isSetLiteral())
		        			{
		        				mfld_properties[2] = mfld.getLiteral().toString();
		        			}                			

		        			// mfld_properties[3]: system literal value
		        			if (mfld.isSetSystemLiteral())
		        			{
		        				mfld_properties[3] = mfld.getSystemLiteral().toString();
		        			}
                			
		        			// mfld_properties[4]: MFLD label         			
		        			if (mfld.isSetLabel()) {
		        				
		        				mfld_properties[4] = mfld.getLabel();
		        			}
		        		
		        			// mfld_properties[5]: MFLD.length - extended attributes - attributes
		        			// this only applies if one of the attributes exist.
		        			if (mfld.isSetAttributes() || mfld.isSetExtendedAttributes()) {
		        				
		                			if (mfld.isSetLength())
		                			{
		                				// The MFLD length here includes the attribute bytes;
		                				// getDataLength strips them off.
		                				mfld_properties[5] = Integer.toString(getDataLength(mfld.getLength(), mfld.isSetAttributes(), mfld.getExtendedAttributes()));
		                			}
		                			else
			        			{
			        				mfld_properties[5] = Integer.toString(dfld.getLength());
			        			}		        			
		        			}		            		
		            		
		        			// mfld_properties[6]: attributes exist? yes or no
		        			// extended attributes do not affect this flag
		            		
		        			if (mfld.isSetAttributes())
		        			{
		        				mfld_properties[6] = "yes";
		        			}
		        			else
		        			{
		        				mfld_properties[6] = "no";
		        			}
		        			
		        			// mfld_properties[7]: length of the extended attributes
		        			// these are 2 bytes, thus we multiply by 2
		        			if (mfld.isSetExtendedAttributes()) {
		        				
		                		// For example, 3 extended attributes give "6".
		                		mfld_properties[7] = Integer.toString(mfld.getExtendedAttributes() * 2);
		        			}
		        			else {
		        				
		        				mfld_properties[7] = "0";
		        			}

				        	// mfld_properties[8]: fill characters
		        			if (mfld.isSetFill()) {
		        			
		        				mfld_properties[8] = mfld.getFill();
		        			}

				        	// mfld_properties[9]: justification - fixed values for justification - R for right, L for left
		        			if (mfld.isSetJustify()) {
		        				
		        				if (mfld.getJustify().getName().equalsIgnoreCase("right")) {
		        				
		        					mfld_properties[9] = "R";
		        				}
		        				else {
		        				
		        					mfld_properties[9] = "L";
		        				}
		        			}
		        			
                			mfld_list.add(mfld_properties);
        				}       			        		        			
        		}    			
        	}
			// Add mfld array to table for look up via mapping file    			
			String key = message.getLabel() + "_Page" + logical_page_number;   
            // The Vector is stored by reference, so a new one is created for the next page instead
            // of clearing this one.
            table.put(key, mfld_list);
            mfld_list = new Vector();
		}
		// end - add to table
	}	
	
	/**
	 * Data length of a field whose length includes attribute bytes. Each extended attribute takes
	 * 2 bytes, and modifiable attributes add 2 more. For example, length 20 with attributes set
	 * and 2 extended attributes gives 20 - (2 + 4) = 14. Without attributes it gives 20 - 4 = 16.
	 * With attributes alone it gives 20 - 2 = 18; with neither the total is returned unchanged.
	 */
	private int getDataLength(int totalLength, boolean modifyAttributesAllowed, int number_of_extended_attributes) {
		
		if (modifyAttributesAllowed) {
		
			return totalLength - (2 + (number_of_extended_attributes * 2) );
		}
		else if (!modifyAttributesAllowed && number_of_extended_attributes > 0) {
		
			return totalLength - (number_of_extended_attributes * 2);
		}
		
		else {
		
			return totalLength;
		}		
	}

	// Returns the number of the physical page that contains target_dfld (1 on a device page
	// with one physical page), or -1 when no device page has more than one physical page.

	private int getPhysicalPageNumber (MFSMessage message, 
					                   MFSDeviceField target_dfld)
	{	
		boolean onlyOnePage = true;
		
	    int	ppage_number = 0;
		Iterator	device_iterator = message.getFormat().getDevices().iterator();
		while (device_iterator.hasNext())
		{
			MFSDevice device = (MFSDevice)device_iterator.next();

			Iterator	division_iterator = device.getDivisions().iterator();
			
			while (division_iterator.hasNext())
			{
				MFSDivision	division = (MFSDivision)division_iterator.next();
				
				Iterator	dpage_iterator = division.getDevicePages().iterator();
				

				while (dpage_iterator.hasNext())
				{
					MFSDevicePage	dpage = (MFSDevicePage)dpage_iterator.next();

					ppage_number = 0;


					Iterator	ppage_iterator = dpage.getPhysicalPages().iterator();

			        // Only device pages with several physical pages are searched. A field on a
			        // single-page device page is on page 1, as set below.
			        if (dpage.getPhysicalPages().size() > 1) {
			        	
			        	onlyOnePage = false;
			        }
			        
	                if (dpage.getPhysicalPages().size() > 1) {
					
					while (ppage_iterator.hasNext())
					{
						ppage_number++;
						MFSPhysicalPage	ppage = (MFSPhysicalPage)ppage_iterator.next();
						Iterator	dfld_iterator = ppage.getDeviceFields().iterator();
						
						while (dfld_iterator.hasNext())
						{
							MFSDeviceField	dfld = (MFSDeviceField)dfld_iterator.next();
							
							if (dfld == target_dfld) {

								return ppage_number;
							}
						}
					}
	            }
				}
			}
		}
		if (onlyOnePage) {
			
			// With only one physical page per device page, -1 tells create_data_table
			// not to prefix the field name with "PP#_".
			
			ppage_number = -1;
		}
		else {
			
			// Not found on a device page with several physical pages, so the field is on the
			// only physical page of its own device page.
			ppage_number = 1;
		}
		return ppage_number;
	}

	
	/**
	 * Builds fieldTypes, the ordered list handed to MFSTypes2XSDCommand. The input message goes to
	 * index 0. An output message goes to index 1 once an input has been seen, and to index 0
	 * otherwise. The selected logical page number is then inserted at index 1. So an input plus an
	 * output gives [input, page, output].
	 */
	private void prepare_xsd_resource(Vector selected_messageNames) {
		
		// fieldTypes is static, so this replaces the list every instance shares.
		fieldTypes = new Vector();
				
		Iterator iterator  = MFSImporterSOA.resourceSet.getResources().iterator();
		Resource res = null;
		boolean lpage_set = false;
		MFSMessage message = null;
		EPackage.Registry reg = EPackage.Registry.INSTANCE;
	    MFSPackage mfsPackage = (MFSPackage)reg.getEPackage("MFS.xmi"); // this is the namespace		    		
		boolean input_in = false;  // whether the user has selected a MID as part of the combination		
		fieldTypes.setSize(0);
		
		while (iterator.hasNext()) {
			
	        res = (Resource)iterator.next();
	        List list = res.getContents();        
            message = (MFSMessage)EcoreUtil.getObjectByType(list, mfsPackage.getMFSMessage());
            
            String messageName = message.getLabel();
            
            for (int i = 0; i < selected_messageNames.size(); i++) {
            
            	String selected_messageName = selected_messageNames.get(i).toString();
            	// Names are matched without regard to case. A message whose label matches more
            	// than one selected name is added once for each match.
            	if (selected_messageName.equalsIgnoreCase(messageName)) {

            		// A type that is null or has value 0 counts as an input message, the same rule
            		// prepare_xmi_information uses.
            		if (message.getType() != null && message.getType().getValue() != 0) {
            			
            			if (input_in) {
            			
            				fieldTypes.add(1, message);
            			}
            			else {
            				
            				fieldTypes.add(0, message);
            			}
            			
            		}            		
            		else {
            			
            			fieldTypes.add(0, message);
            			input_in = true;
            		}
            	}
            }          
		}
		
		if (lpage_set == false) {
			
			// logical_page_number_selection must hold a decimal integer when this runs, or the
			// Integer constructor throws NumberFormatException.
			fieldTypes.add(1, new Integer(logical_page_number_selection));
			lpage_set = true;
		}
	}
	
	// Parses each of the given MFS source files into the shared resource set
	// and builds a summary of the parse results.

	public void parserLoad (Vector filenames, Hashtable options)
	{	
		boolean parse_warnings = false;
		Vector parseResult = new Vector();
		StringBuffer parseOutput = new StringBuffer();
		/**
		* Track if at least one was able to be parsed.
		*/
		boolean at_least_one_file_parsed_successfully = true;
		allPassed = true;

		parsing_error_messages = null;

		MFSParser parser = new MFSParser();
		TDLangPackageImpl.init();
		MFSPackageImpl.init();
		// The xmi factory must be registered before parser.load runs so the parser can create xmi
		// resources.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
		
		String currentFile = "";
		
	    // setup to gather parse output
		class MyOutStream extends OutputStream {
			private StringBuffer sb = new StringBuffer();
			public MyOutStream() { super(); }
	        public void flush() {
	        	sb.delete(0, sb.length());
	            sb.setLength(0);
	        }
	        public String getValue() { return(sb.toString()); }
	        public void write(int b) { sb.append((char) b); }
	    }

		final MyOutStream outStream = new MyOutStream();
		final PrintStream ps = new PrintStream(outStream);
		if (ps != null){
			// The parser writes its messages to this stream. Any text found there after a load is
			// reported as a warning for that file.
			options.put("logStream",ps);
		}
		// set up done
	    
	 	// iterate through files and parse each file
		for (int i = 0; i < filenames.size(); ++i)
		{
		    try
		    {
		        currentFile = (String)filenames.get(i);
		        // Clears what an earlier file wrote to the log stream
		        outStream.flush();
		        try (final FileInputStream fileInputStream = new FileInputStream(new File(currentFile))) {
          		parser.load(MFSDataDescriptionImpl.resourceSet, null, fileInputStream, options); // can throw parse
		        }
		      
				// anything written to the log stream for this file is treated as a warning
	            final String warning = outStream.getValue();
	            if (warning.length() != 0) {
                    parseResult.add(new String[] {"Warning", currentFile, 
                            warning});
                    parse_warnings = true;
                    // the total results 
                    at_least_one_file_parsed_successfully = true;
                } else {
                    parseResult.add(new String[] {"Success", currentFile});
                    // the total results
                    at_least_one_file_parsed_successfully = true;
                }
            }
            catch (final OutOfMemoryError ome){

				allPassed = false;

				System.err.println(propertiesFile.getPropertyName("FILE_PARSING_OUT_OF_MEMORY"));			            	            
            	IMSTMMetadataDiscovery.getLogger().severe("Out of memory error occurred. This might resulted from an overwhelming large set of MFS source files being parsed.");
            	IMSTMMetadataDiscovery.getLogger().fine("Try parsing smaller set of MFS source files.");
            }
    		catch(final FileNotFoundException fnfe) {

				allPassed = false;

            	System.err.println(propertiesFile.getPropertyName("FILE_PARSING_NOT_FOUND"));			            	
                IMSTMMetadataDiscovery.getLogger().severe("IXFU003I: File not found.  See parse.log.");
                parseResult.add(new String[] {"Not Found", currentFile});
            } 
    		catch (final ParseException pe) {

				allPassed = false;

    			System.err.println(propertiesFile.getPropertyName("FILE_PARSING_EXCEPTION"));			            	
           	 	IMSTMMetadataDiscovery.getLogger().severe("IXFU004E: Parse exception.  See parse.log.");
            	parseResult.add(new String[] {"ParseErr", currentFile, pe.toString()});
            } 
    		catch (final TokenMgrError tme) {

				allPassed = false;

    			System.err.println(propertiesFile.getPropertyName("FILE_PARSING_TOKEN_MANAGER_ERROR"));
    			IMSTMMetadataDiscovery.getLogger().severe("IXFU005E: Parse error.  See parse.log.");
            	parseResult.add(new String[] {"ParseErr", currentFile, tme.toString()});
            } 
    		catch (final Throwable th) {

				allPassed = false;

    			System.err.println(propertiesFile.getPropertyName("FILE_PARSING_GENERAL_ERROR"));
    			IMSTMMetadataDiscovery.getLogger().severe("IXFU006E: Throwable parse error.  See parse.log.");
    			th.printStackTrace();
            	parseResult.add(new String[] {"Throwable", currentFile, th.toString()});
            }
        }

		// build the summary messages.
        if (allPassed) {
	    	if (!parse_warnings) { parseOutput.append("Parse succeeded \n"); } else { parseOutput.append("Parse succeeded with warnings \n"); }
        } else { parseOutput.append("Parse failed \n"); }

	    for (final Enumeration singleResult = parseResult.elements(); singleResult.hasMoreElements();) {
            final String[] result = (String[]) singleResult.nextElement();
            if (result[0].equals("Success")) {
                parseOutput.append(result[1] + " parsed successfully \n");
            }
            else if (result[0].equals("Warning")) {
                parseOutput.append(result[1] + " Returned a warning message: " + result[2]);
            } else if (result[0].equals("ParseErr")) {
                parseOutput.append(result[1] + " Returned a parse error: " + result[2]);
            } else if (result[0].equals("Throwable")) {
                parseOutput.append(result[1] + " Returned a throwable error: "
                        + result[2]);
            } else if (result[0].equals("Not Found")) {
                parseOutput.append(result[1] + " not found \n");
            }
	    }
	    if (!allPassed) { parsing_error_messages  = parseOutput.toString(); }
	}
}
