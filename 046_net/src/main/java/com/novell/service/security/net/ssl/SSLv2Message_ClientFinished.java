package com.novell.service.security.net.ssl;

//
// This class represents client_finished message in the SSL V2 protocol.
//
class SSLv2Message_ClientFinished extends SSLv2Message
{
        //
        // Generates a client finished message carrying the connection ID
        // the server sent in its hello.
        //
        SSLv2Message_ClientFinished(SessionID connectionID)
        {
                Content = new byte[1 + connectionID.id.length];
                Content[0] = SSL_MT_CLIENT_FINISHED;
                System.arraycopy(connectionID.id, 0, Content, 1,
                                 connectionID.id.length);
        }
}
