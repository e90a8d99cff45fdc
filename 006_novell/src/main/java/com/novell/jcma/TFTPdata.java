/*
 * Builds and parses TFTP DATA packets on top of TFTPpacket's shared buffers. sendData writes
 * opcode 3, a block number and the payload, while getBlockNum and getData rewind the last received
 * packet and read its fields. Each method reports errors through DisplayObject and returns a
 * fallback instead of throwing.
 */
package com.novell.jcma;

import java.io.EOFException;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class TFTPdata extends TFTPpacket {

    public short getBlockNum() {
        try {
            // reset rewinds to the start of the received bytes, so reads made earlier don't
            // matter. The method returns 0 when nothing was received yet or the packet is too
            // short.
            dataIn.reset();
            dataIn.readShort();
            return dataIn.readShort();
        }
        catch (Exception e) {
            jcma.DisplayObject.DisplayException("Error reading TFTP block number", e);
        }
        return (short) 0;
    }

    public void sendData(DatagramSocket socket, String data, short block, InetAddress host, int port) {
        try {
            dataOutStream.reset();
            // opcode 3: DATA
            dataOut.writeShort(3);
            dataOut.writeShort(block);
            // ISO-8859-1 encodes each char as one byte, so data.length() equals the byte count
            // written.
            dataOut.write(data.getBytes("ISO-8859-1"), 0, data.length());
            send(socket, host, port);
        }
        catch (Exception e) {
            jcma.DisplayObject.DisplayException("Error sending TFTP data", e);
        }
    }

    public String getData() {
        String data = new String("");
        try {
            dataIn.reset();
            dataIn.readShort();
            dataIn.readShort();
            // read until the end of the packet
            try {
                for (;;) {
                    byte b = dataIn.readByte();
                    // Masking with 0xff turns the signed byte back into 0 to 255, which undoes the
                    // ISO-8859-1 encoding in sendData.
                    data = data + ((char) (b & 0xff));
                }
            }
            catch (EOFException e) {
            }
        }
        catch (Exception e) {
            jcma.DisplayObject.DisplayException("Error reading TFTP data", e);
        }
        return data;
    }

}
