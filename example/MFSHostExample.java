/*
 * Runs the MFS metadata discovery end to end from the command line and prints what each stage
 * gives. main turns the arguments into a file list and option strings and hands them to run, which
 * goes in a fixed order. It fills the unified connection properties and syncs them into the
 * connection bean, then opens a metadata connection. It walks the tree to choose one top-level
 * node and its child names, then builds and applies an import configuration and imports it. Each
 * returned data description has its first schema written under the output folder before its
 * generator is loaded, because the generator reads that file back by URL. codePage maps a short
 * charset name to the full valid-value string that the code-page properties accept.
 */
import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;
import com.ibm.ims.mfs.extension.emd.MFSManagedConnectionFactory;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.description.DataBindingDescription;
import commonj.connector.metadata.description.DataBindingGenerator;
import commonj.connector.metadata.description.DataDescription;
import commonj.connector.metadata.description.SchemaDefinition;
import commonj.connector.metadata.discovery.MetadataImportConfiguration;
import commonj.connector.metadata.discovery.MetadataObject;
import commonj.connector.metadata.discovery.MetadataSelection;
import commonj.connector.metadata.discovery.MetadataTree;
import commonj.connector.metadata.discovery.connection.MetadataConnection;
import commonj.connector.metadata.discovery.connection.OutboundConnectionType;
import commonj.connector.metadata.discovery.properties.MultiValuedProperty;
import commonj.connector.metadata.discovery.properties.PropertyGroup;
import commonj.connector.metadata.discovery.properties.SingleValuedProperty;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Plays the metadata-discovery host for the MFS plug-in, in the host's order: connection
 * properties, browse, select, import, data binding. It prints what each step gives.
 *
 * Arguments: file.mfs... [--mid MID] [--mods MOD1,MOD2] [--page N] [--host Cp037] [--text Cp1252]
 * [--format text|binary] [--out folder]. Without --mid the first MID is taken, without --mods all
 * MODs of the parse.
 */
public class MFSHostExample {

