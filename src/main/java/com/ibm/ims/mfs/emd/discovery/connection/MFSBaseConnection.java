package com.ibm.ims.mfs.emd.discovery.connection;

import java.util.logging.Logger;

/**
 * Common base of the MFS connection classes: holds the logger they were created with.
 */
public class MFSBaseConnection {

    /**
     * Package-private, so classes of this package read it, but subclasses in other packages
     * cannot.
     */
    Logger logger;

    public MFSBaseConnection(Logger logger) {
        this.logger = logger;
    }
}
