package com.novell.service.iprint.emailjobmanagement;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.iprint.auth.AuthenticationService;
import com.novell.service.iprint.auth.AuthorizationFactory;
import com.novell.service.iprint.auth.AuthorizationService;
import com.novell.service.iprint.rendering.async.AsyncTask;
import com.novell.service.iprint.commons.enums.RSMSupport;
import com.novell.service.iprint.commons.enums.RendererState;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.model.email.Renderer;
import com.novell.service.iprint.persistence.repository.GlobalConfigRepository;
import com.novell.service.iprint.rendering.ConverterFactory;
import com.novell.service.iprint.rendering.RSM;
import com.novell.service.iprint.rendering.internal.InternalRendererConverter;
import com.novell.service.iprint.rendering.pdf.PDFConverter;
import com.novell.service.iprint.rendering.pdf.Pdf2PdfConverter;
import com.novell.service.iprint.rendering.async.AsynchronousTaskExecutor;
import com.novell.service.iprint.rendering.async.impl.AsynchronousTaskExecutorImpl;
import com.novell.service.iprint.rendering.rest.client.services.impl.RendererUpdateServiceImpl;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRenderer;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRendererPrinter;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRendererPrinters;
import com.novell.service.iprint.rendering.rest.server.services.RendererConfigurationService;
import com.novell.service.iprint.rendering.rest.server.services.RemoteJobManagerService;
import com.novell.service.iprint.rendering.rest.server.services.RsmManagerService;
import com.novell.service.iprint.rendering.rest.server.services.impl.RemoteJobManagerServiceImpl;
import com.novell.service.iprint.rendering.rest.server.services.impl.RendererPrinterConfigServiceImpl;
import com.novell.service.iprint.rendering.rest.server.services.impl.RsmManagerServiceImpl;
import com.novell.service.iprint.rendering.urf.URFConverter;
import com.novell.service.iprint.rest.dto.PrinterDto;
import com.novell.service.iprint.rest.proxy.ProxyJob;
import com.novell.service.iprint.rest.proxy.ProxyPrinterConfig;
import com.novell.service.iprint.rest.server.exceptions.ResourceNotFoundException;
import com.novell.service.iprint.services.managers.GlobalConfigManager;
import com.novell.service.iprint.services.GlobalPrintManagementService;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.sun.net.httpserver.HttpServer;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.WriteListener;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.web.multipart.MultipartFile;

/**
 * Conversion on a remote renderer machine, through the services behind the renderer REST
 * controllers, as the app wires them with the job manager: the renderer registers and sends
 * heartbeats, takes a job part that needs its format, downloads the document and uploads the printer
 * data, after which the job goes to the print manager (recorded here); a renderer whose heartbeats
 * stop is marked inactive by the watcher. Renderers, printer and jobs are kept by a small in-memory
 * data store facade.
 */
class RemoteRenderingTest {

	private static final Map<String, Renderer> renderers = new ConcurrentHashMap<>();
	private static final BlockingQueue<Job> printed = new LinkedBlockingQueue<>();
	private static final BlockingQueue<String> inactive = new LinkedBlockingQueue<>();
	private static final AtomicBoolean failNextFind = new AtomicBoolean();
	private static final Path SPOOL = Path.of("/var/opt/novell/iprintmobile/jobs");
	private static AnnotationConfigApplicationContext context;

