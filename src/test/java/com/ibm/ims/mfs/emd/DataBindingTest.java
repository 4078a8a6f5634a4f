/*
 * Checks the binding step that follows import. Each description's first schema is written to a
 * temporary file named after its location. The generator class the description names is then built
 * by reflection and given that file's URL. The returned class names and source text are checked,
 * and all generated sources are compiled together with the system Java compiler. A second test
 * drives the generator directly with an unknown root type and with a plain text file, and compares
 * the exception messages with the resource bundle texts.
 */
package com.ibm.ims.mfs.emd;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.description.DataBindingDescription;
import commonj.connector.metadata.description.DataBindingGenerator;
import commonj.connector.metadata.description.DataDescription;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;
import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data bindings generated from the imported schema. */
class DataBindingTest {

	/**
	 * JUnit injects a fresh directory for each test; schemas, sources and compiled classes all go
	 * under it.
	 */
	@TempDir
	Path dir;

	/**
	 * Ends in a dot so that appending a simple type name gives the full class name, e.g. PACKAGE +
	 * "ORDINType".
	 */
	static final String PACKAGE = "com.ibm.ims.mfs.emd.databinding.";

	/**
	 * Keeps the array's order, so the list assertions also check the order of the bindings.
	 */
	static List<String> names(DataBindingDescription[] bindings) {
		return Arrays.stream(bindings).map(DataBindingDescription::getDataBindingClassName).collect(Collectors.toList());
	}

	/**
	 * Only the first schema definition is used; its location is resolved against the temporary
	 * directory, so "ORDIN.xsd" becomes dir/ORDIN.xsd. The file must be written before the call
	 * because the generator is given its URL, not the content. The named class needs a public
	 * no-argument constructor.
	 */
	DataBindingDescription[] generate(DataDescription description) throws Exception {
		File xsd = dir.resolve(description.getSchemaDefinitions()[0].getLocation().toString()).toFile();
		Files.writeString(xsd.toPath(), description.getSchemaDefinitions()[0].getContent());
		DataBindingGenerator generator = (DataBindingGenerator) Class
				.forName(description.getDataBindingGeneratorClassName()).getDeclaredConstructor().newInstance();
		return generator.generateDataBinding(description.getName(), xsd.toURI().toURL());
	}

	@Test
	void bindingsOfTheInputAndOutputCompileTogether() throws Exception {
		// The input description comes first and the output description second.
		DataDescription[] descriptions = HostSteps.importSample();
		DataBindingDescription[] input = generate(descriptions[0]);
		assertEquals(List.of(PACKAGE + "ORDINType"), names(input));
		assertTrue(input[0].getDataBindingSource().contains("getPP2QTY()"), input[0].getDataBindingSource());
		DataBindingDescription[] output = generate(descriptions[1]);
		// The output description gives three bindings, and the response type comes last.
		assertEquals(List.of(PACKAGE + "ORDERRPage1Type", PACKAGE + "ORDOUTPage1Type", PACKAGE + "ORDINResponseType"),
				names(output));
		assertTrue(output[2].getDataBindingSource().contains("ORDOUTPage1Type getORDOUTPages()"), output[2].getDataBindingSource());

		// The -d option sends the class files to dir/classes; the source paths are appended after
		// it.
		List<String> arguments = new ArrayList<>(List.of("-d", dir.resolve("classes").toString()));
		List<DataBindingDescription> all = new ArrayList<>(Arrays.asList(input));
		all.addAll(Arrays.asList(output));
		for (DataBindingDescription binding : all) {
			// Mirrors the package as folders, e.g. com.ibm.ims.mfs.emd.databinding.ORDINType
			// becomes dir/com/ibm/ims/mfs/emd/databinding/ORDINType.java.
			Path source = dir.resolve(binding.getDataBindingClassName().replace('.', '/') + ".java");
			Files.createDirectories(source.getParent());
			Files.writeString(source, binding.getDataBindingSource());
			arguments.add(source.toString());
		}
		// Needs a JDK, because a runtime without the compiler tool returns null here.
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		// Null streams mean the standard streams. A result of 0 means every source compiled,
		// including the references from the response type to the page types.
		assertEquals(0, javac.run(null, null, null, arguments.toArray(new String[0])));
		assertTrue(Files.exists(dir.resolve("classes/com/ibm/ims/mfs/emd/databinding/ORDINResponseType.class")));
	}

	@Test
	void unknownTypeAndNonSchemaUrlGiveTheBundleTexts() throws Exception {
		// Only the input description is needed; its schema goes to a fixed file name.
		DataDescription input = HostSteps.importSample()[0];
		File xsd = dir.resolve("ORDIN.xsd").toFile();
		Files.writeString(xsd.toPath(), input.getSchemaDefinitions()[0].getContent());
		DataBindingGenerator generator = new com.ibm.ims.mfs.emd.databinding.generator.MFSDataBindingGenerator();
		MetadataException noType = assertThrows(MetadataException.class, () -> generator
				.generateDataBinding(new QName(IMSTMMetadataDiscovery.NAMESPACE, "NOSUCHType"), xsd.toURI().toURL()));
		assertEquals(ConnectionPropertiesTest.BUNDLE.getString("ROOT_TYPE_DEFINITION_ERROR"), noType.getMessage());
		// Files.writeString returns the path it wrote, and its URL points at text that is not a
		// schema.
		URL text = Files.writeString(dir.resolve("notes.txt"), "not a schema").toUri().toURL();
		MetadataException noSchema = assertThrows(MetadataException.class,
				() -> generator.generateDataBinding(input.getName(), text));
		assertEquals(ConnectionPropertiesTest.BUNDLE.getString("SCHEMA_FILE_URL_ERROR"), noSchema.getMessage());
	}
}
