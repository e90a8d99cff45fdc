/*
 * Reads and writes the one-byte change_cipher_spec message, whose only accepted value is 1.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ChangeCipherSpec implements Streamable {
    

    public void input(InputStream is) throws IOException {
        int b = Utils.inputByte(is);
        
        if (b == 1);
        else throw new IOException("Invalid change_cipher_spec");
    }


    public int length() {
        return 1;
    }
    
    
    public void output(OutputStream os) throws IOException {
        os.write(1);
    }

}
