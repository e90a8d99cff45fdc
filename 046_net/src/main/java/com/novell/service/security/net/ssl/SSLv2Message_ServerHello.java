package com.novell.service.security.net.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;

//
// This class represents server hello message in SSL V2 protocol.
//
class SSLv2Message_ServerHello extends SSLv2Message
{
        boolean SessionIDHit;
        int[] CipherKinds;
        X509 Certificate;
        SessionID SessionID;
        
        //
        // Construct a server hello message from the server hello message
        // received from the peer.
        //
        SSLv2Message_ServerHello(byte[] msg)
                throws IOException
        {
                Content = msg;

                ByteArrayInputStream in = new ByteArrayInputStream(msg);

                // Skip the message type
                Utils.inputByte(in);

                // Any non-zero value counts as a session ID hit
                SessionIDHit = Utils.inputByte(in) != 0;

                byte certType = Utils.inputByte(in);
                if (certType != 0 && certType != SSL_CT_X509_CERTIFICATE)
                        throw new IOException("Invalid certificate type");
                short version = Utils.inputShort(in);
                if (version != 2)
                        throw new IOException("Unsupported version");

                short certLength = Utils.inputShort(in);
                short cipherSpecLength = Utils.inputShort(in);
                short connectionIDLength = Utils.inputShort(in);

                if (!SessionIDHit) {
                        // Read certificate chain
                        Certificate = new X509(inputByteArray(in, certLength));

                        // Read cipher specs
                        if ((cipherSpecLength % 3) != 0)
                                throw new IOException("Bad server hello");
                        CipherKinds = new int[cipherSpecLength / 3];
                        for (int i = 0; i < CipherKinds.length; i++)
                                CipherKinds[i] = Utils.input24bit(in);
                }

                // Read connection IDs
                SessionID = new SessionID(inputByteArray(in,
                        connectionIDLength));

                // Check that there is no garbage left
                if (in.available() > 0)
                        throw new IOException("Bad server hello");
        }
}
