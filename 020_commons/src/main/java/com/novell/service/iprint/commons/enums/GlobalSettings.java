package com.novell.service.iprint.commons.enums;

import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.commons.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Process-wide settings held in static fields; the private constructor runs once, from the static
 * initializer, to override the defaults with values from iprintmobile.conf and to load mime.types.
 */
public final class GlobalSettings {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator"); //$NON-NLS-1$

    public static final String AUTH_LDAP = "LDAP"; //$NON-NLS-1$

    public static final String AUTH_NONE = "NONE"; //$NON-NLS-1$

    public static final String FILE_PATH_SEPARATOR = System.getProperty("file.separator"); //$NON-NLS-1$

    /**
     * Directory constants end with a separator so that names can be appended directly. SPOOL_DIR
     * and APPLIANCE_FONT_PATH do not end with one.
     */
    private static final String DEFAULT_CONFIG_DIR = FILE_PATH_SEPARATOR + "var" + // $NON-NLS-1$
            FILE_PATH_SEPARATOR + "opt" + FILE_PATH_SEPARATOR + "novell" + FILE_PATH_SEPARATOR + "iprintmobile" + FILE_PATH_SEPARATOR; // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$

    private static final String BACKEND_RENDERING_DIR = FILE_PATH_SEPARATOR + "var" + // $NON-NLS-1$
            FILE_PATH_SEPARATOR + "opt" + FILE_PATH_SEPARATOR + "novell" + FILE_PATH_SEPARATOR + "iprint" + FILE_PATH_SEPARATOR + "backendrend" + FILE_PATH_SEPARATOR; // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$ // $NON-NLS-5$

    private static final String IPRINT_LIB_DIR = FILE_PATH_SEPARATOR + "opt" + // $NON-NLS-1$
            FILE_PATH_SEPARATOR + "novell" + FILE_PATH_SEPARATOR + "iprint" + FILE_PATH_SEPARATOR + "bin" + FILE_PATH_SEPARATOR; // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$

    private static final String IPRINTMOBILE_LIB_DIR = FILE_PATH_SEPARATOR + "opt" + // $NON-NLS-1$
            FILE_PATH_SEPARATOR + "novell" + FILE_PATH_SEPARATOR + "iprintmobile" + FILE_PATH_SEPARATOR + "bin" + FILE_PATH_SEPARATOR; // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$

    private static final String APPLIANCE_FONT_PATH = FILE_PATH_SEPARATOR + "usr" + FILE_PATH_SEPARATOR + "share" + // $NON-NLS-1$
            FILE_PATH_SEPARATOR + "fonts" + FILE_PATH_SEPARATOR + "truetype"; // $NON-NLS-1$ // $NON-NLS-2$

    private static final String SPOOL_DIR = DEFAULT_CONFIG_DIR + "jobs"; // $NON-NLS-1$

    private static final String PRINTER_ICON_STORE = FILE_PATH_SEPARATOR + "var" + // $NON-NLS-1$
            FILE_PATH_SEPARATOR + "opt" + FILE_PATH_SEPARATOR + "novell" + FILE_PATH_SEPARATOR + "iprintmobile" + FILE_PATH_SEPARATOR + "icons" + FILE_PATH_SEPARATOR; // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$ // $NON-NLS-5$

    private static final String IPRINT_AUDIT_PATH = FILE_PATH_SEPARATOR + "var" + // $NON-NLS-1$
            FILE_PATH_SEPARATOR + "opt" + FILE_PATH_SEPARATOR + "novell" + FILE_PATH_SEPARATOR + "iprint" + FILE_PATH_SEPARATOR; // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$

    private static final String LINUX_PPD_DIRECTORY = DEFAULT_CONFIG_DIR + "drivers" + FILE_PATH_SEPARATOR; // $NON-NLS-1$

    /**
     * This ends with a separator, so a file name can be appended directly.
     */
    public static final String DRIVER_SPOOL_DIRECTORY = LINUX_PPD_DIRECTORY + "spool" + FILE_PATH_SEPARATOR; // $NON-NLS-1$

    public static final String GENERIC_PS3_DRIVER = LINUX_PPD_DIRECTORY + "default_driver" + // $NON-NLS-1$
            ".ppd"; //$NON-NLS-1$

    public static final String GENERIC_PCL_DRIVER = LINUX_PPD_DIRECTORY + "default_pcl_driver" + // $NON-NLS-1$
            ".ppd"; //$NON-NLS-1$

