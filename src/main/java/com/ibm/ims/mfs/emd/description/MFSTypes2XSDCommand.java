package com.ibm.ims.mfs.emd.description;

import com.ibm.etools.emf.mfs.MFSMessage;
import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDMaxLengthFacet;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.util.XSDConstants;
import org.w3c.dom.Element;

/**
 * Builds the XSD schema of the selected MFS messages from the MFLD-DFLD mapping tables.
 * 
 * The input message (MID) gives the complex type "<MID>Type" with a "<MID>Pages" element, which
 * holds a "<MID>Page1" element with one element per field of the MID's first logical page.
 * The output messages (MODs) give the complex type "<MID>ResponseType" with one "<MOD>Pages"
 * element per MOD, each holding a "<MOD>Page1" element with the fields of the chosen logical
 * page. Each field carries its MFS properties in an annotation.
 */
public class MFSTypes2XSDCommand {

	/**
	 * Bound to NAMESPACE in the schema, and every appinfo value element uses it.
	 */
	static final String PREFIX = "mfs";

	/**
	 * The schema built by the last call of importTypes().
	 */
	public static XSDSchema xsdSchema;

	Vector fieldTypes;
	Hashtable midTable;
	Hashtable modTable;
	String codepage;

	XSDFactory factory = XSDFactory.eINSTANCE;
	GeneralUtil util = new GeneralUtil();

	/**
	 * fieldTypes holds the input MFSMessage, an Integer (the chosen logical page number) and the
	 * output MFSMessages. The tables map "<message label>_Page<n>" to a Vector of String arrays.
	 */
	public MFSTypes2XSDCommand(Vector fieldTypes, Hashtable midTable, Hashtable modTable, String codepage) {

		this.fieldTypes = fieldTypes;
		this.midTable = midTable;
		this.modTable = modTable;
		this.codepage = codepage;
	}

	/**
	 * Builds a new schema into xsdSchema.
	 */
	public void importTypes() throws Exception {

		MFSMessage mid = null;
		Vector mods = new Vector();
		// Page 1 is used unless fieldTypes holds an Integer. If it holds several, the last one
		// wins.
		int logicalPage = 1;

		for (int i = 0; i < fieldTypes.size(); i++) {

			Object o = fieldTypes.get(i);

			if (o instanceof Integer) {

				logicalPage = ((Integer)o).intValue();
			}
			else if (o instanceof MFSMessage) {

				MFSMessage message = (MFSMessage)o;

				// Same rule as the callers: a type that is null or has value 0 is an input message.
				if (message.getType() == null || message.getType().getValue() == 0) {

					// Only the first input message is used. Later input messages are ignored, as
					// is any other kind of object.
					if (mid == null) {
						mid = message;
					}
				}
				else {

					mods.add(message);
				}
			}
		}

		XSDSchema schema = factory.createXSDSchema();
		schema.setTargetNamespace(IMSTMMetadataDiscovery.NAMESPACE);
		schema.setSchemaForSchemaQNamePrefix("xsd");
		Map prefixes = schema.getQNamePrefixToNamespaceMap();
		prefixes.put(PREFIX, IMSTMMetadataDiscovery.NAMESPACE);
		// "xsd" is bound to the 2001 schema namespace, to match the schema-for-schema prefix set
		// above.
		prefixes.put("xsd", XSDConstants.SCHEMA_FOR_SCHEMA_URI_2001);

		// Create the DOM now, so that every component added below gets its element at once and
		// the annotations can be filled in.
		schema.updateElement();

		// The codepage annotation is written only when a code page was given.
		if (codepage != null) {

			XSDAnnotation annotation = factory.createXSDAnnotation();
			schema.getContents().add(annotation);
			Element appInfo = addAppInfo(annotation);
			addValue(appInfo, "codepage", codepage);
		}

		// Without an input message the response type is named after the first output message.
		String baseName = null;
		// With neither an input nor an output message, no type is added, and the schema holds at
		// most the codepage annotation.
		if (mid != null) {
			baseName = validName(mid.getLabel());
		}
		else if (mods.size() > 0) {
			baseName = validName(((MFSMessage)mods.get(0)).getLabel());
		}

		if (mid != null) {

			XSDComplexTypeDefinition inputType = addComplexType(schema, baseName + "Type");
			// The MID always uses its first page. The table key uses the raw label, while the type
			// names use the valid name.
			addPages(schema, inputType, baseName, midTable, mid.getLabel() + "_Page1");
		}

		if (mods.size() > 0) {

			XSDComplexTypeDefinition responseType = addComplexType(schema, baseName + "ResponseType");

			// The annotation tells the data binding generator that this is the output wrapper.
			XSDAnnotation annotation = factory.createXSDAnnotation();
			responseType.setAnnotation(annotation);
			Element documentation = annotation.createUserInformation(null);
			// E.g. "Output messages: PAYOUT1 PAYOUT2".
			StringBuffer text = new StringBuffer("Output messages:");
			for (int i = 0; i < mods.size(); i++) {
				text.append(' ').append(((MFSMessage)mods.get(i)).getLabel());
			}
			documentation.appendChild(documentation.getOwnerDocument().createTextNode(text.toString()));
			annotation.getElement().appendChild(documentation);

			for (int i = 0; i < mods.size(); i++) {

				MFSMessage mod = (MFSMessage)mods.get(i);
				// The key uses the chosen logical page, but addPages still names the element
				// "<MOD>Page1". For example, page 3 of PAYOUT reads "PAYOUT_Page3" into
				// PAYOUTPage1.
				addPages(schema, responseType, validName(mod.getLabel()), modTable, mod.getLabel() + "_Page" + logicalPage);
			}
		}

		// The second update brings the DOM in line with all the components added above.
		schema.updateElement();
		// Set only at the end, so a call that throws leaves the previous schema in place.
		xsdSchema = schema;
	}

