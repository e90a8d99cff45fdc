package com.novell.jcma;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class TFTPack extends TFTPpacket {

    public TFTPack() {
        super();
    }

    /**
     * ACK is 4 bytes: opcode 4 then the block number, both as big-endian shorts.
     */
    public void sendAck(DatagramSocket socket, short block, InetAddress host, int port) throws IOException {
        dataOutStream.reset();
        // opcode 4: ACK
        dataOut.writeShort(4);
        dataOut.writeShort(block);
        send(socket, host, port);
    }

    /**
     * Waits up to 60 s for a packet. Returns its block number if it is an ACK, and -1 otherwise,
     * on any read error or when none came in time.
     */
    public short getAck(DatagramSocket socket, short blockNumber) {
        try {
            receive(socket);
            short op = dataIn.readShort();
            if (op == 4) {
                return dataIn.readShort();
            }
        }
        catch (Exception e) {
            jcma.DisplayObject.DisplayException("Error reading TFTP ack", e);
        }
        return (short) - 1;
    }

}
