/* Stand-in for the MFS source parser (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.mfs.importer;

/** Operand text that the lexer can't read; the message names the line. */
public class TokenMgrError extends Error {

    public TokenMgrError(String message) {
        super(message);
    }
}
