/* Stand-in for the MFS model (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.emf.mfs;

import java.util.ArrayList;
import java.util.List;

/** One PPAGE statement (or the implicit physical page of a DPAGE). */
public class MFSPhysicalPage {

    private final String label;
    private final List deviceFields = new ArrayList();

    public MFSPhysicalPage(String label) {
        this.label = label;
    }

    /** The label, or null if none was written. */
    public String getLabel() {
        return label;
    }

    /** MFSDeviceField objects, in source order. */
    public List getDeviceFields() {
        return deviceFields;
    }
}
