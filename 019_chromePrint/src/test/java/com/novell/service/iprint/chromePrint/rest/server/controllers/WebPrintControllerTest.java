/*
 * Starts a Spring context holding the real IppToCddConverter and WebPrintController, with each
 * dependency replaced. The printer catalogue and the job manager become interface proxies, and the
 * sign-in beans become instances built without constructors. The data store is a proxy written
 * into DataStoreFactory's static field. The proxies record what the controller hands them in two
 * static lists, which the tests compare. After all tests, the spool files of stored jobs are
 * deleted.
 */
package com.novell.service.iprint.chromePrint.rest.server.controllers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.AuthorizationFactory;
import com.novell.service.iprint.auth.PrinterAuthService;
import com.novell.service.iprint.chromePrint.beans.PrintJobResponse;
import com.novell.service.iprint.chromePrint.beans.PrinterInfoRequest;
import com.novell.service.iprint.chromePrint.cdd.beans.CloudDeviceDescription;
import com.novell.service.iprint.chromePrint.lib.IppToCddConverter;
import com.novell.service.iprint.commons.enums.JobType;
import com.novell.service.iprint.commons.enums.MediaType;
import com.novell.service.iprint.commons.enums.iPrintMobileMessages;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.printermanagement.utils.ldap.PrinterLdapUtils;
import com.novell.service.iprint.services.EmailJobManagementService;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.utils.EDirCredentials;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.PropertyResourceBundle;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.objenesis.ObjenesisStd;
import org.springframework.web.multipart.MultipartFile;

/**
 * Browser-extension printing through the controller as the app wires it, for a printer that is not
 * secure (the sign-in services it then does not call are left unset): the capabilities of a printer,
 * and a submitted document spooled to the fixed spool folder (created if absent) and handed to the
 * job manager with the ticket's options. The printer catalogue, the job manager and the data store
 * facade are small in-memory ones; the message bundle is the web app's (part 016).
 */
class WebPrintControllerTest {

	/**
	 * Jobs passed to the job manager's submit, in call order; static and never cleared, so all
	 * tests share it.
	 */
	private static final List<Job> submitted = new ArrayList<>();
	/**
	 * Jobs passed to the data store's addJob; stop reads their spool paths to delete the files.
	 */
	private static final List<Job> stored = new ArrayList<>();
	private static AnnotationConfigApplicationContext context;

	@BeforeAll
	static void start() throws Exception {
		// The controller spools into this folder, so it must exist first; createDirectories leaves
		// an existing folder as it is.
		Files.createDirectories(Path.of("/var/opt/novell/iprintmobile/jobs"));
		// The relative path resolves against the working directory, so the test must run from a
		// folder whose parent holds 016_application.
		try (FileInputStream bundle = new FileInputStream("../016_application/src/main/resources/iPrintMobileMessages.properties")) {
			iPrintMobileMessages.setResource(new PropertyResourceBundle(bundle));
		}
		Printer lab = new Printer();
		lab.setName("lab");
		IPPPrinter ipp = new IPPPrinter();
		ipp.setColorSupported(true);
		Field field = DataStoreFactory.class.getDeclaredField("dataStore");
		// setAccessible lifts the access check on the field; set(null, ...) works because the
		// field is static.
		field.setAccessible(true);
		// addJob receives the job as its second argument, hence args[1]; other store methods get
		// the proxy's default answer.
		field.set(null, proxy(DataStore.class, Map.of("getGlobalPrintingOptions", args -> new PrintingOptions(),
				"addJob", args -> stored.add((Job) args[1]))));

		context = new AnnotationConfigApplicationContext();
		// find returns the lab printer only for the name lab and null for any other name, which
		// drives the 400 case of the capabilities test.
		context.getBeanFactory().registerSingleton("printerManager", proxy(PrinterManagementService.class, Map.of(
				"find", args -> args[0].equals("lab") ? lab : null, "getPrinterAttributesFetchIfRequired", args -> ipp)));
		// A fixed next job id of 500 makes the spool file name predictable, as in
		// 500.0.my_report.pdf.
		context.getBeanFactory().registerSingleton("emailJobManager", proxy(EmailJobManagementService.class, Map.of(
				"getNextJobId", args -> 500L, "submit", args -> submitted.add((Job) args[0]))));
		// Objenesis creates these objects without running their constructors, so none of their own
		// dependencies are needed; they only have to exist for wiring.
		ObjenesisStd unused = new ObjenesisStd();
		for (Class<?> type : List.of(AuthenticationServiceManager.class, AuthorizationFactory.class, AuthServiceUtils.class,
				EDirCredentials.class, PrinterLdapUtils.class, PrinterAuthService.class)) {
			context.getBeanFactory().registerSingleton(type.getSimpleName(), unused.newInstance(type));
		}
		// Singletons are registered before refresh so that autowiring during refresh finds them.
		context.register(IppToCddConverter.class, WebPrintController.class);
		context.refresh();
	}

	@AfterAll
	static void stop() throws Exception {
		context.close();
		for (Job job : stored) {
			Files.deleteIfExists(Path.of(job.getJobPart(0).getJobURI()));
		}
	}

