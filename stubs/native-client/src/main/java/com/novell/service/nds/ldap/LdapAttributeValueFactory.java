/*
 * Part of the stand-in for the directory client (stubs/native-client): the string form of the
 * directory's values, as search filters write them and as the LDAP server stores them. Simple
 * syntaxes are the text itself; booleans TRUE/FALSE; numbers in decimal; times in seconds (a
 * GeneralizedTime from the server is read too); octets in hex (or raw bytes from the server);
 * structured syntaxes are their fields joined by '#' (a postal address by '$', an octet list by
 * '#' between hex strings, the addresses of a replica pointer by ',' as type:hex).
 */
package com.novell.service.nds.ldap;

import com.novell.service.nds.*;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

public class LdapAttributeValueFactory
{
    private LdapAttributeValueFactory()
    {
    }

    /**
     * Makes the value of the syntax from its string form.
     * @throws IllegalArgumentException when the text is not a value of the syntax
     */
    public static NdsAttributeValue createValue(int syntax, String s)
    {
        return createValue(syntax, (Object)s);
    }

    /**
     * Makes the value of the syntax from what the LDAP server gave: a String, or bytes for the
     * octet and stream syntaxes.
     */
    public static NdsAttributeValue createValue(int syntax, Object raw)
    {
        if (raw instanceof byte[]) {
            byte[] b = (byte[])raw;
            if (syntax == 9) {
                return new NdsOctetString(b);
            }
            if (syntax == 21) {
                return new NdsStream(b);
            }
            raw = new String(b, java.nio.charset.StandardCharsets.UTF_8);
        }
        String s = (String)raw;
        String[] f;
        try {
            switch (syntax) {
                case 1: return new NdsDistinguishedName(s);
                case 2: return new NdsCaseExactString(s);
                case 4: return new NdsPrintableString(s);
                case 5: return new NdsNumericString(s);
                case 6: return new NdsCaseIgnoreList(fields(s, '#'));
                case 7: return new NdsBoolean(s.trim().equalsIgnoreCase("TRUE") || s.trim().equals("1"));
                case 8: return new NdsInteger(Long.parseLong(s.trim()));
                case 9: return new NdsOctetString(fromHex(s));
                case 10: return new NdsTelephoneNumber(s);
                case 11:
                    f = fields(s, '#');
                    if (f.length == 1 && s.indexOf('$') >= 0) {
                        f = new String[] { s.substring(0, s.indexOf('$')).trim() };
                    }
                    return new NdsFAXNumber(f[0], f.length > 1 ? Long.parseLong(f[1]) : 0,
                                            f.length > 2 ? fromHex(f[2]) : new byte[0]);
                case 12:
                    f = fields(s, '#');
                    return new NdsNetAddress(Long.parseLong(f[0]), f.length > 1 ? fromHex(f[1]) : new byte[0]);
                case 13:
                    f = fields(s, '#');
                    byte[][] octets = new byte[f.length][];
                    for (int i = 0; i < f.length; i++) {
                        octets[i] = fromHex(f[i]);
                    }
                    return new NdsOctetList(octets);
                case 14:
                    f = fields(s, '#');
                    return new NdsEMailAddress(Long.parseLong(f[0]), f.length > 1 ? f[1] : "");
                case 15:
                    f = fields(s, '#');
                    return new NdsPath(Long.parseLong(f[0]), f.length > 1 ? f[1] : "", f.length > 2 ? f[2] : "");
                case 16: {
                    f = fields(s, '#');
                    Vector addrs = new Vector();
                    if (f.length > 3 && f[3].length() > 0) {
                        StringTokenizer t = new StringTokenizer(f[3], ",");
                        while (t.hasMoreTokens()) {
                            String a = t.nextToken();
                            int colon = a.indexOf(':');
                            addrs.addElement(new NdsNetAddress(Long.parseLong(a.substring(0, colon)),
                                                               fromHex(a.substring(colon + 1))));
                        }
                    }
                    NdsNetAddress[] hint = new NdsNetAddress[addrs.size()];
                    addrs.copyInto(hint);
                    return new NdsReplicaPointer(f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2]), hint);
                }
                case 17:
                    f = fields(s, '#');
                    return new NdsObjectACL(f[0], f[1], Long.parseLong(f[2]));
                case 18: {
                    // LDAP's postal address has no empty (or blank) lines: an empty line travels as
                    // one no-break space
                    f = fields(s, '$');
                    for (int i = 0; i < f.length; i++) {
                        if (f[i].equals("\u00a0")) f[i] = "";
                    }
                    return new NdsPostalAddress(f);
                }
                case 19:
                    f = fields(s, '#');
                    return new NdsTimestamp(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                case 20: return new NdsClassName(s);
                case 21: return new NdsStream(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                case 22: return new NdsCounter(Long.parseLong(s.trim()));
                case 23:
                    f = fields(s, '#');
                    return new NdsBackLink(Long.parseLong(f[0]), f[1]);
                case 24: return new NdsTime(parseTime(s.trim()));
                case 25:
                    f = fields(s, '#');
                    return new NdsTypedName(f[0], Long.parseLong(f[1]), Long.parseLong(f[2]));
                case 26:
                    f = fields(s, '#');
                    return new NdsHold(f[0], Long.parseLong(f[1]));
                case 27: return new NdsInterval(Long.parseLong(s.trim()));
                default: return new NdsCaseIgnoreString(s);
            }
        }
        catch (RuntimeException e) {
            IllegalArgumentException x = new IllegalArgumentException("not a value of syntax " + syntax + ": " + s);
            x.initCause(e);
            throw x;
        }
    }