    private static final String confPath = FILE_PATH_SEPARATOR + "etc" + FILE_PATH_SEPARATOR + "opt" + FILE_PATH_SEPARATOR + "novell" + FILE_PATH_SEPARATOR + "iprintmobile" + FILE_PATH_SEPARATOR + "conf" + FILE_PATH_SEPARATOR; // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$ // $NON-NLS-5$ // $NON-NLS-6$

    /**
     * Resolved against the running JRE's java.home when the class loads.
     */
    private static final String javaKeyStoreFile = System.getProperty("java.home") + FILE_PATH_SEPARATOR + "lib" + // $NON-NLS-1$ // $NON-NLS-2$
            FILE_PATH_SEPARATOR + "security" + FILE_PATH_SEPARATOR + "cacerts"; // $NON-NLS-1$ //$NON-NLS-2$ // $NON-NLS-3$

    private static final String applianceKeyStoreFilePath = FILE_PATH_SEPARATOR + "vastorage" + FILE_PATH_SEPARATOR + "conf" + FILE_PATH_SEPARATOR + "certs" + // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$
            FILE_PATH_SEPARATOR + "keystore"; // $NON-NLS-1$

    private static final String oesKeyStoreFilePath = FILE_PATH_SEPARATOR + "etc" + FILE_PATH_SEPARATOR + "opt" + FILE_PATH_SEPARATOR + "novell" + FILE_PATH_SEPARATOR + "iprintmobile" + FILE_PATH_SEPARATOR + "certs" + // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$ // $NON-NLS-5$ // $NON-NLS-6$
            FILE_PATH_SEPARATOR + "keystore"; // $NON-NLS-1$

    private static final String keyStorePasswd = "changeit"; // $NON-NLS-1$

    private static final String DEFAULT_PRINT_MANAGER = "print_manager.iPrintAppliance.psm"; // $NON-NLS-1$

    private static final String confFile = "iprintmobile.conf"; // $NON-NLS-1$

    private static final String mimeFile = "mime.types"; // $NON-NLS-1$

    private static final String iPrintMgrRendInfCmd = "ipsmri";

    private static final String applianceVersion = "25.4";

    private static final String oesVersion = "25.4";
    private static final String DRIVER_DOWNLOAD_DIR = FILE_PATH_SEPARATOR + "tmp"; // $NON-NLS-1$

    // List of image extension handled by iPrint Mobile
    public static List<String> imageFileExtensions = new ArrayList<String>();

    /**
     * The field default is true, but the file default for is_test_setup is "false". A server with
     * no readable configuration file therefore reports a test setup.
     */
    private static boolean testSetup = true;

    private static String homeDirectory = DEFAULT_CONFIG_DIR;

    private static String backendRendDirectory = BACKEND_RENDERING_DIR;

    private static String iPrintLibDirectory = IPRINT_LIB_DIR;

    private static String iPrintmobileLibDirectory = IPRINTMOBILE_LIB_DIR;

    /**
     * Built once from the default homeDirectory when the class loads. Neither home_directory in
     * the file nor configure() changes this path, htmlResourceDir or serviceStatusFile.
     */
    private static String helpFile = homeDirectory + "resources" + FILE_PATH_SEPARATOR + "notifications" + FILE_PATH_SEPARATOR // $NON-NLS-1$
            + "help.txt";

    private static String htmlResourceDir = homeDirectory + "resources" + FILE_PATH_SEPARATOR + "notifications" + FILE_PATH_SEPARATOR // $NON-NLS-1$
            + "html" + FILE_PATH_SEPARATOR;

    private static String serviceStatusFile = homeDirectory + "servicestatus.props";

    /** The ldap port. */
    private static int ldapPort = 389;

    private static int ldapSecurePort = 636;

    /** The notification enabled. */
    private static boolean notificationEnabled = true;

    /** To enable/disable backend rendering server. */
    private static boolean renderingOnlyServiceEnabled = true;

    private static String renderingOnlyUser;

    /** The authentication type. */
    private static String authenticationType = AUTH_NONE;

    /** Name of Print Manager. */
    private static String printManagerName = DEFAULT_PRINT_MANAGER;

    /** Conversion wait time. */
    private static int conversionWaitTime = 120;

    // number of threads for outside in converter
    private static int internalRendererConversionThreadCount = 5;

    // count of the number of threads the print service will spawn to process
    // the pdf conversion requests
    private static int pdfConversionThreadCount = 10;

    /** Interval between database backups. */
    private static int dbBackupInterval = 10000;

    private static int numJobSubmissionThreads = 1;

    private static long jobSubmissionThreadTimeOut = 60;

    private static DataStoreType datastoreType = DataStoreType.MYSQL;

