/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.discovery.properties;

public interface PropertyGroup extends PropertyDescriptor {

    PropertyDescriptor[] getProperties();

    PropertyDescriptor getProperty(String name);
}
