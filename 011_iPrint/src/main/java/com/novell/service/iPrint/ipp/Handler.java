package com.novell.service.iPrint.ipp;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * This class is never instantiated directly; it is used by Java to construct an IPPURLConnection.
 */
public class Handler extends URLStreamHandler
{

    /**
     * Constructs an IPPURLConnection for the URL passed in.
     *
     * @param u The URL.
     * @return The URLConnection.
     * @exception java.io.IOException If an I/O error occurs while creating the IPPURLConnection.
     */
    public URLConnection openConnection(URL u) throws IOException
    {
        return new IPPURLConnection(u);
    }

    /**
     * Return the default port for ipp printing.
     *
     * @return 631
     */
    public int getDefaultPort()
    {
        // 631 is the registered IPP port; a URL with no explicit port resolves to it through this
        // value.
        return 631;
    }
}
