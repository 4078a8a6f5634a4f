package com.ibm.ims.mfs.emd.discovery;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Iterates over the nodes of one listing of the metadata tree.
 */
public class MFSMetadataObjectIterator implements Iterator {

	private Iterator objects;

	Logger logger;

	/**
	 * The iterator is taken now. Structurally changing a fail-fast list such as ArrayList
	 * afterwards makes next throw ConcurrentModificationException.
	 */
	public MFSMetadataObjectIterator(List objects, Logger lgr) {
		this.objects = objects.iterator();
		logger = lgr;
	}

	public boolean hasNext() {
		return objects.hasNext();
	}

	public Object next() {
		return objects.next();
	}
}