    private static boolean deleteCompletedJobData = true;

    private static int numEmailReceiverThreads = 0;

    private static boolean fallBackToLocalConverter = false;

    /*
     * Whether the global address is used for notifications instead of the local IP address
     */
    private static boolean useGlobalAddressForNotifications = false;

    /**
     * Time out for renderer to process job, in milliseconds.
     */
    private static long rendererTimeOut = 3 * 60 * 1000;

    /**
     * Whether certificates are verified.
     */
    private static boolean verifyCertificates = false;

    /**
     * We can set this to dump debug emails
     */
    private static boolean debugEmail = false;

    /**
     * Maps a MIME content type, the key, to a format name, the value.
     */
    private static Properties mimeType;

    private static long backendRenderingPollingInterval = 500;

    private static long emailPollingInterval = 30000;

    private static long emailReconnectInterval = 30;

    private static boolean emailServiceEnabled = true;

    private static String pdfOpdId = "FI_PDFA_2";

    private static boolean secureRenderer = false;

    private static boolean getCnValue = false;

    private static int gatewayTimeout = 30;

    // Stays null if nothing valid is specified in .conf file
    private static Integer incomingMailServerPort = null;

    // Stays null if nothing valid is specified in .conf file
    private static Integer outgoingMailServerPort = null;

    private static PlatformType platformType = PlatformType.NONE;

    private static boolean directPDFPrint = false;

    private static String proxyServerHostname = null;

    private static String defaultNic = null;

    private static String idsAddress = null;

    private static boolean convertInternalRendererPdfUsingExternalRenderer = true;

    private static boolean printAllPrinterSpecificJobs = true;

    private static boolean enableClientLogin = false;

    private static boolean acceptMismatchedCerts = true;

    // maximum number of characters of an LDAP filter
    private static int ldapFilterMaxLen = 20000;

    private static Inet4Address localIPv4Address = null;

    private static final String TLS_VERSION = "TLSv1.3";

    private static final String[] TLS_PROTOCOLS_ENABLED = { "TLSv1.2", "TLSv1.3" };

    private static final String TLS_PROTOCOLS_EMAIL_CLIENT = "TLSv1.2 TLSv1.3";

    /**
     * This must stay the last static field. Static initializers run in textual order, so a field
     * declared below this line would be reset to its own initializer after the constructor had
     * loaded it from the configuration file.
     */
    private static final GlobalSettings instance = new GlobalSettings();

