/*
 * Checks what import produces from MFS source. This covers the input and output descriptions with
 * their shared schema, the rules that map MFLD and DFLD settings to schema facets, and a failing
 * import. It also covers which DFLD an MFLD binds to, and the description's own parse into a
 * static resource set. Schema checks search the generated XSD text, so they depend on its exact
 * layout, such as <xsd:element name="X">. Small MFS sources written to the temporary directory
 * isolate single rules.
 */
package com.ibm.ims.mfs.emd;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.etools.emf.mfs.MFSMessage;
import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.databinding.generator.MFSDataBindingGenerator;
import com.ibm.ims.mfs.emd.description.MFSDataDescriptionImpl;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.description.DataDescription;
import commonj.connector.metadata.description.SchemaDefinition;
import commonj.connector.metadata.discovery.MetadataTree;

import java.io.File;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data descriptions and their schema, and the description's own parse. */
class ImportTest {

	@TempDir
	Path dir;

	/** The text of the schema's field element of that name, from its start tag to its end tag. */
	static String field(String xsd, String name) {
		// Finds only the first element with that name, so callers reach a later one by passing a
		// substring that starts further on. The cut ends at the first closing element tag after
		// the start and leaves that tag out.
		int start = xsd.indexOf("<xsd:element name=\"" + name + "\">");
		assertTrue(start >= 0, name + " missing");
		return xsd.substring(start, xsd.indexOf("</xsd:element>", start));
	}

	@Test
	void importGivesAnInputAndAnOutputDescriptionWithTheSchemaOfTheChosenPage() throws Exception {
		DataDescription[] descriptions = HostSteps.importSample();
		// MID ORDIN gives the input description and its MODs give one output description.
		assertEquals(2, descriptions.length);
		String ns = IMSTMMetadataDiscovery.NAMESPACE;
		assertEquals(new QName(ns, "ORDINType"), descriptions[0].getName());
		assertEquals(new QName(ns, "ORDINResponseType"), descriptions[1].getName());
		SchemaDefinition input = descriptions[0].getSchemaDefinitions()[0];
		// Locations are bare file names, ORDIN.xsd for the input and ORDOUT.xsd for the output.
		assertEquals("ORDIN.xsd", input.getLocation().toString());
		assertEquals(ns, input.getNamespace());
		assertEquals("ORDOUT.xsd", descriptions[1].getSchemaDefinitions()[0].getLocation().toString());
		for (DataDescription description : descriptions) {
			assertEquals(MFSDataBindingGenerator.class.getName(), description.getDataBindingGeneratorClassName());
		}

		String xsd = input.getContent();
		// Both descriptions carry the same schema text, so one string serves both the MID and the
		// MOD checks.
		assertEquals(xsd, descriptions[1].getSchemaDefinitions()[0].getContent());
		// The host code page chosen in HostSteps appears here by its name only, without the
		// description text.
		assertTrue(xsd.contains("<mfs:codepage value=\"Cp037\"/>"), xsd);
		// The slice runs from the MID page type to the response type. The literal and the fields
		// must keep source order, with the PP1_ and PP2_ prefixes following the physical page.
		String midPage = xsd.substring(xsd.indexOf("<xsd:complexType name=\"ORDINPage1Type\">"),
				xsd.indexOf("<xsd:complexType name=\"ORDINResponseType\">"));
		assertTrue(midPage.indexOf("LITERAL1") < midPage.indexOf("PP1_CUSTNO")
				&& midPage.indexOf("PP1_CUSTNO") < midPage.indexOf("PP2_QTY"), midPage);
		String custnm = field(xsd, "PP1_CUSTNM");
		// Each facet of CUSTNM must appear: maximum length 26, default literal, fill, left
		// justification and physical page 1.
		for (String part : new String[] {"<xsd:maxLength value=\"26\"/>", "<mfs:literal value=\"NONAME\"/>",
				"<mfs:fill value=\"C'*'\"/>", "<mfs:justify value=\"L\"/>", "<mfs:physicalPage value=\"1\"/>" }) {
			assertTrue(custnm.contains(part), custnm);
		}
		// ORDOUT's second logical page, not its first
		String modPage = xsd.substring(xsd.indexOf("<xsd:complexType name=\"ORDOUTPage1Type\">"));
		assertFalse(modPage.contains("DATE"), modPage);
		assertTrue(modPage.contains("<mfs:physicalPage value=\"2\"/>"), modPage);
		assertTrue(modPage.contains("END OF ORDER"), modPage);
	}