    public static void main(String[] args) throws Exception {
        List files = new ArrayList();
        String mid = null, mods = null, page = "1", host = "Cp037", text = "Cp1252", format = "text", out = "target/example";
        // Any argument that is not one of the listed options, an unknown "--x" included, is taken
        // as an MFS file; each listed option consumes the argument after it.
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--mid": mid = args[++i]; break;
                case "--mods": mods = args[++i]; break;
                case "--page": page = args[++i]; break;
                case "--host": host = args[++i]; break;
                case "--text": text = args[++i]; break;
                case "--format": format = args[++i]; break;
                case "--out": out = args[++i]; break;
                default: files.add(new File(args[i]));
            }
        }
        // Only MetadataException, such as an unknown code page or MID, is turned into a message
        // and exit status 1; other exceptions leave main as they are.
        try {
            run(files, mid, mods, page, host, text, format, new File(out));
        } catch (MetadataException e) {
            System.err.println("MetadataException: " + e.getMessage());
            System.exit(1);
        }
    }

    static void run(List files, String midName, String mods, String page, String host, String text,
            String format, File out) throws Exception {
        // 1. Connection properties
        IMSTMMetadataDiscovery discovery = new IMSTMMetadataDiscovery();
        OutboundConnectionType type = discovery.getOutboundConnectionType();
        PropertyGroup group = type.createUnifiedProperties();
        // The code-page and format properties sit in a nested group, while MFSSourceDir is read
        // from the top-level group.
        PropertyGroup mfsGroup = (PropertyGroup) group.getProperty("MFSPropertyGroup");
        SingleValuedProperty hostCP = (SingleValuedProperty) mfsGroup.getProperty("HostCodePageName");
        SingleValuedProperty textCP = (SingleValuedProperty) mfsGroup.getProperty("TextCodePageName");
        SingleValuedProperty fmt = (SingleValuedProperty) mfsGroup.getProperty("DownloadFormat");
        System.out.println("== Connection properties: " + group.getDisplayName());
        // Shows how many valid values each property offers and its default, before any value is
        // set.
        for (SingleValuedProperty p : new SingleValuedProperty[] {hostCP, textCP, fmt}) {
            System.out.println(p.getDisplayName() + ": " + p.getPropertyType().getValidValuesAsStrings().length
                    + " values, default " + p.getPropertyType().getDefaultValue());
        }
        MultiValuedProperty sources = (MultiValuedProperty) group.getProperty("MFSSourceDir");
        // Adds each file as a File object, not a path string, in argument order.
        for (Iterator it = files.iterator(); it.hasNext();) {
            sources.addValue(it.next());
        }
        // Both code pages must be set to a full valid value, so the short name goes through
        // codePage first; the format is set as given.
        hostCP.setValueAsString(codePage(hostCP, host));
        textCP.setValue(codePage(textCP, text));
        fmt.setValueAsString(format);
        // The group is applied before the beans are created and synchronized, so the bean printed
        // below reflects the values set above.
        type.applyUnifiedProperties(group);
        OutboundConnectionType.OutboundConnectionBeans beans = type.createOutboundConnectionBeans();
        type.synchronizeFromUnifiedPropertyGroupToBeans(group, beans);
        MFSManagedConnectionFactory bean = (MFSManagedConnectionFactory) beans.getManagedConnectionFactoryJavaBean();
        System.out.println("Bean: " + bean.getMFSDirectory() + "; " + bean.getHostCodePage() + "; "
                + bean.getTextCodePage() + "; " + bean.getDownloadFormat());
        MetadataConnection connection = type.openMetadataConnection(type.createOutboundConnectionConfiguration());

        // 2. Browse
        MetadataTree tree = discovery.createMetadataTree(connection);
        System.out.println("== Metadata tree");
        MetadataObject chosen = null;
        List modNames = new ArrayList();
        // Every top-level object is printed with the display names of its children, even after one
        // has been chosen.
        for (Iterator it = tree.listMetadataObjects(null).getObjectIterator(); it.hasNext();) {
            MetadataObject node = (MetadataObject) it.next();
            System.out.println(node.getDisplayName() + " (" + node.getType() + ", location " + node.getLocation() + ")");
            List children = new ArrayList();
            for (Iterator c = node.getChildren(null).getObjectIterator(); c.hasNext();) {
                MetadataObject child = (MetadataObject) c.next();
                // Each child is looked up again by its location and its display name is kept;
                // these names become the default values of MFSMODName.
                children.add(tree.getMetadataObject(child.getLocation()).getDisplayName());
            }
            System.out.println("  children: " + children);
            // The first match wins: with no --mid it is the first node listed, otherwise the first
            // whose location equals the name, so --mid matches locations, not display names.
            if (chosen == null && (midName == null || node.getLocation().equals(midName))) {
                chosen = node;
                modNames = children;
            }
        }
        if (chosen == null) {
            throw new MetadataException(midName == null ? "No MID in the files" : "No MID " + midName + " in the files");
        }

        // 3. Select
        MetadataSelection selection = tree.createMetaDataSelection();
        MetadataImportConfiguration configuration = selection.canAdd(chosen);
        PropertyGroup modGroup = configuration.createConfigurationProperties();
        MultiValuedProperty modProperty = (MultiValuedProperty) modGroup.getProperty("MFSMODName");
        // --mods is split on commas only, so "A, B" gives "A" and " B"; without it every child
        // name of the chosen node is used.
        List chosenMods = mods == null ? modNames : List.of(mods.split(","));
        for (Iterator it = chosenMods.iterator(); it.hasNext();) {
            modProperty.addValueAsString((String) it.next());
        }
        ((SingleValuedProperty) modGroup.getProperty("MFSLogicalPage")).setValueAsString(page);
        // The properties are applied before the configuration is added to the selection, which
        // performImport then reads back.
        configuration.applyConfigurationProperties(modGroup);
        selection.add(configuration);
        System.out.println("== Selected " + chosen.getDisplayName() + " with MODs " + chosenMods + " on logical page " + page);

        // 4. Import and 5. data binding
        out.mkdirs();
        // performImport returns an input and an output description for each configuration, so the
        // single configuration added here gives two.
        DataDescription[] descriptions = discovery.performImport(selection);
        for (int i = 0; i < descriptions.length; i++) {
            // Only the first schema definition of each description is written and bound.
            SchemaDefinition schema = descriptions[i].getSchemaDefinitions()[0];
            // The schema's location is used as a path relative to the output folder;
            // Files.writeString writes UTF-8 and replaces an existing file.
            File xsd = new File(out, schema.getLocation().toString());
            Files.writeString(xsd.toPath(), schema.getContent());
            System.out.println("== Data description " + descriptions[i].getName() + ", schema " + xsd);
            System.out.println(schema.getContent());
            // The generator class is named by the description and created through its no-argument
            // constructor.
            DataBindingGenerator generator = (DataBindingGenerator) Class
                    .forName(descriptions[i].getDataBindingGeneratorClassName()).getDeclaredConstructor().newInstance();
            // The generator is given the URL of the file just written, so the write must come
            // first.
            DataBindingDescription[] bindings = generator.generateDataBinding(descriptions[i].getName(), xsd.toURI().toURL());
            for (int j = 0; j < bindings.length; j++) {
                System.out.println("== Data binding " + bindings[j].getDataBindingClassName());
                System.out.println(bindings[j].getDataBindingSource());
            }
        }
    }

    /** The property's valid value for a Java charset name, e.g. "Cp1252 Windows Latin 1" for Cp1252. */
    static String codePage(SingleValuedProperty property, String name) throws MetadataException {
        String[] values = property.getPropertyType().getValidValuesAsStrings();
        for (int i = 0; i < values.length; i++) {
            // The trailing space makes the match exact on the name part: "Cp037" matches "Cp037
            // ..." but not a value starting "Cp0370".
            if (values[i].startsWith(name + " ")) {
                return values[i];
            }
        }
        // When no valid value matches, a MetadataException is thrown, which main reports with exit
        // status 1.
        throw new MetadataException("Unknown code page " + name);
    }
}