    /**
     * Reads confPath + confFile and then confPath + mimeFile. A missing or unreadable file only
     * prints to stderr and leaves the defaults. A malformed number in any parseInt or parseLong
     * below is not caught here, so it escapes the static initializer and makes the class unusable.
     * The mail-port keys are the exception, since they catch their own parse errors.
     */
    private GlobalSettings() {

        Properties prop = new Properties();
        InputStream in = null;
        // load a properties file

        try {
            in = new FileInputStream(confPath + confFile);

            prop.load(in);

            // LDAP Port
            ldapPort = Integer.parseInt(prop.getProperty("ldap_port", "389")); //$NON-NLS-1$ // $NON-NLS-2$
            ldapSecurePort = Integer.parseInt(prop.getProperty("ldap_secure_port", "636")); //$NON-NLS-1$ // $NON-NLS-2$

            // Only homeDirectory itself changes. Paths already derived from DEFAULT_CONFIG_DIR
            // keep the default location.
            homeDirectory = prop.getProperty("home_directory", DEFAULT_CONFIG_DIR); //$NON-NLS-1$

            // This comparison is case-sensitive, unlike the other flags, so "TRUE" or "True" turns
            // notifications off.
            notificationEnabled = prop.getProperty("notification", "true").equals("true"); //$NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$

            authenticationType = prop.getProperty("authentication_type", AUTH_NONE); //$NON-NLS-1$

            conversionWaitTime = Integer.parseInt(prop.getProperty("conversion_wait_time", "120")); //$NON-NLS-1$ // $NON-NLS-2$

            dbBackupInterval = Integer.parseInt(prop.getProperty("db_backup_interval", "10000"));// $NON-NLS-1$ // $NON-NLS-2$

            // Only the text "true", in any case, gives true. Any other value, including "yes" or
            // "1", gives false.
            testSetup = prop.getProperty("is_test_setup", "false").equalsIgnoreCase("true"); //$NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$

            jobSubmissionThreadTimeOut = Long.parseLong(prop.getProperty("job_submission_thread_timeout", "60"));// $NON-NLS-1$ // $NON-NLS-2$

            deleteCompletedJobData = prop.getProperty("delete_completed_job_data", "true").equalsIgnoreCase("true"); //$NON-NLS-1$

            numEmailReceiverThreads = Integer.parseInt(prop.getProperty("num_email_receiver_threads", "0"));// $NON-NLS-1$ // $NON-NLS-2$

            // The default is 3 * 60 * 1000 = 180000 milliseconds, the same as the field
            // initializer.
            rendererTimeOut = Long.parseLong(prop.getProperty("renderer_time_out", "180000"));// $NON-NLS-1$ // $NON-NLS-2$

            fallBackToLocalConverter = prop.getProperty("fallback_to_local_converter", "false").equalsIgnoreCase("true"); //$NON-NLS-1$ // $NON-NLS-2$

            useGlobalAddressForNotifications = prop.getProperty("use_global_address_for_notifications", "false").equalsIgnoreCase("true");// $NON-NLS-1$ // $NON-NLS-2$

            verifyCertificates = prop.getProperty("verify_certificates", "false").equalsIgnoreCase("true");// $NON-NLS-1$ // $NON-NLS-2$

            debugEmail = prop.getProperty("debug_email", "false").equalsIgnoreCase("true");// $NON-NLS-1$ // $NON-NLS-2$

            renderingOnlyServiceEnabled = prop.getProperty("renderingOnlyServiceEnabled", "true").equalsIgnoreCase("true");

            printManagerName = prop.getProperty("print_manager_name", DEFAULT_PRINT_MANAGER);

            backendRenderingPollingInterval = Long.parseLong(prop.getProperty("backendRenderingPollingInterval", "500"));

            emailPollingInterval = Long.parseLong(prop.getProperty("email_polling_interval", "30000"));

            emailReconnectInterval = Long.parseLong(prop.getProperty("email_reconnect_interval", "30"));

            printAllPrinterSpecificJobs = prop.getProperty("subject_optional_for_printer_specific_emails", "true")
                    .equalsIgnoreCase("true");

            convertInternalRendererPdfUsingExternalRenderer = prop.getProperty("convert_internal_renderer_pdf_using_external_renderer", "true").equalsIgnoreCase("true");

            internalRendererConversionThreadCount = Integer.parseInt(prop.getProperty("internal_renderer_conversion_thread_count", "5"));

            pdfConversionThreadCount = Integer.parseInt(prop.getProperty("pdf_conversion_thread_count", "10"));

            // For Enabling client side Login
            enableClientLogin = prop.getProperty("enable_client_login", "false").equalsIgnoreCase("true");

            getCnValue = prop.getProperty("audit_common_name", "false").equalsIgnoreCase("true");

            gatewayTimeout = Integer.parseInt(prop.getProperty("gateway_timeout", "30"));

            proxyServerHostname = prop.getProperty("proxy_server_url");

            // Each mail port is parsed in its own try block so that a bad value cannot abort the
            // rest of the configuration. Surrounding whitespace is trimmed. A missing or
            // non-numeric value leaves the port null, and callers must handle that null.
            try {
                String port = prop.getProperty("incoming_mail_server_port");
                if (port != null) {
                    incomingMailServerPort = Integer.parseInt(port.trim());
                }
            } catch (NumberFormatException exc) {
                incomingMailServerPort = null;
            }

            try {
                String port = prop.getProperty("outgoing_mail_server_port");
                if (port != null) {
                    outgoingMailServerPort = Integer.parseInt(port.trim());
                }
            } catch (NumberFormatException exc) {
                outgoingMailServerPort = null;
            }

            defaultNic = prop.getProperty("default_network_interface");

            // This is set only when the flag is enabled. Otherwise getRenderingOnlyUser() returns
            // null.
            if (renderingOnlyServiceEnabled) {
                renderingOnlyUser = "iPrint";
            }

            acceptMismatchedCerts = prop.getProperty("accept_mismatched_certificates", "true").equalsIgnoreCase("true");

            directPDFPrint = prop.getProperty("direct_pdf_print", "false").equalsIgnoreCase("true");

            ldapFilterMaxLen = Integer.parseInt(prop.getProperty("ldap_filter_max_len", "20000")); // $NON-NLS-1$ // $NON-NLS-2$

        } catch (FileNotFoundException e) {
            System.err.println("File " + confPath + " Not Found. " + e.getMessage());
        } catch (IOException e) {
            System.err.println("IO Error reading: " + confPath + " : " + e.getMessage());
        } finally {
            Utils.closeIOStream(in);
        }
        // Read the mime extension data
        mimeType = new Properties();

        // mimeType is created before the load is attempted, so it is never null after
        // construction. If mime.types is absent, the MIME lookups return null, isValidExtension
        // returns false, and getFormatsSupported returns an empty string.
        try {
            in = new FileInputStream(new File(confPath + mimeFile));

            mimeType.load(in);

            // the formats of the image content types are the image extensions
            Set<String> propertyNames = mimeType.stringPropertyNames();
            for (String Property : propertyNames) {
                if (Property.startsWith("image/")) {
                    imageFileExtensions.add(mimeType.getProperty(Property));
                }
            }
            GlobalSettings.setImageFileExtensions(imageFileExtensions);
        } catch (FileNotFoundException e) {
            System.err.println("File " + confPath + mimeFile + " Not Found. " + e.getMessage()); //$NON-NLS-1$ // $NON-NLS-2$
        } catch (IOException e) {
            System.err.println("IO Error reading: " + confPath + mimeFile + e.getMessage()); //$NON-NLS-1$
        } finally {
            Utils.closeIOStream(in);
        }

    }

