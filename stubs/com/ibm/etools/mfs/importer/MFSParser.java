/* Stand-in for the MFS source parser (outside code that no registry serves), written from this plug-in's callers. */
package com.ibm.etools.mfs.importer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

import com.ibm.etools.emf.mfs.MFSDevice;
import com.ibm.etools.emf.mfs.MFSDeviceField;
import com.ibm.etools.emf.mfs.MFSDevicePage;
import com.ibm.etools.emf.mfs.MFSDivision;
import com.ibm.etools.emf.mfs.MFSFormat;
import com.ibm.etools.emf.mfs.MFSJustify;
import com.ibm.etools.emf.mfs.MFSLogicalPage;
import com.ibm.etools.emf.mfs.MFSMessage;
import com.ibm.etools.emf.mfs.MFSMessageField;
import com.ibm.etools.emf.mfs.MFSMessageType;
import com.ibm.etools.emf.mfs.MFSPhysicalPage;
import com.ibm.etools.emf.mfs.MFSSegment;
import com.ibm.etools.typedescriptor.SimpleInstanceTD;
import com.ibm.etools.typedescriptor.StringTD;

/**
 * Reads MFS source (fixed columns: label in column 1, continuation mark in column 72, sequence
 * numbers in 73-80) and puts each MSG into a resource of its own, named label + ".xmi".
 */
public class MFSParser {

    private static final Set KNOWN = new HashSet(Arrays.asList(new String[] {
        "FMT", "DEV", "DIV", "DPAGE", "PPAGE", "DFLD", "FMTEND",
        "MSG", "LPAGE", "PASSWORD", "SEG", "MFLD", "MSGEND", "DO", "ENDDO", "END" }));

    private static final Set IGNORED = new HashSet(Arrays.asList(new String[] {
        "PRINT", "EJECT", "SPACE", "TITLE", "COPY", "EQU", "ALPHA", "RESCAN",
        "TABLE", "IF", "TABLEEND", "PDB", "PD", "PDBEND" }));

    private static final int LP = 0, RP = 1, COMMA = 2, EQ = 3, WORD = 4, LIT = 5, TLIT = 6, EOF = 7;
    private static final int EMPTY = 10, LIST = 11;

    /** A lexer token. */
    private static class Tok {
        int kind;
        String text;
        String raw;

        Tok(int kind, String text, String raw) {
            this.kind = kind;
            this.text = text;
            this.raw = raw;
        }
    }

    /** An operand value: empty, WORD, LIT (text without quotes), TLIT (C'..' / X'..') or LIST. */
    private static class Val {
        String key;
        int kind;
        String text;
        String raw;
        List items;
    }

    private static class PendingMessage {
        String label;
        MFSMessageType type;
        String sor;
        int line;
        MFSFormat format;
        List pages = new ArrayList();
    }

    private static class Binding {
        MFSMessageField field;
        String dfld;
        PendingMessage message;
        List pages;
        int line;
    }

    private PrintStream log;
    private StringTD stringTD;
    private int line;
    private Map formats;
    private List messages;
    private List bindings;
    private Map divTypes;
    private String national;

    private MFSFormat fmt;
    private MFSDevice dev;
    private MFSDivision div;
    private MFSDevicePage dpage;
    private MFSPhysicalPage ppage;

    private PendingMessage msg;
    private MFSLogicalPage lpage;
    private MFSSegment seg;
    private List pageSor;

    private List doGroup;
    private int doCount;
    private int doFrom;
    private String suffix;

    private StringBuilder ops;
    private boolean inQuote;
    private boolean opsDone;

    private List toks;
    private int pos;

    public MFSParser() {
    }