	@BeforeAll
	static void start() throws Exception {
		Files.createDirectories(SPOOL);
		Printer lab = new Printer();
		lab.setName("lab");
		lab.setUri("ipp://localhost/ipp/lab");
		Field field = DataStoreFactory.class.getDeclaredField("dataStore");
		field.setAccessible(true);
		field.set(null, Proxy.newProxyInstance(DataStore.class.getClassLoader(), new Class<?>[] { DataStore.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getPrinterById":
						if (!args[0].equals("lab")) {
							throw new EntityNotFoundException((String) args[0]);
						}
						return lab;
					case "saveRenderer":
						renderers.put(((Renderer) args[0]).getUuid(), (Renderer) args[0]);
						return null;
					case "findAllRenderer":
						if (failNextFind.getAndSet(false)) {
							throw new IllegalStateException("the database is not reachable");
						}
						return new ArrayList<>(renderers.values());
					case "isRendererExists":
						return renderers.containsKey(args[0]);
					case "findRendererById":
						if (!renderers.containsKey(args[0])) {
							throw new EntityNotFoundException((String) args[0]);
						}
						return renderers.get(args[0]);
					case "updateRendererTimeAndState":
						renderers.get(args[0]).setLastHeartBeat((Long) args[1]);
						renderers.get(args[0]).setRendererState((RendererState) args[2]);
						return null;
					case "updateRendererState":
						renderers.get(args[0]).setRendererState((RendererState) args[1]);
						return null;
					case "removeRenderer":
						renderers.remove(args[0]);
						return null;
					default:
						return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				}));

		context = new AnnotationConfigApplicationContext();
		context.getBeanFactory().registerSingleton("printerManager", Proxy.newProxyInstance(
				PrinterManagementService.class.getClassLoader(), new Class<?>[] { PrinterManagementService.class },
				(proxy, method, args) -> null));
		context.getBeanFactory().registerSingleton("globalPrintManager", Proxy.newProxyInstance(
				GlobalPrintManagementService.class.getClassLoader(), new Class<?>[] { GlobalPrintManagementService.class },
				(proxy, method, args) -> method.getName().equals("submit") && printed.add((Job) args[0]) ? null : null));
		for (Class<?> type : List.of(AuthenticationService.class, AuthorizationService.class, GlobalConfigRepository.class)) {
			context.getBeanFactory().registerSingleton("ldap" + type.getSimpleName(), Proxy.newProxyInstance(type.getClassLoader(),
					new Class<?>[] { type }, (proxy, method, args) -> null));
		}
		context.register(JobManager.class, RSM.class, ConverterFactory.class, PDFConverter.class, InternalRendererConverter.class,
				URFConverter.class, Pdf2PdfConverter.class, RsmManagerServiceImpl.class, RemoteJobManagerServiceImpl.class,
				GlobalConfigManager.class, AsynchronousTaskExecutorImpl.class, RendererUpdateServiceImpl.class,
				AuthorizationFactory.class, RendererPrinterConfigServiceImpl.class);
		context.refresh();
		context.getBean(RSM.class).init();
	}

	@AfterAll
	static void stop() {
		context.getBean(RSM.class).terminate();
		((AsynchronousTaskExecutorImpl) context.getBean(AsynchronousTaskExecutor.class)).terminate();
		context.close();
	}

	private static ProxyRenderer renderer(String host) {
		ProxyRenderer renderer = new ProxyRenderer();
		renderer.setRendererName("office renderer");
		renderer.setHostName(host);
		renderer.setIpAddress("127.0.0.1");
		renderer.setRestServerPort("8443");
		renderer.setRendererVersion("1.0");
		renderer.setSupportedFormats("doc,docx,xls");
		renderer.setSecureServer(false);
		return renderer;
	}

