package com.novell.service.security.net.ssl;

//
// This class represents server_verify message in the SSL V2 protocol.
//
class SSLv2Message_ServerVerify extends SSLv2Message
{
        //
        // Constructs server verify message from the server verify message
        // received from the peer.
        //
        SSLv2Message_ServerVerify(byte[] msg)
        {
                Content = msg;
        }

        //
        // This method returns challenge from the message
        //
        byte[] getChallenge()
        {
                byte[] challenge = new byte[Content.length - 1];
                System.arraycopy(Content, 1, challenge, 0, challenge.length);
                return challenge;
        }
}
