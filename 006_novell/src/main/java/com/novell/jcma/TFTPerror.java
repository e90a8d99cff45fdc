/*
 * Sends TFTP ERROR packets: opcode 5, a two-byte error code, the message bytes and a terminating
 * zero byte, built in TFTPpacket's shared buffer and sent with its send method.
 */
package com.novell.jcma;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class TFTPerror extends TFTPpacket {

    public TFTPerror() {
        super();
    }

    public void sendError(DatagramSocket socket, short error, String message, InetAddress host, int port) throws IOException {
        dataOutStream.reset();
        // opcode 5: ERROR
        dataOut.writeShort(5);
        dataOut.writeShort(error);
        dataOut.write(message.getBytes(), 0, message.length());
        // The zero byte marks the end of the message text in the packet.
        dataOut.writeByte(0);
        send(socket, host, port);
    }

}
