/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.discovery;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyGroup;

public interface MetadataImportConfiguration {

    MetadataObject getMetadataObject();

    PropertyGroup createConfigurationProperties() throws MetadataException;

    void applyConfigurationProperties(PropertyGroup properties) throws MetadataException;
}
