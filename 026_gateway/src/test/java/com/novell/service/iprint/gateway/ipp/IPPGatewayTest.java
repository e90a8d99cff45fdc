package com.novell.service.iprint.gateway.ipp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.novell.service.iprint.gateway.ipp.exception.IPPGatewayException;
import com.novell.service.iprint.ipplib.IPPAttributeGroup;
import com.novell.service.iprint.ipplib.IPPLibHelper;
import com.novell.service.iprint.ipplib.IPPLibHelperImpl;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.IPPValueObj;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.enums.IPPValueTag;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.apache.hc.client5.http.auth.UsernamePasswordCredentials;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * IPPGateway against a small IPP listener on localhost (plain http).
 */
class IPPGatewayTest {

	private final IPPLibHelper lib = IPPLibHelperImpl.getInstance();
	private final List<IPPRequest> received = new ArrayList<>();
	private final List<String> authHeaders = new ArrayList<>();
	private HttpServer server;

	@BeforeEach
	void startListener() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Answers every request with the printer's name and queued job count, echoing the request id.
		server.createContext("/ipp/print/lab", exchange -> {
			try {
				IPPRequest request = (IPPRequest) lib.convertToIPPRequest(
						new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
				received.add(request);
				authHeaders.add(exchange.getRequestHeaders().getFirst("Authorization"));
				IPPResponse response = new IPPResponse(request);
				IPPAttributeGroup printer = response.createGroup(IPPAttributeGroupTag.PRINTER_ATTRIBUTES_TAG);
				printer.createAttribute("printer-name", IPPValueTag.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_NAME_NO_LANG))
						.addAttributeValue(new IPPValueObj("lab"));
				printer.createAttribute("queued-job-count", IPPValueTag.getByteValueOfValueTag(IPPValueTag.INTEGER_INTEGER))
						.addAttributeValue(new IPPValueObj(3));
				byte[] body = lib.convertToIPPPacket(response);
				exchange.getResponseHeaders().set("Content-Type", "application/ipp");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} catch (Exception e) {
				exchange.sendResponseHeaders(500, -1);
				exchange.close();
			}
		});
		server.start();
	}

	@AfterEach
	void stopListener() {
		server.stop(0);
	}

	private IPPRequest getPrinterAttributes(String printerUri) throws Exception {
		IPPRequest request = new IPPRequest();
		request.setVersion(IPPVersion.VERSION_1_1);
		request.setOperation(IPPOperationTag.GET_PRINTER_ATTRIBUTES);
		request.setRequestId(42);
		IPPAttributeGroup op = request.createGroup(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG);
		op.createAttribute("attributes-charset", IPPValueTag.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_CHARSET))
				.addAttributeValue(new IPPValueObj("utf-8"));
		op.createAttribute("attributes-natural-language", IPPValueTag.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_NATURAL_LANG))
				.addAttributeValue(new IPPValueObj("en"));
		op.createAttribute("printer-uri", IPPValueTag.getByteValueOfValueTag(IPPValueTag.CHARACTERSTRING_URI))
				.addAttributeValue(new IPPValueObj(printerUri));
		return request;
	}

	@Test
	void postsRequestAndReadsPrinterAttributes() throws Exception {
		String printerUri = "ipp://localhost:" + server.getAddress().getPort() + "/ipp/print/lab";
		IPPGateway gateway = new IPPGateway();

		IPPResponse response = (IPPResponse) gateway.sendRequest(getPrinterAttributes(printerUri), printerUri, false, false);

		assertEquals(IPPOperationTag.GET_PRINTER_ATTRIBUTES, received.get(0).getOperation());
		assertEquals(printerUri, received.get(0).getAttributeValue(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG, "printer-uri").get(0).getValue());
		assertEquals(IPPStatusCode.SUCCESSFUL.getStatusCode(), response.getStatusCode());
		assertEquals(42, response.getRequestId());
		assertEquals("lab", response.getAttributeValue(IPPAttributeGroupTag.PRINTER_ATTRIBUTES_TAG, "printer-name").get(0).getValue());
		assertEquals(3, response.getAttributeValue(IPPAttributeGroupTag.PRINTER_ATTRIBUTES_TAG, "queued-job-count").get(0).getValue());

		// the variant with credentials sends them as a Basic header
		gateway.sendRequest(getPrinterAttributes(printerUri), printerUri, false,
				new UsernamePasswordCredentials("admin", "secret".toCharArray()));
		assertEquals("Basic YWRtaW46c2VjcmV0", authHeaders.get(1));
	}

	@Test
	void percentEncodedPrinterPathIsSentAsGiven() throws Exception {
		List<String> paths = new ArrayList<>();
		server.createContext("/ipp/print/my", exchange -> {
			paths.add(exchange.getRequestURI().getRawPath());
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		String printerUri = "ipp://localhost:" + server.getAddress().getPort() + "/ipp/print/my%20lab";

		assertThrows(IPPGatewayException.class, () -> new IPPGateway().sendRequest(getPrinterAttributes(printerUri),
				printerUri, false, new UsernamePasswordCredentials("admin", "secret".toCharArray())));
		assertEquals(List.of("/ipp/print/my%20lab"), paths);
	}

	@Test
	void refusedConnectionSurfacesAsGatewayException() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		String printerUri = "ipp://127.0.0.1:" + port + "/ipp/print/lab";
		IPPGateway gateway = new IPPGateway();

		IPPGatewayException e = assertThrows(IPPGatewayException.class,
				() -> gateway.sendRequest(getPrinterAttributes(printerUri), printerUri, false, false));
		assertInstanceOf(java.net.ConnectException.class, e.getCause());
	}
}
