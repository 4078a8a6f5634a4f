/* Stand-in for the MFS model (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.emf.mfs;

/** MSG TYPE=INPUT (value 0) or TYPE=OUTPUT (value 1). */
public class MFSMessageType {

    public static final MFSMessageType INPUT = new MFSMessageType(0, "INPUT");
    public static final MFSMessageType OUTPUT = new MFSMessageType(1, "OUTPUT");

    private final int value;
    private final String name;

    private MFSMessageType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
