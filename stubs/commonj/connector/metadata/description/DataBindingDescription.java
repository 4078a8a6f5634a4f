/* Stand-in for the metadata-discovery API (outside code that no registry serves), written from this plug-in's callers. */
package commonj.connector.metadata.description;

/** One generated data binding: its class name and its Java source. */
public interface DataBindingDescription {

    String getDataBindingClassName();

    String getDataBindingSource();
}
