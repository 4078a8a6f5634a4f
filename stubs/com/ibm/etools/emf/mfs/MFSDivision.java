/* Stand-in for the MFS model (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.emf.mfs;

import java.util.ArrayList;
import java.util.List;

/** One DIV statement (or the implicit division of a DEV that has none). */
public class MFSDivision {

    private final List devicePages = new ArrayList();

    /** MFSDevicePage objects, in source order. */
    public List getDevicePages() {
        return devicePages;
    }
}
