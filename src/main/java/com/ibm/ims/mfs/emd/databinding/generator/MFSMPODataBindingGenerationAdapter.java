package com.ibm.ims.mfs.emd.databinding.generator;

import org.eclipse.emf.ecore.EClass;

/**
 * What MFSMultipleOutputWrapperDataBindingEmitterJET needs to generate the wrapper data binding
 * of several output messages.
 */
public class MFSMPODataBindingGenerationAdapter {

	EClass eClass;
	String className;

	/**
	 * Holds only an EClass and a class name, because the wrapper emitter writes no namespace or
	 * XML name constants.
	 */
	public MFSMPODataBindingGenerationAdapter(EClass eClass, String className) {

		this.eClass = eClass;
		this.className = className;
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
}
