package com.novell.service.security.net.protocol.https;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import sun.net.www.http.HttpClient;

/**
 * Base of the HTTPS clients: an HTTP client whose connection to the server is the secure socket
 * the subclass makes in doConnect. A client made with StaticURL opens no connection until
 * openServer(host, port) is called.
 */
abstract class HttpsClient extends HttpClient {
    static final URL StaticURL;

    static {
        URL u = null;
        try {
            u = new URL("https", "", "/");
        } catch (MalformedURLException e) {
        }
        StaticURL = u;
    }

    protected HttpsClient(URL url) throws IOException {
        super();
        this.url = url;
        host = url.getHost();
        port = url.getPort() == -1 ? getDefaultPort() : url.getPort();
        if (url != StaticURL)
            openServer();
    }

    protected int getDefaultPort() {
        return 443;
    }
}
