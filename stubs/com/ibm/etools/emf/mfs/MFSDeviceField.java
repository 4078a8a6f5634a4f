/* Stand-in for the MFS model (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.emf.mfs;

/** One DFLD statement. */
public class MFSDeviceField {

    private final String label;
    private final int length;

    public MFSDeviceField(String label, int length) {
        this.label = label;
        this.length = length;
    }

    /** The label, or null for an unlabelled literal field. */
    public String getLabel() {
        return label;
    }

    public int getLength() {
        return length;
    }
}
