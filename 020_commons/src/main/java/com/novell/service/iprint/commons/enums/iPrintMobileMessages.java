/*
 * Holds bundle keys as string constants and looks up localized message text through one static
 * ResourceBundle that every caller shares. setResource must run before either getMessage overload,
 * because until then the bundle is null and any lookup throws NullPointerException. The
 * two-argument getMessage also fills MessageFormat placeholders from an argument array. The bundle
 * is searched for each constant's value, not its name, so the two must not be confused.
 */
package com.novell.service.iprint.commons.enums;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class iPrintMobileMessages {

    /**
     * Each value here is the exact key passed to ResourceBundle.getString, and a key missing from
     * the bundle makes that call throw MissingResourceException.
     */
    public static final String Email_FailedToProcess = "Email.FailedToProcess";
    public static final String Email_UseListPrintersCommand ="Email.UseListPrintersCommand";
    public static final String Email_FailedToParse = "Email.FailedToParse";
    public static final String Email_FailedToConvert = "Email.FailedToConvert";
    public static final String Email_FailedToSubmit = "Email.FailedToSubmit";
    public static final String Email_FailedToSubmitAll = "Email.FailedToSubmitAll";
    public static final String Email_PrintSuccess = "Email.PrintSuccess";
    public static final String Email_Reply = "Email.Reply";
    public static final String Email_RequestHelp = "Email.RequestHelp";
    public static final String Email_FailedToParseSubject = "Email.FailedToParseSubject";
    public static final String Email_FailedJobData = "Email.FailedJobData";
    public static final String Email_ResumeJob = "Email.ResumeJob";
    public static final String Email_JobStatusMsg = "Email.JobStatusMsg";

    public static final String InvalidPrinterName = "InvalidPrinterName";
    public static final String AvailablePrinters = "AvailablePrinters";
    public static final String NoPrinters = "NoPrinters";

    public static final String JobList = "JobList";
    public static final String JobID = "JobID";
    public static final String JobName = "JobName";
    public static final String JobStatus = "JobStatus";
    public static final String Printer = "Printer";
    public static final String NoJobs = "NoJobs";

    public static final String DefaultPrinterFailed = "DefaultPrinterFailed";
    public static final String DefaultPrinterConfigured = "DefaultPrinterConfigured";
    public static final String DefaultPrinterNotConfigured = "DefaultPrinterNotConfigured";
    public static final String DefaultPrinterHelp = "DefaultPrinterHelp";

    public static final String JobNotification = "JobNotification";
    public static final String JobHeld = "JobHeld";
    public static final String InvalidJobID = "InvalidJobID";
    public static final String JobNotFound = "JobNotFound";

    public static final String MissingArguments = "MissingArguments";
    public static final String InvalidCommand = "InvalidCommand";
    public static final String CommandError = "CommandError";

    public static final String NoPrinterName = "NoPrinterName";

    public static final String Success = "Success";
    public static final String Failed = "Failed";
    public static final String SubmitTime= "SubmitTime";
    public static final String JobProcessed = "JobProcessed";
    public static final String ConversionFailed= "ConversionFailed";
    public static final String SubmitFailed = "SubmitFailed";
    public static final String DocumentName = "DocumentName";
    public static final String DocumentStatus = "DocumentStatus";

    public static final String JobCreated = "JobCreated";
    /**
     * The value differs from the constant name, so the bundle entry must be named DocCancelled for
     * this constant to resolve.
     */
    public static final String JobCancelled = "DocCancelled";

    public static final String SyntaxError = "SyntaxError";
    public static final String PagesCommandHelp = "PagesCommandHelp";

    /**
     * The bundle entries must use this exact prefix text; MultipleJobs below uses a different
     * prefix spelling, and each key matches only its own.
     */
    public static final String PrintSuccess = "Nofity.PrintSuccess";
    public static final String PrintCancel = "Nofity.PrintCancel";
    public static final String PrintResume = "Nofity.PrintResume";

    public static final String DefaultPrinter = "Nofity.DefaultPrinter";
    public static final String PrintJobMoved = "Nofity.JobMoved";

    public static final String SecurePrinter = "SecurePrinter";

    public static final String EmptyJobParts = "EmptyJobParts";
    public static final String MultipleJobs = "Notify.MultipleJobs";
    public static final String NotAvailable = "NotAvailable";
    public static final String Completed = "Audit.Completed";
    public static final String Unknown = "Audit.Unknown";
    public static final String Aborted = "Audit.Aborted";
    public static final String CanceledAtDevice = "Audit.CanceledAtDevice";
    public static final String CanceledByUser = "Audit.CanceledByUser";
    public static final String CanceledByOperator = "Audit.CanceledByOperator";
    public static final String Canceled = "Audit.Canceled";

    public static final String Encoding = "Encoding";

    /**
     * Shared by all callers of the static methods, and replaced as a whole by setResource; null
     * until that first call.
     */
    private static ResourceBundle messages = null;

    /**
     * Returns the bundle text exactly as stored, with no placeholder substitution, so any
     * {0}-style markers stay in the output.
     */
    public static String getMessage(String key) {
        return messages.getString(key);
    }

    /**
     * Placeholders are filled by index, so text "Job {0} on {1}" with fields {"7", "P1"} gives
     * "Job 7 on P1"; numbers are formatted for the default locale, and single quotes in the stored
     * text act as escapes.
     */
    public static String getMessage(String key, Object[] fields) {
        return MessageFormat.format(messages.getString(key), fields);
    }


    /**
     * Returns the current bundle instance, or null if setResource has not been called.
     */
    public static ResourceBundle getResource() {
        return messages;
    }

    /**
     * Swaps the bundle for every caller at once, so later getMessage calls on any thread path read
     * the new one.
     */
    public static void setResource(ResourceBundle messages) {
        iPrintMobileMessages.messages = messages;
    }

}