	interface Answer {
		Object answer(Object[] args);
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Map<String, Answer> answers) {
		// Looks up the answer by method name alone, so overloads share it. An unlisted method
		// returns false when its return type is boolean and null otherwise, so an unlisted method
		// with another primitive return type fails when called.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			Answer answer = answers.get(method.getName());
			if (answer != null) {
				return answer.answer(args);
			}
			return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		});
	}

	private static HttpServletRequest request() {
		// Only the remote host is answered; the job's user id is expected to equal it.
		return proxy(HttpServletRequest.class, Map.of("getRemoteHost", args -> "127.0.0.1"));
	}

	private static HttpServletResponse response(int[] status) {
		// setStatus stores its code in status[0]; the array lets the lambda write a value the test
		// then reads.
		return proxy(HttpServletResponse.class, Map.of("setStatus", args -> status[0] = (Integer) args[0]));
	}

	private static MultipartFile document(byte[] data) {
		// transferTo writes the given bytes into the file the controller chose, which is how the
		// document reaches the spool folder.
		return proxy(MultipartFile.class, Map.of("getSize", args -> (long) data.length,
				"transferTo", args -> write((File) args[0], data)));
	}

	private static Object write(File file, byte[] data) {
		try {
			Files.write(file.toPath(), data);
			return null;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void capabilitiesOfAKnownPrinterOnly() {
		WebPrintController controller = context.getBean(WebPrintController.class);
		int[] status = { 200 };
		PrinterInfoRequest lab = new PrinterInfoRequest();
		lab.setPrinterid("lab");
		lab.setClient("Chrome");
		CloudDeviceDescription cdd = controller.getPrinterAttributes(lab, response(status), request());
		assertNotNull(cdd.getPrinter());
		assertEquals(200, status[0]);

		PrinterInfoRequest unknown = new PrinterInfoRequest();
		unknown.setPrinterid("gone");
		unknown.setClient("Chrome");
		// An unknown printer still yields a description object, but without a printer part, and
		// with status 400.
		assertNull(controller.getPrinterAttributes(unknown, response(status), request()).getPrinter());
		assertEquals(400, status[0]);
	}

	@Test
	void submittedDocumentIsSpooledAndHandedOnWithTheTicketsOptions() throws Exception {
		WebPrintController controller = context.getBean(WebPrintController.class);
		int[] status = { 200 };
		// Just a PDF header; the spool file must hold exactly these bytes.
		byte[] pdf = "%PDF-1.4".getBytes();
		// 210000 by 297000 microns is 210 by 297 mm, the A4 size, so the job's media type must be
		// A4.
		String ticket = "{\"version\":\"1.0\",\"print\":{\"color\":{\"type\":\"STANDARD_MONOCHROME\"},"
				+ "\"duplex\":{\"type\":\"LONG_EDGE\"},\"copies\":{\"copies\":3},\"page_orientation\":{\"type\":\"LANDSCAPE\"},"
				+ "\"media_size\":{\"width_microns\":210000,\"height_microns\":297000},"
				+ "\"page_range\":{\"interval\":[{\"start\":2,\"end\":4}]}}}";
		// The title my report appears in the spool name with its space replaced by an underscore.
		PrintJobResponse response = controller.printJob("application/pdf", document(pdf), "lab", ticket, "my report",
				response(status), request());
		assertTrue(response.isSuccess());
		assertEquals(200, status[0]);
		assertEquals(1, submitted.size());
		Job job = submitted.get(0);
		assertEquals(List.of(job), stored);
		assertEquals(JobType.WEB, job.getJobType());
		assertEquals(JobState.CREATED, job.getState());
		assertEquals("127.0.0.1", job.getUserId());
		assertEquals("/var/opt/novell/iprintmobile/jobs/500.0.my_report.pdf", job.getJobPart(0).getJobURI());
		assertArrayEquals(pdf, Files.readAllBytes(Path.of(job.getJobPart(0).getJobURI())));
		PrintingOptions options = job.getPrintingOptions();
		assertFalse(options.isColor());
		assertTrue(options.isDuplex() && options.isLandscapeMode());
		assertEquals(3, options.getCopies());
		assertEquals(MediaType.A4, options.getMediaType());
		assertEquals("2-4", options.getPageRange());

		// a ticket with a size no paper has is refused, and nothing is printed
		String odd = "{\"version\":\"1.0\",\"print\":{\"media_size\":{\"width_microns\":1,\"height_microns\":2}}}";
		// A size of 1 by 2 microns matches no paper, so the ticket is refused with status 406 and
		// the submitted count stays at one.
		response = controller.printJob("application/pdf", document(pdf), "lab", odd, "odd", response(status), request());
		assertFalse(response.isSuccess());
		assertEquals(406, status[0]);
		assertEquals("Invalid Job Ticket Attribute- Media Type", response.getMessage());
		assertEquals(1, submitted.size());
		// The refused job's spool file may or may not have been written, so it is removed here if
		// present; stop only cleans up stored jobs.
		Files.deleteIfExists(Path.of("/var/opt/novell/iprintmobile/jobs/500.0.odd.pdf"));
	}
}
