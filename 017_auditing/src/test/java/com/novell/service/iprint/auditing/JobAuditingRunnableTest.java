package com.novell.service.iprint.auditing;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.iPrintMobileMessages;
import com.novell.service.iprint.commons.utils.DocumentUtility;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.email.Part;
import com.novell.service.iprint.components.model.ipp.IPPJobAttributes;
import com.novell.service.iprint.components.model.ipp.IPPJobDescription;
import com.novell.service.iprint.components.model.ipp.IPPJobTemplate;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.ipplib.attribute.types.IPPDateTime;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.ListResourceBundle;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** The audit line of a job: one CSV record of eight fields. */
class JobAuditingRunnableTest {

    private static AnnotationConfigApplicationContext context;

    @TempDir
    Path dir;

    @BeforeAll
    static void startContext() {
        context = new AnnotationConfigApplicationContext();
        context.scan("com.novell.service.iprint.auditing");
        context.register(DocumentUtility.class, ApplicationContextProvider.class);
        context.refresh();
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
