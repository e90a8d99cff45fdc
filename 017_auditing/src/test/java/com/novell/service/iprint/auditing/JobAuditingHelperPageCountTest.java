package com.novell.service.iprint.auditing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.iPrintMobileMessages;

import com.novell.service.iprint.commons.utils.DocumentUtility;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.email.Part;
import com.novell.service.iprint.components.model.ipp.IPPJobAttributes;
import com.novell.service.iprint.components.model.ipp.IPPJobDescription;
import com.novell.service.iprint.components.model.ipp.IPPDocument;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.ipplib.attribute.types.IPPDateTime;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.ListResourceBundle;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The page count column of the audit line: counted from the spooled URF or PDF document, else
 * taken from the printer's job attributes; and the line's names, one CSV field each.
 */
class JobAuditingHelperPageCountTest {

    private static AnnotationConfigApplicationContext context;
    private static JobAuditingHelper helper;

    @TempDir
    Path dir;

    @BeforeAll
    static void startContext() {
        context = new AnnotationConfigApplicationContext();
        context.scan("com.novell.service.iprint.auditing");
        context.register(DocumentUtility.class, ApplicationContextProvider.class);
        context.refresh();
        helper = context.getBean("jobAuditingHelper", JobAuditingHelper.class);
        // the state column's text, from the web app's message bundle
        iPrintMobileMessages.setResource(new ListResourceBundle() {
            @Override
            protected Object[][] getContents() {
                return new Object[][] { { "Audit.Completed", "Completed" } };
            }
        });
    }

    @AfterAll
    static void stopContext() {
        context.close();
    }

    private static PrintJob job(String state, Integer copies, Integer sheetsCompleted) {
        IPPJobTemplate template = new IPPJobTemplate();
        template.setCopies(copies);
        IPPJobDescription description = new IPPJobDescription();
        description.setJobMediaSheetsCompleted(sheetsCompleted);
        IPPJobAttributes attributes = new IPPJobAttributes();
        attributes.setIppJobTemplate(template);
        attributes.setIppJobDescription(description);
        PrintJob printJob = new PrintJob();
        printJob.setIppJobState(state);
        printJob.setIppJobAttributes(attributes);
        return printJob;
    }

    private static Part part(Path file) {
        return new Part(new Date(), new Date(), file.toString(), IPPJobState.COMPLETED.getJobState(), null);
    }

    /** One 2x2 page of 8-bit grey: header, then one line repeated twice, two white pixels. */
    private static void urfPage(DataOutputStream out, int copies) throws Exception {
        out.write(new byte[] {8, 0, 1, 4, 0, 0, 0, (byte) copies});
        out.writeInt(0);
        out.writeInt(2);
        out.writeInt(2);
        out.writeInt(300);
        out.writeLong(0);
        out.write(new byte[] {1, 1, (byte) 0xFF});
    }

    @Test
    void urfPagesAreCountedWithTheirCopies() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write("UNIRAST\0".getBytes("US-ASCII"));
        out.writeInt(2);
        urfPage(out, 1);
        urfPage(out, 3);
        Path urf = Files.write(dir.resolve("job.urf"), bytes.toByteArray());

        assertEquals("4", helper.getPageCount(part(urf), job(IPPJobState.COMPLETED.getJobState(), null, 9)));
    }

    @Test
    void pdfPagesAreCountedTimesTheJobCopies() throws Exception {
        Path pdf = dir.resolve("job.pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 3; i++) {
                document.addPage(new PDPage());
            }
            document.save(pdf.toFile());
        }

        assertEquals("6", helper.getPageCount(part(pdf), job(IPPJobState.COMPLETED.getJobState(), 2, 9)));
    }

    @Test
    void rawDeflatedPdfPagesAreCounted() throws Exception {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 3; i++) {
                document.addPage(new PDPage());
            }
            document.save(pdf);
        }
        // IPP "deflate" compression is raw deflate data, without the zlib wrapper
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated, new Deflater(Deflater.DEFAULT_COMPRESSION, true))) {
            out.write(pdf.toByteArray());
        }
        Path file = Files.write(dir.resolve("job"), deflated.toByteArray());
        Part part = new Part(new Date(), new Date(), file.toString(), IPPJobState.COMPLETED.getJobState(),
                new IPPDocument("job", "en", "application/pdf", "deflate"));

        assertEquals("3", helper.getPageCount(part, job(IPPJobState.COMPLETED.getJobState(), 1, 9)));
    }

    @Test
    void otherFormatsTakeThePrinterCountAndUnfinishedJobsNone() throws Exception {
        Path text = Files.writeString(dir.resolve("job.txt"), "plain text\n");

        assertEquals("9", helper.getPageCount(part(text), job(IPPJobState.COMPLETED.getJobState(), 1, 9)));
        assertEquals(" ", helper.getPageCount(part(text), job(IPPJobState.ABORTED.getJobState(), 1, 9)));
    }

    @Test
    void namesWithCommasAndQuotesStayOneFieldEach() throws Exception {
        IPPJobDescription description = new IPPJobDescription();
        description.setDateTimeAtProcessing(new IPPDateTime(Calendar.getInstance()));
        description.setDateTimeAtCompleted(new IPPDateTime(Calendar.getInstance()));
        IPPJobAttributes attributes = new IPPJobAttributes();
        attributes.setIppJobTemplate(new IPPJobTemplate());
        attributes.setIppJobDescription(description);
        PrintJob job = new PrintJob();
        job.setIppJobState(IPPJobState.COMPLETED.getJobState());
        job.setIppJobAttributes(attributes);
        job.setUserName("cn=jdoe,o=iprint");
        job.setPrinterName("p1");
        job.setName("Budget, \"final\"");
        Path file = Files.writeString(dir.resolve("job.txt"), "text");
        Part part = new Part(new Date(), new Date(), file.toString(), IPPJobState.COMPLETED.getJobState(), null);

        String line = new JobAuditingRunnable(job).getAuditData(new StringBuilder(), job, part);

        assertTrue(line.startsWith("\"cn=jdoe,o=iprint\",p1,"), line);
        assertTrue(line.endsWith(",4,Completed,\"Budget, \"\"final\"\"\"," + GlobalSettings.LINE_SEPARATOR), line);
    }
}
