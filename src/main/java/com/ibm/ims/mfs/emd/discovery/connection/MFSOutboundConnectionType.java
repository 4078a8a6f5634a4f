package com.ibm.ims.mfs.emd.discovery.connection;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.emd.discovery.properties.MFSDeviceCharTableProperty;
import com.ibm.ims.mfs.emd.discovery.properties.MFSDownloadFormatProperty;
import com.ibm.ims.mfs.emd.discovery.properties.MFSHostCodePageProperty;
import com.ibm.ims.mfs.emd.discovery.properties.MFSPG_MFSProperties;
import com.ibm.ims.mfs.emd.discovery.properties.MFSPG_ManagedConnectionFactory;
import com.ibm.ims.mfs.emd.discovery.properties.MFSSourceDirProperty;
import com.ibm.ims.mfs.emd.discovery.properties.MFSTextCodePageProperty;
import com.ibm.ims.mfs.emd.extension.properties.PropertyGroupMFSImpl;
import com.ibm.ims.mfs.emd.extension.properties.SingleValuedPropertyImpl;
import com.ibm.ims.mfs.extension.emd.MFSManagedConnectionFactory;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.connection.ConnectionType;
import commonj.connector.metadata.discovery.connection.MetadataConnection;
import commonj.connector.metadata.discovery.connection.OutboundConnectionConfiguration;
import commonj.connector.metadata.discovery.connection.OutboundConnectionType;
import commonj.connector.metadata.discovery.properties.PropertyGroup;

import java.io.File;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * The MFS EMD outbound operations group for a resource adapter.
 *
 */
