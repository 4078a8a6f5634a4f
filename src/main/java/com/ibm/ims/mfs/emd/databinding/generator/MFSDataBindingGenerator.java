/*
 * Turns one complex type of an XSD schema into generated Java source for MFS data bindings. The
 * schema is loaded through MFSXSDFileHelper, the type is found by its QName, and the whole schema
 * is converted to an Ecore model with XSDEcoreBuilder. All references reachable from the root
 * class are then collected in depth-first order. Pages-related classes found there get a child
 * binding each, and the root gets a wrapper or regular binding. Child descriptions come first in
 * the returned array and the top binding comes last.
 */
package com.ibm.ims.mfs.emd.databinding.generator;

import com.ibm.ims.ico.emd.discovery.IMSTMMetadataDiscovery;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.description.DataBindingDescription;
import commonj.connector.metadata.description.DataBindingGenerator;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.xml.namespace.QName;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDTypeDefinition;
import org.eclipse.xsd.ecore.XSDEcoreBuilder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Generates MFS data bindings from a complex type of an XSD schema.
 * 
 */
public class MFSDataBindingGenerator implements DataBindingGenerator {

	private final static String copyright="Licensed Material - Property of Examplesoft 5655-J38(C) Copyright Examplesoft 2007  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft. ";
	
	//NLS
	public IMSTMMetadataDiscovery propertiesFile = new IMSTMMetadataDiscovery("com.ibm.ims.mfs.emd.discovery.properties");
	
