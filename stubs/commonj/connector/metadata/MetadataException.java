/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata;

public class MetadataException extends Exception {

    public MetadataException(String message) {
        super(message);
    }

    public MetadataException(String message, Throwable cause) {
        super(message, cause);
    }
}
