/* Stand-in for the MFS source parser (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.mfs.importer;

/** MFS source that breaks the statement syntax; the message names the line and what was expected. */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
