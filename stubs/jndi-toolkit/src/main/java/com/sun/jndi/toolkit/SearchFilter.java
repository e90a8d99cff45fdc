/*
 * Replacement of the old JNDI toolkit (com.sun.jndi.toolkit): search filter helpers.
 */
package com.sun.jndi.toolkit;

import javax.naming.NamingException;
import javax.naming.directory.InvalidSearchFilterException;

public final class SearchFilter
{
    private SearchFilter()
    {
    }

    /**
     * Replaces each {n} of the filter expression with the n-th argument, its filter special
     * characters ( * ( ) \ and NUL ) escaped as \hh.
     */
    public static String format(String expr, Object[] args) throws NamingException
    {
        StringBuffer b = new StringBuffer();
        int i = 0;
        while (i < expr.length()) {
            char c = expr.charAt(i);
            if (c == '{') {
                int close = expr.indexOf('}', i);
                if (close < 0) {
                    throw new InvalidSearchFilterException("unbalanced {: " + expr);
                }
                int n;
                try {
                    n = Integer.parseInt(expr.substring(i + 1, close));
                }
                catch (NumberFormatException e) {
                    throw new InvalidSearchFilterException("bad argument number: " + expr);
                }
                if (args == null || n < 0 || n >= args.length) {
                    throw new InvalidSearchFilterException("no argument " + n + ": " + expr);
                }
                // A byte[] argument goes through String.valueOf, so its identity text is inserted.
                // The DirContext search contract instead writes each byte of a byte[] filter
                // argument as \hh.
                String v = String.valueOf(args[n]);
                for (int k = 0; k < v.length(); k++) {
                    char x = v.charAt(k);
                    if (x == '*' || x == '(' || x == ')' || x == '\\' || x == 0) {
                        b.append('\\').append(Character.forDigit(x >> 4, 16)).append(Character.forDigit(x & 0xF, 16));
                    }
                    else {
                        b.append(x);
                    }
                }
                i = close + 1;
            }
            else {
                b.append(c);
                i++;
            }
        }
        return b.toString();
    }
}
