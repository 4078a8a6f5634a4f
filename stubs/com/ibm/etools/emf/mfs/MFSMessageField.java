/* Stand-in for the MFS model (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.emf.mfs;

import java.util.ArrayList;
import java.util.List;

import com.ibm.etools.typedescriptor.SimpleInstanceTD;

/** One MFLD statement. A null argument to the constructor means "not set". */
public class MFSMessageField {

    private final String label;
    private final Integer length;
    private final String literal;
    private final String systemLiteral;
    private final MFSJustify justify;
    private final boolean attributes;
    private final Integer extendedAttributes;
    private final String fill;
    private final SimpleInstanceTD instanceTD;
    private final List deviceFields = new ArrayList();

    public MFSMessageField(String label, Integer length, String literal, String systemLiteral,
            MFSJustify justify, boolean attributes, Integer extendedAttributes, String fill,
            SimpleInstanceTD instanceTD) {
        this.label = label;
        this.length = length;
        this.literal = literal;
        this.systemLiteral = systemLiteral;
        this.justify = justify;
        this.attributes = attributes;
        this.extendedAttributes = extendedAttributes;
        this.fill = fill;
        this.instanceTD = instanceTD;
    }

    /** LTH=, or 0 if not set. */
    public int getLength() {
        return length == null ? 0 : length.intValue();
    }

    public boolean isSetLength() {
        return length != null;
    }

    /** The literal without quotes. */
    public String getLiteral() {
        return literal;
    }

    public boolean isSetLiteral() {
        return literal != null;
    }

    /** A system literal such as DATE2, TIME or LTNAME, as written. */
    public String getSystemLiteral() {
        return systemLiteral;
    }

    public boolean isSetSystemLiteral() {
        return systemLiteral != null;
    }

    /** The label in column 1 of the MFLD statement. */
    public String getLabel() {
        return label;
    }

    public boolean isSetLabel() {
        return label != null;
    }

    public MFSJustify getJustify() {
        return justify;
    }

    public boolean isSetJustify() {
        return justify != null;
    }

    /** True only for ATTR=YES or ATTR=(YES,n). */
    public boolean isSetAttributes() {
        return attributes;
    }

    /** n of ATTR=(YES,n), (NO,n) or (,n); 0 if not set. */
    public int getExtendedAttributes() {
        return extendedAttributes == null ? 0 : extendedAttributes.intValue();
    }

    public boolean isSetExtendedAttributes() {
        return extendedAttributes != null;
    }

    /** FILL= as written, e.g. C'*', X'40', NULL or PT. */
    public String getFill() {
        return fill;
    }

    public boolean isSetFill() {
        return fill != null;
    }

    /** The bound MFSDeviceField objects, one per DEV of the format that has the named DFLD. */
    public List getDeviceFields() {
        return deviceFields;
    }

    /** A SimpleInstanceTD whose shared type is a StringTD. */
    public Object getInstanceTDBase() {
        return instanceTD;
    }
}
