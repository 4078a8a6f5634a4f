/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.discovery.properties;

/** A change of a property; change type 0 is a change of its value. */
public interface PropertyEvent {

    Object getSource();

    int getPropertyChangeType();

    Object getOldValue();

    Object getNewValue();
}