    /**
     * @return the imageFileExtensions
     */
    public static List<String> getImageFileExtensions() {
        return imageFileExtensions;
    }

    /**
     * @param imageFileExtensions
     *            the imageFileExtensions to set
     */
    public static void setImageFileExtensions(List<String> imageFileExtensions) {
        GlobalSettings.imageFileExtensions = imageFileExtensions;
    }

    /**
     * @return the numJobSubmissionThreads
     */
    public static int getNumJobSubmissionThreads() {
        return numJobSubmissionThreads;
    }

    /**
     * @return the jobSubmissionThreadTimeOut
     */
    public static long getJobSubmissionThreadTimeOut() {
        return jobSubmissionThreadTimeOut;
    }

    /**
     * @return the testSetup
     */
    public static boolean istestSetup() {
        return testSetup;
    }

    /**
     * Gets the Ldap Port.
     * 
     * @return the ldap Port
     */
    public static int getLdapPort() {
        return ldapPort;
    }

    /**
     * Gets the Secure Ldap Port.
     * 
     * @return the ldap Secure Port
     */
    public static int getSecureLdapPort() {
        return ldapSecurePort;
    }

    /**
     * Checks if is notification enabled.
     * 
     * @return true, if is notification enabled
     */
    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    /**
     * Gets the authentication type.
     * 
     * @return the authentication type
     */
    public static String getAuthenticationType() {
        return authenticationType;
    }

    /**
     * Gets the conversion wait time.
     * 
     * @return the conversion wait time
     */
    public static int getConversionWaitTime() {
        return conversionWaitTime;
    }

    /**
     * Gets the interval between db backups.
     * 
     * @return Database backup interval
     */
    public static int getDbBackupInterval() {
        return dbBackupInterval;
    }

    /**
     * Configure.
     * 
     * @param configDir
     *            the config dir
     * @throws InvalidDataException
     *             the invalid data exception
     */
    public static void configure(String configDir) throws InvalidDataException {
        // Only homeDirectory is replaced. The help, HTML and service-status paths keep their
        // load-time values.
        homeDirectory = configDir;
    }

    /**
     * Gets the home directory.
     * 
     * @return the home directory
     */
    public static String getHomeDirectory() {
        return homeDirectory;
    }

    /**
     * @return the datastoreType
     */
    public static DataStoreType getDatastoreType() {
        return datastoreType;
    }

    public static String getHelpFile() {
        return helpFile;
    }

    public static String getHtmlResourceDir() {
        return htmlResourceDir;
    }

    public static boolean isDeleteCompletedJobData() {
        return deleteCompletedJobData;
    }

    public static void setDeleteCompletedJobData(boolean deleteCompletedJobData) {
        GlobalSettings.deleteCompletedJobData = deleteCompletedJobData;
    }

    public static int getNumEmailReceiverThreads() {
        return numEmailReceiverThreads;
    }

    public static long getRendererTimeOut() {
        return rendererTimeOut;
    }

    public static boolean isFallBackToLocalConverter() {
        return fallBackToLocalConverter;
    }

    /**
     * @return the useGlobalAddressForNotifications
     */
    public static boolean isUseGlobalAddressForNotifications() {
        return useGlobalAddressForNotifications;
    }

    /**
     * Gets the server version for the current platform (OES or VA).
     * 
     * @return the server version
     */
    public static String getServerVersion() {
        // Any platform other than APPLIANCE takes the OES branch. That includes the initial NONE,
        // before setPlatformType is called.
        if (platformType == PlatformType.APPLIANCE) {
            return applianceVersion;
        } else {
            return oesVersion;
        }

    }

