package com.ibm.ims.mfs.extension.emd;

import java.io.PrintWriter;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;
import javax.resource.spi.ConnectionRequestInfo;

/**
 * Managed connection factory bean of the MFS metadata discovery. It only holds the five values of
 * the connection property group (the MFS source files, joined by the path separator, the device
 * characteristics table, the host and text code pages and the download format); no host is
 * reached through it, so it makes no connections.
 */
public class MFSManagedConnectionFactory implements ManagedConnectionFactory {

    /**
     * All source files joined by File.pathSeparator, e.g. "a.mfs:b.mfs" on Unix-like systems or
     * "a.mfs;b.mfs" on Windows.
     */
    private String MFSDirectory;
    /**
     * The device characteristics table's path as text, e.g. "dct.txt". It is null until set, since
     * that property is optional.
     */
    private String deviceCharTab;
    private String hostCodePage;
    private String downloadFormat;
    private String textCodePage;
    /**
     * Kept only for getLogWriter. Nothing in this class writes to it.
     */
    private PrintWriter logWriter;

    public String getMFSDirectory() {
        return MFSDirectory;
    }

    /**
     * These setters accept any value, including null, and check nothing.
     */
    public void setMFSDirectory(String MFSDirectory) throws ResourceException {
        this.MFSDirectory = MFSDirectory;
    }

    public String getDeviceCharTab() {
        return deviceCharTab;
    }

    public void setDeviceCharTab(String deviceCharTab) throws ResourceException {
        this.deviceCharTab = deviceCharTab;
    }

    public String getHostCodePage() {
        return hostCodePage;
    }

    public void setHostCodePage(String hostCodePage) throws ResourceException {
        this.hostCodePage = hostCodePage;
    }

    public String getDownloadFormat() {
        return downloadFormat;
    }

    public void setDownloadFormat(String downloadFormat) throws ResourceException {
        this.downloadFormat = downloadFormat;
    }

    public String getTextCodePage() {
        return textCodePage;
    }

    public void setTextCodePage(String textCodePage) throws ResourceException {
        this.textCodePage = textCodePage;
    }

    /**
     * All three create methods always throw, so the values can only be read through the getters.
     */
    public Object createConnectionFactory(ConnectionManager connectionManager) throws ResourceException {
        throw new ResourceException("MFS metadata discovery makes no connections");
    }

    public Object createConnectionFactory() throws ResourceException {
        throw new ResourceException("MFS metadata discovery makes no connections");
    }

    public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo info)
            throws ResourceException {
        throw new ResourceException("MFS metadata discovery makes no connections");
    }

    public ManagedConnection matchManagedConnections(Set connections, Subject subject, ConnectionRequestInfo info)
            throws ResourceException {
        // Null means no existing connection matches. None is ever created here, so none can match.
        return null;
    }

    public void setLogWriter(PrintWriter out) throws ResourceException {
        logWriter = out;
    }

    public PrintWriter getLogWriter() throws ResourceException {
        return logWriter;
    }
}
