/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.description;

import commonj.connector.metadata.MetadataException;

import java.net.URL;

import javax.xml.namespace.QName;

public interface DataBindingGenerator {

    DataBindingDescription[] generateDataBinding(QName complexTypeName, URL schemaURL) throws MetadataException;
}