    /**
     * @return the verifyCertificates
     */
    public static boolean isVerifyCertificates() {
        return verifyCertificates;
    }

    /**
     * @return the debugEmail
     */
    public static boolean isDebugEmail() {
        return debugEmail;
    }

    /**
     * @return the renderingOnlyServiceEnabled
     */
    public static boolean isRenderingOnlyServiceEnabled() {
        return renderingOnlyServiceEnabled;
    }

    /**
     * @return the renderingOnlyUser
     */
    public static String getRenderingOnlyUser() {
        return renderingOnlyUser;
    }

    /**
     * @return the backendRendDirectory
     */
    public static String getBackendRendDirectory() {
        return backendRendDirectory;
    }

    /**
     * @return the iPrintLibDirectory
     */
    public static String getiPrintLibDirectory() {
        return iPrintLibDirectory;
    }

    /**
     * @return the iPrintmobileLibDirectory
     */
    public static String getiPrintmobileLibDirectory() {
        return iPrintmobileLibDirectory;
    }

    /**
     * @return the iprintmgrrendinfcmd
     */
    public static String getIprintmgrrendinfcmd() {
        return iPrintMgrRendInfCmd;
    }

    /**
     * @return the format mapped to the given MIME type
     */
    public static String getFormatForMIME(String contentType) {
        // Returns null for a content type that has no entry.
        return mimeType.getProperty(contentType);
    }

    /**
     * @param extension
     *            the extension to look for among the mapped formats
     */
    public static boolean isValidExtension(String extension) {
        // Looks the extension up among the mapped values, not the keys, so the comparison is exact
        // and case-sensitive.
        return mimeType.containsValue(extension);
    }

    /**
     * @return the backendRenderingPollingInterval
     */
    public static long getbackendRenderingPollingInterval() {
        return backendRenderingPollingInterval;
    }

    /**
     * @return the emailPollingInterval
     */
    public static long getEmailPollingInterval() {
        return emailPollingInterval;
    }

    /**
     * @return the serviceStatusFile
     */
    public static String getServiceStatusFile() {
        return serviceStatusFile;
    }

    /**
     * @return the SPOOL_DIR
     */
    public static String getSpoolDir() {
        return SPOOL_DIR;
    }

    /**
     * @return the PRINTER_ICON_STORE
     */
    public static String getPrinterIconStore() {
        return PRINTER_ICON_STORE;
    }

    /**
     * @return the emailServiceEnabled
     */
    public static boolean isEmailServiceEnabled() {
        return emailServiceEnabled;
    }

    /**
     * @param emailServiceEnabled
     *            the emailServiceEnabled to set
     */
    public static void setEmailServiceEnabled(boolean emailServiceEnabled) {
        // The in-memory flag is updated before the status is persisted through Utils, so readers
        // in this process see the new value even if storing it fails.
        GlobalSettings.emailServiceEnabled = emailServiceEnabled;
        Utils.storeServiceStatus(ServiceType.EMAIL,
                emailServiceEnabled);
    }

    /**
     * @return the printAllPrinterSpecificJobs
     */
    public static boolean isPrintAllPrinterSpecificJobs() {
        return printAllPrinterSpecificJobs;
    }

    /**
     * @return the emailReconnectInterval
     */
    public static long getEmailReconnectInterval() {
        return emailReconnectInterval;
    }

    /**
     * @return the APPLIANCE_FONT_PATH
     */
    public static String getApplianceFontPath() {
        return APPLIANCE_FONT_PATH;
    }

    /**
     * @return the outsideInConversionThreadCount
     */
    public static synchronized int getOutsideInConversionThreadCount() {
        return internalRendererConversionThreadCount;
    }

    /**
     * @param outsideInConversionThreadCount
     *            the outsideInConversionThreadCount to set
     */
    public static synchronized void setOutsideInConversionThreadCount(int outsideInConversionThreadCount) {
        internalRendererConversionThreadCount = outsideInConversionThreadCount;
    }

    /**
     * @return the convertOutsideInPdfUsingExternalRenderer
     */
    public static synchronized boolean isConvertOutsideInPdfUsingExternalRenderer() {
        return convertInternalRendererPdfUsingExternalRenderer;
    }

    /**
     * @param convertOutsideInPdfUsingExternalRenderer
     *            the convertOutsideInPdfUsingExternalRenderer to set
     */
    public static synchronized void setConvertOutsideInPdfUsingExternalRenderer(boolean convertOutsideInPdfUsingExternalRenderer) {
        convertInternalRendererPdfUsingExternalRenderer = convertOutsideInPdfUsingExternalRenderer;
    }

