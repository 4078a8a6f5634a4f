package com.ibm.ims.mfs.emd.databinding.generator;

import commonj.connector.metadata.description.DataBindingDescription;

/**
 * One generated data binding: its class name and Java source.
 */
public class MFSDataBindingDescription implements DataBindingDescription {

	String className;
	String definition;
	// true for the top binding, false for a page binding
	boolean root;
	boolean generated;

	/**
	 * Stores the values as given. The getters return className and definition; root and generated
	 * have no getter here.
	 */
	public MFSDataBindingDescription(String className, String definition, boolean root, boolean generated) {

		this.className = className;
		this.definition = definition;
		this.root = root;
		this.generated = generated;
	}

	public String getDataBindingClassName() {

		return className;
	}

	public String getDataBindingSource() {

		return definition;
	}
}
