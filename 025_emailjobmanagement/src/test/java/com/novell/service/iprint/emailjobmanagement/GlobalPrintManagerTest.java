/*
 * Runs GlobalPrintManager inside a small Spring context against a real HTTP server on a free
 * loopback port. The server's handler parses each body as an IPP request, records it and answers
 * with a response built from that request. The static data store of DataStoreFactory is swapped by
 * reflection for a dynamic proxy that builds printers on demand and queues every stored job.
 * Because submit only queues work on the manager's own thread, each test blocks on that queue. It
 * checks the recorded requests only after the job arrives, when printing has finished.
 */
package com.novell.service.iprint.emailjobmanagement;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilderFactory;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.gateway.ipp.IPPGateway;
import com.novell.service.iprint.ipplib.IPPLibHelperImpl;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.services.GlobalPrintManagementService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * submit(Job): the converted parts reach the printer's IPP address as Print-Job requests, and the
 * job is stored with the outcome. The printer is a small IPP listener on localhost: "lab" accepts
 * jobs, "gone" answers client-error-not-found.
 */
class GlobalPrintManagerTest {

	/**
	 * Filled on the server's handler thread and read only after the stored job is polled; the job
	 * is stored only after every send has returned.
	 */
	private final List<IPPRequest> received = new ArrayList<>();
	/**
	 * Hands each job passed to addJob from the print thread to the test thread.
	 */
	private final BlockingQueue<Job> stored = new LinkedBlockingQueue<>();
	private HttpServer server;
	private AnnotationConfigApplicationContext context;

	@TempDir
	Path spool;

	@BeforeEach
	void start() throws Exception {
		IPPLibHelperImpl lib = IPPLibHelperImpl.getInstance();
		// Port 0 lets the system choose a free port, which is read back later through getAddress;
		// a backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ipp/", exchange -> {
			try {
				IPPRequest request = (IPPRequest) lib.convertToIPPRequest(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
				received.add(request);
				// Only the /gone path sets an error status; the accepting test relies on the
				// status this constructor leaves counting as success.
				IPPResponse response = new IPPResponse(request);
				if (exchange.getRequestURI().getPath().endsWith("/gone")) {
					response.setStatusCode(IPPStatusCode.CLIENT_NOT_FOUND);
				}
				byte[] body = lib.convertToIPPPacket(response);
				exchange.getResponseHeaders().set("Content-Type", "application/ipp");
				// The HTTP status is 200 even for a refusal, so the refusal reaches the manager
				// only through the IPP status code.
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} catch (Exception e) {
				// Any parse or encode failure gets a bare 500; -1 tells the server there is no
				// response body.
				exchange.sendResponseHeaders(500, -1);
				exchange.close();
			}
		});
		server.start();

		// The data store facade of the application, answering the printer lookup and keeping what is stored.
		DataStore dataStore = (DataStore) Proxy.newProxyInstance(DataStore.class.getClassLoader(), new Class<?>[] {DataStore.class},
				(proxy, method, args) -> {
					// Only "missing" makes printer() throw, which the manager catches as
					// EntityNotFoundException, so it never sends a request.
					if (method.getName().equals("getPrinterById")) {
						return printer((String) args[0]);
					}
					if (method.getName().equals("addJob")) {
						// addJob takes the user id first and the job second.
						stored.add((Job) args[1]);
					}
					// Every other call answers null, getJobByIdAndUserId among them, so print()
					// finds no stored job and passes the job it was given to addJob.
					return null;
				});
		setDataStore(dataStore);

