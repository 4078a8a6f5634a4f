/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.discovery;

import java.util.Iterator;

public interface MetadataObjectResponse {

    Iterator getObjectIterator();
}
