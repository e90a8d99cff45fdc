/*
 * Builds and parses TFTP request packets. sendReq writes a caller-chosen opcode and a filename,
 * and getFilename and getMode read the zero-terminated strings from a received request.
 */
package com.novell.jcma;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class TFTPreq extends TFTPpacket {

    public TFTPreq() {
        super();
    }

    public void sendReq(DatagramSocket socket, short op, String filename, InetAddress host, int port) throws IOException {
        dataOutStream.reset();
        dataOut.writeShort(op);
        dataOut.write(filename.getBytes(), 0, filename.length());
        // writeShort(0) writes two zero bytes: one ends the filename, and the second means getMode
        // on such a packet would read an empty mode.
        dataOut.writeShort(0);
        send(socket, host, port);
    }

    public String getFilename() {
        String filename = new String("");
        try {
            dataIn.reset();
            dataIn.readShort();
            byte b = dataIn.readByte();
            // Collects bytes until a zero byte. With no terminator, EOFException makes the method
            // return null.
            while (b != 0) {
                filename = filename + ((char) b);
                b = dataIn.readByte();
            }
        }
        catch (Exception e) {
            return null;
        }
        return filename;
    }

    public String getMode() {
        String mode;
        try {
            mode = new String("");
            // skip past the filename
            getFilename();
            byte b = dataIn.readByte();
            while (b != 0) {
                mode = mode + ((char) b);
                b = dataIn.readByte();
            }
        }
        catch (Exception e) {
            return null;
        }
        return mode;
    }

}
