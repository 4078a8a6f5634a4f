/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.discovery.properties;

public interface PropertyDescriptor extends Cloneable {

    String getName();

    String getDisplayName();

    Object clone();
}
