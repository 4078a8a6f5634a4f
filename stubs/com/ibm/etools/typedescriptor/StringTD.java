/* Stand-in for the MFS type descriptors (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.typedescriptor;

/** A string type in a given code page. */
public class StringTD {

    private final String codepage;

    public StringTD(String codepage) {
        this.codepage = codepage;
    }

    public String getCodepage() {
        return codepage;
    }
}
