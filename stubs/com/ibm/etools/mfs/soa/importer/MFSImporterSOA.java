/* Stand-in for the MFS source importer (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.mfs.soa.importer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

import com.ibm.etools.emf.mfs.MFSMessage;
import com.ibm.etools.emf.mfs.impl.MFSPackageImpl;
import com.ibm.etools.mfs.importer.MFSParser;
import com.ibm.etools.mfs.importer.ParseException;
import com.ibm.etools.mfs.importer.TokenMgrError;
import com.ibm.etools.tdlang.impl.TDLangPackageImpl;

/** Parses MFS source files into a shared resource set and keeps the results in static fields. */
public class MFSImporterSOA {

    private static final String[] TEXT_CODE_PAGES = {
        "Cp1252 Windows Latin 1",
        "Cp1250 Windows Latin 2 (Central Europe)",
        "Cp1251 Windows Cyrillic",
        "Cp1253 Windows Greek",
        "Cp1254 Windows Turkish",
        "ISO8859_1 ISO Latin 1",
        "ISO8859_2 ISO Latin 2",
        "ISO8859_15 ISO Latin 9",
        "Cp437 MS-DOS United States",
        "Cp850 MS-DOS Latin 1",
        "UTF8 Unicode UTF-8",
    };

    private static final String[] HOST_CODE_PAGES = {
        "Cp037 USA, Canada (EBCDIC)",
        "Cp1140 USA, Canada with Euro (EBCDIC)",
        "Cp500 International (EBCDIC)",
        "Cp1148 International with Euro (EBCDIC)",
        "Cp273 Germany, Austria (EBCDIC)",
        "Cp1141 Germany, Austria with Euro (EBCDIC)",
        "Cp277 Denmark, Norway (EBCDIC)",
        "Cp278 Finland, Sweden (EBCDIC)",
        "Cp280 Italy (EBCDIC)",
        "Cp284 Spain, Latin America (EBCDIC)",
        "Cp285 United Kingdom (EBCDIC)",
        "Cp297 France (EBCDIC)",
        "Cp1047 Latin 1, Open Systems (EBCDIC)",
        "Cp870 Latin 2, Multilingual (EBCDIC)",
        "Cp1025 Cyrillic, Multilingual (EBCDIC)",
        "Cp930 Japanese Katakana-Kanji (EBCDIC)",
        "Cp939 Japanese Latin-Kanji (EBCDIC)",
        "Cp935 Simplified Chinese (EBCDIC)",
        "Cp937 Traditional Chinese (EBCDIC)",
        "Cp933 Korean (EBCDIC)",
    };

    public static ResourceSet resourceSet = new ResourceSetImpl();
    public static boolean allPassed = true;
    public static StringBuffer parseOutput = new StringBuffer();
    public static String parsing_error_messages = null;
    public static String resultFile = null;

    private static Vector midNames = new Vector();
    private static Vector modNames = new Vector();

    public static void reset_parsing_variables() {
        resourceSet = new ResourceSetImpl();
        allPassed = true;
        parseOutput = new StringBuffer();
        parsing_error_messages = null;
        resultFile = null;
        midNames = new Vector();
        modNames = new Vector();
    }

    /** Parses each file; sets allPassed, parseOutput, resultFile, parsing_error_messages and the name lists. */
    public void parserLoad(Vector filenames, Hashtable options) {
        boolean warnings = false;
        boolean passed = true;
        Vector results = new Vector();
        if (resourceSet == null) {
            resourceSet = new ResourceSetImpl();
        }

        TDLangPackageImpl.init();
        MFSPackageImpl.init();
        Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());

        final StringBuffer logged = new StringBuffer();
        PrintStream ps = new PrintStream(new OutputStream() {
            public void write(int b) {
                logged.append((char) (b & 0xFF));
            }
        });
        options.put("logStream", ps);