    /**
     * Returns the string form of the value (for the octet and stream syntaxes: hex).
     */
    public static String toString(NdsAttributeValue v)
    {
        switch (v.getNdsSyntaxId()) {
            case 1: return ((NdsDistinguishedName)v).getDistinguishedName();
            case 2: return ((NdsCaseExactString)v).getCaseExactString();
            case 3: return ((NdsCaseIgnoreString)v).getCaseIgnoreString();
            case 4: return ((NdsPrintableString)v).getPrintableString();
            case 5: return ((NdsNumericString)v).getNumericString();
            case 6: return join(((NdsCaseIgnoreList)v).getCaseIgnoreList(), '#');
            case 7: return ((NdsBoolean)v).getBoolean() ? "TRUE" : "FALSE";
            case 8: return String.valueOf(((NdsInteger)v).getInteger());
            case 9: return toHex(((NdsOctetString)v).getOctetString());
            case 10: return ((NdsTelephoneNumber)v).getTelephoneNumber();
            case 11: {
                NdsFAXNumber x = (NdsFAXNumber)v;
                return x.getTelephoneNumber() + "#" + x.getBitCount() + "#" + toHex(x.getParameters());
            }
            case 12: {
                NdsNetAddress x = (NdsNetAddress)v;
                return x.getType() + "#" + toHex(x.getAddress());
            }
            case 13: {
                byte[][] o = ((NdsOctetList)v).getOctetList();
                String[] h = new String[o.length];
                for (int i = 0; i < o.length; i++) {
                    h[i] = toHex(o[i]);
                }
                return join(h, '#');
            }
            case 14: {
                NdsEMailAddress x = (NdsEMailAddress)v;
                return x.getType() + "#" + escape(x.getAddress(), '#');
            }
            case 15: {
                NdsPath x = (NdsPath)v;
                return x.getNameSpaceType() + "#" + escape(x.getVolumeName(), '#') + "#" + escape(x.getPath(), '#');
            }
            case 16: {
                NdsReplicaPointer x = (NdsReplicaPointer)v;
                StringBuffer a = new StringBuffer();
                NdsNetAddress[] hint = x.getReplicaAddressHint();
                for (int i = 0; hint != null && i < hint.length; i++) {
                    if (i > 0) {
                        a.append(',');
                    }
                    a.append(hint[i].getType()).append(':').append(toHex(hint[i].getAddress()));
                }
                return escape(x.getServerName(), '#') + "#" + x.getReplicaType() + "#" + x.getReplicaNumber() + "#" + a;
            }
            case 17: {
                NdsObjectACL x = (NdsObjectACL)v;
                return escape(x.getProtectedAttrName(), '#') + "#" + escape(x.getSubjectName(), '#') + "#" + x.getPrivileges();
            }
            case 18: {
                String[] l = ((NdsPostalAddress)v).getPostalAddress().clone();
                for (int i = 0; i < l.length; i++) {
                    if (l[i].length() == 0) l[i] = "\u00a0";
                }
                return join(l, '$');
            }
            case 19: {
                NdsTimestamp x = (NdsTimestamp)v;
                return x.getWholeSeconds() + "#" + x.getReplicaNumber() + "#" + x.getEventId();
            }
            case 20: return ((NdsClassName)v).getClassName();
            case 21:
                try {
                    return toHex(((NdsStream)v).getBytes());
                }
                catch (java.io.IOException e) {
                    throw new IllegalArgumentException(e.toString());
                }
            case 22: return String.valueOf(((NdsCounter)v).getCounter());
            case 23: {
                NdsBackLink x = (NdsBackLink)v;
                return x.getRemoteId() + "#" + escape(x.getObjectName(), '#');
            }
            case 24: return String.valueOf(((NdsTime)v).getTime());
            case 25: {
                NdsTypedName x = (NdsTypedName)v;
                return escape(x.getObjectName(), '#') + "#" + x.getLevel() + "#" + x.getInterval();
            }
            case 26: {
                NdsHold x = (NdsHold)v;
                return escape(x.getObjectName(), '#') + "#" + x.getAmount();
            }
            case 27: return String.valueOf(((NdsInterval)v).getInterval());
            default: return v.toString();
        }
    }