public class MFSOutboundConnectionType extends MFSBaseConnection
        implements OutboundConnectionType, OutboundConnectionConfiguration, OutboundConnectionType.OutboundConnectionBeans {

    private static final String copyright =
            "Licensed Material - Property of Example Corp 5655-J38(C) " +
                    "Copyright Example Corp. 2007  All Rights Reserved. " +
                    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " +
                    "Schedule Contract with Example Corp. ";

    /**
     * A single factory bean is created with each instance and returned by
     * getManagedConnectionFactoryJavaBean; both sync directions read or write this bean through
     * the passed-in bean.
     */
    MFSManagedConnectionFactory managedConnectionFactory = new MFSManagedConnectionFactory();
    PropertyGroup appliedProperties;
    /**
     * The MFS property group of the group last synchronized; both sync methods set it.
     */
    MFSPG_MFSProperties mfsProp;

    /**
     * Creates an instance of the MFS
     *
     */
    public MFSOutboundConnectionType(Logger logger) {
        super(logger);
    }

    /**
     * @secondarydescription Called by the infrastructure to apply the unified properties, this method maps each set
     *                       of unified properties to an embedded set of beans responsible for representing the property information.
     *
     * @see OutboundConnectionType#applyUnifiedProperties(PropertyGroup)
     */
    public boolean applyUnifiedProperties(PropertyGroup propertyGroup) {
        return applyManagedConnectionFactoryProperties(propertyGroup);
    }

    /**
     * @secondarydescription Applies the property group that contains all the information relating to the connection.
     * @see OutboundConnectionType#applyUnifiedProperties(PropertyGroup)
     *
     * @param propertyGroup The property data collected from the end-user and ready for use by the
     *            connection.
     * @return Returns true if the applied properties are allowed, otherwise false.
     */
    public boolean applyManagedConnectionFactoryProperties(PropertyGroup propertyGroup) {
        // Every group is accepted as is and replaces any earlier one; no value is checked, so the
        // result is always true.
        appliedProperties = propertyGroup;
        return true;
    }

    /**
     * @see commonj.connector.metadata.discovery.connection.OutboundConnectionType#createOutboundConnectionConfiguration()
     *
     * @return This MFSOutboundConnectionType object.
     */
    public OutboundConnectionConfiguration createOutboundConnectionConfiguration() {
        // One object plays the type, configuration and bean-holder roles, so every role shares the
        // same applied properties and factory bean.
        return this;
    }

    /**
     * @see commonj.connector.metadata.discovery.connection.OutboundConnectionConfiguration#getOutboundConnectionType()
     *
     * @return MFSOutboundConnectionType for this MFS
     */
    public OutboundConnectionType getOutboundConnectionType() {
        return this;
    }

    /**
     * @see commonj.connector.metadata.discovery.connection.OutboundConnectionType#openMetadataConnection(OutboundConnectionConfiguration)
     */
    public MetadataConnection openMetadataConnection(OutboundConnectionConfiguration oConnectionConfiguration)
            throws MetadataException {
        // The configuration must be an MFSOutboundConnectionType; any other implementation fails
        // here with a ClassCastException.
        return new MFSMetadataConnection((MFSOutboundConnectionType) oConnectionConfiguration);
    }

    /**
     * Check if the defined configuration is supported at runtime
     *
     */
    public boolean isSupportedAtRuntime() {
        return true;
    }

    /**
     * Check if the defined configuration is supported for this metadata service.
     *
     */
    public boolean isSupportedInMetadataService() {
        return true;
    }

    /**
     * Creates the managed connection factory property group on first use and
     * returns a copy of it; afterwards returns the applied property group.
     *
     */
    public PropertyGroup createManagedConnectionFactoryProperties() {
        if (appliedProperties == null) {
            try {
                appliedProperties = new MFSPG_ManagedConnectionFactory();

                // Only this first-call path returns a clone; the stored group stays the original,
                // and every later call returns that stored group itself rather than a copy.
                return (MFSPG_ManagedConnectionFactory) appliedProperties.clone();

            } catch (Exception e) {
                // If creation or cloning fails, the stack trace is printed and the method still
                // returns appliedProperties, which may be a new uncloned group.
                e.printStackTrace();
            }
        }
        // Once applyManagedConnectionFactoryProperties has stored a group, it is returned here
        // directly, so callers share and may change the applied group.
        return appliedProperties;
    }

    /**
     * @secondarydescription Synchronize the Java beans into the unified property group input parameter. This make sures
     *                       that the property group is completely up-to-date with any changes from the managed connection factory
     *                       and connection factory beans.
     * @see OutboundConnectionType#synchronizeFromOutboundBeansToUnifiedPropertyGroup(OutboundConnectionBeans,
     *      PropertyGroup)
     */
    public void synchronizeFromOutboundBeansToUnifiedPropertyGroup(OutboundConnectionBeans oConnectionBeans,
                                                                   PropertyGroup propertyGroup)
            throws MetadataException {

        synchronizeFromManagedConnectionFactoryToPropertyGroup(oConnectionBeans.getManagedConnectionFactoryJavaBean(),
                propertyGroup);

    }

    /**
     * @secondarydescription Synchronize the Java beans using the property group as source. This allows managed
     *                       connection factory and connection factory beans to be synchronized with the property group. The
     *                       infrastructure calls this when the property group has been updated by the user.
     *
     * @see OutboundConnectionType#synchronizeFromUnifiedPropertyGroupToBeans(PropertyGroup,
     *      OutboundConnectionBeans)
     */
    public void synchronizeFromUnifiedPropertyGroupToBeans(PropertyGroup propertyGroup,
                                                           OutboundConnectionBeans outboundConnectionBeans)
            throws MetadataException {
        synchronizeFromPropertyGroupToManagedConnectionFactory(propertyGroup,
                outboundConnectionBeans.getManagedConnectionFactoryJavaBean());
    }

	/**
	 * Called by the infrastructure to synchronize the managed connection
	 * factory with the property group. This make sures that the property group
	 * is completely up-to-date with any edits to the managed connection factory
	 * and connection bean. This is a default implementation which can be
	 * overridden in sub classes.
	 *
	 * @param mcf
	 *            The ManagedConnectionFactory JavaBean.
	 * @param pg
	 *            This PropertyGroup object contains the completely up-to-date
	 *            data.
	 * @throws MetadataException
	 *             if there was a problem
	 */
    public void synchronizeFromManagedConnectionFactoryToPropertyGroup(ManagedConnectionFactory mcf, PropertyGroup pg)
            throws MetadataException {

        // Each entry is optional and is skipped when absent; the bean holds the source files
        // joined by the path separator, and the files go into the group as File values.
        MFSSourceDirProperty mfsDirpg = (MFSSourceDirProperty) pg.getProperty(MFSSourceDirProperty.MFS_SOURCE_DIR);
        if (mfsDirpg != null && ((MFSManagedConnectionFactory) mcf).getMFSDirectory() != null) {
            String[] files = ((MFSManagedConnectionFactory) mcf).getMFSDirectory().split(File.pathSeparator);
            for (int i = 0; i < files.length; i++)
                mfsDirpg.addValue(new File(files[i]));
        }

        MFSDeviceCharTableProperty devCharpg = (MFSDeviceCharTableProperty) pg.getProperty(MFSDeviceCharTableProperty.MFS_DEVICE_CHAR);
        if (devCharpg != null && ((MFSManagedConnectionFactory) mcf).getDeviceCharTab() != null) {
            devCharpg.setValue(new File(((MFSManagedConnectionFactory) mcf).getDeviceCharTab()));
        }

        PropertyGroupMFSImpl mfsProppg = (PropertyGroupMFSImpl) pg.getProperty(MFSPG_MFSProperties.MFS_PROPERTY_GROUP);
        if(mfsProppg != null) {
        	mfsProp = (MFSPG_MFSProperties) mfsProppg;
        	((SingleValuedPropertyImpl) (mfsProppg.getProperty(MFSHostCodePageProperty.HOST_CODEPAGE_PROPERTY_NAME)))
        	.setValueAsString(((MFSManagedConnectionFactory)mcf).getHostCodePage());
        	
        	((SingleValuedPropertyImpl) (mfsProppg.getProperty(MFSDownloadFormatProperty.DOWNLOAD_FORMAT_PROPERTY_NAME)))
        	.setValueAsString(((MFSManagedConnectionFactory)mcf).getDownloadFormat());

        	((SingleValuedPropertyImpl) (mfsProppg.getProperty(MFSTextCodePageProperty.TEXT_CODEPAGE_PROPERTY_NAME)))
        	.setValueAsString(((MFSManagedConnectionFactory)mcf).getTextCodePage().toString());
        }
    }

	/**
	 * Called by the infrastructure to synchronize the property group with the
	 * managed connection factory and the connection bean. This allows the
	 * connection bean to be synchronized with the property group (called when
	 * the user as updated the property group). This is a default
	 * implementation which can be overridden in sub classes.
	 * 
	 * @param pg
	 *            This PropertyGroup object contains the data that was updated
	 *            by the user.
	 * @param mcf
	 *            The ManagedConnectionFactory JavaBean.
	 * @throws MetadataException
	 *             if there was a problem
	 */
    public void synchronizeFromPropertyGroupToManagedConnectionFactory(PropertyGroup pg,
                                                                       ManagedConnectionFactory mcf)
            throws MetadataException {

        // Only ResourceException from the setters is turned into MetadataException;
        // ClassCastException from the casts passes straight through.
        try {

            MFSSourceDirProperty mfsDirpg = (MFSSourceDirProperty) pg.getProperty(MFSSourceDirProperty.MFS_SOURCE_DIR);
            if (mfsDirpg != null) {
                // No files leave the factory's current setting unchanged, so a value that was
                // never set in the group cannot clear the bean.
                if (mfsDirpg.getValues().length > 0)
                    ((MFSManagedConnectionFactory) mcf).setMFSDirectory(
                            String.join(File.pathSeparator, mfsDirpg.getValuesAsStrings()));
            }

            MFSDeviceCharTableProperty deviceCharTabpg = (MFSDeviceCharTableProperty) pg.getProperty(MFSDeviceCharTableProperty.MFS_DEVICE_CHAR);
            if (deviceCharTabpg != null) {
                if (deviceCharTabpg.getValueAsString() != null)
                    ((MFSManagedConnectionFactory) mcf).setDeviceCharTab(deviceCharTabpg.getValueAsString());
            }
            PropertyGroupMFSImpl mfspg = (PropertyGroupMFSImpl) pg.getProperty(MFSPG_MFSProperties.MFS_PROPERTY_GROUP);
            // The three MFS properties are applied in order, host code page, download format and
            // then text code page; if a setter fails, the values already applied stay on the bean.
            if (mfspg != null) {
            	mfsProp = (MFSPG_MFSProperties) mfspg;
            	if (((SingleValuedPropertyImpl) (mfspg.getProperty(MFSHostCodePageProperty.HOST_CODEPAGE_PROPERTY_NAME)))
            			.getValueAsString() != null)
            		((MFSManagedConnectionFactory) mcf).setHostCodePage(
            				((SingleValuedPropertyImpl) (mfspg.getProperty(MFSHostCodePageProperty.HOST_CODEPAGE_PROPERTY_NAME)))
            				.getValueAsString());

            	if (((SingleValuedPropertyImpl) (mfspg.getProperty(MFSDownloadFormatProperty.DOWNLOAD_FORMAT_PROPERTY_NAME)))
            			.getValueAsString() != null)
            		((MFSManagedConnectionFactory) mcf).setDownloadFormat(
            				((SingleValuedPropertyImpl) (mfspg.getProperty(MFSDownloadFormatProperty.DOWNLOAD_FORMAT_PROPERTY_NAME)))
            				.getValueAsString());

            	if (((SingleValuedPropertyImpl) (mfspg.getProperty(MFSTextCodePageProperty.TEXT_CODEPAGE_PROPERTY_NAME)))
            			.getValueAsString() != null)
            		((MFSManagedConnectionFactory) mcf).setTextCodePage(
            				((SingleValuedPropertyImpl) (mfspg.getProperty(MFSTextCodePageProperty.TEXT_CODEPAGE_PROPERTY_NAME)))
            				.getValueAsString());
            }

        } catch (ResourceException re) {
            IMSTMMetadataDiscovery.getLogger().severe(re.getMessage());
            // The message is logged at severe level and then rethrown with the original exception
            // as the cause.
            throw new MetadataException(re.getMessage(), re);
        }
    }

    /**
     * @see commonj.connector.metadata.discovery.connection.OutboundConnectionType#createOutboundConnectionBeans()
     *
     * @return The OutboundConnectionBeans for this MFS outbound connection
     */
    public OutboundConnectionBeans createOutboundConnectionBeans() {
        return this;
    }

    /**
     * @see commonj.connector.metadata.discovery.connection.OutboundConnectionType.OutboundConnectionBeans#getManagedConnectionFactoryJavaBean()
     *
     * @return a MFSManagedConnectionFactory object for this MFS
     */
    public ManagedConnectionFactory getManagedConnectionFactoryJavaBean() {
        return managedConnectionFactory;
    }

    /**
     * @see commonj.connector.metadata.discovery.connection.OutboundConnectionType#createUnifiedProperties()
     *
     * @return A PropertyGroup that applies to the managed connection factory.
     */
    public PropertyGroup createUnifiedProperties() {
        // This shares the first-call cloning behaviour of
        // createManagedConnectionFactoryProperties.
        return createManagedConnectionFactoryProperties();
    }

    /**
     * @see commonj.connector.metadata.discovery.connection.OutboundConnectionType#getConnectionType()
     *
     * @return ConnectionType for this MFS
     */
    public ConnectionType getConnectionType() {
        // The type is also its own ConnectionType, whose name is not stored: setName ignores its
        // argument and getName always returns null.
        return this;
    }

    /**
     * Returns the registered PropertyGroup for this class
     *
     * @return PropertyGroup
     */
    public PropertyGroup getAppliedProperties() {
        return appliedProperties;
    }

    /**
     * Not implemented
     *
     * @see commonj.connector.metadata.discovery.connection.ConnectionType#setName(java.lang.String)
     */
    public void setName(String arg0) {
    }

	/**
	 * Not implemented
	 *
	 * @see commonj.connector.metadata.discovery.connection.ConnectionType#getName()
	 *
	 * @return String a String
	 */
    public String getName() {

        return null;
    }
}
