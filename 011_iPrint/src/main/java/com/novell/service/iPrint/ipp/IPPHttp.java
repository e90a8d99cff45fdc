package com.novell.service.iPrint.ipp;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/** @exclude
	Internal extension class to the IPP class (derived from it) which
	is the low-level communications interface to the Novell iPrint
	IPP Gateway product.

	<BR>This is a class, which includes methods required for HTTP header
	decode, generate and access.

	@see IPP @see IPPHttp
*/

public class IPPHttp extends IPP {

    // An ssl communications enabled context
    SSLContext sslcontext = null;
    IPPTrustManager trustmanager = null;
    IPPHostnameVerifier hostnameVerifier = null;
    boolean connected;
    private String username;
    private String password;
    private String authToken;
    private String key;
    private boolean retryUser;
    private IPPClientConfig ippConf;

    // Hashtables to hold the trustmanager and sslcontext for each
    // resource so that we can make switches between resources and not
    // loose state.
    static HashMap sslcontexts = new HashMap();
    static HashMap trustmanagers = new HashMap();

    int recvHTTPStatus;
    int recvContentLen;

    HttpURLConnection connection = null;
    URL url = null;

    InputStream inStream;
    OutputStream outStream;

    // Use temporary files to store the job data
    // It will be deleted on close stream
    String tempDriverFileName;
    FileOutputStream fos;
    File tempDriverFile;

    IPPSslSocketFactory ippSslSocketFactory;

    // Contructors

    /** Create an IPPHttp connection to the specified IPPUri.
        <BR>This constructor is used if no user/pass/tree information is
        available.

        @param ippUri                            The IPPUri object representing the
        resource that this object represents an IPP connection to
        @exception IPPException                  Can not connect to URL
    */

    public IPPHttp(IPPUri ippUri) throws IPPException {
        this(ippUri, null, null, null, new IPPClientConfig());
    }

    /** Create an IPPHttp connection to the specified IPPUri.
        <BR>This constructor is used if only user/pass/tree information is
        available.

        @param ippUri                            The IPPUri object representing the
        resource that this object represents an IPP connection to
        for "ipps" it must be an X.500 dn and when using "ipp" it may
        be of any form
    @param username                          An X.500 or SLP formatted string for this attribute.
        @param password                          The password for the user
        @param tree                              The tree that contains the user
        @exception IPPException                  Can not connect to URL
    */
      public IPPHttp(IPPUri ippUri, String username, String password, String tree)
        throws IPPException {
        this(ippUri, username, password, tree, new IPPClientConfig());
    }

    /** Create an IPPHttp connection to the specified IPPUri.
        <BR>This constructor is used if only user/pass/tree information is
        available.

        @param ippUri                            The IPPUri object representing the
        resource that this object represents an IPP connection to
        for "ipps" it must be an X.500 dn and when using "ipp" it may
        be of any form
        @param username                          An X.500 or SLP formatted string for this attribute.
        @param password                          The password for the user
        @param tree                              The tree that contains the user
        @param ippConf                           A client config object @exclude
        @exception IPPException                  Can not connect to URL
    */
    public IPPHttp(IPPUri ippUri, String username, String password, String tree, IPPClientConfig ippConf)
       throws IPPException {
        init(ippUri, username, password, tree, ippConf);
    }

    /** 
        Create an IPPHttp connection to the specified IPPUri using a token as authentication info.
        <BR>The token is a Basic Bearer authentication token and is sent
        instead of the user/password when present.

        @param ippUri                            The IPPUri object representing the
        resource that this object represents an IPP connection to
        for "ipps" it must be an X.500 dn and when using "ipp" it may
        be of any form
        @param username                          An string for this attribute.
        @param password                          The password for the user
        @param authToken                         The Basic Bearer Auth token        
        @param tree                              The tree that contains the user
        @param ippConf                           A client config object @exclude
        @exception IPPException                  Can not connect to URL
    */
    public IPPHttp(IPPUri ippUri, String username, String password, String authToken, String tree,
            IPPClientConfig ippConf)
       throws IPPException {
        this.authToken = authToken;
        init(ippUri, username, password, tree, ippConf);
    }