	@Test
	void mappingTableRules() throws Exception {
		String xsd = HostSteps.importSample()[0].getSchemaDefinitions()[0].getContent();
		// a literal-only MFLD: no device field, its length from the literal when LTH is missing
		String literal = xsd.substring(xsd.lastIndexOf("<xsd:element name=\"LITERAL1\">"));
		assertTrue(literal.contains("<mfs:literal value=\"END OF ORDER\"/>") && literal.contains("value=\"12\""), literal);
		// data length: LTH less 2 for ATTR=YES and 2 for each extended attribute
		assertTrue(field(xsd, "PP1_CUSTNM").contains("<mfs:dataLength value=\"20\"/>"));
		assertTrue(field(xsd, "PP1_CUSTNM").contains("<mfs:extendedAttributeLength value=\"4\"/>"));
		String item = xsd.substring(xsd.indexOf("<xsd:complexType name=\"ORDOUTPage1Type\">"));
		// PP2_ITEM is searched only inside the MOD page type.
		assertTrue(field(item, "PP2_ITEM").contains("<mfs:dataLength value=\"10\"/>"), item);
		// CUSTNO has no dataLength at all.
		assertFalse(field(xsd, "PP1_CUSTNO").contains("dataLength"));

		// a DPAGE with one physical page keeps the bare DFLD names
		File single = HostSteps.write(dir, "single.mfs", HostSteps.FORMAT
				+ "SINGLE   MSG   TYPE=INPUT,SOR=(FMT1,IGNORE)\n         MFLD  CODE,LTH=8,ATTR=(NO,1)\n"
				+ "         MSGEND\n         END\n");
		// Here the MID and the MOD are both SINGLE, with no logical page given.
		DataDescription[] descriptions = new IMSTMMetadataDiscovery().performImport(
				HostSteps.select(HostSteps.connect("text", single), "SINGLE", null, "SINGLE"));
		// The element is named CODE with no PP1_ prefix. The data length is 6, which is LTH=8 less
		// 2 for the one extended attribute of ATTR=(NO,1); ATTR=NO takes nothing off and shows as
		// attributes "no".
		String code = field(descriptions[0].getSchemaDefinitions()[0].getContent(), "CODE");
		assertTrue(code.contains("<mfs:dataLength value=\"6\"/>") && code.contains("<mfs:attributes value=\"no\"/>"), code);

		// a DFLD of a one-page DPAGE beside a DPAGE of several physical pages is on physical page 1
		File pages = HostSteps.write(dir, "pages.mfs", String.join("\n", "FMT2     FMT",
				"         DEV   TYPE=(3270,2),FEAT=IGNORE", "         DIV   TYPE=INOUT", "MULTI    DPAGE",
				"PA       PPAGE", "AA       DFLD  POS=(1,2),LTH=4", "PB       PPAGE", "BB       DFLD  POS=(1,2),LTH=4",
				"ONE      DPAGE", "CC       DFLD  POS=(1,2),LTH=4", "         FMTEND",
				"ONEIN    MSG   TYPE=INPUT,SOR=(FMT2,IGNORE)", "         LPAGE SOR=ONE", "         SEG",
				"         MFLD  CC", "         MSGEND", "         END", ""));
		String onePage = new IMSTMMetadataDiscovery().performImport(HostSteps.select(HostSteps.connect("text", pages),
				"ONEIN", null, "ONEIN"))[0].getSchemaDefinitions()[0].getContent();
		// The field carries the PP1_ prefix, unlike CODE above.
		assertTrue(field(onePage, "PP1_CC").contains("<mfs:physicalPage value=\"1\"/>"), onePage);
	}

