/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.discovery;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.description.DataDescription;
import commonj.connector.metadata.discovery.connection.MetadataConnection;
import commonj.connector.metadata.discovery.connection.OutboundConnectionType;

/** The class that the host creates: it hands out the connection type, the tree and the import. */
public interface MetadataDiscovery {

    OutboundConnectionType getOutboundConnectionType();

    MetadataTree createMetadataTree(MetadataConnection connection) throws MetadataException;

    DataDescription[] performImport(MetadataSelection selection) throws MetadataException;
}
