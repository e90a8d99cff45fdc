package com.novell.service.iprint.communicators.validation;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.novell.service.iprint.ipplib.IPPLibHelperImpl;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.exceptions.IPPBadRequestIdException;
import com.novell.service.iprint.ipplib.exceptions.IPPRequestMalformedException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedOperationException;
import com.novell.service.iprint.services.JobManagementService;
import com.novell.service.iprint.services.PrinterManagementService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Requests as an IPP client sends them, parsed by the IPP library and checked by the validator the
 * factory picks for the operation (as the server's IPP endpoint does).
 */
class IPPRequestValidatorTest {

	private static final String URI = "ipp://localhost/ipp/print/lab1";
	private static final Set<String> unsupportedOperations = new HashSet<>();
	private static AnnotationConfigApplicationContext context;
	private static IPPRequestValidatorFactory factory;

	@BeforeAll
	static void startContext() {
		// the printer catalogue: every printer exists; an operation is supported unless listed
		PrinterManagementService printers = (PrinterManagementService) Proxy.newProxyInstance(
				IPPRequestValidatorTest.class.getClassLoader(), new Class<?>[] { PrinterManagementService.class },
				(proxy, method, args) -> switch (method.getName()) {
					case "exists" -> true;
					case "checkPrinterOperationSupported" -> !unsupportedOperations.contains(args[1]);
					default -> throw new UnsupportedOperationException(method.getName());
				});
		JobManagementService jobs = (JobManagementService) Proxy.newProxyInstance(
				IPPRequestValidatorTest.class.getClassLoader(), new Class<?>[] { JobManagementService.class },
				(proxy, method, args) -> { throw new UnsupportedOperationException(method.getName()); });
		context = new AnnotationConfigApplicationContext();
		context.registerBean(PrinterManagementService.class, () -> printers);
		context.registerBean(JobManagementService.class, () -> jobs);
		context.scan(IPPRequestValidatorFactory.class.getPackageName());
		context.refresh();
		factory = context.getBean(IPPRequestValidatorFactory.class);
	}

	@AfterAll
	static void stopContext() {
		context.close();
	}

	private static void attr(DataOutputStream d, int tag, String name, String value) throws Exception {
		d.writeByte(tag);
		d.writeShort(name.length());
		d.writeBytes(name);
		d.writeShort(value.length());
		d.writeBytes(value);
	}

	private static IPPRequest request(int operation, int requestId, boolean charsetFirst, String printerUri,
			boolean jobGroup) throws Exception {
		return request(operation, requestId, charsetFirst, printerUri, null, jobGroup);
	}

	/** Wire form of a request: the operation attributes in the given order, then a job group. */
	private static IPPRequest request(int operation, int requestId, boolean charsetFirst, String printerUri,
			String jobUri, boolean jobGroup) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bytes);
		d.writeShort(0x0200);
		d.writeShort(operation);
		d.writeInt(requestId);
		d.writeByte(0x01);
		if (charsetFirst) {
			attr(d, 0x47, "attributes-charset", "utf-8");
			attr(d, 0x48, "attributes-natural-language", "en");
		} else {
			attr(d, 0x48, "attributes-natural-language", "en");
			attr(d, 0x47, "attributes-charset", "utf-8");
		}
		if (printerUri != null)
			attr(d, 0x45, "printer-uri", printerUri);
		if (jobUri != null)
			attr(d, 0x45, "job-uri", jobUri);
		attr(d, 0x42, "requesting-user-name", "alice");
		if (jobGroup) {
			d.writeByte(0x02);
			d.writeByte(0x21);
			d.writeShort("copies".length());
			d.writeBytes("copies");
			d.writeShort(4);
			d.writeInt(2);
		}
		d.writeByte(0x03);
		d.writeBytes("%PDF-1.4\n");
		return (IPPRequest) IPPLibHelperImpl.getInstance().convertToIPPRequest(new ByteArrayInputStream(bytes.toByteArray()));
	}

	private static void validate(IPPRequest request) throws Exception {
		factory.getRequestValidator(request.getOperation()).validate(request);
	}

	@Test
	void acceptsWellFormedRequests() {
		assertDoesNotThrow(() -> validate(request(0x0002, 1, true, URI, true)));   // Print-Job
		assertDoesNotThrow(() -> validate(request(0x000B, 2, true, URI, false)));  // Get-Printer-Attributes
	}

	@Test
	void rejectsBadRequests() throws Exception {
		// printer-uri missing
		assertThrows(IPPRequestMalformedException.class, () -> validate(request(0x0002, 1, true, null, true)));
		// attributes-charset must be the first operation attribute
		assertThrows(IPPRequestMalformedException.class, () -> validate(request(0x0002, 1, false, URI, true)));
		// request-id must be positive
		assertThrows(IPPBadRequestIdException.class, () -> validate(request(0x0002, 0, true, URI, true)));
		// the printer does not support the operation
		unsupportedOperations.add(IPPOperationTag.PRINT_JOB.getStringValue());
		try {
			assertThrows(IPPUnsupportedOperationException.class, () -> validate(request(0x0002, 1, true, URI, true)));
		} finally {
			unsupportedOperations.clear();
		}
		// no validator for Hold-Job
		assertThrows(IPPUnsupportedOperationException.class, () -> validate(request(0x000C, 1, true, URI, false)));
	}

	@Test
	void rejectsPrinterUriTogetherWithJobUri() {
		// Get-Job-Attributes names its job by job-uri, or by printer-uri with job-id, not by both
		assertDoesNotThrow(() -> validate(request(0x0009, 1, true, null, URI + "/7", false)));
		assertThrows(IPPRequestMalformedException.class, () -> validate(request(0x0009, 1, true, URI, URI + "/7", false)));
	}
}
