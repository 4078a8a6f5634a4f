/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.description;

import java.net.URI;

public interface SchemaDefinition {

    URI getLocation();

    String getNamespace();

    String getContent();
}
