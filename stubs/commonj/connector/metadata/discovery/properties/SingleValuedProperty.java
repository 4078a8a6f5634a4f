/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.discovery.properties;

import commonj.connector.metadata.MetadataException;

public interface SingleValuedProperty extends PropertyDescriptor {

    PropertyType getPropertyType();

    Object getValue();

    String getValueAsString();

    void setValue(Object value) throws MetadataException;

    void setValueAsString(String value) throws MetadataException;
}
