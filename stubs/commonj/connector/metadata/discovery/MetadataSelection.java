/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.discovery;

import commonj.connector.metadata.MetadataException;

public interface MetadataSelection {

    MetadataImportConfiguration canAdd(MetadataObject metadataObject);

    void add(MetadataImportConfiguration configuration) throws MetadataException;

    void remove(MetadataImportConfiguration configuration);

    MetadataImportConfiguration[] getSelection();
}
