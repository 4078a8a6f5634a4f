/* Stand-in for the MFS model (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.emf.mfs;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import com.ibm.etools.emf.mfs.impl.MFSPackageImpl;

/** One MSG statement group: its label, type, logical pages and the format its SOR names. */
public class MFSMessage extends MinimalEObjectImpl.Container {

    private final String label;
    private final MFSMessageType type;
    private final MFSFormat format;
    private final List logicalPages;

    public MFSMessage(String label, MFSMessageType type, MFSFormat format, List logicalPages) {
        this.label = label;
        this.type = type;
        this.format = format;
        this.logicalPages = logicalPages;
    }

    protected EClass eStaticClass() {
        return MFSPackageImpl.init().getMFSMessage();
    }

    public String getLabel() {
        return label;
    }

    public MFSMessageType getType() {
        return type;
    }

    /** MFSLogicalPage objects; a message with no LPAGE has exactly one. */
    public List getLogicalPages() {
        return logicalPages;
    }

    /** The format named by SOR, or null if SOR names no format of the file. */
    public MFSFormat getFormat() {
        return format;
    }
}
