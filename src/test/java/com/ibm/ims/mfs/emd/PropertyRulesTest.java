/*
 * Pins down the property library that the connection and selection groups are built on. The tests
 * cover veto codes on single- and multi-valued properties and duplicate file values. They also
 * cover conversion from strings with its exact bundle error text, independence of cloned groups,
 * and the event types a group reports. Every failure is expected as a MetadataException, except an
 * index out of range.
 */
package com.ibm.ims.mfs.emd;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ims.mfs.emd.discovery.properties.MFSPG_MODProperties;
import com.ibm.ims.mfs.emd.discovery.properties.MFSPG_ManagedConnectionFactory;
import com.ibm.ims.mfs.emd.discovery.properties.MFSSourceDirProperty;
import com.ibm.ims.mfs.emd.extension.properties.MultiValuedPropertyImpl;
import com.ibm.ims.mfs.emd.extension.properties.PropertyGroupMFSImpl;
import com.ibm.ims.mfs.emd.extension.properties.PropertyVetoException;
import com.ibm.ims.mfs.emd.extension.properties.SingleValuedPropertyImpl;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyGroup;
import commonj.connector.metadata.discovery.properties.SingleValuedProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules of the property library that the connection and selection groups rest on. */
class PropertyRulesTest {

	/**
	 * Every failed string conversion below must give exactly this bundle text.
	 */
	static final String INVALID = ConnectionPropertiesTest.BUNDLE.getString("ERR_INVALID_VALUE");

	@Test
	void vetoCodeZeroRejectsAndCodeOneAppliesThenReports() throws Exception {
		SingleValuedPropertyImpl single = new SingleValuedPropertyImpl("single", String.class);
		List events = new ArrayList();
		single.addPropertyChangeListener(events::add);
		// Every change is vetoed: code 0 for "a" and code 1 for anything else.
		single.addVetoablePropertyChangeListener(e -> {
			throw new PropertyVetoException("no " + e.getNewValue(), e.getNewValue().equals("a") ? 0 : 1);
		});
		// Code 0 throws with the veto's message and leaves the value null.
		assertEquals("no a", assertThrows(MetadataException.class, () -> single.setValue("a")).getMessage());
		assertNull(single.getValue());
		// Code 1 on a single-valued property does not throw; the value is applied and the change
		// listener is told.
		single.setValue("b");
		assertEquals("b", single.getValue());
		assertFalse(events.isEmpty());

		MultiValuedPropertyImpl multi = new MultiValuedPropertyImpl("multi", String.class);
		multi.addVetoablePropertyChangeListener(e -> {
			throw new PropertyVetoException("no", e.getNewValue().equals("a") ? 0 : 1);
		});
		assertThrows(MetadataException.class, () -> multi.addValue("a"));
		// On a multi-valued property, code 1 still throws, but "b" is kept while "a" is not.
		assertThrows(MetadataException.class, () -> multi.addValue("b"));
		assertArrayEquals(new String[] {"b"}, multi.getValuesAsStrings());
	}

	@Test
	void duplicatesAreSkippedOrRefused() throws Exception {
		MFSSourceDirProperty files = new MFSSourceDirProperty(MFSSourceDirProperty.MFS_SOURCE_DIR, File.class);
		files.addValue(new File("a.mfs"));
		// An equal value added again is skipped silently and leaves one entry.
		files.addValue(new File("a.mfs"));
		assertEquals(1, files.getValues().length);
		// Adding a duplicate at an index is refused.
		assertThrows(MetadataException.class, () -> files.addValue(new File("a.mfs"), 0));
		// Index 5 is past the end of a one-entry list.
		assertThrows(IndexOutOfBoundsException.class, () -> files.addValue(new File("b.mfs"), 5));
	}