	/**
	 * Adds to the sequence of parent the element "<name>Pages" of the new type "<name>PagesType",
	 * which holds the element "<name>Page1" of the new type "<name>Page1Type" with the fields of
	 * table[key].
	 */
	private void addPages(XSDSchema schema, XSDComplexTypeDefinition parent, String name, Hashtable table, String key) {

		XSDComplexTypeDefinition pagesType = addComplexType(schema, name + "PagesType");
		addElement(getSequence(parent), name + "Pages").setTypeDefinition(pagesType);

		XSDComplexTypeDefinition pageType = addComplexType(schema, name + "Page1Type");
		addElement(getSequence(pagesType), name + "Page1").setTypeDefinition(pageType);
		XSDModelGroup pageGroup = getSequence(pageType);

		Vector entries = null;
		if (table != null) {
			entries = (Vector)table.get(key);
		}
		// A missing table or key still leaves the Pages and Page1 elements, with an empty page
		// type.
		if (entries == null) {
			return;
		}

		Set used = new HashSet();
		int literals = 0;

		for (int i = 0; i < entries.size(); i++) {

			String[] entry = (String[])entries.get(i);
			// A literal-only entry has fewer than 10 strings: [1] length, [2] literal, [3] MFLD
			// label, [4] justify. A full entry has 10, with the field name in [0].
			boolean literalOnly = entry.length < 10;

			String name0 = entry[0];
			if (literalOnly) {

				literals++;
				// Unlabelled literals are numbered among the literal-only entries only: LITERAL1,
				// LITERAL2.
				name0 = entry[3] != null ? entry[3] : "LITERAL" + literals;
			}

			String fieldName = validName(name0);
			// Duplicates get a number from 2 on, so DATE, DATE, DATE gives DATE, DATE2, DATE3.
			if (used.contains(fieldName)) {

				int k = 2;
				while (used.contains(fieldName + k)) {
					k++;
				}
				fieldName = fieldName + k;
			}
			used.add(fieldName);

			addField(schema, pageGroup, fieldName, entry, literalOnly);
		}
	}