    private void init(IPPUri ippUri, String username, String password, String tree, IPPClientConfig ippConf)
            throws IPPException {

        this.username = username;
        this.password = password;
        this.key = username + "," + tree;
        this.ippConf = ippConf;

        // if we already have an "=" in the name, we will retry with
        // RDN value if we get a 401 Unauthorized
        if (username != null && username.indexOf('=') != -1) {
            retryUser = true;
        } else {
            retryUser = false;
        }

        synchronized (sslcontexts) {
            if (!sslcontexts.containsKey(key)) {
                try {
                    // Initialize the ssl context used for the socket
                    // factory of this connection; it refers to the
                    // IPPTrustManager created here.
                    trustmanager = new IPPTrustManager(username, tree);
                    ippSslSocketFactory = new IPPSslSocketFactory(trustmanager);
                    sslcontext = ippSslSocketFactory.getSSLContext();
                    if (sslcontext == null) {
                        throw new IPPException("Unable to create SSLContext object",
                                               IPPError.IPP_ERR_SECURITY_LIBRARY_UNAVAILABLE);
                    }
                    sslcontexts.put(key, sslcontext);
                    trustmanagers.put(key, trustmanager);
                }
                catch (IPPException e) {
                    throw e;
                }
                catch (Exception e) {
                     // Catch all other. For example:
                     // NoSuchAlgorithmException or KeyManagementException
                    throw new IPPException(e);
                }
            }
            else {
                sslcontext = (SSLContext)sslcontexts.get(key);
                trustmanager = (IPPTrustManager)trustmanagers.get(key);
                ippSslSocketFactory = new IPPSslSocketFactory(trustmanager);
            }
        }

        // Stash the URL
        url = ippUri.fullURL;

        hostnameVerifier = new IPPHostnameVerifier(username, tree);
        
    }

    private void resetConnection() throws IPPException {

        // Disconnect if already connected
        if (connected) { disconnect(); }

        try {
            connection = (HttpURLConnection)url.openConnection();
        }
        catch (IOException e) {
            throw new IPPException("Unable to open connection: " + e.toString());
        }

        if (url.getProtocol().equalsIgnoreCase("https")) { 
            // Construct the SSL object and set it to the ipp connection
            try {
                ((HttpsURLConnection)connection).setSSLSocketFactory(ippSslSocketFactory);
            } catch (IllegalArgumentException e) {
                throw new IPPException("Unable to create SSL connection: NULL SSLContext SocketFactory");
            }
            try {
                ((HttpsURLConnection)connection).setHostnameVerifier(hostnameVerifier);
            } catch (IllegalArgumentException e) {
                throw new IPPException("Unable to create SSL connection: " +
                                       "NULL hostnameVerifier. (Invalid constructor called?)");
            }
        }

        // Set the default followRedirects
        connection.setInstanceFollowRedirects(true);
        
        try {
            connection.setRequestMethod("POST");
        } catch (ProtocolException e) {
            throw new IPPException("Unable to set POST request method on HttpURLConnection instance.");
        }
    }  

    /** Disconnect locally stored connection.
     *  <BR>Drops the cached i/o streams.
     */
     public void disconnect() {
        httpDisconnect();
    }
    
    /** Send a request and return the response for a simple operation,
        i.e. one with no document data.
    @param ippRqstRef                          The constructed request buffer
        @exception IPPException                    Any communications error
    */
    public void sendSimpleRequest(IPPRequest ippRqstRef)
            throws IPPException {
        httpSendPost("application/ipp",            // mime type
                    ippRqstRef.rqstBaos,           // ByteArrayOutputStream
                    null,                          // InputStream
                    null);                         // filename - none here
    }

    /** Send a request, including document data, and return the response.
        @param ippRqstRef                          The constructed request buffer
        @param requestData                    An InputStream which is the jobdata to be sent
        @exception IPPException                    Any communications error
    */
    public void sendDataRequest(IPPRequest ippRqstRef, InputStream requestData)
        throws IPPException {

        // use temporary files to hold the data in case of re-directs and
        // big files

        BufferedInputStream bufJobdata = null;
        int count;

        try {
            try {
                // Copying job data to temporary file
                tempDriverFile = File.createTempFile("temp", null);
                tempDriverFileName = tempDriverFile.getPath();
                fos = new FileOutputStream(tempDriverFile);

                byte[] buffer = new byte[4096];
                while((count = requestData.read(buffer))!=-1){
                    fos.write(buffer, 0, count);
                }
                fos.flush();

                bufJobdata =
                    new BufferedInputStream(new FileInputStream(tempDriverFileName));

                httpSendPost("application/ipp",
                            ippRqstRef.rqstBaos,
                            bufJobdata,
                            tempDriverFileName);
            } catch (FileNotFoundException e) {
                throw new IPPException("Unable to send IPP Request", IPPError.IPP_ERR_FILE_NOT_FOUND, e);
            } catch (IOException e) {
                throw new IPPException("Unable to send IPP Request", IPPError.IPP_ERR_IO_ERROR, e);
            }

        } finally {
            try {
                if (fos != null) fos.close();
                if (bufJobdata != null) bufJobdata.close();
            } catch (IOException e) {
                throw new IPPException("Unable to send IPP Request", IPPError.IPP_ERR_IO_ERROR, e);
            } finally {
                if(tempDriverFile != null && tempDriverFile.exists()) tempDriverFile.delete(); // delete temporary file after close stream
            }

        }
    }

