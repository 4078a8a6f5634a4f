/* Stand-in for the MFS model (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.emf.mfs;

/** MFLD JUST=R ("right") or JUST=L ("left"). */
public class MFSJustify {

    public static final MFSJustify RIGHT = new MFSJustify("right");
    public static final MFSJustify LEFT = new MFSJustify("left");

    private final String name;

    private MFSJustify(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