    public void load(ResourceSet resourceSet, Object unused, InputStream in, Map options)
            throws ParseException {
        boolean binary = options != null && Boolean.TRUE.equals(options.get("binary"));
        String host = option(options, "hostEncoding", "Cp037");
        String file = option(options, "fileEncoding", "ISO-8859-1");
        Object ls = options == null ? null : options.get("logStream");
        log = ls instanceof PrintStream ? (PrintStream) ls : null;
        stringTD = new StringTD(host);
        formats = new HashMap();
        messages = new ArrayList();
        bindings = new ArrayList();
        divTypes = new HashMap();
        national = new String(new byte[] { 0x5B, 0x7B, 0x7C }, Charset.forName(host));
        doGroup = null;
        suffix = null;
        fmt = null;
        msg = null;
        line = 0;

        String text;
        try {
            text = new String(readAll(in), Charset.forName(binary ? host : file));
        } catch (IOException e) {
            throw new ParseException("Cannot read the MFS source: " + e.getMessage());
        }
        List lines = splitLines(text, binary);

        int i = 0;
        while (i < lines.size()) {
            String first = (String) lines.get(i);
            i++;
            String area = area(first);
            if (area.trim().length() == 0 || first.charAt(0) == '*') {
                continue;
            }
            line = i;

            int p = 0;
            int n = area.length();
            String label = null;
            if (area.charAt(0) != ' ') {
                while (p < n && area.charAt(p) != ' ') {
                    p++;
                }
                label = area.substring(0, p);
            }
            p = skipBlanks(area, p);
            int s = p;
            while (p < n && area.charAt(p) != ' ') {
                p++;
            }
            String op = area.substring(s, p).toUpperCase();
            if (op.length() == 0) {
                throw pe("expected an operation after the label " + label);
            }

            ops = new StringBuilder();
            inQuote = false;
            opsDone = false;
            scan(area, skipBlanks(area, p));
            boolean continued = continued(first);
            while (continued) {
                if (i >= lines.size()) {
                    throw pe("expected a continuation line after line " + i
                            + " (column 72 is not blank)");
                }
                String next = (String) lines.get(i);
                i++;
                String narea = area(next);
                if (inQuote) {
                    scan(narea, 15);
                } else if (!opsDone || ops.length() == 0 || ops.charAt(ops.length() - 1) == ',') {
                    opsDone = false;
                    scan(narea, skipBlanks(narea, 15));
                }
                continued = continued(next);
            }

            if (op.equals("END")) {
                break;
            }
            statement(label, op, ops.toString());
        }

        if (fmt != null) {
            throw pe("end of input inside format " + fmt.getLabel() + "; expected FMTEND");
        }
        if (msg != null) {
            throw pe("end of input inside message " + msg.label + "; expected MSGEND");
        }
        finish(resourceSet);
    }

