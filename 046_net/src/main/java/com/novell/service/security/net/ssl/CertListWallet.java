/*
 * Fills a read-only wallet by loading one X.509 certificate from each location in a
 * comma-separated list. init resolves each location to a URL, parses the stream and adds the
 * certificate, and isWritable reports that the wallet cannot be saved.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * A Wallet implementation which reads a list of
 * certificates from files.
 */
class CertListWallet extends Wallet {
    boolean isWritable() {
        return false;
    }

    protected void init
            (String LocationHints,
             String Password,
             Properties Properties,
             boolean readOnly)
            throws IOException {
        URL loc;
        StringTokenizer toks;

        // "a.cer,b.cer" yields two locations; a location that getURL resolves to null is skipped
        // without error.
        toks = new StringTokenizer(LocationHints, ",");
        while (toks.hasMoreElements()) {
            loc = getURL(toks.nextToken(), true);

            if (loc != null) {
                InputStream in = loc.openStream();
                // The stream is closed even when parsing fails, and an exception while closing is
                // ignored so it cannot hide the parsing error.
                try {
                    addCertificate(new X509(in), false);
                } finally {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public CertListWallet() {
    }
}
