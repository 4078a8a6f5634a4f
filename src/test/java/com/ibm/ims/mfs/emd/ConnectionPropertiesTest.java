/*
 * Tests the connection property group of the outbound connection type: its defaults and valid
 * values, then all five values set, applied, copied into the managed connection factory bean, and
 * copied back from that bean into a new group. It also checks the bundle messages for a value of
 * the wrong type and for a string that can't be converted.
 */
package com.ibm.ims.mfs.emd;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.extension.emd.MFSManagedConnectionFactory;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.connection.OutboundConnectionType;
import commonj.connector.metadata.discovery.properties.MultiValuedProperty;
import commonj.connector.metadata.discovery.properties.PropertyGroup;
import commonj.connector.metadata.discovery.properties.SingleValuedProperty;

import java.io.File;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/** The connection property group, applied and synchronized with the factory bean. */
class ConnectionPropertiesTest {

	/**
	 * The same bundle the properties read their texts from, so expected messages match whatever
	 * text it holds.
	 */
	static final ResourceBundle BUNDLE = ResourceBundle.getBundle(IMSTMMetadataDiscovery.BUNDLE_NAME);

	/**
	 * The code pages and download format sit in a nested group named MFSPropertyGroup, while the
	 * source files and device table are direct children of the top group.
	 */
	static SingleValuedProperty mfsProperty(PropertyGroup group, String name) {
		return (SingleValuedProperty) ((PropertyGroup) group.getProperty("MFSPropertyGroup")).getProperty(name);
	}

	@Test
	void groupValuesGoToTheBeanAndBackIntoANewGroup() throws Exception {
		OutboundConnectionType type = new IMSTMMetadataDiscovery().getOutboundConnectionType();
		PropertyGroup group = type.createUnifiedProperties();
		SingleValuedProperty host = mfsProperty(group, "HostCodePageName");
		SingleValuedProperty text = mfsProperty(group, "TextCodePageName");
		SingleValuedProperty format = mfsProperty(group, "DownloadFormat");
		assertEquals("Cp037 USA, Canada (EBCDIC)", host.getPropertyType().getDefaultValue());
		assertEquals("Cp1252 Windows Latin 1", text.getPropertyType().getDefaultValue());
		assertArrayEquals(new String[] {"text", "binary"}, format.getPropertyType().getValidValuesAsStrings());

		((MultiValuedProperty) group.getProperty("MFSSourceDir")).addValue(new File("a.mfs"));
		((MultiValuedProperty) group.getProperty("MFSSourceDir")).addValue(new File("b.mfs"));
		((SingleValuedProperty) group.getProperty("MFSDeviceChar")).setValue(new File("dct.txt"));
		// Sets the host code page by the string form of the entry at index 1 of its valid values.
		host.setValueAsString(host.getPropertyType().getValidValuesAsStrings()[1]);
		text.setValue("Cp1252 Windows Latin 1");
		format.setValueAsString("binary");
		// applyUnifiedProperties must return true for the group to count as accepted.
		assertTrue(type.applyUnifiedProperties(group));

		OutboundConnectionType.OutboundConnectionBeans beans = type.createOutboundConnectionBeans();
		type.synchronizeFromUnifiedPropertyGroupToBeans(group, beans);
		MFSManagedConnectionFactory bean = (MFSManagedConnectionFactory) beans.getManagedConnectionFactoryJavaBean();
		// The source files reach the bean as one string joined by File.pathSeparator, e.g.
		// "a.mfs:b.mfs" where the separator is a colon.
		assertEquals("a.mfs" + File.pathSeparator + "b.mfs", bean.getMFSDirectory());
		// The File value of the device table reaches the bean as its path string.
		assertEquals("dct.txt", bean.getDeviceCharTab());
		assertEquals(host.getValue(), bean.getHostCodePage());
		assertEquals("Cp1252 Windows Latin 1", bean.getTextCodePage());
		assertEquals("binary", bean.getDownloadFormat());

		// A second connection type and a new group mean the values can reach fresh only through
		// the beans.
		OutboundConnectionType other = new IMSTMMetadataDiscovery().getOutboundConnectionType();
		PropertyGroup fresh = other.createUnifiedProperties();
		other.synchronizeFromOutboundBeansToUnifiedPropertyGroup(beans, fresh);
		// The joined directory string is split back into one value per file.
		assertArrayEquals(new String[] {"a.mfs", "b.mfs"},
				((MultiValuedProperty) fresh.getProperty("MFSSourceDir")).getValuesAsStrings());
		assertEquals(new File("dct.txt"), ((SingleValuedProperty) fresh.getProperty("MFSDeviceChar")).getValue());
		assertEquals(host.getValue(), mfsProperty(fresh, "HostCodePageName").getValue());
		assertEquals(text.getValue(), mfsProperty(fresh, "TextCodePageName").getValue());
		assertEquals("binary", mfsProperty(fresh, "DownloadFormat").getValue());
	}

	@Test
	void wrongTypeAndUnconvertibleStringGiveTheBundleText() throws Exception {
		PropertyGroup group = new IMSTMMetadataDiscovery().getOutboundConnectionType().createUnifiedProperties();
		// An Integer given to a String property is rejected with the bundle's invalid-value text.
		MetadataException wrongType = assertThrows(MetadataException.class,
				() -> mfsProperty(group, "DownloadFormat").setValue(Integer.valueOf(1)));
		assertEquals(BUNDLE.getString("ERR_INVALID_VALUE"), wrongType.getMessage());
		// The device table is a File property, so it can't be set from a string.
		MetadataException noString = assertThrows(MetadataException.class,
				() -> ((SingleValuedProperty) group.getProperty("MFSDeviceChar")).setValueAsString("dct.txt"));
		assertEquals(BUNDLE.getString("STRING_NOT_SUPPORTED"), noString.getMessage());
		// The rejected set leaves the download format without a value.
		assertNull(mfsProperty(group, "DownloadFormat").getValue());
	}
}