	@Test
	void aRegisteredRendererConvertsAJobPart() throws Exception {
		RsmManagerService rsm = context.getBean(RsmManagerService.class);
		ProxyRenderer renderer = rsm.registerRenderer(renderer("renderer-1"));
		assertEquals(0, renderer.getErrorCode());
		String id = renderer.getRendererID();
		assertEquals(RendererState.CONFIGURING, renderers.get(id).getRendererState());
		assertEquals(RSMSupport.SUPPORTED_INACTIVE, context.getBean(RSM.class).isFormatSupported("doc"));
		rsm.sendHeartBeat(renderer);
		assertEquals(RendererState.ACTIVE, renderers.get(id).getRendererState());
		// registering again from the same machine keeps the renderer
		assertEquals(id, rsm.registerRenderer(renderer("renderer-1")).getRendererID());
		assertEquals(1, renderers.size());

		byte[] doc = "a letter".getBytes();
		Path file = Files.write(SPOOL.resolve("60.0.letter.doc"), doc);
		Job job = new Job(60L, "lab", "letter", JobState.CREATED, 1L, 1L, new ArrayList<>(List.of(file.toString())),
				new PrintingOptions(), "ann@example.org", "ann");
		context.getBean(JobManager.class).submit(job);

		RemoteJobManagerService jobs = context.getBean(RemoteJobManagerService.class);
		ProxyJob assigned = jobs.getJob(renderer);
		assertEquals(0, assigned.getErrorCode(), assigned.getErrorDesc());
		assertEquals(60L, assigned.getJobId());
		assertEquals("doc", assigned.getFormat());
		assertEquals("60.0.letter.doc", assigned.getDocName());
		assertEquals(61, jobs.getJob(renderer).getErrorCode());

		ByteArrayOutputStream download = new ByteArrayOutputStream();
		jobs.handleFileDownload(response(download), id, "60", "0");
		assertArrayEquals(doc, download.toByteArray());

		byte[] prn = "%!PS converted".getBytes();
		ProxyJob uploaded = jobs.uploadConvertedPrintJob(id, "60.0", JobState.CONVERTED, upload("60.0.letter.doc.prn", prn));
		assertEquals(0, uploaded.getErrorCode());
		Job done = printed.poll(20, TimeUnit.SECONDS);
		assertNotNull(done, "the converted job did not reach the print manager");
		assertEquals(JobState.CONVERTED, done.getJobPart(0).getState());
		assertEquals(SPOOL.resolve("60.0.letter.doc.prn").toString(), done.getJobPart(0).getConvertedJobURI());
		assertArrayEquals(prn, Files.readAllBytes(SPOOL.resolve("60.0.letter.doc.prn")));
		Files.delete(file);
		Files.delete(SPOOL.resolve("60.0.letter.doc.prn"));

		// an unknown renderer is refused
		assertEquals(5003, jobs.uploadConvertedPrintJob("nobody", "60.0", JobState.CONVERTED, upload("x.prn", prn)).getErrorCode());
		assertEquals(0, rsm.unregisterRenderer(renderer).getErrorCode());
		assertTrue(renderers.isEmpty());
	}