	@Test
	void stringsConvertToTheTypeOrGiveTheBundleText() throws Exception {
		SingleValuedPropertyImpl number = new SingleValuedPropertyImpl("number", int.class);
		// A primitive type converts to its wrapper, so "42" gives Integer 42.
		number.setValueAsString("42");
		assertEquals(Integer.valueOf(42), number.getValue());
		assertEquals(INVALID, assertThrows(MetadataException.class, () -> number.setValueAsString("x")).getMessage());
		SingleValuedPropertyImpl real = new SingleValuedPropertyImpl("real", Double.class);
		assertEquals(INVALID, assertThrows(MetadataException.class, () -> real.setValueAsString("x")).getMessage());
		SingleValuedPropertyImpl letter = new SingleValuedPropertyImpl("letter", char.class);
		// A char property takes exactly one character, so "ab" is rejected.
		assertThrows(MetadataException.class, () -> letter.setValueAsString("ab"));
		SingleValuedPropertyImpl primitive = new SingleValuedPropertyImpl("primitive", double.class);
		// A primitive type cannot hold null.
		assertThrows(MetadataException.class, () -> primitive.setValueAsString(null));
		SingleValuedPropertyImpl choice = new SingleValuedPropertyImpl("choice", String.class);
		choice.setValidValues(new Object[] {"a", "b"});
		assertArrayEquals(new String[] {"a", "b"}, choice.getPropertyType().getValidValuesAsStrings());

		MultiValuedPropertyImpl longs = new MultiValuedPropertyImpl("longs", Long.class);
		longs.addValueAsString("7");
		assertEquals(INVALID, assertThrows(MetadataException.class, () -> longs.addValueAsString("7.5")).getMessage());
		// Removing returns false when no value matches, even for text that is not a number.
		assertFalse(longs.removeValueAsString("x"));
		assertTrue(longs.removeValueAsString("7"));
	}

	@Test
	void clonesAreIndependentAndHandleTheirOwnEvents() throws Exception {
		// Both groups come from clone, so a change to the copy must not reach the original.
		PropertyGroup original = (PropertyGroup) new MFSPG_ManagedConnectionFactory().clone();
		PropertyGroup copy = (PropertyGroup) original.clone();
		SingleValuedProperty format = (SingleValuedProperty) ((PropertyGroup) copy.getProperty("MFSPropertyGroup"))
				.getProperty("DownloadFormat");
		// "binary" is given as a string and is read back as the same value.
		format.setValueAsString("binary");
		((MFSSourceDirProperty) copy.getProperty("MFSSourceDir")).addValue(new File("a.mfs"));
		assertEquals("binary", format.getValue());
		// The original's nested group keeps a null format and no files, so the clone copied the
		// nested groups and the value lists.
		assertNull(((SingleValuedProperty) ((PropertyGroup) original.getProperty("MFSPropertyGroup"))
				.getProperty("DownloadFormat")).getValue());
		assertEquals(0, ((MFSSourceDirProperty) original.getProperty("MFSSourceDir")).getValues().length);
		// Null is accepted and clears the format.
		format.setValue(null);
		assertNull(format.getValue());
		PropertyGroup mods = (PropertyGroup) new MFSPG_MODProperties().clone();
		assertEquals(4, mods.getProperties().length);
	}

	@Test
	void groupsTellTheirListenersOfAddedAndRemovedChildren() throws Exception {
		PropertyGroupMFSImpl group = new PropertyGroupMFSImpl("group");
		List types = new ArrayList();
		// The listener records only the change type of each event.
		group.addPropertyChangeListener(e -> types.add(e.getPropertyChangeType()));
		SingleValuedPropertyImpl child = new SingleValuedPropertyImpl("child", String.class);
		group.addProperty(child);
		// A second child with the same name neither adds a property nor fires an event.
		group.addProperty(new SingleValuedPropertyImpl("child", String.class));
		assertEquals(1, group.getProperties().length);
		group.remove(child);
		assertNull(group.getProperty("child"));
		// One event per change: type 2 when the child is added and 3 when it is removed.
		assertEquals(List.of(2, 3), types);
	}
}