    /**
     * @return the pdfConversionThreadCount
     */
    public static int getPdfConversionThreadCount() {
        return pdfConversionThreadCount;
    }

    /**
     * @return the pdfopid
     */
    public static String getpdfopid() {
        return pdfOpdId;
    }

    /**
     * @return the gatewayTimeout
     */
    public static int getGatewayTimeout() {
        return gatewayTimeout;
    }

    /**
     * @param gatewayTimeout
     *            the gatewayTimeout to set
     */
    public static void setGatewayTimeout(int gatewayTimeout) {
        GlobalSettings.gatewayTimeout = gatewayTimeout;
    }

    public static Integer getIncomingMailServerPort() {
        return incomingMailServerPort;
    }

    public static void setIncomingMailServerPort(Integer incomingMailServerPort) {
        GlobalSettings.incomingMailServerPort = incomingMailServerPort;
    }

    public static Integer getOutgoingMailServerPort() {
        return outgoingMailServerPort;
    }

    public static void setOutgoingMailServerPort(Integer outgoingMailServerPort) {
        GlobalSettings.outgoingMailServerPort = outgoingMailServerPort;
    }

    /**
     * Gets the formats listed in the mime types file.
     * 
     * @return the formats, comma separated
     */
    public static String getFormatsSupported() {
        // Collects the mapped format names with duplicates removed, joined by commas. For example,
        // values pdf, doc, pdf give "pdf,doc". The order follows Properties iteration, which is
        // unspecified. Only the trailing comma the loop appends is stripped, so commas inside a
        // value survive.
        String formatsSupported = "";
        StringBuilder strBuilder = new StringBuilder();
        Set<Object> formatSet = new LinkedHashSet<Object>();
        formatSet.addAll(mimeType.values());

        for (Object value : formatSet) {
            if (value != null) {
                strBuilder.append(value.toString());
                strBuilder.append(",");
            }
        }
        formatsSupported = strBuilder.toString();
        if (formatsSupported.lastIndexOf(',') != -1) {
            formatsSupported = formatsSupported.substring(0, formatsSupported.lastIndexOf(','));
        }
        return formatsSupported;
    }

    /**
     * Gets the License type.
     * 
     * @return the License Type
     */
    public static LicenseType getLicenseType() {
        if (enableClientLogin) {
            return LicenseType.USERBASED;
        } else {
            return LicenseType.USERBASED;
        }
    }

    /**
     * Resolves the local host to its address text and then does a reverse lookup on it. When the
     * reverse lookup fails, InetAddress returns the address text, so the result can be an IP
     * string rather than a name.
     */
    public static String getLocalHostName() throws UnknownHostException {
        String hostname = null;

        hostname = InetAddress.getLocalHost().getHostAddress();
        hostname = InetAddress.getByName(hostname).getHostName();
        return hostname;

    }

    /**
     * Scans all interfaces for a non-loopback, non-link-local IPv4 address. An address on the
     * interface named by defaultNic, or on "eth0" when that is unset, wins immediately. The name
     * match ignores case. Otherwise the first qualifying address seen on any interface is kept.
     * Returns null when there is none.
     */
    private static Inet4Address getLocalHostIPv4Address() throws SocketException {
        Inet4Address inet4Address = null;

        String interfaceToRead = defaultNic;
        if (interfaceToRead == null) {
            interfaceToRead = "eth0";
        }
        
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
        boolean net4InterfaceFound = false;
        
        while (networkInterfaces.hasMoreElements() && (net4InterfaceFound == false)) {
            NetworkInterface networkInterface = networkInterfaces.nextElement();
            
            String interfaceName = networkInterface.getName();
                            
            Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();

            while (inetAddresses.hasMoreElements() && (net4InterfaceFound == false)) {
                InetAddress inetAddress = inetAddresses.nextElement();
                
                if (inetAddress instanceof Inet4Address) {
                    if ((inetAddress.isLinkLocalAddress() == false) &&
                        (inetAddress.isLoopbackAddress() == false)) {
                        if ((interfaceName != null) && interfaceToRead.equalsIgnoreCase(interfaceName)) {
                            // This is the interface we want
                            
                            inet4Address = (Inet4Address)inetAddress;
                            net4InterfaceFound = true;
                        } else {
                            // This is just a match we'll use if no better alternative is found.
                            if (inet4Address == null) {
                                inet4Address = (Inet4Address)inetAddress;
                            }
                        }
                    } else {
                        // Do nothing. Fall into the while loop and try again.
                    }
                } else {
                    // Do nothing. Fall into the while loop and try again.
                }
            }
        }
        
        return inet4Address;
    }

