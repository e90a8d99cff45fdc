package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;

//
// This class represents basic SSL V2 message.
//
abstract class SSLv2Message
{
    // Message types
	static final int SSL_MT_ERROR = 0;
	static final int SSL_MT_CLIENT_HELLO = 1;
	static final int SSL_MT_CLIENT_MASTER_KEY = 2;
	static final int SSL_MT_CLIENT_FINISHED = 3;
	static final int SSL_MT_SERVER_HELLO = 4;
	static final int SSL_MT_SERVER_VERIFY = 5;
	static final int SSL_MT_SERVER_FINISHED = 6;
	static final int SSL_MT_REQUEST_CERTIFICATE = 7;
	static final int SSL_MT_CLIENT_CERTIFICATE = 8;
    // Error message codes
	static final int SSL_PE_NO_CIPHER             = 0x0001;
	static final int SSL_PE_NO_CERTIFICATE        = 0x0002;
	static final int SSL_PE_BAD_CERTIFICATE       = 0x0004;
	static final int SSL_PE_UNSUPPORTED_CERTIFICATE_TYPE = 0x0006;
    // Certificate types
	static final int SSL_CT_X509_CERTIFICATE      = 0x01;

	byte[] Content;
        
        //
        // Default constructor for derived classes
        //
	protected SSLv2Message() {}

        //
        // Constructs a message from raw message byte array
        //
        protected SSLv2Message(byte[] msg)
        {
                Content = msg;
        }

        //
        // This method constructs a message from raw message byte array
        //
        static SSLv2Message get(byte[] msg)
                throws IOException
        {
                if (msg == null)
                        return null;

                switch (msg[0]) {
	        case SSL_MT_ERROR:
		        return new SSLv2Message_ErrorMessage(msg);

	        case SSL_MT_SERVER_HELLO:
		        return new SSLv2Message_ServerHello(msg);

	        case SSL_MT_SERVER_VERIFY:
		        return new SSLv2Message_ServerVerify(msg);

	        case SSL_MT_SERVER_FINISHED:
		        return new SSLv2Message_ServerFinished(msg);

	        case SSL_MT_REQUEST_CERTIFICATE:
		        return new SSLv2Message_RequestCertificate(msg);

                default:
                        throw new IOException("Unexpected message type received: " +
                                              (msg[0] & 0xFF));
                }
        }

        //
        // This method reads array of a given length from the stream
        //
        static byte[] inputByteArray(InputStream in, int length)
                throws IOException
        {
                byte[] array = new byte[length];               
                return Utils.inputByteArray(array, in);
        }

        //
        // This method generates a random array of bytes
        //
        static byte[] randomByteArray(RandomBitsSource rng, int length)
        {
                byte[] array = new byte[length];
                return rng.randomBytes(array);
        }
}
