/* Stand-in for the MFS model (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.emf.mfs;

import java.util.ArrayList;
import java.util.List;

/** One SEG statement (or an implicit segment). */
public class MFSSegment {

    private final List messageFields = new ArrayList();

    /** MFSMessageField objects, in source order. */
    public List getMessageFields() {
        return messageFields;
    }
}
