/* Stand-in for the MFS type descriptors (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.tdlang.impl;

/**
 * The type descriptors are plain classes in this stand-in, so there is no EMF package to set up:
 * init() only returns a singleton marker object.
 */
public class TDLangPackageImpl {

    private static final Object MARKER = new Object();

    private TDLangPackageImpl() {
    }

    public static Object init() {
        return MARKER;
    }
}