    private static String option(Map options, String name, String def) {
        Object o = options == null ? null : options.get(name);
        return o instanceof String && ((String) o).trim().length() > 0 ? ((String) o).trim() : def;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static List splitLines(String text, boolean binary) {
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        List lines = new ArrayList();
        int len = text.length();
        boolean hasEnd = text.indexOf('\n') >= 0 || text.indexOf('\u0085') >= 0;
        if (binary && !hasEnd && len > 80) {
            for (int j = 0; j < len; j += 80) {
                lines.add(text.substring(j, Math.min(j + 80, len)));
            }
            return lines;
        }
        int s = 0;
        for (int j = 0; j <= len; j++) {
            if (j == len || text.charAt(j) == '\n' || text.charAt(j) == '\u0085') {
                if (j == len && s == len) {
                    break;
                }
                String l = text.substring(s, j);
                if (l.endsWith("\r")) {
                    l = l.substring(0, l.length() - 1);
                }
                lines.add(l);
                s = j + 1;
            }
        }
        return lines;
    }

    /** Columns 1-71 of a record. */
    private static String area(String record) {
        return record.length() > 71 ? record.substring(0, 71) : record;
    }

    private static boolean continued(String record) {
        return record.length() > 71 && record.charAt(71) != ' ';
    }

    private static int skipBlanks(String s, int p) {
        while (p < s.length() && s.charAt(p) == ' ') {
            p++;
        }
        return p;
    }

    /** Adds operand text up to the first blank outside quotes. */
    private void scan(String area, int from) {
        for (int j = from; j < area.length(); j++) {
            char c = area.charAt(j);
            if (inQuote) {
                ops.append(c);
                if (c == '\'') {
                    inQuote = false;
                }
            } else if (c == ' ') {
                opsDone = true;
                return;
            } else {
                ops.append(c);
                if (c == '\'') {
                    inQuote = true;
                }
            }
        }
    }

    private ParseException pe(String text) {
        return new ParseException("line " + line + ": " + text);
    }

    private void warn(int at, String text) {
        if (log != null) {
            // Not flushed: a caller's log stream may take flush as the end of a file's messages.
            log.print("Warning: line " + at + ": " + text + "\n");
        }
    }

    // ---- statements ----

    private void statement(String label, String op, String operands) throws ParseException {
        if (IGNORED.contains(op)) {
            return;
        }
        if (doGroup != null && !op.equals("ENDDO")) {
            doGroup.add(new String[] { label, op, operands });
            return;
        }
        if (!KNOWN.contains(op)) {
            throw pe("unknown operation \"" + op + "\"; expected FMT, DEV, DIV, DPAGE, PPAGE, DFLD,"
                    + " FMTEND, MSG, LPAGE, PASSWORD, SEG, MFLD, MSGEND, DO, ENDDO or END");
        }
        List list = parseOperands(operands);

        if (op.equals("FMT")) {
            notInside(op);
            if (label == null) {
                throw pe("expected a label naming the format on FMT");
            }
            fmt = new MFSFormat(label);
            dev = null;
            div = null;
            dpage = null;
            ppage = null;
        } else if (op.equals("DEV")) {
            needDevice(op, false);
            closeDevicePage();
            Val type = keyword(list, "TYPE");
            Val feat = keyword(list, "FEAT");
            dev = new MFSDevice(type == null ? null : text(type), feat == null ? null : text(feat));
            fmt.getDevices().add(dev);
            div = null;
            dpage = null;
            ppage = null;
        } else if (op.equals("DIV")) {
            needDevice(op, true);
            closeDevicePage();
            div = new MFSDivision();
            dev.getDivisions().add(div);
            Val type = keyword(list, "TYPE");
            if (type != null) {
                divTypes.put(div, text(type).toUpperCase());
            }
            dpage = null;
            ppage = null;
        } else if (op.equals("DPAGE")) {
            needDevice(op, true);
            closeDevicePage();
            if (div == null) {
                div = new MFSDivision();
                dev.getDivisions().add(div);
            }
            dpage = new MFSDevicePage(label);
            div.getDevicePages().add(dpage);
            ppage = null;
        } else if (op.equals("PPAGE")) {
            needDevice(op, true);
            ensureDevicePage();
            ppage = new MFSPhysicalPage(label);
            dpage.getPhysicalPages().add(ppage);
        } else if (op.equals("DFLD")) {
            needDevice(op, true);
            ensureDevicePage();
            Val at = keyword(list, "POS");
            if (at != null && at.kind == LIST && at.items.size() > 2) {
                // POS=(line,column,pp) places the field on physical page pp, as a PPAGE would
                int pp = number((Val) at.items.get(2), "POS");
                if (pp < 1) {
                    throw pe("expected a physical page of 1 or more in POS= but found " + text(at));
                }
                while (dpage.getPhysicalPages().size() < pp) {
                    dpage.getPhysicalPages().add(new MFSPhysicalPage(null));
                }
                ppage = (MFSPhysicalPage) dpage.getPhysicalPages().get(pp - 1);
            }
            if (ppage == null) {
                ppage = new MFSPhysicalPage(null);
                dpage.getPhysicalPages().add(ppage);
            }
            Val p = positional(list);
            int length;
            if (p != null && p.kind == LIT) {
                length = p.text.length();
            } else {
                Val lth = keyword(list, "LTH");
                length = lth == null ? 1 : number(lth, "LTH");
            }
            ppage.getDeviceFields().add(new MFSDeviceField(suffixed(label), length));
        } else if (op.equals("FMTEND")) {
            if (fmt == null) {
                throw pe("FMTEND without FMT");
            }
            closeDevicePage();
            if (!formats.containsKey(fmt.getLabel())) {
                formats.put(fmt.getLabel(), fmt);
            }
            fmt = null;
        } else if (op.equals("MSG")) {
            notInside(op);
            message(label, list);
        } else if (op.equals("LPAGE")) {
            needMessage(op);
            lpage = new MFSLogicalPage();
            msg.pages.add(lpage);
            seg = null;
            pageSor = null;
            Val sor = keyword(list, "SOR");
            if (sor != null) {
                pageSor = new ArrayList();
                for (Iterator it = (sor.kind == LIST ? sor.items : Arrays.asList(sor)).iterator(); it.hasNext();) {
                    pageSor.add(((Val) it.next()).text);
                }
            }
        } else if (op.equals("PASSWORD")) {
            needMessage(op);
            // the password fields are bound like others but belong to no segment of the message
            seg = new MFSSegment();
        } else if (op.equals("SEG")) {
            needMessage(op);
            ensureLogicalPage();
            seg = new MFSSegment();
            lpage.getSegments().add(seg);
        } else if (op.equals("MFLD")) {
            needMessage(op);
            if (seg == null) {
                ensureLogicalPage();
                seg = new MFSSegment();
                lpage.getSegments().add(seg);
            }
            field(label, list);
        } else if (op.equals("MSGEND")) {
            if (msg == null) {
                throw pe("MSGEND without MSG");
            }
            if (msg.pages.isEmpty()) {
                msg.pages.add(new MFSLogicalPage());
            }
            for (Iterator it = msg.pages.iterator(); it.hasNext();) {
                MFSLogicalPage lp = (MFSLogicalPage) it.next();
                if (lp.getSegments().isEmpty()) {
                    lp.getSegments().add(new MFSSegment());
                }
            }
            messages.add(msg);
            msg = null;
        } else if (op.equals("DO")) {
            if (fmt == null && msg == null) {
                throw pe("DO outside a format or message");
            }
            Val count = positional(list);
            doCount = count == null ? 1 : number(count, "DO");
            Val suf = keyword(list, "SUF");
            doFrom = suf == null ? 1 : number(suf, "SUF");
            doGroup = new ArrayList();
        } else if (op.equals("ENDDO")) {
            if (doGroup == null) {
                throw pe("ENDDO without DO");
            }
            List group = doGroup;
            doGroup = null;
            for (int k = doFrom; k < doFrom + doCount; k++) {
                suffix = (k < 10 ? "0" : "") + k;
                for (Iterator it = group.iterator(); it.hasNext();) {
                    String[] st = (String[]) it.next();
                    statement(st[0], st[1], st[2]);
                }
            }
            suffix = null;
        }
    }

    /** The name with the suffix of the current DO repetition, if any. */
    private String suffixed(String name) {
        return name == null || suffix == null ? name : name + suffix;
    }

    private void notInside(String op) throws ParseException {
        if (fmt != null) {
            throw pe(op + " inside format " + fmt.getLabel() + "; expected FMTEND first");
        }
        if (msg != null) {
            throw pe(op + " inside message " + msg.label + "; expected MSGEND first");
        }
    }

    private void needDevice(String op, boolean dev) throws ParseException {
        if (fmt == null) {
            throw pe(op + " outside a format; expected FMT first");
        }
        if (dev && this.dev == null) {
            throw pe(op + " before any DEV; expected DEV first");
        }
    }

    private void needMessage(String op) throws ParseException {
        if (msg == null) {
            throw pe(op + " outside a message; expected MSG first");
        }
    }

    private void closeDevicePage() {
        if (dpage != null && dpage.getPhysicalPages().isEmpty()) {
            dpage.getPhysicalPages().add(new MFSPhysicalPage(null));
        }
    }

    private void ensureDevicePage() {
        if (dpage == null) {
            if (div == null) {
                div = new MFSDivision();
                dev.getDivisions().add(div);
            }
            dpage = new MFSDevicePage(null);
            div.getDevicePages().add(dpage);
            ppage = null;
        }
    }

    private void ensureLogicalPage() {
        if (lpage == null) {
            lpage = new MFSLogicalPage();
            msg.pages.add(lpage);
            seg = null;
        }
    }

    private void message(String label, List list) throws ParseException {
        if (label == null) {
            throw pe("expected a label naming the message on MSG");
        }
        Val type = keyword(list, "TYPE");
        PendingMessage pm = new PendingMessage();
        String t = type == null ? "INPUT" : text(type).toUpperCase();
        if (t.equals("INPUT")) {
            pm.type = MFSMessageType.INPUT;
        } else if (t.equals("OUTPUT")) {
            pm.type = MFSMessageType.OUTPUT;
        } else {
            throw pe("expected TYPE=INPUT or TYPE=OUTPUT on MSG " + label + " but found TYPE=" + text(type));
        }
        Val sor = keyword(list, "SOR");
        if (sor != null) {
            Val name = sor.kind == LIST ? (Val) sor.items.get(0) : sor;
            if (name.kind == WORD) {
                pm.sor = name.text;
            }
        }
        pm.label = label;
        pm.line = line;
        msg = pm;
        lpage = null;
        seg = null;
        pageSor = null;
    }

    private void field(String label, List list) throws ParseException {
        String dfld = null;
        String literal = null;
        String system = null;
        Val p = positional(list);
        if (p != null) {
            if (p.kind == WORD) {
                dfld = p.text;
            } else if (p.kind == LIT) {
                literal = p.text;
            } else if (p.kind == LIST) {
                Val a = (Val) p.items.get(0);
                Val b = p.items.size() > 1 ? (Val) p.items.get(1) : null;
                if (a.kind == WORD) {
                    dfld = a.text;
                } else if (a.kind == LIT) {
                    literal = a.text;
                } else if (a.kind != EMPTY) {
                    throw pe("expected a DFLD name in MFLD (dfld,...) but found " + text(a));
                }
                if (b != null && b.kind == LIT) {
                    literal = b.text;
                } else if (b != null && b.kind == WORD) {
                    system = b.text;
                } else if (b != null && b.kind != EMPTY) {
                    throw pe("expected a 'literal' or a system literal in MFLD (dfld,...) but found "
                            + text(b));
                }
            } else {
                throw pe("expected a DFLD name, a 'literal' or (dfld,literal) on MFLD but found "
                        + text(p));
            }
        }

        Integer length = null;
        Val lth = keyword(list, "LTH");
        if (lth != null) {
            length = Integer.valueOf(number(lth, "LTH"));
        }

        MFSJustify justify = null;
        Val just = keyword(list, "JUST");
        if (just != null) {
            String j = text(just).toUpperCase();
            if (j.equals("L")) {
                justify = MFSJustify.LEFT;
            } else if (j.equals("R")) {
                justify = MFSJustify.RIGHT;
            } else {
                throw pe("expected JUST=L or JUST=R but found JUST=" + text(just));
            }
        }

        String fill = null;
        Val f = keyword(list, "FILL");
        if (f != null && f.kind != EMPTY) {
            fill = text(f);
        }

        boolean attributes = false;
        Integer extended = null;
        Val attr = keyword(list, "ATTR");
        if (attr != null) {
            Val yesNo = attr.kind == LIST ? (Val) attr.items.get(0) : attr;
            String yn = yesNo.kind == WORD ? yesNo.text.toUpperCase() : "";
            boolean ok = yesNo.kind == EMPTY || yn.equals("YES") || yn.equals("NO");
            if (!ok || (attr.kind != LIST && attr.kind != WORD)
                    || (attr.kind == LIST && attr.items.size() > 2)) {
                throw pe("expected ATTR=YES, NO, (YES,n), (NO,n) or (,n) but found ATTR=" + text(attr));
            }
            attributes = yn.equals("YES");
            if (attr.kind == LIST && attr.items.size() == 2
                    && ((Val) attr.items.get(1)).kind != EMPTY) {
                extended = Integer.valueOf(number((Val) attr.items.get(1), "ATTR"));
            }
        }

        MFSMessageField mf = new MFSMessageField(suffixed(label), length, literal, system, justify, attributes,
                extended, fill, new SimpleInstanceTD(stringTD));
        seg.getMessageFields().add(mf);
        if (dfld != null) {
            Binding b = new Binding();
            b.field = mf;
            b.dfld = suffixed(dfld);
            b.message = msg;
            b.pages = pageSor;
            b.line = line;
            bindings.add(b);
        }
    }

    /** Binds message fields to device fields and puts each message into a resource. */
    private void finish(ResourceSet resourceSet) {
        for (Iterator it = messages.iterator(); it.hasNext();) {
            PendingMessage pm = (PendingMessage) it.next();
            if (pm.sor != null) {
                pm.format = (MFSFormat) formats.get(pm.sor);
                if (pm.format == null) {
                    warn(pm.line, "message " + pm.label + ": SOR names format " + pm.sor
                            + ", which is not in the input");
                }
            }
        }
        for (Iterator it = bindings.iterator(); it.hasNext();) {
            Binding b = (Binding) it.next();
            MFSFormat format = b.message.format;
            if (format == null) {
                continue;
            }
            boolean found = false;
            for (Iterator d = format.getDevices().iterator(); d.hasNext();) {
                MFSDeviceField df = findField((MFSDevice) d.next(), b);
                if (df != null) {
                    b.field.getDeviceFields().add(df);
                    found = true;
                }
            }
            if (!found) {
                warn(b.line, "MFLD of message " + b.message.label + " names DFLD " + b.dfld
                        + ", which no DEV of format " + format.getLabel() + " has");
            }
        }
        for (Iterator it = messages.iterator(); it.hasNext();) {
            PendingMessage pm = (PendingMessage) it.next();
            MFSMessage m = new MFSMessage(pm.label, pm.type, pm.format, pm.pages);
            URI uri = URI.createURI(pm.label + ".xmi");
            Resource r = resourceSet.createResource(uri);
            if (r == null) {
                r = new XMIResourceImpl(uri);
                resourceSet.getResources().add(r);
            }
            r.getContents().add(m);
        }
    }

    /**
     * The first DFLD of the binding's name in a device page that its LPAGE SOR= names (any page if
     * none), in a DIV whose TYPE fits the message: INOUT, or INPUT or OUTPUT as the message is.
     */
    private MFSDeviceField findField(MFSDevice device, Binding binding) {
        String label = binding.dfld;
        for (Iterator a = device.getDivisions().iterator(); a.hasNext();) {
            MFSDivision dv = (MFSDivision) a.next();
            String type = (String) divTypes.get(dv);
            if (type != null && !type.equals("INOUT") && !type.equals(binding.message.type.getName())) {
                continue;
            }
            for (Iterator b = dv.getDevicePages().iterator(); b.hasNext();) {
                MFSDevicePage dp = (MFSDevicePage) b.next();
                if (binding.pages != null && !binding.pages.contains(dp.getLabel())) {
                    continue;
                }
                for (Iterator c = dp.getPhysicalPages().iterator(); c.hasNext();) {
                    MFSPhysicalPage pp = (MFSPhysicalPage) c.next();
                    for (Iterator d = pp.getDeviceFields().iterator(); d.hasNext();) {
                        MFSDeviceField df = (MFSDeviceField) d.next();
                        if (label.equals(df.getLabel())) {
                            return df;
                        }
                    }
                }
            }
        }
        return null;
    }

    // ---- operand values ----

    private static Val keyword(List list, String name) {
        for (Iterator it = list.iterator(); it.hasNext();) {
            Val v = (Val) it.next();
            if (v.key != null && v.key.equalsIgnoreCase(name)) {
                return v;
            }
        }
        return null;
    }

    /** The first operand if it is positional and not empty. */
    private static Val positional(List list) {
        Val v = (Val) list.get(0);
        return v.key == null && v.kind != EMPTY ? v : null;
    }

    /** The value as written; list items are joined with commas. */
    private static String text(Val v) {
        String s;
        if (v.kind == LIST) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < v.items.size(); i++) {
                Val item = (Val) v.items.get(i);
                if (i > 0) {
                    sb.append(',');
                }
                if (item.key != null) {
                    sb.append(item.key).append('=');
                }
                sb.append(text(item));
            }
            s = sb.toString();
        } else if (v.kind == EMPTY) {
            s = "";
        } else {
            s = v.raw;
        }
        return s;
    }

    /** A number, or the last item of a list such as LTH=(pos,n). */
    private int number(Val v, String what) throws ParseException {
        Val n = v.kind == LIST ? (Val) v.items.get(v.items.size() - 1) : v;
        if (n.kind == WORD) {
            try {
                return Integer.parseInt(n.text);
            } catch (NumberFormatException e) {
                // reported below
            }
        }
        throw pe("expected a number in " + what + "= but found " + text(v));
    }

    // ---- operand parser ----

    private List parseOperands(String s) throws ParseException {
        toks = lex(s);
        pos = 0;
        return items(false);
    }

    private Tok peek(int ahead) {
        return (Tok) toks.get(Math.min(pos + ahead, toks.size() - 1));
    }

    private List items(boolean inParens) throws ParseException {
        List list = new ArrayList();
        while (true) {
            list.add(item());
            Tok t = peek(0);
            if (t.kind == COMMA) {
                pos++;
            } else if (t.kind == RP) {
                if (!inParens) {
                    throw pe("unbalanced parentheses: ')' without '('");
                }
                pos++;
                return list;
            } else if (t.kind == EOF) {
                if (inParens) {
                    throw pe("unbalanced parentheses: expected ')' before the end of the operands");
                }
                return list;
            } else {
                throw pe("expected ',' or ')' but found " + t.raw);
            }
        }
    }

    private Val item() throws ParseException {
        if (peek(0).kind == WORD && peek(1).kind == EQ) {
            String key = peek(0).text.toUpperCase();
            pos += 2;
            Val v = value();
            v.key = key;
            return v;
        }
        return value();
    }

    private Val value() throws ParseException {
        Tok t = peek(0);
        Val v = new Val();
        if (t.kind == LP) {
            pos++;
            v.kind = LIST;
            v.items = items(true);
        } else if (t.kind == WORD || t.kind == LIT || t.kind == TLIT) {
            pos++;
            v.kind = t.kind;
            v.text = t.text;
            v.raw = t.raw;
        } else if (t.kind == EQ) {
            throw pe("unexpected '='; expected a keyword before it");
        } else {
            v.kind = EMPTY;
        }
        return v;
    }

    // ---- lexer ----

    /** Letters, digits, signs, and the host code page's national characters (X'5B', X'7B', X'7C'). */
    private boolean wordChar(char c) {
        return (c < 128 && Character.isLetterOrDigit(c)) || "@#$_-.&*+/".indexOf(c) >= 0
                || national.indexOf(c) >= 0;
    }

    private List lex(String s) {
        List list = new ArrayList();
        int j = 0;
        int n = s.length();
        while (j < n) {
            char c = s.charAt(j);
            if (c == '(') {
                list.add(new Tok(LP, "(", "("));
                j++;
            } else if (c == ')') {
                list.add(new Tok(RP, ")", ")"));
                j++;
            } else if (c == ',') {
                list.add(new Tok(COMMA, ",", ","));
                j++;
            } else if ("<>\u00AC^".indexOf(c) >= 0
                    || (c == '=' && !list.isEmpty() && ((Tok) list.get(list.size() - 1)).kind == COMMA)) {
                // a relational operator of COND=: =, >=, <=, >, <, or not-equal as \u00AC= or ^=
                int k = j + 1 < n && s.charAt(j + 1) == '=' ? j + 2 : j + 1;
                list.add(new Tok(WORD, s.substring(j, k), s.substring(j, k)));
                j = k;
            } else if (c == '=') {
                list.add(new Tok(EQ, "=", "="));
                j++;
            } else if (c == '\'') {
                j = quoted(s, j, null, list);
            } else if (wordChar(c)) {
                int k = j;
                while (k < n && wordChar(s.charAt(k))) {
                    k++;
                }
                String w = s.substring(j, k);
                if (k < n && s.charAt(k) == '\'' && w.length() == 1 && "CXBcxb".indexOf(w) >= 0) {
                    j = quoted(s, k, w, list);
                } else {
                    list.add(new Tok(WORD, w, w));
                    j = k;
                }
            } else {
                throw new TokenMgrError("Lexical error at line " + line + ": character '" + c
                        + "' (U+" + String.format("%04X", Integer.valueOf(c))
                        + ") cannot start a token in: " + s);
            }
        }
        list.add(new Tok(EOF, "", "end of operands"));
        return list;
    }

    /** Reads a quoted literal starting at the quote at j; '' stands for one quote. */
    private int quoted(String s, int j, String prefix, List list) {
        StringBuilder sb = new StringBuilder();
        int k = j + 1;
        while (true) {
            if (k >= s.length()) {
                throw new TokenMgrError("Lexical error at line " + line
                        + ": quoted literal not terminated: " + s.substring(j));
            }
            char c = s.charAt(k);
            if (c == '\'') {
                if (k + 1 < s.length() && s.charAt(k + 1) == '\'') {
                    sb.append('\'');
                    k += 2;
                    continue;
                }
                k++;
                break;
            }
            sb.append(c);
            k++;
        }
        String raw = (prefix == null ? "" : prefix) + s.substring(j, k);
        list.add(new Tok(prefix == null ? LIT : TLIT, prefix == null ? sb.toString() : raw, raw));
        return k;
    }
}