    /** Send a request, including document data, and return the response.
        @param mimeType                            Not used, the request is always sent as application/ipp
    @param ippRqstRef                          The constructed request buffer
        @param requestData                         An InputStream which is the jobdata to be sent
        @param fileName                            File backing requestData, reopened on redirect, or null
        @exception IPPException                    Any communications error
    */
    public void sendDataRequest(String mimeType,
                                IPPRequest ippRqstRef,
                                InputStream requestData,
                                String     fileName)
        throws IPPException {

        httpSendPost("application/ipp",
                    ippRqstRef.rqstBaos,
                    requestData,
                    fileName);
    }

    /** Get an 8 bit byte from the stream.
        Read and return the next byte from the stream, or <code>null</code>
        if no byte could be read.
        @return                              The next byte from the stream
        @exception IPPException                Any communications error
    */
    public Byte getByte() throws IPPException {
        byte data[] = httpReadNumBytes(1);
        if (data != null && data.length == 1) { // there should be only one byte, but checking
            Byte myByte = Byte.valueOf(data[0]);
            IPPError.printDebugString("IPPHttp.getByte ("+myByte+":0x"+Integer.toHexString(myByte&0xFF)+")");
            return myByte;
        }
        else {
            IPPError.printDebugString("IPPHttp.getByte failed");
            return null;
        }
    }

    /** Get an 16 bit short from the stream.
        Read and return the next short from the stream, or <code>null</code>
        if no short could be read.
        @return                              The next short from the stream
        @exception IPPException                Any communications error
    */
    public Short getShort() throws IPPException {
        byte data[] = httpReadNumBytes(2);
        if (data != null && data.length == 2) {
            Short myShort = Short.valueOf((short)(((data[0] << 8) & 0xFF00) | (data[1] & 0xFF)));
            IPPError.printDebugString("IPPHttp.getShort ("+myShort+":0x"+Integer.toHexString(myShort&0xFFFF)+")");
            return myShort;
        }
        else {
            IPPError.printDebugString("IPPHttp.getShort failed");
            return null;
        }
    }

    /** Get an 32 bit integer from the stream.
        Read and return the next integer from the stream, or <code>null</code>
        if no integer could be read.
        @return                              The next integer from the stream
        @exception IPPException                Any communications error
    */
    public Integer getInt() throws IPPException {
        byte data[] = httpReadNumBytes(4);
        if (data != null && data.length == 4) {
            Integer myInt = Integer.valueOf((data[0] << 24) & 0xFF000000
                                          | (data[1] << 16) & 0x00FF0000
                                          | (data[2] << 8 ) & 0x0000FF00
                                          | (data[3]      ) & 0x000000FF);
            IPPError.printDebugString("IPPHttp.getInt ("+myInt+":0x"+Integer.toHexString(myInt)+")");
            return myInt;
        }
        else {
            IPPError.printDebugString("IPPHttp.getInt failed");
            return null;
        }
    }

    /** Read the next length bytes from the stream as opaque data.
        Read the next len bytes from the stream and return them, or
        <code>null</code> if fewer bytes could be read.
    @param len                                 The number of bytes expected
        @return                                    The bytes read
        @exception IPPException                    Any communications error
    */
    public byte[] getOpaqueData(short len) throws IPPException {
        byte data[] = httpReadNumBytes(len);
        if (data != null && data.length == len) {
            IPPError.printDebugString("IPPHttp.getOpaqueData ("+Short.toString(len)+")");
            return data;
        }
        else {
            IPPError.printDebugString("IPPHttp.getOpaqueData failed");
            return null;
        }
    }

