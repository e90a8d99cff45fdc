package com.novell.service.iprint.rendering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.iprint.commons.enums.MediaType;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.components.model.email.GlobalConfiguration;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.rendering.internal.InternalRendererConverter;
import com.novell.service.iprint.rendering.pdf.Pdf2PdfConverter;
import com.novell.service.iprint.rendering.urf.URFConverter;
import com.novell.service.iprint.services.EmailJobManagementService;
import com.novell.service.iprint.services.GlobalPrintManagementService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.managers.GlobalConfigManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The local conversions the job manager hands parts to, as the app wires them: URF raster to PDF
 * (URFConverter), a PDF kept as PDF (Pdf2PdfConverter, through the script this part ships in files/,
 * put at its fixed path if absent, over Debian's qpdf), an office document (InternalRendererConverter, through the
 * office converter's stand-in, linked into its folder if absent), and the render-only drop folder
 * (RenderOnlyJobReceiver) that turns a print manager's job ticket into a job. The job manager and the print manager record what reaches them;
 * the data store facade keeps nothing. The content types come from mime.types at its fixed path
 * (the copy part 025 ships is put there if none is, and removed afterwards).
 */
class RenderingTest {

	private static final Path MIME = Path.of("/etc/opt/novell/iprintmobile/conf/mime.types");
	private static final Path PDF_SCRIPT = Path.of("/opt/novell/iprintmobile/bin/pdfrenderer.sh");
	private static boolean mimeWritten;
	private static boolean scriptWritten;
	private static Path converterLinked;
	private static AnnotationConfigApplicationContext context;
	private static final BlockingQueue<Object> converted = new LinkedBlockingQueue<>();
	private static final BlockingQueue<Job> submitted = new LinkedBlockingQueue<>();
	private static final BlockingQueue<Job> printed = new LinkedBlockingQueue<>();

	@TempDir
	static Path dir;

	@BeforeAll
	static void start() throws Exception {
		if (!Files.exists(MIME)) {
			Files.createDirectories(MIME.getParent());
			Files.copy(Path.of("../025_emailjobmanagement/files/etc/opt/novell/iprintmobile/conf/mime.types"), MIME);
			mimeWritten = true;
		}
		if (!Files.exists(PDF_SCRIPT)) {
			Files.createDirectories(PDF_SCRIPT.getParent());
			Files.copy(Path.of("files/opt/novell/iprintmobile/bin/pdfrenderer.sh"), PDF_SCRIPT);
			scriptWritten = true;
		}
		// the office converter's stand-in, linked into the converter folder InternalRendererConverter names as the start command does
		String line = Files.readAllLines(Path.of("../bin/server-configured")).stream().filter(l -> l.startsWith("conv=")).findFirst().orElseThrow();
		Path converter = Path.of(line.substring(5, line.indexOf(';')), "cnv2pdf");
		if (!Files.exists(converter, LinkOption.NOFOLLOW_LINKS)) {
			Files.createDirectories(converter.getParent());
			converterLinked = Files.createSymbolicLink(converter, Path.of("../stubs/office-converter/cnv2pdf").toAbsolutePath());
		}
		Files.createDirectories(Path.of("/var/opt/novell/iprintmobile/jobs"));
		Files.createDirectories(Path.of("/var/opt/novell/iprint/backendrend"));
		Field field = DataStoreFactory.class.getDeclaredField("dataStore");
		field.setAccessible(true);
		field.set(null, Proxy.newProxyInstance(DataStore.class.getClassLoader(), new Class<?>[] { DataStore.class },
				(proxy, method, args) -> null));

		context = new AnnotationConfigApplicationContext();
		context.getBeanFactory().registerSingleton("emailJobManager", Proxy.newProxyInstance(
				EmailJobManagementService.class.getClassLoader(), new Class<?>[] { EmailJobManagementService.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "localRendererConversionDone":
					case "localConversionDone":
						converted.add(args[0]);
						return null;
					case "submit":
						submitted.add((Job) args[0]);
						return null;
					case "getNextJobId":
						return 77L;
					default:
						return null;
					}
				}));
		context.getBeanFactory().registerSingleton("globalPrintManager", Proxy.newProxyInstance(
				GlobalPrintManagementService.class.getClassLoader(), new Class<?>[] { GlobalPrintManagementService.class },
				(proxy, method, args) -> method.getName().equals("submit") && printed.add((Job) args[0]) ? null : null));
		context.getBeanFactory().registerSingleton("globalConfigManager", new GlobalConfigManager(null) {
			@Override
			public GlobalConfiguration getGlobalConfiguration() {
				GlobalConfiguration configuration = new GlobalConfiguration();
				configuration.setPrintingOptions(new PrintingOptions());
				return configuration;
			}
		});
		context.register(URFConverter.class, Pdf2PdfConverter.class, InternalRendererConverter.class, RenderOnlyJobReceiver.class);
		context.refresh();
	}

	@AfterAll
	static void stop() throws Exception {
		context.close();
		if (mimeWritten) {
			Files.deleteIfExists(MIME);
		}
		if (scriptWritten) {
			Files.deleteIfExists(PDF_SCRIPT);
		}
		if (converterLinked != null) {
			Files.deleteIfExists(converterLinked);
		}
	}

	/** An URF page header: bits per pixel, colour space, then width, height and resolution. */
	private static void page(DataOutputStream out, int bitsPerPixel, int colorSpace, int width, int height) throws Exception {
		out.write(new byte[] { (byte) bitsPerPixel, (byte) colorSpace, 0, 4, 0, 0, 0, 1 });
		out.writeInt(0);
		out.writeInt(width);
		out.writeInt(height);
		out.writeInt(300);
		out.write(new byte[8]);
	}

	private static JobPart urfPart(String name, byte[] urf) throws Exception {
		Path file = Files.write(dir.resolve(name), urf);
		return new JobPart(0, 9L, file.toString(), "lab", name, JobState.CREATED, 0L, 0L, new PrintingOptions(), "ann@example.org",
				"ann@example.org", "ann");
	}

	@Test
	void urfRasterPagesBecomeAPdf() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write("UNIRAST\0".getBytes("US-ASCII"));
		out.writeInt(2);
		// page 1, 24 bits: line 1 repeated twice = one red pixel (run) + two literal pixels; line 2 = all white
		page(out, 24, 1, 3, 3);
		out.write(new byte[] { 1, 0, (byte) 0xFF, 0, 0, (byte) 0xFF, 0, 0, (byte) 0xFF, 0, 0, (byte) 0xFF });
		out.write(new byte[] { 0, (byte) 0x80 });
		// page 2, 8 bits grey: one line of four black pixels, repeated for the page
		page(out, 8, 0, 4, 2);
		out.write(new byte[] { 1, 3, 0 });
		JobPart part = urfPart("9.0.scan.urf", bytes.toByteArray());

		context.getBean(URFConverter.class).convert(part);
		assertEquals(part, converted.poll(30, TimeUnit.SECONDS));
		assertEquals(JobState.CONVERTED_TO_PDF, part.getState());
		assertEquals("pdf", part.getFormat());
		assertEquals("/var/opt/novell/iprintmobile/jobs/9.0.scan.urf.pdf", part.getConvertedJobURI());
		try (PDDocument pdf = Loader.loadPDF(Path.of(part.getConvertedJobURI()).toFile())) {
			assertEquals(2, pdf.getNumberOfPages());
			BufferedImage first = ((PDImageXObject) pdf.getPage(0).getResources().getXObject(
					pdf.getPage(0).getResources().getXObjectNames().iterator().next())).getImage();
			assertEquals(3, first.getWidth());
			assertEquals(0xFF0000, first.getRGB(0, 1) & 0xFFFFFF);
			assertEquals(0xFFFFFF, first.getRGB(2, 2) & 0xFFFFFF);
		}
		Files.delete(Path.of(part.getConvertedJobURI()));
	}

	@Test
	void urfSixteenBitColourAndGreyPagesKeepTheirColours() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write("UNIRAST\0".getBytes("US-ASCII"));
		out.writeInt(2);
		// page 1, 48 bits RGB: a red and a blue pixel (literal run of two)
		page(out, 48, 5, 2, 1);
		out.write(new byte[] { 0, -1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1 });
		// page 2, 8 bits grey (colour space 4): a black and a white pixel
		page(out, 8, 4, 2, 1);
		out.write(new byte[] { 0, -1, 0, -1 });
		JobPart part = urfPart("10.0.deep.urf", bytes.toByteArray());

		context.getBean(URFConverter.class).convert(part);
		assertEquals(part, converted.poll(30, TimeUnit.SECONDS));
		assertEquals(JobState.CONVERTED_TO_PDF, part.getState());
		try (PDDocument pdf = Loader.loadPDF(Path.of(part.getConvertedJobURI()).toFile())) {
			int[][] expected = { { 0xFF0000, 0x0000FF }, { 0x000000, 0xFFFFFF } };
			for (int page = 0; page < 2; page++) {
				BufferedImage image = ((PDImageXObject) pdf.getPage(page).getResources().getXObject(
						pdf.getPage(page).getResources().getXObjectNames().iterator().next())).getImage();
				assertEquals(expected[page][0], image.getRGB(0, 0) & 0xFFFFFF);
				assertEquals(expected[page][1], image.getRGB(1, 0) & 0xFFFFFF);
			}
		}
		Files.delete(Path.of(part.getConvertedJobURI()));
	}

	@Test
	void urfCmykPagesOfThirtyTwoAndSixtyFourBitsBecomeAPdf() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write("UNIRAST\0".getBytes("US-ASCII"));
		out.writeInt(2);
		// page 1, 32 bits CMYK (colour space 6): a white and a cyan pixel (literal run of two),
		// then a line left blank (0x80: the rest of the line is white)
		page(out, 32, 6, 2, 2);
		out.write(new byte[] { 0, -1, 0, 0, 0, 0, -1, 0, 0, 0 });
		out.write(new byte[] { 0, (byte) 0x80 });
		// page 2, 64 bits CMYK: the same two pixels
		page(out, 64, 6, 2, 1);
		out.write(new byte[] { 0, -1, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1, 0, 0, 0, 0, 0, 0 });
		JobPart part = urfPart("11.0.cmyk.urf", bytes.toByteArray());

		context.getBean(URFConverter.class).convert(part);
		assertEquals(part, converted.poll(30, TimeUnit.SECONDS));
		assertEquals(JobState.CONVERTED_TO_PDF, part.getState());
		try (PDDocument pdf = Loader.loadPDF(Path.of(part.getConvertedJobURI()).toFile())) {
			for (int page = 0; page < 2; page++) {
				BufferedImage image = ((PDImageXObject) pdf.getPage(page).getResources().getXObject(
						pdf.getPage(page).getResources().getXObjectNames().iterator().next())).getImage();
				assertEquals(0xFFFFFF, image.getRGB(0, 0) & 0xFFFFFF);
				assertEquals(0x00FFFF, image.getRGB(1, 0) & 0xFFFFFF);
			}
			BufferedImage first = ((PDImageXObject) pdf.getPage(0).getResources().getXObject(
					pdf.getPage(0).getResources().getXObjectNames().iterator().next())).getImage();
			assertEquals(0xFFFFFF, first.getRGB(1, 1) & 0xFFFFFF);
		}
		Files.delete(Path.of(part.getConvertedJobURI()));
	}

	@Test
	void pdfPagesAndCopiesForDirectPrinting() throws Exception {
		Path input = dir.resolve("12.0.slides.pdf");
		try (PDDocument document = new PDDocument()) {
			for (int page = 0; page < 5; page++) {
				document.addPage(new PDPage());
			}
			document.save(input.toFile());
		}
		PrintingOptions options = new PrintingOptions();
		options.setCopies(2);
		options.setPageRange("2-4");
		JobPart part = new JobPart(0, 12L, input.toString(), "lab", "slides", JobState.CREATED, 0L, 0L, options, "ann@example.org",
				"ann@example.org", "ann");

		context.getBean(Pdf2PdfConverter.class).convert(part);
		assertEquals(part, converted.poll(30, TimeUnit.SECONDS));
		assertEquals(JobState.CONVERTED, part.getState());
		assertEquals(input + ".pdf", part.getConvertedJobURI());
		try (PDDocument pdf = Loader.loadPDF(Path.of(part.getConvertedJobURI()).toFile())) {
			assertEquals(6, pdf.getNumberOfPages());
		}

		// a file that is not there fails the part
		JobPart missing = new JobPart(0, 13L, dir.resolve("absent.pdf").toString(), "lab", "absent", JobState.CREATED, 0L, 0L,
				new PrintingOptions(), "ann@example.org", "ann@example.org", "ann");
		context.getBean(Pdf2PdfConverter.class).convert(missing);
		assertEquals(missing, converted.poll(30, TimeUnit.SECONDS));
		assertEquals(JobState.CONVERSION_FAILED, missing.getState());
	}

	@Test
	void anOfficeDocumentTheConverterCannotConvertFailsItsPart() throws Exception {
		JobPart part = new JobPart(0, 14L, dir.resolve("14.0.absent.doc").toString(), "lab", "absent", JobState.CREATED, 0L, 0L,
				new PrintingOptions(), "ann@example.org", "ann@example.org", "ann");
		context.getBean(InternalRendererConverter.class).convert(part);
		assertEquals(part, converted.poll(30, TimeUnit.SECONDS));
		assertEquals(JobState.CONVERSION_FAILED, part.getState());
	}

	@Test
	void renderOnlyTicketsBecomeJobs() throws Exception {
		Path drop = Path.of("/var/opt/novell/iprint/backendrend");
		Path input = Files.write(dir.resolve("doc.pdf"), "%PDF-1.4".getBytes());
		Path ticket = drop.resolve("rendertest-1.properties");
		Files.writeString(ticket, "psmjobid=4711\nprintername=lab\ncolor=yes\nduplex=no\nlandscape=yes\ncopies=3\n"
				+ "pagerange=2-4\nmediatype=iso_a4_210x297mm\nformat=APPLICATION/PDF\ninputfilename=" + input
				+ "\njobowner=cn=ann,o=acme\nendoffilemark=1\n");
		Job job = submitted.poll(30, TimeUnit.SECONDS);
		assertNotNull(job, "the ticket was not turned into a job");
		// the ticket is deleted right after the job is handed on
		for (int i = 0; i < 50 && Files.exists(ticket); i++) {
			Thread.sleep(100);
		}
		assertFalse(Files.exists(ticket));
		assertEquals(4711L, job.getPsmJobID());
		assertEquals(77L, job.getId());
		assertEquals("lab", job.getPrinterId());
		assertEquals("cn=ann o=acme", job.getJobOwner());
		PrintingOptions options = job.getPrintingOptions();
		assertTrue(options.isColor() && !options.isDuplex() && options.isLandscapeMode());
		assertEquals(3, options.getCopies());
		assertEquals("2-4", options.getPageRange());
		assertEquals(MediaType.A4, options.getMediaType());
		assertFalse(options.isPrintMailBody());
		assertEquals("pdf", job.getJobPart(0).getFormat());
		assertEquals(input.toString(), job.getJobPart(0).getJobURI());

		// a format without a mime.types entry goes to the print manager as failed
		Path other = drop.resolve("rendertest-2.properties");
		Files.writeString(other, "psmjobid=4712\nprintername=lab\nformat=application/x-unknown\ninputfilename=/tmp/x.bin\n"
				+ "endoffilemark=1\n");
		Job failed = printed.poll(30, TimeUnit.SECONDS);
		assertNotNull(failed);
		assertEquals(JobState.CONVERSION_FAILED, failed.getState());
		assertEquals(JobState.CONVERSION_FAILED, failed.getJobPart(0).getState());
		assertEquals("bin", failed.getJobPart(0).getFormat());
	}

	@Test
	void aTicketWithoutANumericJobIdLeavesTheWatcherRunning() throws Exception {
		Path drop = Path.of("/var/opt/novell/iprint/backendrend");
		Path bad = drop.resolve("rendertest-3.properties");
		Files.writeString(bad, "psmjobid=none\nprintername=lab\nformat=application/pdf\ninputfilename=/tmp/x.pdf\nendoffilemark=1\n");
		Thread.sleep(500);
		Files.writeString(drop.resolve("rendertest-4.properties"), "psmjobid=4713\nprintername=lab\nformat=application/pdf\n"
				+ "inputfilename=/tmp/y.pdf\nendoffilemark=1\n");
		Job job = submitted.poll(30, TimeUnit.SECONDS);
		Files.deleteIfExists(bad);
		assertNotNull(job, "the watcher stopped at the ticket without a job id");
		assertEquals(4713L, job.getPsmJobID());
	}
}
