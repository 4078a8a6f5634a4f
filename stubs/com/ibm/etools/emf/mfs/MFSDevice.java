/* Stand-in for the MFS model (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.emf.mfs;

import java.util.ArrayList;
import java.util.List;

/** One DEV statement and what follows it. */
public class MFSDevice {

    private final String type;
    private final String feature;
    private final List divisions = new ArrayList();

    public MFSDevice(String type, String feature) {
        this.type = type;
        this.feature = feature;
    }

    /** TYPE= as written, list items joined by commas, e.g. "3270,2"; null if absent. */
    public String getType() {
        return type;
    }

    /** FEAT= as written, list items joined by commas; null if absent. */
    public String getFeature() {
        return feature;
    }

    /** MFSDivision objects, in source order. */
    public List getDivisions() {
        return divisions;
    }
}
