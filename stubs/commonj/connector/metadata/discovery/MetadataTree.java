/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.discovery;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyGroup;

public interface MetadataTree {

    MetadataSelection createMetaDataSelection();

    MetadataObjectResponse listMetadataObjects(PropertyGroup filterProperties) throws MetadataException;

    MetadataObject getMetadataObject(String objectLocationID) throws MetadataException;
}