    /** Get the next length bytes from the stream as a string.
        Read the next len bytes from the stream, and return a String object
        constructed from them, or <code>null</code> if no data could be read.
        @param len                                 The number of bytes to read
        @return                                    The string read from the stream
        @exception IPPException                    Any communications error
    */
    public String getString(short len) throws IPPException {
        byte data[] = httpReadNumBytes(len);
        if (data == null) {
            IPPError.printDebugString("IPPHttp.getString failed, no data array returned");
            return null;
        }
        if (data.length != len) {
            IPPError.printDebugString("IPPHttp.getString failed, len " + len +
                                           " expected, len " + data.length + " received");
            // continue
        }

        String myString;
        try {
            myString = new String(data, "UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new IPPException("Invalid UTF8 String encountered: " + e.toString(), IPPError.IPP_ERR_INVALID_UTF8_STRING);
        }
        IPPError.printDebugString("IPPHttp.getString of length " + Short.toString(len) + "(" + myString + ")");
        return myString;
    }

    //  Connect to the server.
    public void httpConnect() throws IPPException, IOException {

        // Disconnect locally cached socket, if already connected
        if (connected) { disconnect(); }

        try {
            connection.setChunkedStreamingMode(0);
            connection.connect();
        }
        catch (IOException e) {
            String id;
            X509Certificate[] chain;

            if ( ( id = IPPTrustManager.getCertIDFromException(e) ) != null ) {
                chain   = trustmanager.getChain(id);
                boolean trusted = trustmanager.isChainTrusted(chain);
                throw new IPPCertException(chain, 
                                           trusted, 
                                           url.getHost(), 
                                           trustmanager);
            }

            // Was it a host name problem
            try {
                chain =
                        (X509Certificate[])((HttpsURLConnection)
                        connection).getServerCertificates();

                if (chain != null && chain[0] != null) {
                    if (!hostnameVerifier.verify(url.getHost().toString(), chain[0])) {
                        throw new IPPCertException(chain,
                                                   true,
                                                   url.getHost(),
                                                   trustmanager);
                    }
                }
            } catch (IPPCertException e2) {
                disconnect();
                throw e2;
            } catch (Exception e1) {
                // do nothing, e.g. not a https connection
            }

            // Clean up any socket that got opened
            disconnect();
            throw e;
        }

        connected = true;
    }

    // Disconnect from the server.
    public void httpDisconnect() {
        connection.disconnect();
        connected = false;
        inStream = null;
        outStream = null;
    }

    // Safely close session.
    public void httpAbort() {

        connection.disconnect();
        connected = false;
        IPPError.printDebugString("httpAbort SUCCESS");
    }

    // Send a complete IPP Post Request
    public void httpSendPost(String        mimeType,
                             ByteArrayOutputStream baos,
                             InputStream   requestData,
                             String     fileName)
        throws IPPException {

        // Set up the headers
        IPPError.printDebugString("======== httpSendPost ========");

        // Mark the stream for re-sending; when a fileName is given the
        // file is reopened instead
        if (requestData != null && fileName == null) {
            if (requestData.markSupported()) {
                requestData.mark(Integer.MAX_VALUE);
            }
        }

        // Credentials are only sent to the original host, and not over
        // plain http once the request has gone over https
        boolean sendAuthorization = true;

        for (int redirCount = 0; redirCount < 30; redirCount++) {
			
			resetConnection();
			try {
	            connection.setRequestMethod("POST");
	        } catch (ProtocolException e) {
	            throw new IPPException("Unable to set POST request method on HttpURLConnection instance.");
	        }

            // Set the HTTTP Request headers
            try {
                connection.setRequestProperty("Accept", "application/ipp");
                connection.setRequestProperty("Accept-Charset", acceptCharset);
                connection.setRequestProperty("Accept-Language", acceptLanguage);
                connection.setRequestProperty("User-Agent", ippConf.getUserAgent());
                connection.setRequestProperty("Content-type", mimeType);
                
                // Authorization. If we use a token for auth, send that instead
                if (sendAuthorization && authToken != null) {                    
                    connection.setRequestProperty("Authorization", "Basic Bearer." + authToken); 
                }                
                else if (sendAuthorization && username != null && password != null) {
                    connection.setRequestProperty("Authorization", "Basic " + base64Encode(username + ":" + password));
                }
            }
            catch (NullPointerException e) {
                throw new IPPException("NULL pointer parameter setting HTTP header",
                                       IPPError.IPP_ERR_NULL_PARAM);
            }
            catch (IllegalStateException e) {
                throw new IPPException("Could not set HTTP header, already connected",
                                       IPPError.IPP_ERR_ILLEGAL_STATE);
            }

            // Set connection parameters
            try {
                connection.setInstanceFollowRedirects(false); // redirects are handled below
                connection.setUseCaches(false);
                connection.setDoOutput(true);
            } catch (IllegalStateException e) {
                throw new IPPException("Could not set HTTP connection parameter, already connected",
                                       IPPError.IPP_ERR_ILLEGAL_STATE);
            }

            // Connect to the server
            try {
                httpConnect();
            } catch (IOException e) {
                throw new IPPException("Unable to send IPP Request", IPPError.IPP_ERR_IO_ERROR, e);
            }

            // Send the header (already written to baos) and the job data
            httpDoSend(baos, requestData);

            boolean retry = false;
            try {
                inStream = connection.getInputStream();
                int rc = connection.getResponseCode();
                
                if ( rc == 301 || rc == 302 ) {
                    // 301 - HTTP_MOVED_PERMANENT
                    // 302 - HTTP_MOVED_TEMP
                    
                    // There was a redirect, get new target address out
                    // of the Location: attribute in the HTTP Header
                    // and continue to loop around and re-send the request
                    
                    String newUrl = connection.getHeaderField("Location");
                    if (newUrl == null)
                    {
                        throw new IPPException("Server Response missing Location header on redirect",
                                               IPPError.HTTP_ERR_SERVER_REDIRECT_ERROR);
                    }
                    
                    URL tmp;
                    int newPort;
                    if  ( newUrl.regionMatches(true, 0, "ipp://", 0, 6) ) {
                        tmp     = new URL("http://" + newUrl.substring(6));
                        newPort = tmp.getPort() == -1 ? 631:tmp.getPort();
                    }
                    else if ( newUrl.regionMatches(true, 0, "http://", 0, 7) || 
                              newUrl.regionMatches(true, 0, "https://", 0, 8) ) 
                    {
                        tmp     = new URL(newUrl);
                        newPort = tmp.getPort();
                    } 
                    else
                    {
                        throw new IPPException("Unsupported protocol returned by redirect: " + newUrl,
                                               IPPError.HTTP_ERR_SERVER_REDIRECT_ERROR);
                    }

                    String path = tmp.getPath();
                    String newPath = path;
                    if (path.regionMatches(true, 0, "/ipps/", 0, 6)) {
                        newPath = "/ipps/";
                    } else if (path.regionMatches(true, 0, "/ipp/", 0, 5)) {
                        newPath = "/ipp/";
                    }

                    newPath = newPath + IPPUri.encode(path.substring(newPath.length()));

                    if (!tmp.getHost().equalsIgnoreCase(url.getHost())
                        || (url.getProtocol().equalsIgnoreCase("https")
                            && !tmp.getProtocol().equalsIgnoreCase("https"))) {
                        sendAuthorization = false;
                    }

                    url = new java.net.URL(tmp.getProtocol() + "://" + tmp.getHost() +
                                           (newPort == -1 ? "" : ":" + String.valueOf(newPort)) + newPath);

                    if (requestData != null && fileName == null) {
                        // Reset requestData to start.  Only needed when requestData present
                        if (requestData.markSupported()) {
                            requestData.reset();
                        } else {
                            throw new IPPException("Unable to re-send IPP request: stream doesn't support reset",
                                                   IPPError.IPP_ERR_IO_ERROR);
                        }
                    } else if (fileName != null) {
                        // Close the file and reopen it to read it from the start
                        requestData.close();
                        requestData =
                            new BufferedInputStream(new FileInputStream(fileName));
                    }
                    retry = true;
                    continue;
                }
                else {
                    return;
                }
            }
            catch (IOException e)
            {
                try {
                    int rc = connection.getResponseCode();

                    // get the response code.  401 is a wrong pw/username, but could also be a
                    // URL that is protected.  Also do not retry if it didn't look like a user name
                    if (rc == 401 && retryUser) {
                        // Retry with the RDN name form, except when the
                        // UserAgent is iPrintman, which keeps the DN form
                        if (ippConf.getUserAgent().indexOf("iPrintman") == -1) {
                            username = getUserFromDN(username);
                        }
                        // only retry once
                        retryUser = false;
                        if (requestData != null && fileName == null) {
                            if (requestData.markSupported()) {
                                requestData.reset();
                            } else {
                                throw new IPPException("Unable to re-send IPP request: stream doesn't support reset",
                                        IPPError.IPP_ERR_IO_ERROR);
                            }
                        } else if (fileName != null) {
                            // Close the file and reopen it to read it from the start
                            requestData.close();
                            requestData =
                                new BufferedInputStream(new FileInputStream(fileName));
                        }
                        retry = true;
                        continue;
                    } else if (rc >= 400) {
                        throw new IPPException(connection.getResponseMessage(), IPPError.IPP_ERR_HTTP_SERVER_ERROR | rc);
                    }
                }
                // Could not get code
                catch (IOException e2) {
                    throw new IPPException("Unable to read HTTP Response Code",
                                           IPPError.HTTP_ERR_SERVER_HTTP_RESPONSE_CODE, e2);
                }
                // Could not get data (if no HTTP Error)
                throw new IPPException("Error Reading from HTTP Stream",
                                       IPPError.IPP_ERR_IO_ERROR, e);
            }
            finally {
                if (requestData != null && !retry) {
                    com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(requestData);
                }
            }
        }

        if (requestData != null) {
            com.novell.service.iPrint.shared.IPrintUtil.closeIOStream(requestData);
        }

        // We reach here if we attempt to do too many redirects
        throw new IPPException("Too many HTTP Redirects recieved (redirect loop?)",
                               IPPError.HTTP_ERR_SERVER_RECURSIVE_REDIRECT);
    }

    // Send a complete IPP Get Request
    public void httpSendGet() throws IPPException {
        int     rc = 0;

        // Set up the headers
        IPPError.printDebugString("======== httpSendGet ========");

        try {
            connection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            throw new IPPException("Unable to set GET request method on HttpURLConnection instance.");
        }

        // Set the HTTTP Request headers
        try {
            connection.setRequestProperty("Accept", "application/ipp");
            connection.setRequestProperty("Accept-Charset", acceptCharset);
            connection.setRequestProperty("Accept-Language", acceptLanguage);
            connection.setRequestProperty("User-Agent", ippConf.getUserAgent());
        }
        catch (NullPointerException e) {
            throw new IPPException("NULL pointer parameter setting HTTP header",
                                   IPPError.IPP_ERR_NULL_PARAM);
        }
        catch (IllegalStateException e) {
            throw new IPPException("Could not set HTTP header, already connected",
                                   IPPError.IPP_ERR_ILLEGAL_STATE);
        }

        // Set connection parameters
        try {
            connection.setUseCaches(false);
        } catch (IllegalStateException e) {
            throw new IPPException("Could not set HTTP connection parameter, already connected",
                                   IPPError.IPP_ERR_ILLEGAL_STATE);
        }

        // Connect to the server
        try {
            httpConnect();
        } catch (IOException e) {
            throw new IPPException("Unable to send IPP Request", IPPError.IPP_ERR_IO_ERROR, e);
        }

        // Attempt to get server Response data
        try {
            rc = connection.getResponseCode();

            if ( rc >= 400 ) {
                connected = false;
                throw new IPPException(connection.getResponseMessage(), IPPError.IPP_ERR_HTTP_SERVER_ERROR | rc);
            }
        } catch (IOException e) {
            connected = false;
            // rc >= 400 if an error code was read before the failure
            if ( rc >= 400 ) {
                throw new IPPException("HTTP Error", IPPError.IPP_ERR_HTTP_SERVER_ERROR | rc);
            }
            else {
                throw new IPPException("Unable to send IPP Request",
                                       IPPError.IPP_ERR_IO_ERROR, e);
            }
        }
    }  // end of httpSendGet()

    // read the HTTP header and set the apppropriate status and
    // data members that indicate the result of the operation.
    public void httpReadResponseHeader() throws IPPException {
        IPPError.printDebugString("IPPHttp.httpReadResponseHeader()");

        try {
            recvHTTPStatus = connection.getResponseCode();
            if ( recvHTTPStatus >= 400 ) {
                throw new IPPException(connection.getResponseMessage(),
                                       IPPError.IPP_ERR_HTTP_SERVER_ERROR | recvHTTPStatus);
            }
        } catch (IOException e) {
            throw new IPPException("Unable to read HTTP Response Code",
                                   IPPError.HTTP_ERR_SERVER_HTTP_RESPONSE_CODE, e);
        }
        IPPError.printDebugString("IPPHttp.httpReadResponseHeader() -- got response code: "
                                  + String.valueOf(recvHTTPStatus));

        //  determine the content length
        recvContentLen = connection.getContentLength();
        IPPError.printDebugString("IPPHttp.httpReadResponseHeader() -- got content length: "
                                  + recvContentLen);
    }

    /** Read the specified number of bytes from the stream.
        @param readBuffLen                     The number of bytes desired
        @return                                A byte[] containing the bytes read, or null
        at end of stream
        @exception IPPException                Any communications error
    */
    public byte[] httpReadNumBytes(int readBuffLen) throws IPPException {
        try {
            byte[] readBuff = new byte[readBuffLen];
            int len = 0;
            int got = 0;

            while ( (readBuffLen > got) && (len = inStream.read(readBuff, got, readBuffLen - got)) != -1 )
            {
                got += len;
            }

            if (len == -1) {
                return null;
            }
            else {
                 //  is the exact size needed
                if ( got == readBuffLen )
                {
                    return readBuff;
                }
                else
                {
                    byte tmpBuff[] = new byte[got];
                    System.arraycopy(tmpBuff, 0, readBuff, 0, got);

                    return tmpBuff;
                }
            }
        }
        catch (IOException e) {
            try {
                int rc = connection.getResponseCode();

                if ( rc >=400 ) {
                    throw new IPPException(connection.getResponseMessage(),
                                           IPPError.IPP_ERR_HTTP_SERVER_ERROR | rc);
                }
            }
            // Could not get code
            catch (IOException e2) {
                throw new IPPException("Unable to read HTTP Response Code",
                                       IPPError.HTTP_ERR_SERVER_HTTP_RESPONSE_CODE, e2);
            }

            // Could not get data (if no HTTP Error)
            throw new IPPException("Error Reading from HTTP Stream",
                                   IPPError.IPP_ERR_IO_ERROR, e);
        }
    }

    // Send the already-prepared input. Does an actual write
    // to the output stream.
    public void httpDoSend(ByteArrayOutputStream baos,
                           InputStream   requestData)
        throws IPPException {
        try {
            if (outStream == null) {
                outStream = connection.getOutputStream();
            }

            // Write the Operation contents into output
            baos.writeTo(outStream);
        } catch (IOException e) {
            /* disconnect before exiting */
            disconnect();
            throw new IPPException("Unable to send IPP Request",
                                   IPPError.IPP_ERR_IO_ERROR, e);
        }

        try {
            int i;
            byte[] buf = new byte[4096];

            if (requestData != null) { // if requestData == null -> do nothing
                do {
                    i = requestData.read(buf, 0, 4096);
                    if (i > 0) {
                        outStream.write(buf, 0, i);
                    }
                }
                while (i != -1);
            }
        } catch (EOFException ignore) {
            // end of the data stream, nothing more to send
        } catch (IOException e) {
            /* disconnect before exiting */
            disconnect();
            throw new IPPException("Unable to send IPP Request",
                                   IPPError.IPP_ERR_IO_ERROR, e);
        }
    }

    public static byte[] base64Encode(byte[] input) throws IPPException {
        if ( input == null ) {
            return null;
        }

        //  allocate the byte data to hold the encoded data
        int len = input.length;
        byte[] encodedDataBytes = new byte[ 4 * ( (input.length + 2)/ 3) ];

        // i is the index of the 3 byte block into the input buffer
        // and j the index of the 4 byte block into the encoded data
        for (int i = 0, j = 0; i < len; i += 3, j += 4)
        {
              byte a = input[i];
              byte b = (i + 1 < len) ? input[i + 1] : 0;
              byte c = (i + 2 < len) ? input[i + 2] : 0;

              encodedDataBytes[j] = (byte) (((a >> 2) & 0x3f));
              encodedDataBytes[j + 1] = (byte) (((a << 4) & 0x30) | ((b >> 4) & 0x0f ));
              encodedDataBytes[j + 2] = (byte) (((b << 2) & 0x3c) | ((c >> 6) & 0x03 ));
              encodedDataBytes[j + 3] = (byte) (c & 0x3f);

              //  now map the index's into the ascii character set
              for (int tmp = j; tmp < j + 4; tmp++)
              {
                     if (encodedDataBytes[tmp] < (byte)26)       // 0-25 uppercase
                     {
                          encodedDataBytes[tmp] += (byte)65;
                     }
                     else if (encodedDataBytes[tmp] < (byte)52) //  26-51 - lowercase
                     {
                         encodedDataBytes[tmp] += (byte)71;
                     }
                     else if (encodedDataBytes[tmp] < (byte)62) //  52-61 digits -0-9
                     {
                         encodedDataBytes[tmp] -= (byte)4;
                     }
                     else if (encodedDataBytes[tmp] == (byte)62)  //  62 is plus
                     {
                         encodedDataBytes[tmp] = '+';
                     }
                     else  // must be 63 - /
                     {
                         encodedDataBytes[tmp] = '/';
                     }
              }
        }

        //  if input not an even 3 byte multiple, then pad appropriately
        for (int k = 4 * len/3 + 1; k < encodedDataBytes.length; k++)
        {
            encodedDataBytes[k] = '=';
        }

        return encodedDataBytes;
    }

    public static String base64Encode(String input) throws IPPException {
        if ( input == null ) {
            return null;
        }

        // get the bytes from the input
        byte []dataBytes;
        try {
            dataBytes = input.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new IPPException("Unable to Base64 Encode string: invalid UTF8 string.", IPPError.IPP_ERR_INVALID_UTF8_STRING);
        }
        try {
            return new String(base64Encode(dataBytes), "UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new IPPException("Unable to Base64 Encode string: Base64 Encoded String not valid UTF8.", IPPError.IPP_ERR_INVALID_UTF8_STRING);
        }
    }

    public static byte[] base64Decode(byte[] input) throws IPPException {
        if ( input == null ) {
            // shouldn't happen
            return null;
        }

        int len = input.length;

        //  calculate the size and allocate it
        int dlen = 3 * (len/4);
        if (dlen > 0 && input[len - 1] == '=') {
            --dlen;
            if (dlen > 0 && input[len - 2] == '=') {
                --dlen;
            }
        }
        byte[] decodedDataBytes = new byte[dlen];

        // the index to the current decoded byte
        int i = 0;

        // the index to the current input byte
        int j = 0;

        // now decode the input
        while( i < dlen) {
            for(int k = j; k < j + 4; k++) {
                // [0-25]
                if (input[k] >= 'A' && input[k] <= 'Z') {
                    input[k] -= (byte)65;
                }
                // [26-51]
                else if (input[k] >= 'a' && input[k] <= 'z') {
                    input[k] -= (byte)71;
                }
                // [52-61]
                else if (input[k] >= (byte)48 && input[k] <= '9') {
                    input[k] -= (byte)-4;
                }
                // 62
                else if (input[k] == '+')  {
                    input[k] = 62;
                }
                // 63
                else if (input[k] == '/') {
                    input[k] = 63;
                }
                // This is a padding char that we should ignore
                else if (input[k] == '=') {
                    // treat as 0; the padded bytes are not part of dlen
                    input[k] = (byte)0;
                }
                // error
                else {
                    throw new IPPException("Invalid Base64 String",
                                           IPPError.IPP_ERR_INVALID_BASE64_STRING);
                }
            }

            //  the first encoded byte generates the first decoded byte
            decodedDataBytes[i] = (byte)(0xFF & ((input[j] << 2)
                                                 |( (input[j + 1] >> 4)& 0x03 )));

            // if there is another encoded byte, then it is used to
            // generate the second decoded byte.
            if (i + 1 < dlen)
            {
                decodedDataBytes[i + 1] = (byte)(0xFF &  ((input[j + 1] << 4)
                                                          | ((input[j + 2] >> 2 ) & 0x0F)));
            }

            // if there is another encoded byte, then it is used to
            // generate the third decoded byte
            if (i + 2 < dlen)
            {
                decodedDataBytes[i + 2] = (byte)(0xFF & ((input[j + 2] << 6)
                                                          | (input[j + 3] & 0x3F)));
            }

            //  increase the indexes
            i += 3;
            j += 4;
        }
        return decodedDataBytes;
    }

    public static String base64Decode(String input) throws IPPException {
        if (input == null) {
            // shouldn't happen
            return null;
        }

        // get the bytes from the input
        byte []dataBytes;
        try {
            dataBytes = input.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new IPPException("Invalid Base64 String", IPPError.IPP_ERR_INVALID_BASE64_STRING);
        }
        try {
            return new String(base64Decode(dataBytes), "UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new IPPException("Unable to Base64 Decode string: decoded bytes not a valid UTF8 string.",
                                   IPPError.IPP_ERR_INVALID_UTF8_STRING);
        }
    }

    // Return the value of the first RDN of the DN (e.g. the part after "CN=")
    // Note: this is not strict RDN parsing
    private static String getUserFromDN(String dn) {
        String rdns[] = dn.split(",");
        String rdnParts[] = rdns[0].split("=");

        // not a simple attribute=value pair, just return dn
        if (rdnParts.length != 2){
            return dn;
        }

        // rdnParts[0] is attribute (e.g. CN, OU), rdnParts[1] is RDN value
        return rdnParts[1];
    }
}
