package com.novell.service.security.net.ssl;

//
// This class represents server_finished message in SSL V2 protocol
//
class SSLv2Message_ServerFinished extends SSLv2Message
{
        //
        // Constructs a server finished message from the server finished
        // message received from the peer.
        //
        SSLv2Message_ServerFinished(byte[] msg)
        {
                Content = msg;
        }

        //
        // This method returns SessionID contained in the message
        //
        SessionID getSessionID()
        {
                byte[] sid = new byte[Content.length - 1];
                System.arraycopy(Content, 1, sid, 0, sid.length);
                return new SessionID(sid);
        }
}
