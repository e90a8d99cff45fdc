package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/*=========================================================================
|   INTERFACE   ProtocolAbstraction
|
|   PURPOSE:
|       The interface to the SSL protocol handlers
|
*-------------------------------------------------------------------*/

interface ProtocolAbstraction {

/*=========================================================================
| Method: void abort()
|     Called to forcefully end the connection. The object is
|     in an unstable state after calling this and cannot be reused.
|
| Parameters: none.
|
| Returns: none.
|
*-------------------------------------------------------------------*/

    void abort();

/*=========================================================================
| Method: void close()
|     Closes the connection.
|
*-------------------------------------------------------------------*/

    void close();

/*=========================================================================
| Method: InputStream getInputStream()
|     Get the stream to read the unencrypted input from the socket.
|
| Parameters: none
|
| Returns: The InputStream for reading from the socket.
|
*-------------------------------------------------------------------*/

    InputStream getInputStream() throws IOException;

/*=========================================================================
| Method: OutputStream getOutputStream()
|     Get the stream to write unencrypted output to the socket.
|
| Parameters: none
|
| Returns: The OutputStream for writing to the socket.
|
*-------------------------------------------------------------------*/

    OutputStream getOutputStream() throws IOException;

/*=========================================================================
| Method: SessionParams getSessionParams()
|     Returns the SessionParams object for the stream.
|
| Parameters: none
|
| Returns: The SessionParams object for the stream.
|
*-------------------------------------------------------------------*/

    SessionParams getSessionParams();

/*=========================================================================
| Method: init()
|     Initialize protocol handler for an SSL connection
|
| Parameters:
|          socket - The socket associated with this connection
|          input - The socket's input stream
|          output - The socket's output stream
|          clientHello - The version 2 client hello
|          sessionParams - The session parameters for this connection.
|          props - Properties for this connection.
|
| Returns: none.
|
*-------------------------------------------------------------------*/

    void init(SSLSocketImpl socket,
        InputStream rawInput, OutputStream rawOutput,
        V2ClientHello clientHello, SessionParams sessionParams, Properties props) throws IOException;

/*=========================================================================
| Method: startHandshake()
|     Starts the handshake protocol on the socket.
|
| Parameters: none.
|
| Returns: none.
|
*-------------------------------------------------------------------*/

    void startHandshake() throws IOException;
}