    public static String getProxyServerHostname() {
        return proxyServerHostname;
    }

    public static boolean isDirectPDFEnabled() {
        return directPDFPrint;
    }

    public static String getTlsVersion() {
        return TLS_VERSION;
    }

    /**
     * Returns the shared array itself, so callers must not modify it, or every later caller sees
     * the change.
     */
    public static String[] getTlsProtocolsEnabled() {
        return TLS_PROTOCOLS_ENABLED;
    }

    public static String getTlsProtocolsEmailClient() {
        return TLS_PROTOCOLS_EMAIL_CLIENT;
    }

    /**
     * get max len of LDAP filter
     * 
     * @return number of characters for LDAP filter
     */
    public static int getLdapFilterMaxLen() {
        return ldapFilterMaxLen;
    }

    /**
     * Filled lazily from getLocalHostName(). If that throws, the field stays null and the next
     * call retries. A value passed to setIdsAddress takes precedence over the lookup.
     */
    public static String getIdsAddress() {
        if (idsAddress == null) {
            try {
                idsAddress = GlobalSettings.getLocalHostName();
            } catch (UnknownHostException e) {
                // left unset
            }
        }

        return idsAddress;
    }

    public static void setIdsAddress(String idsAddress) {
        GlobalSettings.idsAddress = idsAddress;
    }

    public static String getDefaultNic() {
        return defaultNic;
    }

    public static void setDefaultNic(String defaultNic) {
        GlobalSettings.defaultNic = defaultNic;
    }

    /**
     * DRIVER_DOWNLOAD_DIR has no trailing separator, so one is appended here, which gives "/tmp/"
     * on Unix.
     */
    public static String getDriverDownloadPath() {
        return DRIVER_DOWNLOAD_DIR + FILE_PATH_SEPARATOR;
    }

    public static String getJavakeystorefile() {
        return javaKeyStoreFile;
    }

    public static String getKeystorepasswd() {
        return keyStorePasswd;
    }

    /**
     * The same platform rule as getServerVersion applies: NONE selects the OES keystore path.
     */
    public static String getKeyStoreFile() {
        if (platformType == PlatformType.APPLIANCE) {
            return applianceKeyStoreFilePath;
        } else {
            return oesKeyStoreFilePath;
        }

    }

    public static boolean isSecureRenderer() {
        return secureRenderer;
    }

    public static void setSecureRenderer(boolean secureRenderer) {
        GlobalSettings.secureRenderer = secureRenderer;
    }

    public static boolean isGetCnValue() {
        return getCnValue;
    }

    public static void setGetCnValue(boolean getCnValue) {
        GlobalSettings.getCnValue = getCnValue;
    }

    public static String getAuditDirectory() {
        return IPRINT_AUDIT_PATH;
    }

    /**
     * @return the printManagerName
     */
    public static String getPrintManagerName() {
        return printManagerName;
    }

    /**
     * @param printManagerName
     *            the printManagerName to set
     */
    public static void setPrintManagerName(String printManagerName) {
        GlobalSettings.printManagerName = printManagerName;
    }

    /**
     * @return the acceptMismatchedCerts
     */
    public static boolean isAcceptMismatchedCerts() {
        return acceptMismatchedCerts;
    }

    /**
     * @param acceptMismatchedCerts
     *            the acceptMismatchedCerts to set
     */
    public static void setAcceptMismatchedCerts(boolean acceptMismatchedCerts) {
        GlobalSettings.acceptMismatchedCerts = acceptMismatchedCerts;
    }

    /**
     * @return the platformType
     */
    public static PlatformType getPlatformType() {
        return platformType;
    }

    /**
     * @param platformType
     *            the platformType to set
     */
    public static void setPlatformType(PlatformType platformType) {
        GlobalSettings.platformType = platformType;
    }

    /**
     * A failed or empty lookup leaves the cache null, so the next call tries again. Once an
     * address is cached, later changes to defaultNic have no effect. The method is not
     * synchronized, so concurrent first calls may each do the lookup.
     */
    public static Inet4Address getLocalIPv4Address() {
        // The address is looked up once and cached; lookup failures leave it null.
        if (GlobalSettings.localIPv4Address == null) {
            try {
                GlobalSettings.localIPv4Address = GlobalSettings.getLocalHostIPv4Address();
            } catch (Exception exp) {
                // ignored
            }
        }
        return GlobalSettings.localIPv4Address;
    }

}
