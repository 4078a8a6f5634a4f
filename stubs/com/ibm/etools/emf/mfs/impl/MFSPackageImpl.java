/* Stand-in for the MFS model (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.emf.mfs.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EPackageImpl;

import com.ibm.etools.emf.mfs.MFSMessage;
import com.ibm.etools.emf.mfs.MFSPackage;

/** The MFS package: name "mfs", nsURI "MFS.xmi", one EClass "MFSMessage". */
public class MFSPackageImpl extends EPackageImpl implements MFSPackage {

    private static MFSPackageImpl instance;

    private EClass mfsMessage;

    private MFSPackageImpl() {
        super();
    }

    /** Creates and registers the package on the first call; later calls return the same one. */
    public static synchronized MFSPackage init() {
        if (instance == null) {
            MFSPackageImpl pkg = new MFSPackageImpl();
            pkg.setName("mfs");
            pkg.setNsURI("MFS.xmi");
            pkg.setNsPrefix("mfs");
            pkg.setEFactoryInstance(EcoreFactory.eINSTANCE.createEFactory());
            EClass eClass = EcoreFactory.eINSTANCE.createEClass();
            eClass.setName("MFSMessage");
            eClass.setInstanceClass(MFSMessage.class);
            pkg.getEClassifiers().add(eClass);
            pkg.mfsMessage = eClass;
            instance = pkg;
        }
        EPackage.Registry.INSTANCE.put("MFS.xmi", instance);
        return instance;
    }

    public EClass getMFSMessage() {
        return mfsMessage;
    }
}
