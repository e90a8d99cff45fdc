package com.novell.service.security.net.ssl;

import java.util.Vector;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

class SSLHandshakeMulticaster {
    
    private SSLSocket                Socket;
    
    private Vector               Listeners = new Vector();
    
    
    SSLHandshakeMulticaster(SSLSocket sock)
    {
        Socket = sock;
    }
    
    /**
    * Add the specified HandshakeCompletedListener to the registered
    * set of listeners for this SSL connection.
    *
    * @param l The listener to add.
    *
    * @see HandshakeCompletedEvent
    * @see HandshakeCompletedListener
    * @see #removeHandshakeCompletedListener
    */
    public void addHandshakeCompletedListener(HandshakeCompletedListener l) {
        Listeners.addElement(l);
    }
    
        void handshakeCompleted() {
        try
        {
            SSLSessionParams session = (SSLSessionParams) Socket.getSession();
            HandshakeCompletedEvent event;
            
            event = new HandshakeCompletedEvent(Socket, session);
            
            synchronized (Listeners) {
                for (int i = 0; i < Listeners.size(); i++) {
                    try {
                        ((HandshakeCompletedListener)Listeners.
                        elementAt(i)).handshakeCompleted(event);
                    } catch (RuntimeException le) {
                        le.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
    * Remove the specified HandshakeCompletedListener from the registered set
    * of listeners for this SSL connection.
    *
    * @param l The listener to remove.
    *
    * @see HandshakeCompletedEvent
    * @see HandshakeCompletedListener
    * @see #addHandshakeCompletedListener
    */
    public void removeHandshakeCompletedListener(HandshakeCompletedListener l)
    {
        Listeners.removeElement(l);
    }
    
}
