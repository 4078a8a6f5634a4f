/* Stand-in for the MFS type descriptors (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.typedescriptor;

/** A typed instance whose type is shared with other instances. */
public class SimpleInstanceTD {

    private final Object sharedType;

    public SimpleInstanceTD(Object sharedType) {
        this.sharedType = sharedType;
    }

    public Object getSharedType() {
        return sharedType;
    }
}
