/*
 * Loads one XSD file into the EMF XSD schema model when constructed and keeps that schema for
 * getSchema. Each instance builds its own ResourceSet with the XSD resource factory registered for
 * the xsd extension. Loading happens eagerly, so a failed construction leaves no helper, and
 * callers catch any Exception around it.
 */
package com.ibm.ims.mfs.emd.databinding.generator;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;

import java.io.IOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDResourceFactoryImpl;
import org.eclipse.xsd.util.XSDResourceImpl;

/**
 * Helper Class to get the XSDSchema model from an xsd file reference.
 */
public class MFSXSDFileHelper {
	
	private final static String copyright="Licensed Material - Property of Examplesoft 5655-J38(C) Copyright Examplesoft 2007  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft. ";
	
	private XSDSchema schema_ = null;
	
	//NLS
	public IMSTMMetadataDiscovery propertiesFile = new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties");

	public MFSXSDFileHelper(URI schemaFileLocation) throws IOException {

		ResourceSet resourceSet = new ResourceSetImpl();

		// Registered per ResourceSet only, so the factory applies to files with the xsd extension
		// loaded through this set.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().
			put("xsd", new XSDResourceFactoryImpl());

		// The location is turned into a local file URI, so a non-file URI does not resolve to a
		// path. The true flag loads the resource immediately.
		Resource xsdResource =
			resourceSet.getResource(URI.createFileURI(schemaFileLocation.toFileString()), true);

		// Any resource that is not an XSD resource is rejected with a localized IOException.
		if (xsdResource instanceof XSDResourceImpl)
			this.schema_ = ((XSDResourceImpl) xsdResource).getSchema();
		else
			throw new IOException (this.propertiesFile.getPropertyName("URI_NOT_TYPE_SCHEMA_ERROR"));
	}

	/**
	 * Returns the schema captured in the constructor; the same instance is returned on every call.
	 */
	public XSDSchema getSchema() {
		return schema_;
	}

}