	/**
	 * Adds one field element: a string of at most entry[1] characters, with its MFS properties
	 * in an annotation.
	 */
	private void addField(XSDSchema schema, XSDModelGroup group, String name, String[] entry, boolean literalOnly) {

		XSDElementDeclaration element = addElement(group, name);

		XSDSimpleTypeDefinition type = factory.createXSDSimpleTypeDefinition();
		type.setBaseTypeDefinition(schema.getSchemaForSchema().resolveSimpleTypeDefinition("string"));
		element.setAnonymousTypeDefinition(type);
		// There is no maxLength facet unless entry[1] is 1 to 9 ASCII digits.
		if (isNumber(entry[1])) {

			XSDMaxLengthFacet maxLength = factory.createXSDMaxLengthFacet();
			maxLength.setLexicalValue(entry[1]);
			type.getFacetContents().add(maxLength);
		}

		XSDAnnotation annotation = factory.createXSDAnnotation();
		element.setAnnotation(annotation);
		Element appInfo = addAppInfo(annotation);

		if (literalOnly) {

			addValue(appInfo, "literal", entry[2]);
			addValue(appInfo, "mfldLabel", entry[3]);
			addValue(appInfo, "justify", entry[4]);
			// A literal-only entry is always put on physical page 1.
			addValue(appInfo, "physicalPage", "1");
		}
		else {

			addValue(appInfo, "literal", entry[2]);
			addValue(appInfo, "systemLiteral", entry[3]);
			addValue(appInfo, "mfldLabel", entry[4]);
			addValue(appInfo, "dataLength", entry[5]);
			addValue(appInfo, "attributes", entry[6]);
			addValue(appInfo, "extendedAttributeLength", entry[7]);
			addValue(appInfo, "fill", entry[8]);
			addValue(appInfo, "justify", entry[9]);
			addValue(appInfo, "physicalPage", Integer.toString(getPhysicalPage(entry[0])));
		}
	}

	/**
	 * Adds a named complex type with an empty sequence to the schema.
	 */
	private XSDComplexTypeDefinition addComplexType(XSDSchema schema, String name) {

		XSDComplexTypeDefinition type = factory.createXSDComplexTypeDefinition();
		type.setName(name);
		schema.getContents().add(type);

		XSDParticle particle = factory.createXSDParticle();
		XSDModelGroup group = factory.createXSDModelGroup();
		group.setCompositor(XSDCompositor.SEQUENCE_LITERAL);
		particle.setContent(group);
		type.setContent(particle);

		return type;
	}

	private XSDModelGroup getSequence(XSDComplexTypeDefinition type) {

		// Relies on the particle-and-sequence shape that addComplexType builds.
		return (XSDModelGroup)((XSDParticle)type.getContent()).getContent();
	}

	private XSDElementDeclaration addElement(XSDModelGroup group, String name) {

		XSDElementDeclaration element = factory.createXSDElementDeclaration();
		element.setName(name);
		XSDParticle particle = factory.createXSDParticle();
		particle.setContent(element);
		group.getContents().add(particle);

		return element;
	}

	private Element addAppInfo(XSDAnnotation annotation) {

		Element appInfo = annotation.createApplicationInformation(null);
		annotation.getElement().appendChild(appInfo);
		return appInfo;
	}

	/**
	 * Adds <mfs:name value="value"/> to the appinfo, unless the value is null.
	 */
	private void addValue(Element appInfo, String name, String value) {

		if (value == null) {
			return;
		}
		Element child = appInfo.getOwnerDocument().createElementNS(IMSTMMetadataDiscovery.NAMESPACE, PREFIX + ":" + name);
		child.setAttribute("value", value);
		appInfo.appendChild(child);
	}

	/**
	 * n for a name "PP<n>_...", otherwise 1.
	 */
	private int getPhysicalPage(String name) {

		// "PP2_DATE" gives 2, while "PP_DATE", "PPX_DATE" and "PP2" give 1.
		if (name != null && name.startsWith("PP")) {

			int end = name.indexOf('_');
			if (end > 2 && isNumber(name.substring(2, end))) {
				return Integer.parseInt(name.substring(2, end));
			}
		}
		return 1;
	}

	private boolean isNumber(String s) {

		// At most 9 digits are allowed, so Integer.parseInt of an accepted string cannot overflow.
		if (s == null || s.length() == 0 || s.length() > 9) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * The name as a Java identifier that is also a valid XML name: besides what GeneralUtil
	 * replaces, any character other than a letter, a digit or '_' (such as '$') becomes '_'.
	 */
	private String validName(String name) {

		// A null label is treated as empty, which gives "_".
		if (name == null) {
			name = "";
		}
		StringBuffer result = new StringBuffer(util.getUnicodeJavaNameFromXMLName(name));
		for (int i = 0; i < result.length(); i++) {
			// '$' and other identifier characters that are not letters or digits become '_', so
			// "A$B" gives "A_B".
			if (!Character.isLetterOrDigit(result.charAt(i)) && result.charAt(i) != '_') {
				result.setCharAt(i, '_');
			}
		}
		return result.toString();
	}
}
