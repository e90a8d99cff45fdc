package com.novell.admin.ndssnapins.Orion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.novell.admin.ndssnapins.Orion.ViewSnapins.CmaMesg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;

import org.junit.jupiter.api.Test;

/**
 * The framing of the cluster view's agent protocol: two length bytes (low first), the type byte,
 * then the body; the view's bodies are decimal fields separated by spaces and end with a NUL that
 * the length counts.
 */
class ClusterProtocolTest {

	static byte[] sent(Sender sender) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		sender.send(new DataOutputStream(bytes));
		return bytes.toByteArray();
	}

	interface Sender {
		void send(DataOutputStream out) throws Exception;
	}

	@Test
	void requestsAreFramedAsTheAgentReadsThem() throws Exception {
		assertArrayEquals(new byte[] { 0, 0, CmaMesg.TYPE_VIEW_POLL }, sent(CmaMesg::sendViewPoll));
		assertArrayEquals(new byte[] { 0, 0, CmaMesg.TYPE_KEEP_ALIVE }, sent(CmaMesg::sendKeepAlive));
		assertArrayEquals(new byte[] { 4, 0, CmaMesg.TYPE_RESOURCE_ONLINE, '3', ' ', '7', 0 },
			sent(out -> CmaMesg.sendResourceOnline(out, 3, 7)));
		assertArrayEquals(new byte[] { 3, 0, CmaMesg.TYPE_RESOURCE_OFFLINE, '1', '2', 0 },
			sent(out -> CmaMesg.sendResourceOffline(out, 12)));
		assertArrayEquals(new byte[] { 6, 0, CmaMesg.TYPE_RESOURCE_INIT, '0', ' ', 'W', 'E', 'B', 0 },
			sent(out -> CmaMesg.sendResourceInit(out, 0, "WEB")));
		assertArrayEquals(new byte[] { 5, 0, CmaMesg.TYPE_RESOURCE_MIG, '2', ' ', '1', '5', 0 },
			sent(out -> CmaMesg.sendResourceMig(out, 2, 15)));
		assertArrayEquals(new byte[] { 4, 0, CmaMesg.TYPE_ALERT_REPLY, '1', ' ', '0', 0 },
			sent(out -> CmaMesg.sendAlertReply(out, 1, 0)));
	}

	@Test
	void messagesAreReadByTheirLengthLowByteFirst() throws Exception {
		byte[] frame = new byte[3 + 266];
		frame[0] = 0x0A;
		frame[1] = 0x01;
		frame[2] = CmaMesg.TYPE_RESOURCE_DATA;
		for (int i = 3; i < frame.length; i++)
			frame[i] = 'x';
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
		CmaMesg message = new CmaMesg(in);
		assertEquals(CmaMesg.TYPE_RESOURCE_DATA, message.getMesgType());
		assertEquals(266, message.getBuffer().length());

		CmaMesg view = new CmaMesg(new DataInputStream(new ByteArrayInputStream(
			new byte[] { 6, 0, CmaMesg.TYPE_VIEW_DATA, '9', ' ', '0', ' ', '1', 0 })));
		assertEquals("9 0 1\0", view.getBuffer());
		assertNull(new CmaMesg(new DataInputStream(new ByteArrayInputStream(
			new byte[] { 0, 0, CmaMesg.TYPE_KEEP_ALIVE }))).getBuffer());
	}

	@Test
	void aFrameCutShortIsAnError() {
		assertThrows(EOFException.class, () -> new CmaMesg(new DataInputStream(new ByteArrayInputStream(
			new byte[] { 8, 0, CmaMesg.TYPE_DELTA_DATA, '1', ' ' }))));
	}

	@Test
	void aLongBodyIsFramedWithBothLengthBytes() throws Exception {
		String name = "R".repeat(298);
		byte[] frame = sent(out -> CmaMesg.sendResourceInit(out, 0, name));
		// "0 " and the name and the NUL: 301 = 0x012D bytes, low byte first
		assertEquals(0x2D, frame[0] & 0xFF);
		assertEquals(0x01, frame[1] & 0xFF);
		CmaMesg read = new CmaMesg(new DataInputStream(new ByteArrayInputStream(frame)));
		assertEquals("0 " + name + "\0", read.getBuffer());
	}
}
