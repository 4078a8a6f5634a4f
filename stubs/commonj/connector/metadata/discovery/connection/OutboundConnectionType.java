/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.discovery.connection;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyGroup;

import javax.resource.spi.ManagedConnectionFactory;

public interface OutboundConnectionType extends ConnectionType {

    interface OutboundConnectionBeans {

        ManagedConnectionFactory getManagedConnectionFactoryJavaBean();
    }

    PropertyGroup createUnifiedProperties();

    boolean applyUnifiedProperties(PropertyGroup propertyGroup);

    OutboundConnectionBeans createOutboundConnectionBeans();

    void synchronizeFromUnifiedPropertyGroupToBeans(PropertyGroup propertyGroup, OutboundConnectionBeans beans)
            throws MetadataException;

    void synchronizeFromOutboundBeansToUnifiedPropertyGroup(OutboundConnectionBeans beans, PropertyGroup propertyGroup)
            throws MetadataException;

    OutboundConnectionConfiguration createOutboundConnectionConfiguration();

    MetadataConnection openMetadataConnection(OutboundConnectionConfiguration configuration) throws MetadataException;
}
