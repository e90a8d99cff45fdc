/*
 * Holds the state shared by the TFTP packet classes: an output buffer that subclasses fill and
 * that send passes to a UDP socket, and an input stream over the last datagram. receive creates
 * that stream and records the sender's address and port, which getHost and getPort return so a
 * reply can go back. The read methods need receive to have run first.
 */
package com.novell.jcma;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class TFTPpacket {

    public TFTPpacket() {
        dataOutStream.reset();
        dataOut = new DataOutputStream(dataOutStream);
    }

    protected DataInputStream dataIn;
    /**
     * Each send method calls reset before writing, so one packet's bytes never carry over into the
     * next.
     */
    protected ByteArrayOutputStream dataOutStream = new ByteArrayOutputStream(525);
    protected DataOutputStream dataOut;

    protected InetAddress fromHost;
    protected int fromPort;

    public void receive(DatagramSocket socket) throws IOException {
        // A datagram longer than this buffer is cut to 525 bytes by DatagramSocket.
        byte inBuffer[] = new byte[525];
        DatagramPacket inPacket = new DatagramPacket(inBuffer, inBuffer.length);
        // After 60 s without a packet, receive throws SocketTimeoutException to its caller, which
        // sends again or gives the transfer up. The timeout also stays set on the socket afterwards.
        socket.setSoTimeout(60 * 1000);
        socket.receive(inPacket);
        fromHost = inPacket.getAddress();
        fromPort = inPacket.getPort();
        // Only the received length is wrapped, so reads hit EOF at the true end of the packet.
        dataIn = new DataInputStream(new ByteArrayInputStream(inPacket.getData(), 0, inPacket.getLength()));
    }

    public void send(DatagramSocket socket, InetAddress host, int port) throws IOException {
        DatagramPacket outPacket = new DatagramPacket(dataOutStream.toByteArray(), dataOutStream.size());
        outPacket.setAddress(host);
        outPacket.setPort(port);
        socket.send(outPacket);
    }

    public int getOpcode() {
        short op = 0;
        try {
            // Rewinding lets the opcode be read again after other fields. The method returns 0 if
            // nothing was received yet.
            dataIn.reset();
            op = dataIn.readShort();
        }
        catch (Exception e) {}
        return op;
    }

    public InetAddress getHost() {
        return fromHost;
    }

    public int getPort() {
        return fromPort;
    }

}
