/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.discovery.properties;

import commonj.connector.metadata.MetadataException;

public interface MultiValuedProperty extends PropertyDescriptor {

    void addValue(Object value) throws MetadataException;

    void addValueAsString(String value) throws MetadataException;

    String[] getValuesAsStrings();
}
