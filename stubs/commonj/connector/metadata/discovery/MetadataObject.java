/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.discovery;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.properties.PropertyGroup;

public interface MetadataObject {

    enum MetadataObjectType { OPERATION, OBJECT }

    String getDisplayName();

    String getLocation();

    boolean hasChildren();

    boolean isSelectableForImport();

    MetadataObjectType getType();

    MetadataObjectResponse getChildren(PropertyGroup filterProperties) throws MetadataException;

    PropertyGroup getObjectProperties() throws MetadataException;
}