	/**
	 * Any failure while building the URI or loading the schema, including a null URL, is printed
	 * and rethrown as a MetadataException with a localized message, so xsdhelper is never null
	 * past the try block.
	 */
	public DataBindingDescription[] generateDataBinding(QName complexTypeName, URL schemaURL) throws MetadataException {
		
		
		MFSXSDFileHelper xsdhelper = null;
		
		try {
			URI schemaFileLocation = URI.createURI(schemaURL.toString());
			xsdhelper = new MFSXSDFileHelper(schemaFileLocation);
		
		} catch (Exception e) {
			e.printStackTrace();
			throw new MetadataException(this.propertiesFile.getPropertyName("SCHEMA_FILE_URL_ERROR"));
		}
				
		XSDSchema schema = xsdhelper.getSchema();
		
//		We need to obtain the XSDComplexTypeDefinition that corresponds to the parameter .
		XSDComplexTypeDefinition rootTypeDefinition = null;
		
		// QName reports no namespace as "", never null, which is why the schema side is mapped
		// from null to "" before comparing.
		String ctTargetNS = complexTypeName.getNamespaceURI();
		
		// Only complex types whose namespace and local name both equal the QName are taken; the
		// first match wins. A schema with no target namespace matches a QName with none ("").
		for (Iterator iter = xsdhelper.getSchema().getTypeDefinitions().iterator(); iter.hasNext();) {
			XSDTypeDefinition element = (XSDTypeDefinition) iter.next();
			if (element instanceof XSDComplexTypeDefinition) {
				XSDComplexTypeDefinition typeDef = (XSDComplexTypeDefinition) element;
				if (ctTargetNS.equals(Objects.toString(typeDef.getTargetNamespace(), "")) && complexTypeName.getLocalPart().equals(typeDef.getName())) {
					rootTypeDefinition = typeDef;
					break;
				}
			}
		}
		if (rootTypeDefinition == null)
			throw new MetadataException (this.propertiesFile.getPropertyName("ROOT_TYPE_DEFINITION_ERROR"));

		String classname = null;
		String overrideclassname = null;

		// Without an annotation, the class name keeps the found type's name (type X gives
		// com.ibm.ims.mfs.emd.databinding.X), but the root switches to the type of the first page.
		// The path is content particle, model group, first element (the pages element), its
		// complex type, its group, first page element, its type. The casts and get(0) expect
		// exactly this structure. If the pages group is empty, the original type stays the root.
		if(rootTypeDefinition.getAnnotation() == null){
			
			overrideclassname = rootTypeDefinition.getName();
			
			XSDComplexTypeDefinition typeDef = rootTypeDefinition;
			classname = "com.ibm.ims.mfs.emd.databinding." + overrideclassname;
			
			// Use the type of the first page as the root type
			XSDParticle particle = (XSDParticle)typeDef.getContent();
			XSDModelGroup group = (XSDModelGroup)particle.getContent();
			XSDParticle particle1 = group.getContents().get(0);
			XSDElementDeclaration pagesElement = (XSDElementDeclaration) particle1.getContent();
			XSDComplexTypeDefinition pagesComplexType = (XSDComplexTypeDefinition) pagesElement.getTypeDefinition();
			XSDParticle pagesParticle = (XSDParticle)pagesComplexType.getContent();
			XSDModelGroup pagesGroup = (XSDModelGroup)pagesParticle.getContent();
			List pageList = pagesGroup.getContents();
			if (pageList.size() > 0){
				XSDParticle pageParticle = (XSDParticle)pageList.get(0);
				XSDElementDeclaration pageElement = (XSDElementDeclaration)pageParticle.getContent();
				XSDComplexTypeDefinition pageComplexType = (XSDComplexTypeDefinition) pageElement.getTypeDefinition();
				rootTypeDefinition = pageComplexType;			

			}
			
		}
		
		// The map is keyed by schema component, so the root type chosen above must have been
		// turned into an EClass; anything else ends in ROOT_MODEL_ELEMENT_ERROR.
		XSDEcoreBuilder builder = new XSDEcoreBuilder();
		builder.generate(schema);
		EModelElement rootModelElem =
			builder.getXSDComponentToEModelElementMap().get(rootTypeDefinition);

		if (!(rootModelElem instanceof EClass))
			throw new MetadataException (this.propertiesFile.getPropertyName("ROOT_MODEL_ELEMENT_ERROR"));
		

		EClass rootClass = (EClass) rootModelElem;
		
					
		// Preorder list: each reference is followed immediately by the references of its own
		// target class. The loop below relies on this order.
		ArrayList referenceList= new ArrayList();
		getAllChildEReferences(referenceList, rootClass);
		
		String language = "mfs";
		
		String classXMLName = ExtendedMetaData.INSTANCE.getName(rootClass);
		String targetNamespace = ExtendedMetaData.INSTANCE.getNamespace(rootClass);
			
		// classname is still null only when the root type carried an annotation; then the EClass
		// name is used.
		if (classname == null)
			classname = "com.ibm.ims.mfs.emd.databinding." + getDataBindingName(rootClass);
		
		
		// --------------------------------------------------------------------
		// Generate the java source code for the sub data bindings (pages and sections)
		//---------------------------------------------------------------------
		
		ArrayList generatedFiles = new ArrayList();
		
		
		// State carried between loop iterations. A Pages match arms the flag and sets name, so the
		// very next reference, which in preorder is the first child of the Pages class, is
		// generated under that derived name.
		boolean next_element_is_the_element = false;
		
		String name = null;							// Type name
		
		if(referenceList.size() >0) {
			for (int i=0; i<referenceList.size(); i++){
				EClass childClass = (EClass)((EReference)referenceList.get(i)).getEType();
				
//				We want to capture the reference for the pages section. 
				if(childClass.getName().indexOf("Pages") > 0){
					
					next_element_is_the_element = true;
					
//					name = "p6Page1Type", where p6 is derived from p6Pages.
					name = childClass.getName().substring(0,childClass.getName().length()-6-3);
					name = name + "Page1Type";
				}
				else if (childClass.getName().indexOf("Page1") > 0||next_element_is_the_element){
				
					String sub_className = null;
					
					// name is non-null only for the element directly after a Pages reference;
					// otherwise the class keeps its own name.
					if (name != null)
						sub_className = "com.ibm.ims.mfs.emd.databinding." + name ;
					else
						sub_className = "com.ibm.ims.mfs.emd.databinding." + childClass.getName();				
					
					String sub_classXMLName = ExtendedMetaData.INSTANCE.getName(childClass);
					String sub_targetNamespace = ExtendedMetaData.INSTANCE.getNamespace(childClass);
					
					MFSDataBindingGenerationAdapter child_adapter = 
							new MFSDataBindingGenerationAdapter(childClass, sub_className, null, 
							sub_targetNamespace, sub_classXMLName, language);
		
					String child_definition = generate(child_adapter);
					
					// Child descriptions differ from the top one only in the third constructor
					// argument, false here versus true below.
					MFSDataBindingDescription child_dds = 
						 new MFSDataBindingDescription(sub_className, child_definition, false, true);
					
					generatedFiles.add(child_dds);
					
					//reset flag for the next element in the for loop
					next_element_is_the_element = false;
					// Clearing both values keeps a later Page1 match from reusing the derived
					// name.
					name = null;
				}
			}
		}
				
		// --------------------------------------------------------------------
		// Generate java source code for the top data binding 
		//---------------------------------------------------------------------
		
		boolean isWrapper = false;
//		Determine whether we generate a wrapper data binding or a regular one.
		if(classname.indexOf("ResponseType") > 0)
			isWrapper = true;

		MFSDataBindingGenerationAdapter adapter = null;
		MFSMPODataBindingGenerationAdapter mpoadapter = null;
		
		
		MFSDataBindingDescription dds;
		
		// Every classname starts with the package prefix, so a ResponseType anywhere in the type
		// name gives indexOf > 0 and selects the wrapper. The wrapper adapter receives only the
		// class and name, not the namespace, XML name or language.
		if (isWrapper){
			mpoadapter = new MFSMPODataBindingGenerationAdapter(rootClass, classname);
			String definition = generateWrapper(mpoadapter);
			dds = new MFSDataBindingDescription(classname, definition, true, true);
		}
		else {
			adapter = new MFSDataBindingGenerationAdapter(rootClass, classname, null, 
					targetNamespace, classXMLName, language);
			String definition = generate(adapter);
			dds = new MFSDataBindingDescription(classname, definition, true, true);
		}
		
		generatedFiles.add(dds);
		
		// The array holds child bindings in reference order, with the top binding as the final
		// element.
		return (MFSDataBindingDescription[]) generatedFiles.toArray(
				new MFSDataBindingDescription[generatedFiles.size()]);
	}
	

