package com.ibm.ims.mfs.emd.databinding.generator;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;

/**
 * Writes the Java source of the wrapper data binding of several output messages: a bean in the
 * package com.ibm.ims.mfs.emd.databinding with one property per output message, typed with the
 * page data binding that MFSDataBindingGenerator generates for that message.
 */
public class MFSMultipleOutputWrapperDataBindingEmitterJET {

	/**
	 * argument is an MFSMPODataBindingGenerationAdapter.
	 */
	public String generate(Object argument) {

		MFSMPODataBindingGenerationAdapter adapter = (MFSMPODataBindingGenerationAdapter)argument;
		EClass eClass = adapter.getEClass();

		StringBuilder sb = new StringBuilder();
		MFSDataBindingEmitterJET.appendClassStart(sb, adapter.getClassName());

		// Only Class is reserved, since this emitter writes no constants.
		Set used = new HashSet();
		// getClass() is final in Object
		used.add("Class");

		// Only references become properties, so the EClass's attributes are left out.
		for (Iterator it = eClass.getEAllReferences().iterator(); it.hasNext();) {

			EReference reference = (EReference)it.next();

			// "<MOD>PagesType" gives "<MOD>Page1Type", the name MFSDataBindingGenerator uses
			// for the page binding.
			String type = reference.getEReferenceType().getName();
			if (type.endsWith("PagesType")) {
				// 9 is the length of "PagesType", so "PAYOUTPagesType" gives "PAYOUTPage1Type".
				type = type.substring(0, type.length() - 9) + "Page1Type";
			}
			// javaName runs after the rename so that the type is spelled the way appendClassStart
			// spells the page binding's class name.
			type = MFSDataBindingEmitterJET.javaName(type);
			if (reference.isMany()) {
				type = "java.util.List";
			}
			MFSDataBindingEmitterJET.appendProperty(sb, type, reference.getName(), used);
		}

		sb.append("}\n");
		return sb.toString();
	}
}
