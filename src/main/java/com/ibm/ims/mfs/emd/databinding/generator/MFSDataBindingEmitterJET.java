package com.ibm.ims.mfs.emd.databinding.generator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.ibm.ims.mfs.emd.description.GeneralUtil;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;

/**
 * Writes the Java source of one MFS data binding: a bean in the package
 * com.ibm.ims.mfs.emd.databinding with a field, getter and setter for each attribute and
 * reference of the EClass.
 */
public class MFSDataBindingEmitterJET {

	static final String PACKAGE = "com.ibm.ims.mfs.emd.databinding";

	/**
	 * Keywords and literals that cannot be identifiers, plus "_". javaName appends '_' to these,
	 * e.g. "class" gives "class_".
	 */
	static final Set KEYWORDS = new HashSet(Arrays.asList(new String[] {
		"abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class",
		"const", "continue", "default", "do", "double", "else", "enum", "extends", "final",
		"finally", "float", "for", "goto", "if", "implements", "import", "instanceof", "int",
		"interface", "long", "native", "new", "package", "private", "protected", "public",
		"return", "short", "static", "strictfp", "super", "switch", "synchronized", "this",
		"throw", "throws", "transient", "try", "void", "volatile", "while", "true", "false",
		"null", "_" }));

	/**
	 * argument is an MFSDataBindingGenerationAdapter.
	 */
	public String generate(Object argument) {

		MFSDataBindingGenerationAdapter adapter = (MFSDataBindingGenerationAdapter)argument;
		EClass eClass = adapter.getEClass();

		StringBuilder sb = new StringBuilder();
		// The package is always PACKAGE, and only the simple part of the adapter's class name is
		// used.
		appendClassStart(sb, adapter.getClassName());
		// quote turns a null value into the literal null.
		sb.append("\tpublic static final String XML_NAME = ").append(quote(adapter.getXmlName())).append(";\n");
		sb.append("\tpublic static final String NAMESPACE = ").append(quote(adapter.getNamespace())).append(";\n");

		// used holds capitalized names. A feature named NAMESPACE therefore becomes NAMESPACE2
		// instead of clashing with the constant.
		Set used = new HashSet();
		used.add("XML_NAME");
		used.add("NAMESPACE");
		// getClass() is final in Object
		used.add("Class");

		for (Iterator it = eClass.getEAllAttributes().iterator(); it.hasNext();) {

			EAttribute attribute = (EAttribute)it.next();
			String type = null;
			if (attribute.getEType() != null) {
				type = attribute.getEType().getInstanceClassName();
			}
			// An attribute with no type, or with no instance class name, becomes a String.
			if (type == null) {
				type = "java.lang.String";
			}
			// nested classes are named with '$' by EMF
			type = type.replace('$', '.');
			// A multi-valued feature becomes a raw List, and its element type is not kept.
			if (attribute.isMany()) {
				type = "java.util.List";
			}
			appendProperty(sb, type, attribute.getName(), used);
		}

		// References come after attributes, so on a name clash the reference gets the number.
		for (Iterator it = eClass.getEAllReferences().iterator(); it.hasNext();) {

			EReference reference = (EReference)it.next();
			String type = javaName(reference.getEReferenceType().getName());
			if (reference.isMany()) {
				type = "java.util.List";
			}
			appendProperty(sb, type, reference.getName(), used);
		}

		sb.append("}\n");
		return sb.toString();
	}

	static void appendClassStart(StringBuilder sb, String className) {

		sb.append("package ").append(PACKAGE).append(";\n\n");
		// Without a '.', lastIndexOf gives -1 and the whole name is used.
		sb.append("public class ").append(javaName(className.substring(className.lastIndexOf('.') + 1))).append(" {\n");
	}

	/**
	 * Appends a private field with its getter and setter. The field name is made a valid,
	 * non-keyword Java identifier that is not yet in used.
	 */
	static void appendProperty(StringBuilder sb, String type, String featureName, Set used) {

		String name = javaName(featureName);
		// Names are compared capitalized because the accessors are capitalized. "date" and "Date"
		// would both give getDate, so the second becomes "Date2".
		if (used.contains(capitalize(name))) {

			int k = 2;
			while (used.contains(capitalize(name + k))) {
				k++;
			}
			name = name + k;
		}
		String capName = capitalize(name);
		used.add(capName);

		sb.append("\n\tprivate ").append(type).append(' ').append(name).append(";\n\n");
		sb.append("\tpublic ").append(type).append(" get").append(capName).append("() {\n");
		sb.append("\t\treturn ").append(name).append(";\n");
		sb.append("\t}\n\n");
		sb.append("\tpublic void set").append(capName).append('(').append(type).append(' ').append(name).append(") {\n");
		sb.append("\t\tthis.").append(name).append(" = ").append(name).append(";\n");
		sb.append("\t}\n");
	}

	/**
	 * The name as a Java identifier (see GeneralUtil); a keyword gets a '_' suffix.
	 */
	static String javaName(String name) {

		String result = new GeneralUtil().getUnicodeJavaNameFromXMLName(name);
		if (KEYWORDS.contains(result)) {
			result = result + "_";
		}
		return result;
	}

	static String capitalize(String name) {

		// javaName never gives an empty string, so charAt(0) exists. A null name throws here.
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	/**
	 * The value as a Java string literal, or null.
	 */
	static String quote(String value) {

		if (value == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder("\"");
		for (int i = 0; i < value.length(); i++) {

			char c = value.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			}
			else if (c < 0x20 || c > 0x7e) {
				sb.append(String.format("\\u%04x", new Object[] { Integer.valueOf(c) }));
			}
			else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
