package com.novell.service.iprint.emailjobmanagement;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.enums.AccessProtocol;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.iPrintMobileMessages;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.model.email.User;
import com.novell.service.iprint.emailjobmanagement.actions.EmailActionReceiverManager;
import com.novell.service.iprint.emailjobmanagement.notifications.EmailNotificationService;
import com.novell.service.iprint.emailjobmanagement.notifications.impl.NotificationServiceRegistryImpl;
import com.novell.service.iprint.rendering.ConverterFactory;
import com.novell.service.iprint.rendering.RSM;
import com.novell.service.iprint.rendering.internal.InternalRendererConverter;
import com.novell.service.iprint.rendering.pdf.PDFConverter;
import com.novell.service.iprint.rendering.pdf.Pdf2PdfConverter;
import com.novell.service.iprint.rendering.urf.URFConverter;
import com.novell.service.iprint.services.CredentialStoreService;
import com.novell.service.iprint.services.GlobalPrintManagementService;
import com.novell.service.iprint.services.PrinterManagementService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;

import jakarta.mail.Message;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Printing by e-mail as Main starts it when global e-mail is enabled: the receiver manager polls the
 * printer's IMAP mailbox and the notification service answers over SMTP, both on a GreenMail server
 * on ephemeral ports; the job manager converts PDF parts with lp through a private CUPS scheduler
 * (stubs/cups-spool/cupsd.sh, reached through CUPS_SERVER, set by this module's pom) whose driver queue
 * writes the printer data into the CUPS output folder; the print manager records the jobs handed to
 * it (its IPP side is GlobalPrintManagerTest). The data store facade is a small in-memory one. The
 * settings the code reads from fixed files are written there (the test runs as root, as CI does) and
 * put back afterwards: iprintmobile.conf (polling interval, conversion wait), mime.types, and the help
 * and mail templates this part ships in files/.
 */
class MailPrintingTest {

	private static final Path CONF = Path.of("/etc/opt/novell/iprintmobile/conf/iprintmobile.conf");
	private static final Path FILES = Path.of("files");
	private static final List<Path> written = new ArrayList<>();
	private static byte[] savedConf;
	private static GreenMail mail;
	private static AnnotationConfigApplicationContext context;
	private static final Map<String, User> users = new ConcurrentHashMap<>();
	private static final List<Job> jobs = new CopyOnWriteArrayList<>();
	private static final BlockingQueue<Job> printed = new LinkedBlockingQueue<>();
	private static final List<Job> printedAll = new CopyOnWriteArrayList<>();
	private static Process cups;
	private static int read;

	@BeforeAll
	static void start() throws Exception {
		savedConf = Files.exists(CONF) ? Files.readAllBytes(CONF) : null;
		Files.createDirectories(CONF.getParent());
		Files.writeString(CONF, "email_polling_interval=200\nconversion_wait_time=30\n");
		try (Stream<Path> shipped = Files.walk(FILES)) {
			for (Path file : (Iterable<Path>) shipped.filter(Files::isRegularFile)::iterator) {
				Path target = Path.of("/").resolve(FILES.relativize(file).toString());
				if (!Files.exists(target)) {
					Files.createDirectories(target.getParent());
					written.add(Files.copy(file, target));
				}
			}
		}
		Files.createDirectories(Path.of("/var/opt/novell/iprintmobile/jobs"));
		try (FileInputStream bundle = new FileInputStream("../016_application/src/main/resources/iPrintMobileMessages.properties")) {
			iPrintMobileMessages.setResource(new PropertyResourceBundle(bundle));
		}

		Path cupsDir = Path.of("target/cups").toAbsolutePath();
		cups = new ProcessBuilder("sh", "../stubs/cups-spool/cupsd.sh", cupsDir.toString()).inheritIO().start();
		for (int i = 0; i < 100 && !Files.exists(cupsDir.resolve("cups.sock")); i++) {
			Thread.sleep(100);
		}
		for (String queue : List.of("MAILTEST", "MAILTEST_COLOR")) {
			assertEquals(0, new ProcessBuilder("lpadmin", "-p", queue, "-v", "iprintspool:/var/opt/novell/iprintmobile/drivers/spool",
					"-m", "drv:///sample.drv/generic.ppd", "-E").inheritIO().start().waitFor());
		}

		mail = new GreenMail(new ServerSetup[] { ServerSetupTest.SMTP.dynamicPort(), ServerSetupTest.IMAP.dynamicPort() });
		mail.start();
		mail.setUser("print@printer.test", "print", "secret");

		EmailSettings settings = new EmailSettings();
		settings.setEnabled(true);
		settings.setEmailAddress("print@printer.test");
		settings.setUserName("print");
		settings.setPassword("secret".getBytes(StandardCharsets.UTF_8));
		settings.setEmailAccessMethod(AccessProtocol.IMAP);
		settings.setIncomingMailServer("localhost");
		settings.setIncomingMailServerPort(mail.getImap().getPort());
		settings.setOutgoingMailServer("localhost");
		settings.setOutgoingMailServerPort(mail.getSmtp().getPort());
		setDataStore(dataStore(settings));

		context = new AnnotationConfigApplicationContext();
		context.getBeanFactory().registerSingleton("ldapServiceUtil", new LDAPServiceUtils(null));
		context.getBeanFactory().registerSingleton("credentialStoreService", Proxy.newProxyInstance(
				CredentialStoreService.class.getClassLoader(), new Class<?>[] { CredentialStoreService.class },
				(proxy, method, args) -> null));
		context.getBeanFactory().registerSingleton("printerManager", Proxy.newProxyInstance(
				PrinterManagementService.class.getClassLoader(), new Class<?>[] { PrinterManagementService.class },
				(proxy, method, args) -> null));
		context.getBeanFactory().registerSingleton("globalPrintManager", Proxy.newProxyInstance(
				GlobalPrintManagementService.class.getClassLoader(), new Class<?>[] { GlobalPrintManagementService.class },
				(proxy, method, args) -> method.getName().equals("submit") && printedAll.add((Job) args[0]) && printed.add((Job) args[0]) ? null : null));
		context.register(ApplicationContextProvider.class, ActionEventHandler.class, NotificationServiceRegistryImpl.class,
				EmailNotificationService.class, EmailActionReceiverManager.class, JobManager.class, RSM.class,
				ConverterFactory.class, PDFConverter.class, InternalRendererConverter.class, URFConverter.class,
				Pdf2PdfConverter.class);
		context.refresh();
		// the receivers driven directly, as the licence client starts them (025 has none), the notifications as Main does
		context.getBean(EmailActionReceiverManager.class).initLicenseEnabled();
		EmailNotificationService notifications = context.getBean(EmailNotificationService.class);
		notifications.init();
		context.getBean(NotificationServiceRegistryImpl.class).register(notifications);
	}

	@AfterAll
	static void stop() throws Exception {
		try {
			if (context != null) {
				context.getBean(EmailActionReceiverManager.class).terminate();
				context.getBean(EmailNotificationService.class).terminate();
				context.close();
			}
			if (mail != null) {
				mail.stop();
			}
			if (cups != null) {
				cups.destroy();
			}
			for (Job job : printedAll) {
				for (String file : job.getData()) {
					Files.deleteIfExists(Path.of(file));
					Files.deleteIfExists(Path.of(file + ".prn"));
				}
			}
			setDataStore(null);
		} finally {
			if (savedConf != null) {
				Files.write(CONF, savedConf);
			} else {
				Files.deleteIfExists(CONF);
			}
			for (Path file : written) {
				Files.deleteIfExists(file);
			}
		}
	}

	private static void setDataStore(DataStore dataStore) throws Exception {
		Field field = DataStoreFactory.class.getDeclaredField("dataStore");
		field.setAccessible(true);
		field.set(null, dataStore);
	}

	/** The data store facade: one e-mail printer "lab", the users and jobs kept in memory. */
	private static DataStore dataStore(EmailSettings settings) {
		Printer lab = new Printer();
		lab.setName("lab");
		lab.setUri("ipp://localhost/ipp/lab");
		lab.setDriverId("MAILTEST");
		lab.setEmailEnabled(true);
		return (DataStore) Proxy.newProxyInstance(DataStore.class.getClassLoader(), new Class<?>[] { DataStore.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "isGlobalEmailEnabled":
						return true;
					case "getGlobalEmailSettings":
						return settings;
					case "getPrinterEmailAddress":
						return settings.getEmailAddress();
					case "getGlobalPrintingOptions":
						return new PrintingOptions();
					case "getGlobalDriver":
						return "MAILTEST";
					case "getMaxJobIdInUse":
						return 40L;
					case "getPrinterById":
						if (args[0].equals("lab")) {
							return lab;
						}
						throw new EntityNotFoundException((String) args[0]);
					case "getPrinterInfo":
						return new ArrayList<>(List.of("lab"));
					case "setDefaultPrinter":
						return true;
					case "getUserById":
						return users.get(args[0]);
					case "addUser":
						users.put(((User) args[0]).getName(), (User) args[0]);
						return null;
					case "addJob":
						jobs.add((Job) args[1]);
						return null;
					case "removeJob":
						jobs.remove(args[0]);
						return null;
					case "getJobListByUserId":
						return jobs.stream().filter(job -> job.getUserId().equals(args[0])).toList();
					case "getJobByIdAndUserId":
						return jobs.stream().filter(job -> job.getId().equals(args[0]) && job.getUserId().equals(args[1]))
								.findFirst().orElse(null);
					default:
						return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				});
	}

	private static void send(String from, String subject, MimeBodyPart... attachments) throws Exception {
		MimeMessage message = new MimeMessage(GreenMailUtil.getSession(mail.getSmtp().getServerSetup()));
		message.setFrom(new InternetAddress(from));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress("print@printer.test"));
		message.setSubject(subject);
		MimeMultipart content = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText("please print");
		content.addBodyPart(text);
		for (MimeBodyPart attachment : attachments) {
			content.addBodyPart(attachment);
		}
		message.setContent(content);
		GreenMailUtil.sendMimeMessage(message);
	}

	private static MimeBodyPart attachment(String name, String type, byte[] data) throws Exception {
		MimeBodyPart part = new MimeBodyPart();
		part.setContent(data, type);
		part.setFileName(name);
		part.setHeader("Content-Transfer-Encoding", "base64");
		part.setDisposition(MimeBodyPart.ATTACHMENT);
		return part;
	}

	private static byte[] pdf(int pages) throws Exception {
		try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			for (int page = 0; page < pages; page++) {
				document.addPage(new PDPage());
			}
			document.save(out);
			return out.toByteArray();
		}
	}

	/** The job the print manager got, with its first part's printer data. */
	private static Job printedJob() throws Exception {
		Job job = printed.poll(60, TimeUnit.SECONDS);
		assertNotNull(job, "no job reached the print manager");
		assertEquals(JobState.CONVERTED, job.getJobPart(0).getState());
		String prn = job.getJobPart(0).getConvertedJobURI();
		assertEquals(job.getJobPart(0).getJobURI() + ".prn", prn);
		assertTrue(new String(Files.readAllBytes(Path.of(prn)), StandardCharsets.ISO_8859_1).startsWith("%!PS"), prn);
		return job;
	}

	/** The next reply to the given address: its subject and plain text. */
	private static String[] reply(String to) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			List<MimeMessage> replies = new ArrayList<>();
			for (MimeMessage message : mail.getReceivedMessages()) {
				if (message.getRecipients(Message.RecipientType.TO)[0].toString().equals(to)) {
					replies.add(message);
				}
			}
			if (replies.size() > read) {
				MimeMessage message = replies.get(read++);
				MimeMultipart alternative = (MimeMultipart) message.getContent();
				return new String[] { message.getSubject(), (String) alternative.getBodyPart(0).getContent() };
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no reply to " + to);
	}

	@Test
	void attachmentsOfAPrintMailArePrinted() throws Exception {
		byte[] pdf = pdf(3);
		// an unknown sender is taken on as a new user
		send("Bob@Example.org", "print printer=lab copies: 2 duplex=yes pages=3-2 mailbody=no",
				attachment("report.pdf", "application/pdf", pdf), attachment("tool.exe", "application/x-msdownload", new byte[] { 'M', 'Z' }));

		Job job = printedJob();
		assertEquals(Set.of("bob@example.org"), users.get("bob@example.org").getEmailAddresses());
		assertEquals("lab", job.getPrinterId());
		assertEquals("bob@example.org", job.getUserId());
		assertTrue(jobs.contains(job));
		PrintingOptions options = job.getPrintingOptions();
		assertEquals(2, options.getCopies());
		assertTrue(options.isDuplex());
		assertEquals("2-3", options.getPageRange());
		// the PDF is spooled and printed; the unsupported attachment is kept as an invalid part
		List<String> data = job.getData();
		assertEquals(2, data.size(), data.toString());
		assertTrue(data.get(0).endsWith(".report.pdf"), data.get(0));
		assertArrayEquals(pdf, Files.readAllBytes(Path.of(data.get(0))));
		assertTrue(data.get(1).startsWith("INVALID:") && data.get(1).endsWith("tool.exe"), data.get(1));
		assertEquals(JobState.CONVERSION_FAILED, job.getJobPart(1).getState());
	}

	@Test
	void imageExtensionsAreTheImageFormatsOfMimeTypes() {
		// iprintmobile.conf holds other settings (200, 30); the image types of mime.types name the image extensions
		List<String> extensions = GlobalSettings.getImageFileExtensions();
		assertTrue(extensions.contains("png") && !extensions.contains("200"), extensions.toString());
	}

	@Test
	void commandsAreAnsweredByMail() throws Exception {
		String ann = "ann@example.org";
		users.put(ann, new User(ann));

		send(ann, "hold printer=lab mailbody=no", attachment("memo.pdf", "application/pdf", pdf(1)));
		String[] held = reply(ann);
		Job job = jobs.stream().filter(j -> j.getUserId().equals(ann)).findFirst().orElseThrow();
		assertEquals(JobState.HELD, job.getState());
		assertTrue(held[1].contains("resume " + job.getId()), held[1]);

		send(ann, "status " + job.getId());
		assertTrue(reply(ann)[1].contains(String.valueOf(job.getId())));
		send(ann, "list jobs");
		assertTrue(reply(ann)[1].contains(String.valueOf(job.getId())));
		send(ann, "list printers");
		assertTrue(reply(ann)[1].contains("lab"));
		send(ann, "default printer=lab");
		assertTrue(reply(ann)[1].contains("lab"));
		send(ann, "move " + job.getId() + " printer=lab");
		assertTrue(reply(ann)[1].contains("lab"));

		send(ann, "resume " + job.getId());
		assertEquals(job.getId(), printedJob().getId());

		send(ann, "cancel " + job.getId());
		String[] cancelled = reply(ann);
		assertTrue(cancelled[1].contains(String.valueOf(job.getId())), cancelled[1]);
		assertTrue(jobs.stream().noneMatch(j -> j.getUserId().equals(ann)));

		// an unknown command and an unknown job are answered with an error and the help text
		send(ann, "frobnicate");
		String[] error = reply(ann);
		assertTrue(error[0].contains(":frobnicate"), error[0]);
		assertTrue(error[1].contains("move JOBID printer=NAME"), error[1]);
		send(ann, "status 999");
		assertTrue(reply(ann)[1].contains("999"));
		// a subject whose quote is not closed is answered with an error as well
		send(ann, "'print printer=lab");
		assertTrue(reply(ann)[1].contains("move JOBID printer=NAME"));
	}
}