	@Test
	void aRendererWhoseHeartbeatsStopBecomesInactive() throws Exception {
		RsmManagerService rsm = context.getBean(RsmManagerService.class);
		ProxyRenderer renderer = rsm.registerRenderer(renderer("renderer-2"));
		rsm.sendHeartBeat(renderer);
		Renderer stored = renderers.get(renderer.getRendererID());
		assertEquals(RSMSupport.SUPPORTED_ACTIVE, context.getBean(RSM.class).isFormatSupported("xls"));
		// the last heartbeat was ten minutes ago (the time-out is three): the watcher (every 30 s) gives up on it,
		// even when its first look at the data store fails
		failNextFind.set(true);
		stored.setLastHeartBeat(System.currentTimeMillis() - 600000);
		long end = System.currentTimeMillis() + 75000;
		while (stored.getRendererState() != RendererState.INACTIVE && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		assertEquals(RendererState.INACTIVE, stored.getRendererState());
		assertEquals(RSMSupport.SUPPORTED_INACTIVE, context.getBean(RSM.class).isFormatSupported("xls"));
		rsm.unregisterRenderer(renderer);
	}

	/**
	 * Printer changes go to the active renderers' REST servers (here one on an ephemeral port): the
	 * enabled printers as XML, a DELETE per disabled printer, a PUT under the old name on rename. A
	 * renderer still configuring gets nothing. The renderer reports which printers it set up.
	 */
	@Test
	void printerChangesArePushedToActiveRenderersWhichReportBack() throws Exception {
		List<String> calls = new CopyOnWriteArrayList<>();
		HttpServer msr = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		msr.createContext("/msr/renderer", exchange -> {
			calls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(202, -1);
			exchange.close();
		});
		msr.start();
		RsmManagerService rsm = context.getBean(RsmManagerService.class);
		ProxyRenderer active = renderer("renderer-3");
		ProxyRenderer idle = renderer("renderer-4");
		active.setRestServerPort(String.valueOf(msr.getAddress().getPort()));
		idle.setRestServerPort(active.getRestServerPort());
		active = rsm.registerRenderer(active);
		rsm.sendHeartBeat(active);
		idle = rsm.registerRenderer(idle);
		try {
			PrinterDto lab = new PrinterDto();
			lab.setName("lab");
			ProxyPrinterConfig config = new ProxyPrinterConfig();
			config.setPrinter(new PrinterDto[] { lab });
			AsynchronousTaskExecutor executor = context.getBean(AsynchronousTaskExecutor.class);
			executor.submitAsyncTask(AsyncTask.NOTIFY_RENDERER_ON_PRINTER_ENABLED, config);
			awaitCalls(calls, 1);
			executor.submitAsyncTask(AsyncTask.NOTIFY_RENDERER_ON_PRINTER_DISABLED, config);
			awaitCalls(calls, 2);
			executor.submitAsyncTask(AsyncTask.NOTIFY_RENDERER_ON_PRINTER_RENAME, new Object[] { "oldlab", new PrinterDto[] { lab } });
			awaitCalls(calls, 3);
			Thread.sleep(500);
			assertEquals(3, calls.size(), calls.toString());
			assertTrue(calls.get(0).startsWith("POST /msr/renderer/printers ") && calls.get(0).contains("<printerlist>")
					&& calls.get(0).contains("<name>lab</name>"), calls.get(0));
			assertEquals("DELETE /msr/renderer/printer/lab ", calls.get(1));
			assertTrue(calls.get(2).startsWith("PUT /msr/renderer/printers/oldlab <") && calls.get(2).contains("<name>lab</name>"), calls.get(2));

			RendererConfigurationService reports = context.getBean(RendererConfigurationService.class);
			ProxyRendererPrinter configured = new ProxyRendererPrinter();
			configured.setId("lab");
			configured.setConfigured(true);
			ProxyRendererPrinters report = new ProxyRendererPrinters();
			report.setRendererID(active.getRendererID());
			report.setPrinters(new ProxyRendererPrinter[] { configured });
			assertSame(report, reports.updateRendererPrintersStatus(report, request("MSR")));
			assertSame(report, reports.updateRendererPrinterStatus("lab", report, request("MSR")));
			// a report on one printer must name a known printer (other refusals: 016 ConfiguredMailTest)
			configured.setId("gone");
			assertThrows(ResourceNotFoundException.class, () -> reports.updateRendererPrinterStatus("gone", report, request("MSR")));
		} finally {
			rsm.unregisterRenderer(active);
			rsm.unregisterRenderer(idle);
			msr.stop(0);
		}
	}

	private static void awaitCalls(List<String> calls, int count) throws InterruptedException {
		for (int i = 0; i < 200 && calls.size() < count; i++) {
			Thread.sleep(100);
		}
	}

	private static HttpServletRequest request(String userAgent) {
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> method.getName().equals("getHeader") && "user-agent".equals(args[0]) ? userAgent : null);
	}

	private static HttpServletResponse response(ByteArrayOutputStream body) {
		ServletOutputStream out = new ServletOutputStream() {
			@Override
			public void write(int b) {
				body.write(b);
			}

			@Override
			public boolean isReady() {
				return true;
			}

			@Override
			public void setWriteListener(WriteListener listener) {
			}
		};
		return (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
				new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> method.getName().equals("getOutputStream") ? out : null);
	}

	private static MultipartFile upload(String name, byte[] data) {
		return (MultipartFile) Proxy.newProxyInstance(MultipartFile.class.getClassLoader(), new Class<?>[] { MultipartFile.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getOriginalFilename":
						return name;
					case "isEmpty":
						return data.length == 0;
					case "transferTo":
						Files.write(((File) args[0]).toPath(), data);
						return null;
					default:
						return null;
					}
				});
	}
}