		// GlobalPrintManager gets the gateway and the request builder factory autowired from the
		// two other beans.
		context = new AnnotationConfigApplicationContext(GlobalPrintManager.class, IPPGateway.class, IPPRequestBuilderFactory.class);
	}

	@AfterEach
	void stop() throws Exception {
		// Closing the context runs the manager's terminate first, so the print thread is shut down
		// before the server stops.
		context.close();
		server.stop(0);
		// Resets the static field so that no later code sees this proxy.
		setDataStore(null);
	}

	private static void setDataStore(DataStore dataStore) throws Exception {
		Field field = DataStoreFactory.class.getDeclaredField("dataStore");
		field.setAccessible(true);
		field.set(null, dataStore);
	}

	private Printer printer(String name) throws EntityNotFoundException {
		if (name.equals("missing")) {
			throw new EntityNotFoundException(name);
		}
		IPPPrinter ippPrinter = new IPPPrinter();
		ippPrinter.setCharsetConfigured("utf-8");
		ippPrinter.setNaturalLanguageConfigured("en");
		Printer printer = new Printer();
		printer.setName(name);
		printer.setHostUri("ipp://localhost:" + server.getAddress().getPort() + "/ipp/" + name);
		printer.setIppVersion(IPPVersion.VERSION_1_1);
		printer.setIppPrinter(ippPrinter);
		return printer;
	}

	/** A job of two parts on the printer: part 0 converted to the given data, part 1 failed conversion. */
	private Job job(String printerId, byte[] converted) throws Exception {
		// Only part 0's converted data exists on disk; its path is set on the part below.
		Path file = Files.write(spool.resolve("7.0.report.doc.prn"), converted);
		// The second entry starts with "INVALID:", which leaves part 1 in CONVERSION_FAILED (the
		// first test asserts this), so print() skips it.
		ArrayList<String> data = new ArrayList<>(List.of(spool.resolve("7.0.report.doc").toString(), "INVALID:7.1.tool.exe"));
		Job job = new Job(7L, printerId, "report", JobState.CREATED, 1L, 1L, data, new PrintingOptions(), "ann@example.org", "ann");
		JobPart part = job.getJobPart(0);
		part.setConvertedJobURI(file.toString());
		part.setState(JobState.CONVERTED);
		return job;
	}

	private Job submitAndWait(Job job) throws Exception {
		context.getBean(GlobalPrintManagementService.class).submit(job);
		// Waits up to 20 seconds; null means nothing was stored, and the test fails.
		Job result = stored.poll(20, TimeUnit.SECONDS);
		assertNotNull(result, "the job was not stored");
		return result;
	}

	@Test
	void convertedPartIsPrintedAtThePrinter() throws Exception {
		// ISO-8859-1 turns each char into one byte, so the array is exactly the data the printer
		// must receive.
		byte[] prn = "\u001bE rendered page\u001bE".getBytes(StandardCharsets.ISO_8859_1);

		Job result = submitAndWait(job("lab", prn));

		// There is one request only, because part 1 is not CONVERTED and is never sent.
		assertEquals(1, received.size());
		IPPRequest request = received.get(0);
		assertEquals(IPPOperationTag.PRINT_JOB, request.getOperation());
		assertEquals("ipp://localhost:" + server.getAddress().getPort() + "/ipp/lab",
				request.getAttributeValue(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG, "printer-uri").get(0).getValue());
		assertEquals("ann", request.getAttributeValue(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG, "requesting-user-name").get(0).getValue());
		// The part carries no PDF flag, so its data goes as octet-stream with no job template.
		assertEquals("application/octet-stream", request.getAttributeValue(IPPAttributeGroupTag.OPERATION_ATTRIBUTES_TAG, "document-format").get(0).getValue());
		byte[] sent = new byte[request.getData().remaining()];
		request.getData().get(sent);
		assertArrayEquals(prn, sent);

		assertEquals(JobState.PRINTED, result.getState());
		assertEquals(JobState.PRINTED, result.getJobPart(0).getState());
		assertEquals(JobState.CONVERSION_FAILED, result.getJobPart(1).getState());
	}

	@Test
	void refusedOrUnknownPrinterFailsTheSubmission() throws Exception {
		Job refused = submitAndWait(job("gone", new byte[] {1, 2, 3}));
		// The printer answered, so one request arrived, but its not-found status leaves both the
		// part and the job SUBMIT_FAILED.
		assertEquals(1, received.size());
		assertEquals(JobState.SUBMIT_FAILED, refused.getState());
		assertEquals(JobState.SUBMIT_FAILED, refused.getJobPart(0).getState());

		Job unknown = submitAndWait(job("missing", new byte[] {1, 2, 3}));
		// The count is still one: received is not cleared between the two submissions, and the
		// failed lookup sends nothing.
		assertEquals(1, received.size());
		// No part was accepted, so the job as a whole is SUBMIT_FAILED.
		assertEquals(JobState.SUBMIT_FAILED, unknown.getState());
	}
}
