package com.ibm.ims.mfs.emd.description;

import commonj.connector.metadata.description.SchemaDefinition;

import java.net.URI;

/**
 * One generated XSD schema: where it is saved, its target namespace and its text.
 */
public class MFSSchemaDefinitionImpl implements SchemaDefinition {

	/**
	 * All three start null and are set by the creator. MFSHostExample writes content to a file
	 * named by location.
	 */
	URI location;
	String namespace;
	String content;

	public URI getLocation() {

		return location;
	}

	public void setLocation(URI location) {

		this.location = location;
	}

	public String getNamespace() {

		return namespace;
	}

	public void setNamespace(String namespace) {

		this.namespace = namespace;
	}

	public String getContent() {

		return content;
	}

	public void setContent(String content) {

		this.content = content;
	}
}
