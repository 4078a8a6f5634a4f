/* Stand-in for the MFS model (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.emf.mfs;

import java.util.ArrayList;
import java.util.List;

/** One DPAGE statement (or an implicit device page). */
public class MFSDevicePage {

    private final String label;
    private final List physicalPages = new ArrayList();

    public MFSDevicePage(String label) {
        this.label = label;
    }

    /** The label, or null if none was written. */
    public String getLabel() {
        return label;
    }

    /** MFSPhysicalPage objects; a DPAGE with no PPAGE has exactly one. */
    public List getPhysicalPages() {
        return physicalPages;
    }
}
