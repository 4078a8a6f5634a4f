/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.description;

import javax.xml.namespace.QName;

public interface DataDescription {

    QName getName();

    SchemaDefinition[] getSchemaDefinitions();

    String getDataBindingGeneratorClassName();

    DataFile[] getDataFiles();
}
