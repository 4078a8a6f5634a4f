/* Stand-in for the MFS model (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.emf.mfs;

import java.util.ArrayList;
import java.util.List;

/** One LPAGE statement (or the implicit logical page of a message). */
public class MFSLogicalPage {

    private final List segments = new ArrayList();

    /** MFSSegment objects; never empty for a parsed message. */
    public List getSegments() {
        return segments;
    }
}
