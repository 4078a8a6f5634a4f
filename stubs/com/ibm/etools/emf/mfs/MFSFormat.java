/* Stand-in for the MFS model (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.emf.mfs;

import java.util.ArrayList;
import java.util.List;

/** One FMT ... FMTEND group. */
public class MFSFormat {

    private final String label;
    private final List devices = new ArrayList();

    public MFSFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /** MFSDevice objects, in source order. */
    public List getDevices() {
        return devices;
    }
}
