package com.novell.service.security.net.protocol.https;

import java.util.Vector;

/**
 * Host patterns with values: add a pattern in which '*' stands for any run of characters (e.g.
 * "*.local", "10.*"), then match a host against them in the order they were added. Takes the
 * place of the JDK's removed sun.misc.RegexpPool for the non-proxy host list.
 */
class RegexpPool {
    private Vector Patterns = new Vector();
    private Vector Values = new Vector();

    void add(String pattern, Object value) {
        Patterns.addElement(pattern);
        Values.addElement(value);
    }

    /** Returns the value of the first pattern that matches the whole of s, or null. */
    Object match(String s) {
        for (int i = 0; i < Patterns.size(); i++) {
            if (matches((String) Patterns.elementAt(i), 0, s, 0))
                return Values.elementAt(i);
        }
        return null;
    }

    private static boolean matches(String p, int pi, String s, int si) {
        if (pi == p.length())
            return si == s.length();
        if (p.charAt(pi) == '*') {
            for (int k = si; k <= s.length(); k++)
                if (matches(p, pi + 1, s, k))
                    return true;
            return false;
        }
        return si < s.length() && p.charAt(pi) == s.charAt(si) && matches(p, pi + 1, s, si + 1);
    }
}