    /**
     * Splits at unescaped separators, removing the escapes ("\#" is a '#' inside a field).
     */
    public static String[] fields(String s, char sep)
    {
        Vector v = new Vector();
        StringBuffer cur = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length() && (s.charAt(i + 1) == sep || s.charAt(i + 1) == '\\')) {
                cur.append(s.charAt(++i));
            }
            else if (c == sep) {
                v.addElement(cur.toString());
                cur.setLength(0);
            }
            else {
                cur.append(c);
            }
        }
        v.addElement(cur.toString());
        String[] r = new String[v.size()];
        v.copyInto(r);
        return r;
    }

    private static String escape(String s, char sep)
    {
        if (s == null) {
            return "";
        }
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == sep || c == '\\') {
                b.append('\\');
            }
            b.append(c);
        }
        return b.toString();
    }

    private static String join(String[] a, char sep)
    {
        StringBuffer b = new StringBuffer();
        for (int i = 0; a != null && i < a.length; i++) {
            if (i > 0) {
                b.append(sep);
            }
            b.append(escape(a[i], sep));
        }
        return b.toString();
    }

    public static String toHex(byte[] b)
    {
        StringBuffer s = new StringBuffer();
        for (int i = 0; b != null && i < b.length; i++) {
            s.append(Character.toUpperCase(Character.forDigit((b[i] >> 4) & 0xF, 16)))
             .append(Character.toUpperCase(Character.forDigit(b[i] & 0xF, 16)));
        }
        return s.toString();
    }

    public static byte[] fromHex(String s)
    {
        s = s.trim();
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte)Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** Seconds, or a GeneralizedTime (yyyyMMddHHmmss[.fff]Z). */
    static long parseTime(String s)
    {
        if (s.length() >= 14 && (s.endsWith("Z") || s.indexOf('.') == 14)) {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return f.parse(s.substring(0, 14)).getTime() / 1000;
            }
            catch (ParseException e) {
                throw new IllegalArgumentException(s);
            }
        }
        return Long.parseLong(s);
    }

    /** Formats seconds as the GeneralizedTime the LDAP server stores. */
    public static String formatTime(long seconds)
    {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(seconds * 1000));
    }
}
