package com.ibm.ims.mfs.emd.databinding.generator;

import org.eclipse.emf.ecore.EClass;

/**
 * What MFSDataBindingEmitterJET needs to generate one data binding class.
 */
public class MFSDataBindingGenerationAdapter {

	EClass eClass;
	String className;
	// Always null from MFSDataBindingGenerator; kept but not used.
	String superClassName;
	String namespace;
	String xmlName;
	String language;

	/**
	 * Stores the values as given. MFSDataBindingEmitterJET reads only the EClass, class name,
	 * namespace and XML name; language has no getter.
	 */
	public MFSDataBindingGenerationAdapter(EClass eClass, String className, String superClassName,
			String namespace, String xmlName, String language) {

		this.eClass = eClass;
		this.className = className;
		this.superClassName = superClassName;
		this.namespace = namespace;
		this.xmlName = xmlName;
		this.language = language;
	}

	public EClass getEClass() {

		return eClass;
	}

	/**
	 * The fully qualified name of the class to generate.
	 */
	public String getClassName() {

		return className;
	}

	public String getNamespace() {

		return namespace;
	}

	public String getXmlName() {

		return xmlName;
	}
}
