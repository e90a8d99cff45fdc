package com.novell.service.security.net.ssl;

import java.io.IOException;

//
// This class represents error message in the SSL V2 protocol.
//
class SSLv2Message_ErrorMessage extends SSLv2Message
{
        //
        // Generates an error message using an error code
        //
        SSLv2Message_ErrorMessage(int errCode)
        {
                Content = new byte[3];
                Content[1] = (byte) (errCode >> 8);
                Content[2] = (byte) errCode;
        }

        //
        // Constructs an error message from an error message received from the
        // peer
        //
        SSLv2Message_ErrorMessage(byte[] msg)
        {
                Content = msg;
        }

        //
        // This method returns the error code in the message
        //
        int getCode()
        {
                return (Content[1] & 0xFF) << 8 | (Content[2] & 0xFF);
        }

        //
        // This method throws an appropriate exception for the error
        //
        void throwException()
                throws IOException
        {
                switch (getCode()) {
                case SSL_PE_NO_CIPHER:
                        throw new IOException("SSL_PE_NO_CIPHER error received");

                case SSL_PE_NO_CERTIFICATE:
                        throw new IOException("SSL_PE_NO_CERTIFICATE error received");

                case SSL_PE_BAD_CERTIFICATE:
                        throw new IOException("SSL_PE_BAD_CERTIFICATE error received");

                case SSL_PE_UNSUPPORTED_CERTIFICATE_TYPE:
                        throw new IOException("SSL_PE_UNSUPPORTED_CERTIFICATE_TYPE error received");

                default:
                        throw new IOException("Unknown error received: " + getCode());
                }
        }
}
