/*
 * Checks the bytes the IPP library sends for a create-printer request. serve starts a loopback
 * HTTP server whose handler records the request body and Authorization header into fields and
 * answers with a minimal successful IPP response. The test then calls IPPService.createPrinter
 * against that server, and values parses the recorded body into one Value per encoded attribute
 * value for the assertions. serve must run before the request is sent, and values only after it,
 * since both work on the shared fields.
 */
package com.novell.service.iPrint.cli;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPService;
import com.novell.service.iPrint.ipp.IPPValue;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * How the library encodes a vendor request, which the tool sends and the print manager stand-in
 * reads: the operation and target in the operation group, and each printer attribute with the
 * value tag its name calls for, whatever Java type holds the value.
 */
class IppEncodingTest {

	private HttpServer server;
	/**
	 * Raw body and header, captured by the handler on the server's thread and read by the test
	 * after createPrinter returns.
	 */
	private byte[] request;
	private String authorization;

	@AfterEach
	void stop() {
		// Delay 0 stops the server at once; serve must have run first, as it is what sets server.
		server.stop(0);
	}

	/** One encoded attribute value: group tag, value tag, name ("" for an additional value), value. */
	record Value(int group, int tag, String name, byte[] value) {
		String text() {
			return new String(value, StandardCharsets.UTF_8);
		}
	}

	private String serve() throws Exception {
		// Version 1.1, status 0 (successful-ok), request id 1, then tag 3 ending the attributes: a
		// complete IPP response with no attribute groups.
		byte[] ok = { 1, 1, 0, 0, 0, 0, 0, 1, 3 };
		// Port 0 lets the system pick a free port, which serve then puts into the returned URL.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Context "/" matches every path, so the /ipps/PSM.iprint path the test appends still
		// reaches this handler.
		server.createContext("/", ex -> {
			request = ex.getRequestBody().readAllBytes();
			authorization = ex.getRequestHeaders().getFirst("Authorization");
			ex.getResponseHeaders().set("Content-Type", "application/ipp");
			ex.sendResponseHeaders(200, ok.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(ok);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private List<Value> values() throws Exception {
		// Skips the eight header bytes: two for the version, two for the operation id and four for
		// the request id.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(request, 8, request.length - 8));
		List<Value> list = new ArrayList<Value>();
		int group = 0;
		// Reads until the end-of-attributes tag 3; a body without that tag ends in an
		// EOFException.
		for (int tag = in.readUnsignedByte(); tag != 3; tag = in.readUnsignedByte()) {
			// Tags below 0x10 are delimiters that open an attribute group, such as 1 for operation
			// and 4 for printer attributes; that group applies to every value until the next
			// delimiter.
			if (tag < 0x10) {
				group = tag;
				continue;
			}
			// Each value is its tag, a two-byte name length, the name, a two-byte value length and
			// the value; a name length of zero marks an additional value of the attribute before
			// it.
			byte[] name = in.readNBytes(in.readUnsignedShort());
			list.add(new Value(group, tag, new String(name, StandardCharsets.UTF_8), in.readNBytes(in.readUnsignedShort())));
		}
		return list;
	}

	private static void add(IPPAttributeGroup group, String name, IPPValue... values) {
		// Every attribute is created with tag 0; the tags asserted below differ by attribute name,
		// so the library chooses them.
		IPPAttribute attribute = group.createAttribute((byte) 0, name);
		for (IPPValue value : values)
			attribute.addAttributeValue(value);
	}

	@Test
	void createPrinterCarriesTheOperationNameAndTagsAttributesByName() throws Exception {
		String uri = serve() + "/ipps/PSM.iprint";
		IPPAttributeGroup printer = new IPPAttributeGroup();
		add(printer, "printer-location", new IPPValue("Room 1"));
		add(printer, "printer-audit-flag", new IPPValue(1));
		add(printer, "lpr-enabled", new IPPValue((byte) 1));
		add(printer, "security-enabled", new IPPValue(0));
		add(printer, "resource-driver-platform-os", new IPPValue("windows-nt-6.1"), new IPPValue("linux-2.4"));
		add(printer, "printer-info");

		new IPPService(uri, "cn=admin,o=iprint", "secret", "localhost").createPrinter("p1", "p1.iprint", printer);

		// Basic authentication carries base64 of the user name, a colon and the password.
		assertEquals("Basic " + Base64.getEncoder().encodeToString("cn=admin,o=iprint:secret".getBytes(StandardCharsets.UTF_8)),
				authorization);
		// IPP version 1.1, then operation id 0x401C, which lies in the vendor-specific operation
		// range.
		assertArrayEquals(new byte[] { 1, 1, 0x40, 0x1C }, new byte[] { request[0], request[1], request[2], request[3] });
		List<Value> v = values();
		// Each entry is group, value tag in hex, name and text. The same Java int gives enum 0x23
		// for printer-audit-flag but integer 0x21 for security-enabled. The second platform value
		// has an empty name, hence the double space.
		String[] expected = { "1 47 attributes-charset utf-8", "1 48 attributes-natural-language en-us",
				"1 45 service-uri " + uri, "1 42 requesting-user-name cn=admin,o=iprint",
				"1 44 operation-name create-printer", "1 42 printer-name p1", "1 42 ds-object-name p1.iprint",
				"4 41 printer-location Room 1", "4 23 printer-audit-flag ", "4 22 lpr-enabled ", "4 21 security-enabled ",
				"4 41 resource-driver-platform-os windows-nt-6.1", "4 41  linux-2.4", "4 13 printer-info " };
		assertEquals(expected.length, v.size());
		// Only character-string tags, 0x40 and above, are compared as text; the binary values of
		// the integer, boolean and enum are checked byte by byte after the loop.
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], v.get(i).group() + " " + Integer.toHexString(v.get(i).tag()) + " " + v.get(i).name()
					+ " " + (v.get(i).tag() < 0x40 ? "" : v.get(i).text()));
		assertArrayEquals(new byte[] { 0, 0, 0, 1 }, v.get(8).value()); // enum: four octets
		assertArrayEquals(new byte[] { 1 }, v.get(9).value()); // boolean: one octet
		assertArrayEquals(new byte[] { 0, 0, 0, 0 }, v.get(10).value()); // integer: four octets
		assertEquals(0, v.get(13).value().length); // no value: out-of-band tag, empty value
	}
}
