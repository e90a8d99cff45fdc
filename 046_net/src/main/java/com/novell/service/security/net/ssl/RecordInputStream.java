/*
 * Buffers the fragments of SSL records of one content type and hands them out as an ordinary byte
 * stream. getData pulls the next record from the socket, appends its fragment through addData to
 * whichever of the socket's four streams matches its content type, and then lets the socket
 * process alerts or handshakes or reject out-of-order records. read and available drive getData,
 * so reading one stream can also fill the others. The unread bytes of a stream are always
 * buf[count] up to buf[count+left-1].
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;

/**
* Utility class not part of Sun's API.<p>
*
* RecordInputStream represents a logical one-way layer of
* communication over a TLS/SSL connection.
* <p>
*/
class RecordInputStream extends InputStream {
    
    SSLSocketImpl          socket;
    /**
     * Replaced by a new array on every addData; count advances on read and returns to 0 when
     * addData compacts.
     */
    byte[]                 buf;
    int                    count;
    int                    left;
    int                    type;
    
    public RecordInputStream(SSLSocketImpl socket, int type) {
        this.socket = socket;
        this.left   = 0;
        this.count  = 0;
        this.buf    = new byte[0];
        this.type   = type;
    }
    
    /**
     * Copies only the unread tail and then the new fragment, so consumed bytes are dropped.
     * Example: left 3 at count 5 plus a 4-byte fragment gives a 7-byte buf with count 0 and left
     * 7.
     */
    void addData(byte[] data) {
        byte[] newbuf = new byte[left + data.length];
        
        System.arraycopy(this.buf, this.count, newbuf, 0, this.left);
        System.arraycopy(data, 0, newbuf, this.left, data.length);
        this.buf = newbuf;
        this.count = 0;
        this.left = this.buf.length;
    }

    public int available() throws IOException {
        /*
        * Pending records are only pulled in once the handshake
        * is no longer in progress.
        */
        if(!socket.state.handshakeInProgress) {
           // Drains every record already waiting on the socket, which may also feed the other
           // streams; the result counts only this stream's unread bytes.
           while (socket.inputAvailable() > 0) {
              getData();
           }
        }
        return left;
    }
    
    public void getData() throws IOException {
        try {
            
            RecordInputStream s;
            SSLPlaintext p;
            
            p = socket.getRecord();
            
            switch (p.type.type) {
                case ContentType.handshake: // handshake
                s = socket.handshakeStream;
                break;
                
                case ContentType.change_cipher_spec: // change_cipher_spec
                s = socket.ccsStream;
                
                break;
                
                case ContentType.application_data: // application_data
                s = socket.dataStream;
                break;
                
                case ContentType.alert: // alert
                s = socket.alertStream;
                break;
                
                default:
                // fatal unexpected_message
                socket.sendAlert(2, 10);
                socket.abort();
                throw new IOException("Invalid content type " + p.type.type);
            }
            
            // The fragment is queued before processing so that processAlerts or processHandshakes
            // find it in its stream.
            s.addData(p.fragment);
            
            // Alerts are processed at once. A handshake record outside a handshake starts
            // handshake processing. Every other record is only checked: change_cipher_spec outside
            // a handshake, or application data before the peer's finished message, ends the
            // connection.
            if (p.type.type == ContentType.alert)
            socket.processAlerts();
            else if (p.type.type != ContentType.handshake ||
            socket.state.handshakeInProgress) {
                if (p.type.type == ContentType.change_cipher_spec &&
                !socket.state.handshakeInProgress) {
                     socket.sendAlert(2, 10);
                     socket.abort();
                     throw new IOException("Unexpected change_cipher_spec received");
                }
                else if(p.type.type == ContentType.application_data &&
                !socket.state.finishedReceived) {
                   socket.sendAlert(2, 10);
                   socket.abort();
                   throw new IOException("Application data received before finished") ;
                }
            }
            else
            socket.processHandshakes();
        }catch (IOException f) {
            // Any I/O failure while fetching or routing a record aborts the socket before the
            // exception is rethrown.
            socket.abort();
            throw f;
        }
    }
    
    public int read() throws IOException {
        byte[] data = new byte[1];
        
        // Masking with 0xFF gives 0..255, so a byte of value 0xFF is not mistaken for the -1 end
        // of stream.
        if (read(data, 0, 1) == -1)
        return -1;
        else
        return 0xFF & (int)data[0];
    }
    
    public int read(byte data[], int off, int len) throws IOException {
        try {
            // Blocks by fetching records until this stream has data or the socket closes; a record
            // of another type leaves left at 0 and the loop fetches again.
            while (left == 0 && !socket.state.closed)
            {
                getData();
                if(!socket.state.handshakeInProgress) {
                   while (socket.inputAvailable() > 0) {
                      getData();
                   }
                }
            }
            // End of stream is reported only when the socket is closed and nothing is buffered;
            // bytes already buffered are still returned after close.
            if (left == 0) {
                if (socket.state.closed)
                return -1;
            }
            
            // Returns at most what is buffered now, without waiting to fill len.
            if (len > left)
            len = left;
            
            System.arraycopy(this.buf, this.count, data, off, len);
            this.count += len;
            this.left  -= len;
            
            return len;
        } catch(IOException f) {
            socket.abort();
            throw f;
        }
    }
}