        for (int i = 0; i < filenames.size(); i++) {
            String file = (String) filenames.get(i);
            logged.setLength(0);
            try {
                FileInputStream in = new FileInputStream(new File(file));
                try {
                    new MFSParser().load(resourceSet, null, in, options);
                } finally {
                    in.close();
                }
                ps.flush();
                if (logged.length() != 0) {
                    results.add(new String[] {"Warning", file, logged.toString()});
                    warnings = true;
                } else {
                    results.add(new String[] {"Success", file});
                }
            } catch (FileNotFoundException e) {
                results.add(new String[] {"Not Found", file});
            } catch (ParseException e) {
                results.add(new String[] {"ParseErr", file, e.toString()});
            } catch (TokenMgrError e) {
                results.add(new String[] {"ParseErr", file, e.toString()});
            } catch (Throwable e) {
                results.add(new String[] {"Throwable", file, e.toString()});
            }
            String[] last = (String[]) results.lastElement();
            if (!last[0].equals("Success") && !last[0].equals("Warning")) {
                passed = false;
                if (resultFile == null) {
                    resultFile = file;
                }
            }
        }

        StringBuffer out = new StringBuffer();
        if (passed) {
            out.append(warnings ? "Parse succeeded with warnings \n" : "Parse succeeded \n");
        } else {
            out.append("Parse failed \n");
        }
        for (Enumeration e = results.elements(); e.hasMoreElements();) {
            String[] r = (String[]) e.nextElement();
            if (r[0].equals("Success")) {
                out.append(r[1] + " parsed successfully \n");
            } else if (r[0].equals("Warning")) {
                out.append(r[1] + " Returned a warning message: " + line(r[2]));
            } else if (r[0].equals("ParseErr")) {
                out.append(r[1] + " Returned a parse error: " + line(r[2]));
            } else if (r[0].equals("Throwable")) {
                out.append(r[1] + " Returned a throwable error: " + line(r[2]));
            } else if (r[0].equals("Not Found")) {
                out.append(r[1] + " not found \n");
            }
        }
        parseOutput = out;
        allPassed = passed;
        if (!passed) {
            parsing_error_messages = out.toString();
        }

        Vector mids = new Vector();
        Vector mods = new Vector();
        for (Iterator r = resourceSet.getResources().iterator(); r.hasNext();) {
            for (Iterator c = ((Resource) r.next()).getContents().iterator(); c.hasNext();) {
                Object o = c.next();
                if (o instanceof MFSMessage) {
                    MFSMessage m = (MFSMessage) o;
                    if (m.getType() != null && m.getType().getValue() != 0) {
                        mods.add(m.getLabel());
                    } else {
                        mids.add(m.getLabel());
                    }
                }
            }
        }
        midNames = mids;
        modNames = mods;
    }

    private static String line(String text) {
        return text.endsWith("\n") ? text : text + "\n";
    }

    /** Labels of the TYPE=INPUT messages of the last parse. */
    public static Vector getMIDNames() {
        return midNames;
    }

    /** Labels of the TYPE=OUTPUT messages of the last parse. */
    public static Vector getMODNames() {
        return modNames;
    }

    /** Text code pages, "<Java charset name> <description>"; "Cp1252 Windows Latin 1" is the default. */
    public static List getTextCodePage() {
        return supported(TEXT_CODE_PAGES);
    }

    /** Host (EBCDIC) code pages; "Cp037 USA, Canada (EBCDIC)" is the default. */
    public static List getHostCodePage() {
        return supported(HOST_CODE_PAGES);
    }

    private static List supported(String[] pages) {
        Vector list = new Vector();
        for (int i = 0; i < pages.length; i++) {
            String name = pages[i].substring(0, pages[i].indexOf(' '));
            try {
                if (Charset.isSupported(name)) {
                    list.add(pages[i]);
                }
            } catch (IllegalArgumentException e) {
                // not a charset name this JVM knows
            }
        }
        return list;
    }
}
