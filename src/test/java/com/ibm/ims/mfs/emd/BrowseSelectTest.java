/*
 * Tests browsing and selecting against MFS source written to a temporary directory. HostSteps
 * writes the files and connects with a download format, and the tree is then listed. The checks
 * cover the operation nodes and their MOD children, a file stored as Cp037 bytes, a parse failure
 * reported as a summary, an empty source list, and the selection's handling of repeated and
 * removed nodes.
 */
package com.ibm.ims.mfs.emd;

import static org.junit.jupiter.api.Assertions.*;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.MetadataImportConfiguration;
import commonj.connector.metadata.discovery.MetadataObject;
import commonj.connector.metadata.discovery.MetadataSelection;
import commonj.connector.metadata.discovery.MetadataTree;
import commonj.connector.metadata.discovery.properties.PropertyGroup;
import commonj.connector.metadata.discovery.properties.SingleValuedProperty;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The tree of MIDs and MODs, and the selection with its configuration group. */
class BrowseSelectTest {

	@TempDir
	Path dir;

	/**
	 * Builds one MSG statement with one segment and one six-byte field. %-8s pads the label to
	 * eight columns, so MSG always starts in column 10, e.g. "MODA" becomes "MODA    " plus a
	 * space. The field may be a name or a quoted literal.
	 */
	static String message(String label, String type, String field) {
		return String.format("%-8s MSG   TYPE=%s,SOR=(FMT1,IGNORE)%n         SEG%n         MFLD  %s,LTH=6%n         MSGEND%n",
				label, type, field);
	}

	/**
	 * one.mfs holds MIDONE with MODA and MODB, and two.mfs holds MIDTWO with MODC. Each file
	 * starts with HostSteps.FORMAT and ends with END.
	 */
	File[] twoFiles() throws Exception {
		return new File[] {
				HostSteps.write(dir, "one.mfs", HostSteps.FORMAT + message("MIDONE", "INPUT", "CODE")
						+ message("MODA", "OUTPUT", "NAME") + message("MODB", "OUTPUT", "'LIT'") + "         END\n"),
				HostSteps.write(dir, "two.mfs", HostSteps.FORMAT + message("MIDTWO", "INPUT", "NAME")
						+ message("MODC", "OUTPUT", "CODE") + "         END\n") };
	}

	static List<String> names(List<MetadataObject> nodes) {
		return nodes.stream().map(MetadataObject::getDisplayName).collect(Collectors.toList());
	}

	@Test
	void listsOneOperationPerMidWithTheModsAsChildren() throws Exception {
		// Each input message becomes an operation named "Run" plus its label, listed in file
		// order.
		MetadataTree tree = HostSteps.connect("text", twoFiles());
		List<MetadataObject> mids = HostSteps.nodes(tree.listMetadataObjects(null).getObjectIterator());
		assertEquals(List.of("RunMIDONE", "RunMIDTWO"), names(mids));
		MetadataObject mid = mids.get(1);
		assertTrue(mid.isSelectableForImport());
		assertEquals(MetadataObject.MetadataObjectType.OPERATION, mid.getType());
		PropertyGroup properties = mid.getObjectProperties();
		SingleValuedProperty operation = (SingleValuedProperty) properties.getProperty("MFSOperationProp");
		assertEquals("RunMIDTWO", operation.getValue());
		assertEquals("MIDTWO", ((SingleValuedProperty) properties.getProperty("MFSMIDName")).getValue());

		// MIDTWO's children include MODA and MODB from one.mfs, because children come from the
		// whole last parse and not from the MID's own file.
		List<MetadataObject> mods = HostSteps.nodes(mid.getChildren(null).getObjectIterator());
		assertEquals(List.of("MODA", "MODB", "MODC"), names(mods));
		for (MetadataObject mod : mods) {
			assertFalse(mod.isSelectableForImport());
			assertSame(mod, tree.getMetadataObject(mod.getLocation()));
		}
	}

	@Test
	void binaryFilesAreReadInTheHostCodePage() throws Exception {
		// Reads two.mfs back as text and stores its characters as Cp037 bytes, which the binary
		// format must decode in the host code page.
		String text = Files.readString(twoFiles()[1].toPath());
		File binary = dir.resolve("two.bin.mfs").toFile();
		Files.write(binary.toPath(), text.getBytes(Charset.forName("Cp037")));
		MetadataTree tree = HostSteps.connect("binary", binary);
		assertEquals(List.of("RunMIDTWO"), names(HostSteps.nodes(tree.listMetadataObjects(null).getObjectIterator())));
	}

	@Test
	void aFileWithASyntaxErrorStopsTheListingWithTheParseSummary() throws Exception {
		// A MSG with an unknown TYPE value makes this one file fail to parse.
		File bad = HostSteps.write(dir, "bad.mfs", HostSteps.FORMAT + "MIDBAD   MSG   TYPE=SIDEWAYS\n         END\n");
		MetadataTree tree = HostSteps.connect("text", twoFiles()[0], bad);
		// The message names each file's result in order: the good file parsed, the bad file
		// returned an error, and the message closes by asking to remove that file.
		String message = assertThrows(MetadataException.class, () -> tree.listMetadataObjects(null)).getMessage();
		assertTrue(message.startsWith("Parse failed"), message);
		assertTrue(message.contains("one.mfs parsed successfully"), message);
		assertTrue(message.contains(bad + " Returned a parse error"), message);
		assertTrue(message.endsWith("Please remove the error file " + bad + " to continue."), message);
	}

	@Test
	void noSourceFileGivesAnEmptyList() throws Exception {
		// With no source files the listing is empty rather than an error.
		MetadataTree tree = HostSteps.connect("text");
		assertFalse(tree.listMetadataObjects(null).getObjectIterator().hasNext());
	}

	@Test
	void selectionRefusesASecondNodeOfTheSameNameAndKeepsUnappliedConfigurations() throws Exception {
		MetadataTree tree = HostSteps.connect("text", twoFiles());
		List<MetadataObject> mids = HostSteps.nodes(tree.listMetadataObjects(null).getObjectIterator());
		MetadataSelection selection = tree.createMetaDataSelection();
		MetadataImportConfiguration first = selection.canAdd(mids.get(0));
		assertEquals("MFSMODGroup", first.createConfigurationProperties().getName());
		selection.add(first);
		// canAdd returns null for a node whose configuration is already in the selection.
		assertNull(selection.canAdd(mids.get(0)));
		MetadataImportConfiguration second = selection.canAdd(mids.get(1));
		selection.add(second);
		assertArrayEquals(new MetadataImportConfiguration[] {first, second}, selection.getSelection());
		// Removing one configuration keeps the other, with selection order unchanged.
		selection.remove(first);
		assertArrayEquals(new MetadataImportConfiguration[] {second}, selection.getSelection());
	}
}
