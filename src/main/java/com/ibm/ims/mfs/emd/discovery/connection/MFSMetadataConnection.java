/*
 * Wraps an outbound connection object that acts as both the connection type and its configuration,
 * and hands that same object back through both getters. A tool context set through any instance is
 * stored statically, so the static getter returns the value from the most recent setToolContext
 * call, or null before any call.
 */
package com.ibm.ims.mfs.emd.discovery.connection;

import commonj.connector.metadata.MetadataException;
import commonj.connector.metadata.discovery.connection.MetadataConnection;
import commonj.connector.metadata.discovery.connection.OutboundConnectionConfiguration;
import commonj.connector.metadata.discovery.connection.OutboundConnectionType;
import commonj.connector.tool.ToolContext;

public class MFSMetadataConnection extends MFSBaseConnection implements
        MetadataConnection {

    private static final String copyright = "Licensed Material - Property of Example Corp 5655-J38(C) "
            + "Copyright Example Corp. 2007  All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp. ";
    MFSOutboundConnectionType connection;
    /**
     * Shared by every instance, so a later setToolContext replaces the value for all of them.
     */
    static ToolContext toolContext;

    MFSMetadataConnection(MFSOutboundConnectionType connection) throws MetadataException {
        // The logger is read from the connection, so a null connection throws NullPointerException
        // here.
        super(connection.logger);
        this.connection = connection;
    }

    public OutboundConnectionType getConnectionType() {
        return connection.getOutboundConnectionType();
    }

    /**
     * Returns the wrapped object itself, because it also implements
     * OutboundConnectionConfiguration.
     */
    public OutboundConnectionConfiguration getConnectionCofiguration() {
        return connection;
    }

    public void setToolContext(ToolContext context) {
        toolContext = context;

    }



    public static ToolContext getToolContext() {
        return toolContext;
    }

}
