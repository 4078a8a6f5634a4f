package com.ibm.ims.mfs.emd.discovery;

import commonj.connector.metadata.discovery.MetadataObjectResponse;

import java.util.Iterator;
import java.util.logging.Logger;

/**
 * The answer to a listing of the metadata tree: the listed nodes and a description of them.
 */
public class MFSMetadataObjectResponse implements MetadataObjectResponse {

	private String description;
	private MFSMetadataObjectIterator iterator;

	Logger logger;

	public MFSMetadataObjectResponse(String description, MFSMetadataObjectIterator iterator, Logger lgr) {
		this.description = description;
		this.iterator = iterator;
		logger = lgr;
	}

	/**
	 * Always the same iterator object, so one response's nodes can be walked only once.
	 */
	public Iterator getObjectIterator() {
		return iterator;
	}

	public String toString() {
		return description;
	}
}