	/**
	 * Joins package name, language and class name, as in pkg.mfs.Name. A null package name is
	 * concatenated as the text null, giving null.Name.
	 */
	private String getClassName(EClass rootClass, String language) {
		String packageName = rootClass.getEPackage().getName();

		if (packageName != null)
			packageName = packageName+"."+language;
		return packageName+"."+getDataBindingName(rootClass);
	}

	private String getDataBindingName(EClass rootClass) {
		return rootClass.getName();
	}
	
	
	/**
	 * Searches every descendant element of each appinfo entry, since "*" matches all tags below
	 * it, for the first tag named physicalPage with no prefix or with prefix ns or mfs. It returns
	 * that element's value attribute as an int. A non-numeric value throws NumberFormatException.
	 * The field must have an annotation, and without a matching tag the result is 1.
	 */
	private int getPhysicalPageNumber(XSDElementDeclaration fieldElement) {
		
		/*
		 Find out if the field is allocated to a physical page or not
		 and determine the physical page number.
		*/
		
		XSDAnnotation annotation = fieldElement.getAnnotation();
		
		for (Iterator appInfoIterator = annotation.getApplicationInformation().iterator(); appInfoIterator.hasNext();) {
			
			Element appInfo = (Element) appInfoIterator.next();
			NodeList physicalPageNodeList = appInfo.getElementsByTagName("*");
			
			int nodeLen = physicalPageNodeList.getLength();
			
			if (nodeLen == 0)
				continue;
			
			for (int j=0; j<nodeLen; j++) {
				
				if(((Element) physicalPageNodeList.item(j)).getTagName().equals("ns:physicalPage") ||
					((Element) physicalPageNodeList.item(j)).getTagName().equals("physicalPage") ||
				    	((Element) physicalPageNodeList.item(j)).getTagName().equals("mfs:physicalPage")) {
					
					Element physicalPageElement = (Element)physicalPageNodeList.item(j);
					String physicalPageString = physicalPageElement.getAttribute("value");
					return Integer.parseInt(physicalPageString);
				}
			}
		}
		return 1;	// if field is not allocated to a physical page, return 1, otherwise return physical page number
	}
	
	
	
	/**
	 * Recurses into the target of each EClass-typed reference and appends in preorder. No visited
	 * set is kept, so a class reached by two paths contributes its references twice, and the
	 * reference graph must be free of cycles.
	 */
	private void getAllChildEReferences(ArrayList referenceList, EClass parentClass){
		

		EList references = parentClass.getEReferences();

		for (Iterator iterator = references.iterator(); iterator.hasNext();) {
			EReference reference = (EReference) iterator.next();
			EClassifier cf = reference.getEType();

			if (cf instanceof EClass) {
				

				referenceList.add(reference);
				getAllChildEReferences(referenceList, (EClass)cf);
				
			}
		}
		
	}


	/**
	 * A new emitter is created per call. Any exception is printed and rethrown carrying only its
	 * localized message.
	 */
	protected String generateWrapper(MFSMPODataBindingGenerationAdapter adapter) 
					throws MetadataException {
		
		try{
			MFSMultipleOutputWrapperDataBindingEmitterJET wemitter = new MFSMultipleOutputWrapperDataBindingEmitterJET();

			return wemitter.generate(adapter);
		}
		catch (Exception exc){
			
			exc.printStackTrace();
			throw new MetadataException(exc.getLocalizedMessage());
		}
	}

	/**
	 * Generates the java source of the data binding described by the adapter
	 */
	protected String generate(MFSDataBindingGenerationAdapter adapter) 
					throws MetadataException {
											
		// Same pattern as generateWrapper, but with the regular data binding emitter.
		try{
			MFSDataBindingEmitterJET emitter = new MFSDataBindingEmitterJET();

			return emitter.generate(adapter);
		}
		catch (Exception exc){
			
			exc.printStackTrace();
			throw new MetadataException(exc.getLocalizedMessage());
		}


	}

}