	@Test
	void aSchemaThatCannotBeBuiltFailsTheImport() throws Exception {
		MetadataTree tree = HostSteps.connect("text", new File("example/sample.mfs"));
		// The logical page "x" is not a page number, so schema building fails. Only containment is
		// checked, because the message may carry more text than the bundle entry.
		MetadataException e = assertThrows(MetadataException.class,
				() -> new IMSTMMetadataDiscovery().performImport(HostSteps.select(tree, "ORDIN", "x", "ORDOUT")));
		assertTrue(e.getMessage().contains(ConnectionPropertiesTest.BUNDLE.getString("CREATE_SCHEMA_FILES_EXCEPTION")),
				e.getMessage());
	}

	@Test
	void anMfldBindsTheDfldOfItsLpagesDevicePageInADivOfItsMessagesType() throws Exception {
		// KEY appears three times: 6 on P1 and 12 on P2 in the OUTPUT division, and 4 on IN in the
		// INPUT division. KEYIN has no TYPE=, yet it binds to the INPUT DFLD.
		File keys = HostSteps.write(dir, "keys.mfs", String.join("\n",
				"KEYFMT   FMT", "         DEV   TYPE=(3270,2),FEAT=IGNORE", "         DIV   TYPE=OUTPUT",
				"P1       DPAGE", "KEY      DFLD  POS=(1,2),LTH=6", "P2       DPAGE", "KEY      DFLD  POS=(1,2),LTH=12",
				"         DIV   TYPE=INPUT", "IN       DPAGE", "KEY      DFLD  POS=(1,2),LTH=4", "         FMTEND",
				"KEYIN    MSG   SOR=(KEYFMT,IGNORE)", "         MFLD  KEY", "         MSGEND",
				"KEYOUT   MSG   TYPE=OUTPUT,SOR=(KEYFMT,IGNORE)", "         LPAGE SOR=P1", "         MFLD  KEY",
				"         LPAGE SOR=P2", "         MFLD  KEY", "         MSGEND", "         END", ""));
		String xsd = new IMSTMMetadataDiscovery().performImport(HostSteps.select(HostSteps.connect("text", keys),
				"KEYIN", "2", "KEYOUT"))[0].getSchemaDefinitions()[0].getContent();
		// The first KEY element belongs to the MID, so its length of 4 comes from the INPUT
		// division.
		assertTrue(field(xsd, "KEY").contains("<xsd:maxLength value=\"4\"/>"), xsd);
		String modPage = xsd.substring(xsd.indexOf("<xsd:complexType name=\"KEYOUTPage1Type\">"));
		// With logical page 2 selected, the MOD binds through LPAGE SOR=P2 and gets that page's
		// length of 12.
		assertTrue(field(modPage, "KEY").contains("<xsd:maxLength value=\"12\"/>"), modPage);
	}

	@Test
	void parserLoadPutsTheFilesMessagesIntoTheResourceSet() throws Exception {
		// parserLoad takes raw Vector and Hashtable. The "binary" option set to FALSE reads the
		// source as text.
		Vector files = new Vector(List.of("example/sample.mfs"));
		Hashtable options = new Hashtable();
		options.put("binary", Boolean.FALSE);
		// The resource set is static and shared across tests, so it is cleared first to make this
		// load the only content.
		MFSDataDescriptionImpl.resourceSet.getResources().clear();
		new MFSDataDescriptionImpl().parserLoad(files, options);
		// Each resource's first content element is a message, and the labels come out in source
		// order.
		List labels = MFSDataDescriptionImpl.resourceSet.getResources().stream()
				.map(r -> ((MFSMessage) r.getContents().get(0)).getLabel()).collect(Collectors.toList());
		assertEquals(List.of("ORDIN", "ORDOUT", "ORDERR"), labels);
	}
}
