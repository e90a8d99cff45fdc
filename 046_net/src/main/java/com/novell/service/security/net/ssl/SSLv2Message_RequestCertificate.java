package com.novell.service.security.net.ssl;

//
// This class represents request_certificate message in the SSL V2 protocol.
//
class SSLv2Message_RequestCertificate extends SSLv2Message
{
        //
        // Constructs a request certificate message from the request
        // certificate message received from the peer.
        //
        SSLv2Message_RequestCertificate(byte[] msg)
        {
                Content = msg;
        }
}
