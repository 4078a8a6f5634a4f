/* Stand-in for the MFS model (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.emf.mfs;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/** The EMF package of parsed MFS messages. */
public interface MFSPackage extends EPackage {

    /** The EClass of MFSMessage. */
    EClass getMFSMessage();
}
