package com.novell.service.iPrint.ipp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Get-Printer-Attributes through IPPPrinter against a local HTTP server answering with fixed IPP replies. */
class IPPPrinterAttributesTest {

	private HttpServer server;
	private byte[] request;

	@AfterEach
	void stop() {
		if (server != null)
			server.stop(0);
	}

	private String serve(byte[] reply) throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			request = ex.getRequestBody().readAllBytes();
			ex.getResponseHeaders().set("Content-Type", "application/ipp");
			ex.sendResponseHeaders(200, reply.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/ipp/p1";
	}

	private static void attr(DataOutputStream d, int tag, String name, byte[] value) throws Exception {
		d.writeByte(tag);
		d.writeShort(name.length());
		d.writeBytes(name);
		d.writeShort(value.length);
		d.write(value);
	}

	private static byte[] reply(int status, String location) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(0x0101);
		d.writeShort(status);
		d.writeInt(1);
		d.writeByte(0x01);
		attr(d, 0x47, "attributes-charset", "utf-8".getBytes(StandardCharsets.US_ASCII));
		d.writeByte(0x04);
		attr(d, 0x42, "printer-name", "p1".getBytes(StandardCharsets.US_ASCII));
		attr(d, 0x23, "printer-state", new byte[] { 0, 0, 0, 3 });
		attr(d, 0x22, "printer-is-accepting-jobs", new byte[] { 1 });
		attr(d, 0x44, "printer-state-reasons", "none".getBytes(StandardCharsets.US_ASCII));
		attr(d, 0x44, "", "paused".getBytes(StandardCharsets.US_ASCII));
		attr(d, 0x41, "printer-location", location.getBytes(StandardCharsets.UTF_8));
		attr(d, 0x30, "client-print-support-files-supported", "os=linux<uri=x".getBytes(StandardCharsets.US_ASCII));
		d.writeByte(0x03);
		return b.toByteArray();
	}

	private static List<Object> values(IPPAttributeGroup group, String name) {
		IPPAttribute attribute = group.findAttributeInGroup(name);
		List<Object> list = new ArrayList<Object>();
		attribute.resetIterator();
		while (attribute.hasNext())
			list.add(attribute.next().value);
		return list;
	}

	@Test
	void readsPrinterGroupWithTwoByteLengthsAndValueTypes() throws Exception {
		String location = "Floor 2, room ".repeat(30); // 420 bytes: the length needs both bytes
		IPPPrinter printer = new IPPPrinter(serve(reply(0x0000, location)));

		IPPAttributeGroup group = printer.listObjectAttributes(new String[] { "printer-name", "printer-state" });

		// Get-Printer-Attributes, IPP 1.0, with the requested names as one multi-valued attribute
		assertEquals(0x0100, ((request[0] & 0xff) << 8) | (request[1] & 0xff));
		assertEquals(0x000B, ((request[2] & 0xff) << 8) | (request[3] & 0xff));
		String body = new String(request, StandardCharsets.ISO_8859_1);
		assertTrue(body.contains("requested-attributes\0\014printer-nameD\0\0\0\015printer-state"));

		assertEquals(4, group.getDelimiterTag());
		assertEquals(List.of("p1"), values(group, "printer-name"));
		assertEquals(List.of(3), values(group, "printer-state"));
		assertEquals(List.of((byte) 1), values(group, "printer-is-accepting-jobs"));
		assertEquals(List.of("none", "paused"), values(group, "printer-state-reasons"));
		assertEquals(List.of(location), values(group, "printer-location"));
		assertArrayEquals("os=linux<uri=x".getBytes(StandardCharsets.US_ASCII),
				(byte[]) values(group, "client-print-support-files-supported").get(0));
		assertNull(group.findAttributeInGroup("attributes-charset"));
	}

	@Test
	void followsRedirectToTheRootPath() throws Exception {
		String url = serve(reply(0x0000, "x"));
		server.createContext("/ipp/moved", ex -> {
			ex.getRequestBody().readAllBytes();
			ex.getResponseHeaders().set("Location", url.replace("/ipp/p1", "/"));
			ex.sendResponseHeaders(302, -1);
			ex.close();
		});
		IPPPrinter printer = new IPPPrinter(url.replace("/ipp/p1", "/ipp/moved"));

		IPPAttributeGroup group = printer.listObjectAttributes(new String[] { "printer-name" });

		assertEquals(List.of("p1"), values(group, "printer-name"));
	}

	@Test
	void jobDataIsSentAgainAfterRedirect() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(0x0101);
		d.writeShort(0x0000);
		d.writeInt(1);
		d.writeByte(0x01);
		attr(d, 0x47, "attributes-charset", "utf-8".getBytes(StandardCharsets.US_ASCII));
		d.writeByte(0x02);
		attr(d, 0x21, "job-id", new byte[] { 0, 0, 0, 7 });
		d.writeByte(0x03);
		String url = serve(b.toByteArray());
		server.createContext("/ipp/moved", ex -> {
			ex.getRequestBody().readAllBytes();
			ex.getResponseHeaders().set("Location", url);
			ex.sendResponseHeaders(301, -1);
			ex.close();
		});
		File doc = File.createTempFile("doc", ".txt");
		doc.deleteOnExit();
		Files.writeString(doc.toPath(), "hello\n");
		IPPJob job = new IPPJob(new IPPPrinter(url.replace("/ipp/p1", "/ipp/moved")));

		try (InputStream data = new BufferedInputStream(new FileInputStream(doc))) {
			job.submitJob(data, doc.getPath(), 1);
		}

		assertEquals(7, job.getJobId());
		assertTrue(new String(request, StandardCharsets.ISO_8859_1).endsWith("\003hello\n"));
	}

	@Test
	void errorStatusIsThrownAsItsCodeAfterTheReply() throws Exception {
		IPPPrinter printer = new IPPPrinter(serve(reply(0x0406, "x")));

		IPPException e = assertThrows(IPPException.class, () -> printer.listObjectAttributes(null));
		assertEquals(1030, e.getErrorCode());
		assertTrue(new String(request, StandardCharsets.ISO_8859_1).contains("requested-attributes\0\003all"));
	}
}
