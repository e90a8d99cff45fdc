/*
 * Connects the printer manager's data model to two back ends: the legacy print service manager and
 * driver store, reached through the iprntman library, and live printers, reached over IPP through
 * the gateway. Every library call follows the same loop: store credentials for the target host,
 * make the call, and on a certificate error install the offered certificate and try again, with
 * the credentials removed in a finally block after each attempt. IPP calls build
 * Get-Printer-Attributes requests and try IPP versions in descending version-string order across
 * several resource paths. Each response becomes an IPPPrinter, which is then rewritten with
 * server-side URIs, security and authentication lists, operations, icons and firmware details.
 * CUPS drivers are reference-counted by printer id in the driver database, and the install and
 * uninstall steps are guarded by one shared lock.
 */
package com.novell.service.iprint.printermanagement.utils;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.infrastructure.objectStore.IPrintmanTrustManager;
import com.novell.service.iPrint.infrastructure.objectStore.LDAPCertException;
import com.novell.service.iPrint.infrastructure.objectStore.ObjectStoreException;
import com.novell.service.iPrint.ipp.IPPHostnameVerifier;
import com.novell.service.iPrint.iprntman.Driver;
import com.novell.service.iPrint.iprntman.IdsRepositoryName;
import com.novell.service.iPrint.iprntman.ManageCertificates;
import com.novell.service.iPrint.iprntman.Printer;
import com.novell.service.iPrint.iprntman.PrinterAgentInfoExt;
import com.novell.service.iPrint.shared.PrinterDriverInfo;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.commons.enums.ReleaseInfo;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.commons.exceptions.PrinterOperationException;
import com.novell.service.iprint.commons.utils.CustomSslSocketFactory;
import com.novell.service.iprint.communicators.adaptor.IPPConverter;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilderFactory;
import com.novell.service.iprint.communicators.marshaler.exceptions.MarshalerException;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.components.bean.ipp.AirPrintSupport;
import com.novell.service.iprint.components.model.email.CupsDriver;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.components.model.ipp.MdnsServiceRecord;
import com.novell.service.iprint.gateway.Gateway;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.gateway.ipp.exception.IPPGatewayException;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.attribute.enums.Finishings;
import com.novell.service.iprint.ipplib.attribute.enums.Orientation;
import com.novell.service.iprint.ipplib.attribute.enums.PrinterState;
import com.novell.service.iprint.ipplib.attribute.keywords.IPPFeaturesSupported;
import com.novell.service.iprint.ipplib.attribute.keywords.MultipleDocumentHandling;
import com.novell.service.iprint.ipplib.attribute.keywords.PrintColorMode;
import com.novell.service.iprint.ipplib.attribute.keywords.Sides;
import com.novell.service.iprint.ipplib.attribute.keywords.UriAuthentication;
import com.novell.service.iprint.ipplib.attribute.keywords.UriSecurity;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPOperationException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedVersionException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterUriException;
import com.novell.service.iprint.jobmanagement.queue.JobQueue;
import com.novell.service.iprint.persistence.repository.PrinterRepository;
import com.novell.service.iprint.printermanagement.exceptions.UnsupportedMdnsPrinterException;
import com.novell.service.iprint.rendering.async.AsyncTask;
import com.novell.service.iprint.rendering.async.AsynchronousTaskExecutor;
import com.novell.service.iprint.rest.client.exceptions.InvalidCertificateException;
import com.novell.service.iprint.rest.dto.PrinterDto;
import com.novell.service.iprint.rest.proxy.ProxyPrinterConfig;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.managers.CupsPrinterDriverManager;
import com.novell.service.iprint.services.utils.EDirCredentials;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.print.attribute.standard.PrinterStateReason;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.net.URLCodec;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean. Besides its injected collaborators it holds two pieces of mutable state:
 * the static mediaColDatabaseCycle counter, which every instance shares, and the per-instance lock
 * that serializes CUPS driver bookkeeping.
 */
@Service("printerOpHelper")
public class PrinterManagerHelper
{
    /**
     * Path prefix of the printer's web page. updateURLWithHost appends the URL-encoded printer
     * name and serves the result over https on port 9443, as both printer-more-info and
     * printer-supply-info-uri.
     */
    private static final String PRINTER_AIRPRINT_PAGE = "/iprintconfig/printers/printer/";

    /**
     * Base of every client-facing printer URI: per-printer URIs append "/" plus the encoded name,
     * and default URIs use it as is. It is also the first path tried when probing a printer, and
     * buildQname mirrors it without the leading slash.
     */
    private static final String PRINTER_RESOURCE_PATH_BASE = "/ipp/print";

    /**
     * Used as one alternative of a regular expression when splitting driver URIs. The text between
     * the scheme and this path is taken to be the driver store host. Its dots are regex wildcards,
     * so they also match any single character.
     */
    private static final String LINUX_IDS_RESOURCE = "/ids/driver_linux-2.4_x86-32_en/";

    /**
     * Matched as a substring, so any state reason whose text contains it is removed by
     * updatePrinterAttributes.
     */
    private static final String SPOOL_AREA_FULL = "spool-area-full";

    /**
     * Inserted as the only reason when removing spool-area-full entries leaves the state-reasons
     * list empty, so the list never goes out empty.
     */
    private static final String PRINTER_STATE_REASONS_NONE = "none";

    /**
     * Added after a media-empty reason when the printer is stopped with jobs still queued for it.
     */
    private static final String PRINTER_MEDIA_NEEDED_ERROR = "media-needed-error";

    /**
     * Added after a media-empty reason when the printer is processing.
     */
    private static final String PRINTER_MEDIA_NEEDED_WARNING = "media-needed-warning";

    /**
     * Matched as a substring of each state reason to decide whether a media-needed reason is
     * added.
     */
    private static final String PRINTER_MEDIA_EMPTY = "media-empty";

    /**
     * Static, so every instance and every thread steps the same counter. It is advanced once per
     * successful full Get-Printer-Attributes in performGetPrintersAttributes(Printer).
     */
    private static int mediaColDatabaseCycle = 0;

    /**
     * Upper bound of the counter. With 50 it runs 0, 1, … 50, and the next call resets it to 0, so
     * one full cycle spans 51 calls.
     */
    private static int MEDIA_COL_DATABASE_CYCLE = 50;

    private static Logger logger = Logger.getLogger(PrinterManagerHelper.class.getName());

    /**
     * URF values put on a printer that reports no urf-supported attribute, so the mDNS URF key is
     * never built from a null list.
     */
    private final List<String> URF_VERSIONS_SUPPORTED = Arrays.asList("W8", "V1.4", "SRGB24");

    private final List<String> URI_PATH = Arrays.asList(PRINTER_RESOURCE_PATH_BASE, "/ipp/printer", "/ipp", "/ipp/");

    /**
     * The small attribute set asked for by the basic probes. It is enough to decide AirPrint and
     * colour support without fetching every attribute.
     */
    private final List<String> basicAttributes = Arrays.asList("ipp-features-supported", "urf-supported", "color-supported");

    /**
     * Names of attributes whose change means the client-facing copy of the printer must be
     * refreshed. updateNeededForAttributes tests for membership.
     */
    private final Set<String> updateNeeded = new HashSet<String>(Arrays.asList("printer-uri-supported", "uri-authentication-supported",
            "uri-security-supported", "printer-icons", "printer-more-info", "printer-supply-info-uri", "printer-state", "printer-state-reasons",
            "printer-is-accepting-jobs", "operations-supported", "jpeg-k-octets-supported", "jpeg-x-dimension-supported",
            "jpeg-y-dimension-supported"));

    /**
     * Attribute set asked for when reading job-template capabilities in performGPAForJobTemplates.
     */
    private final List<String> jobTemplateAttributes = Arrays.asList("charset-configured", "natural-language-configured", "print-color-mode-supported",
            "media-supported", "copies-supported", "orientation-requested-supported", "sides-supported", "color-supported", "page-ranges-supported");

    /**
     * Source of the eDirectory host name, user name and password. The host name also keys the
     * credential-store entry for the legacy printer calls, and it is the host used in rewritten
     * icon URLs.
     */
    private EDirCredentials edirCredential;

    /**
     * Supplies the manager object DN and host address stamped on model printers. It also scopes
     * repository lookups by printer name.
     */
    private StoreConfiguration psmConfig;

    /**
     * Driver store configuration. Its host address keys the credentials stored for every
     * driver-store call and names the host whose certificate is installed on a retry.
     */
    private StoreConfiguration idsdConfig;

    /**
     * Sends every IPP request built here. Its IPPGatewayException is treated as the printer being
     * unreachable, or as the cue to try the next URI while probing.
     */
    private Gateway ippGateway;

    private AsynchronousTaskExecutor asyncTaskExecutor;

    private PrinterRepository printerRepository;

    @Autowired
    private IPPRequestBuilderFactory requestBuilderFactory;

    @Autowired
    private CupsPrinterDriverManager cupsDriverManager;

    @Autowired
    private ReleaseInfo vaRelease;

    @Autowired
    private JobQueue jobQueue;

    /**
     * Serializes the find, download, install and save steps in installCupsPrinter and the
     * reference-count update in unInstallCupsPrinter. Without it, two callers could both miss the
     * record and install the same driver, or one could delete a driver the other is adding a
     * reference to.
     */
    private Lock lock = new ReentrantLock();

    @Autowired
    public PrinterManagerHelper(final EDirCredentials edirCredential, @Qualifier("psmConfig") final StoreConfiguration psmConfig,
            @Qualifier("idsdConfig") final StoreConfiguration idsdConfig, final Gateway ippGateway, final AsynchronousTaskExecutor asyncTaskExecutor,
            final PrinterRepository printerRepository)
    {
        this.edirCredential = edirCredential;
        this.psmConfig = psmConfig;
        this.idsdConfig = idsdConfig;
        this.ippGateway = ippGateway;
        this.asyncTaskExecutor = asyncTaskExecutor;
        this.printerRepository = printerRepository;
    }

    /**
     * Streams the resource at fileURL into the file whose full path is saveDir; saveDir is an
     * output file, not a directory. The URL must be https, because its connection is cast to
     * HttpsURLConnection.
     */
    public static void downloadFile(final String fileURL, final String saveDir) throws IOException
    {

        // Declared outside the try so the finally block can disconnect even when opening or
        // reading fails.
        HttpsURLConnection httpsConnection = null;
        try
        {
            final URL url = new URL(fileURL);

            httpsConnection = (HttpsURLConnection) url.openConnection();
            // The trust and hostname settings must be in place before getInputStream, because
            // opening the input stream triggers the TLS handshake that uses them.
            onSecureConn(httpsConnection);

            // opens input stream from the HTTP connection
            try (InputStream inputStream = httpsConnection.getInputStream();
                    FileOutputStream outputStream = new FileOutputStream(saveDir);)
            {
                // Copies in 2048-byte chunks until read returns -1, writing only bytesRead each
                // time so a short last chunk is not padded. For example, 5000 bytes arrive as
                // 2048, 2048 and 904.
                int bytesRead = -1;
                final byte[] buffer = new byte[2048];
                while ((bytesRead = inputStream.read(buffer)) != -1)
                {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
        }
        catch (InvalidCertificateException | IOException e)
        {
            logger.warning("Problem Encountered while File Download " + e.getMessage());
            // Only I/O failures reach the caller. A certificate setup failure is logged and the
            // method returns normally.
            if (e instanceof IOException)
            {
                throw (IOException) e;
            }
        }
        finally
        {
            if (httpsConnection != null)
            {
                httpsConnection.disconnect();
            }
        }
    }

    /**
     * Configures one HTTPS connection to check server certificates against the JVM default trust
     * store and host names with the JVM default verifier, using the TLS version from
     * GlobalSettings.
     */
    public static void onSecureConn(final HttpsURLConnection con) throws InvalidCertificateException
    {
        try
        {
            // Passing a null KeyStore makes the factory load the platform default trust anchors.
            // The first trust manager it returns is used as the X509 delegate.
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            final X509TrustManager defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            // Wrapper whose server check and accepted issuers come straight from the default
            // manager, so a chain passes only if the default store would accept it.
            final TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager()
            {
                @Override
                public X509Certificate[] getAcceptedIssuers()
                {
                    return defaultTrustManager.getAcceptedIssuers();
                }

                @Override
                public void checkClientTrusted(final X509Certificate[] certs, final String authType)
                {
                    //not implemented intentionally
                }

                @Override
                public void checkServerTrusted(final X509Certificate[] certs, final String authType) throws CertificateException
                {
                    defaultTrustManager.checkServerTrusted(certs, authType);
                }
            } };

            final SSLContext sc = SSLContext.getInstance(GlobalSettings.getTlsVersion());
            // No key managers are supplied, so no client certificate is offered. The fresh
            // SecureRandom seeds the session.
            sc.init(null, trustAllCerts, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = new CustomSslSocketFactory(sc);
            con.setSSLSocketFactory(sslSocketFactory);

            // Delegates every host name check to HttpsURLConnection's default verifier.
            final HostnameVerifier allHostsValid = new HostnameVerifier()
            {
                @Override
                public boolean verify(final String hostname, final SSLSession session)
                {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };
            con.setHostnameVerifier(allHostsValid);
        }
        catch (final Exception e)
        {
            // Any failure while building the context is logged at info level. The connection then
            // keeps whatever factory and verifier were set before the failure point.
            logger.info("invalid certificate" + e.getMessage());
        }
    }

    /**
     * Lists the printer agents known to the print service manager on the eDirectory host, keyed by
     * printer name; when two agents share a name, the later one wins. An empty listing yields an
     * empty map, while failure after all retries throws.
     */
    public Map<String, PrinterAgentInfoExt> getLegacyPrinterList() throws iPrintException
    {
        final Map<String, PrinterAgentInfoExt> psmPrinterNames = new HashMap<>();
        boolean printerListAvailable = false;
        // Retry accounting: the loop condition is checked after an attempt, while retryCount still
        // equals that attempt's number, so retries continue while it is 3 or less. Attempts 1 to 4
        // can therefore run: after attempt 3 the check 3 <= 3 passes, retryCount becomes 4, and
        // after attempt 4 the check fails.
        int retryCount = 1;
        boolean retry = false;
        do
        {
            // The flag is cleared at the start of each pass, so only a handler in this attempt can
            // ask for another.
            if (retry)
            {
                retryCount++;
                retry = false;
            }
            try
            {
                // The credential is keyed by the eDirectory host name, and the finally block
                // removes it under the same key after every attempt, success or failure.
                final Credential creds = new Credential(edirCredential.getEdirCredential().getHostname(), edirCredential.getEdirCredential().getUsername(),
                        edirCredential.getEdirCredential().getPassword(), edirCredential.getEdirCredential().getHostname());
                CredentialStore.CREDENTIALSTORE.storeCredentials(creds);
                // Re-applied on every attempt so a certificate installed by the previous attempt's
                // handler is seen by the next call.
                IPPHostnameVerifier.setKeyStorePathForIprintMan();
                final Printer psm = new Printer(null, null, edirCredential.getEdirCredential().getHostname());

                final List<PrinterAgentInfoExt> pAgentInfoExts = psm.listPrinterAgents();
                if (pAgentInfoExts != null && !pAgentInfoExts.isEmpty())
                {
                    for (final PrinterAgentInfoExt agentInfoExt : pAgentInfoExts)
                    {
                        psmPrinterNames.put(agentInfoExt.getPrinterName(), agentInfoExt);
                    }
                }
                // Set only when the listing call returns. An empty or null listing still counts as
                // success.
                printerListAvailable = true;
            }
            catch (final iPrintException ex)
            {
                // Only untrusted and mismatched certificate errors can lead to a retry. Any other
                // iPrintException ends the loop with printerListAvailable false, which produces
                // the exception below.
                if (ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH)
                {
                    retry = true;
                    final String key = ex.getErrorInfo();
                    final X509Certificate[] chain = ManageCertificates.getCertificate(key);
                    // The received certificate is installed only when the library reports it both
                    // trusted and matching the host name. Otherwise retry is reset and the loop
                    // ends.
                    if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified())
                    {
                        ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(), ManageCertificates.isHostNameVerified(),
                                edirCredential.getEdirCredential().getHostname(), ManageCertificates.isCertificateExpired(),
                                ManageCertificates.isCertificateNotYetValid(), "passphrase");
                    }
                    else
                    {
                        retry = false;
                    }
                }
            }
            catch (final LDAPCertException ex)
            {
                // For an LDAP certificate error, the last certificate received from the eDirectory
                // host is installed. A retry follows if installation reports success, or if
                // installation itself fails with another LDAPCertException.
                try
                {
                    if (IPrintmanTrustManager.getInstance().installLastRecievedCertificate(edirCredential.getEdirCredential().getHostname(), true))
                    {
                        retry = true;
                    }
                }
                catch (final Exception e1)
                {
                    if (e1 instanceof LDAPCertException)
                    {
                        retry = true;
                    }
                }
            }
            finally
            {
                CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getEdirCredential().getHostname());
            }
        }
        while (retry && retryCount <= 3);

        // Reached after a non-certificate library error, a refused certificate, or four failed
        // attempts.
        if (!printerListAvailable)
        {
            throw new iPrintException("Failed to read Printer information from PSM.");
        }

        return psmPrinterNames;
    }

    /**
     * Deletes a printer agent on the eDirectory host. Failures are logged or swallowed, so callers
     * get no signal that the delete failed.
     */
    public void deleteIppPrinter(final String printerName)
    {
        int retryCount = 1;
        boolean retry = false;
        do
        {
            if (retry)
            {
                retryCount++;
                retry = false;
            }
            try
            {
                final Credential creds = new Credential(edirCredential.getEdirCredential().getHostname(), edirCredential.getEdirCredential().getUsername(),
                        edirCredential.getEdirCredential().getPassword(), edirCredential.getEdirCredential().getHostname());
                CredentialStore.CREDENTIALSTORE.storeCredentials(creds);
                IPPHostnameVerifier.setKeyStorePathForIprintMan();
                final Printer ippPrinter = new Printer(printerName, edirCredential.getEdirCredential().getHostname());
                ippPrinter.delete();
            }
            catch (final iPrintException ex)
            {
                // Here retry is set on any certificate error and is not cleared when the
                // certificate is not installed. The delete is therefore attempted again, up to
                // four times in all, even without a new certificate.
                if (ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH)
                {
                    retry = true;
                    final String key = ex.getErrorInfo();
                    final X509Certificate[] chain = ManageCertificates.getCertificate(key);
                    if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified())
                    {
                        ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(), ManageCertificates.isHostNameVerified(),
                                edirCredential.getEdirCredential().getHostname(), ManageCertificates.isCertificateExpired(),
                                ManageCertificates.isCertificateNotYetValid(), "passphrase");
                    }
                }
            }
            catch (final LDAPCertException ex)
            {
                try
                {
                    if (IPrintmanTrustManager.getInstance().installLastRecievedCertificate(edirCredential.getEdirCredential().getHostname(), true))
                    {
                        retry = true;
                    }
                }
                catch (final Exception e1)
                {
                    if (e1 instanceof LDAPCertException)
                    {
                        retry = true;
                    }
                }
            }
            catch (final ObjectStoreException exc)
            {
                // Object-store failures end the loop after logging; no retry is attempted.
                logger.warning("Exception occurred while deleting Printers from PSM. " + exc.getMessage());
            }
            finally
            {
                CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getEdirCredential().getHostname());
            }
        }
        while (retry && retryCount <= 3);
    }

    /**
     * Reads the agent record for one printer on the eDirectory host. The call uses whatever
     * credentials are already stored; getLinuxDriverForPrinter stores them before calling this.
     */
    public PrinterAgentInfoExt getAgentInfoExt(final String printerName) throws iPrintException
    {
        final Printer printer = new Printer(printerName, edirCredential.getEdirCredential().getHostname());
        return printer.info();
    }

    /**
     * Returns the Linux driver name the manager associates with the printer, or null if none is
     * set or every attempt failed. On an appliance it also points GlobalSettings at the driver
     * store host found in the driver URI.
     */
    public String getLinuxDriverForPrinter(final String printerName)
    {
        String driverName = null;

        int retryCount = 1;
        boolean retry = false;
        do
        {
            if (retry)
            {
                retryCount++;
                retry = false;
            }
            try
            {
                IPPHostnameVerifier.setKeyStorePathForIprintMan();
                final Credential creds = new Credential(edirCredential.getEdirCredential().getHostname(), edirCredential.getEdirCredential().getUsername(),
                        edirCredential.getEdirCredential().getPassword(), edirCredential.getEdirCredential().getHostname());
                CredentialStore.CREDENTIALSTORE.storeCredentials(creds);
                final PrinterAgentInfoExt agentInfoExt = getAgentInfoExt(printerName);

                driverName = agentInfoExt.getDriver(IdsRepositoryName.LINUX);

                // Only on an appliance, and only for a non-blank driver name, is the store host
                // extracted from the driver URI.
                if (driverName != null && !driverName.trim().isEmpty() && GlobalSettings.getPlatformType() == PlatformType.APPLIANCE)
                {
                    final String uri = agentInfoExt.getDriverURI(IdsRepositoryName.LINUX);

                    String dsServerAddress = null;
                    final StringBuilder builder = new StringBuilder();
                    if (uri.startsWith("https://"))
                    {
                        builder.append("https://");
                    }
                    else if (uri.startsWith("http"))
                    {
                        builder.append("http://");
                    }
                    else if (uri.startsWith("ipp://"))
                    {
                        builder.append("ipp://");
                    }
                    builder.append("|");
                    builder.append(LINUX_IDS_RESOURCE);

                    final String[] uriParams = uri.split(builder.toString());
                    dsServerAddress = uriParams[1];
                    final String driverStoreAddress = GlobalSettings.getIdsAddress();
                    // The stored address is replaced only when one is already set and differs,
                    // ignoring case. A null stored address is left null.
                    if (driverStoreAddress != null && !driverStoreAddress.equalsIgnoreCase(dsServerAddress))
                    {
                        GlobalSettings.setIdsAddress(dsServerAddress);
                    }
                }
            }
            catch (final iPrintException ex)
            {
                // The same certificate retry rule as getLegacyPrinterList. Other library errors
                // end the loop, and the method returns whatever driverName held.
                if (ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH)
                {
                    retry = true;
                    final String key = ex.getErrorInfo();
                    final X509Certificate[] chain = ManageCertificates.getCertificate(key);
                    if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified())
                    {
                        ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(), ManageCertificates.isHostNameVerified(),
                                edirCredential.getEdirCredential().getHostname(), ManageCertificates.isCertificateExpired(),
                                ManageCertificates.isCertificateNotYetValid(), "passphrase");
                    }
                    else
                    {
                        retry = false;
                    }
                }
            }
            finally
            {
                CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getEdirCredential().getHostname());
            }
        }
        while (retry && retryCount <= 3);

        return driverName;
    }

    /**
     * Maps a legacy agent record onto a new model printer. The host name is parsed out of the
     * gateway load string by PrinterUtils. The manager DN and host address come from psmConfig,
     * not from the agent, so every printer built here belongs to the configured manager.
     */
    public com.novell.service.iprint.components.model.Printer getPrinter(final String name, final PrinterAgentInfoExt agentInfo)
            throws iPrintException, ParseException
    {
        final com.novell.service.iprint.components.model.Printer printer = new com.novell.service.iprint.components.model.Printer();
        printer.setAccountingLoadString(agentInfo.getAccountingLoadString());
        printer.setAllowDriverUpdateEnabled(agentInfo.autoDriverUpdateEnabled());
        printer.setAuditEnabled(agentInfo.auditingEnabled());
        printer.setDescription(agentInfo.getDescription());
        printer.setFdn(agentInfo.getPrinterDN());
        printer.setGatewayLoadString(agentInfo.getLoadString());
        printer.setHostName(PrinterUtils.getHostAddress(agentInfo.getLoadString()));
        printer.setPrinterManager(psmConfig.getObjectDn());
        printer.setPsmHostAddress(psmConfig.getHostAddress());
        printer.setLocation(agentInfo.getLocation());
        printer.setLprEnabled(agentInfo.lprEnabled());
        printer.setName(name);
        printer.setSecure(agentInfo.secureEnabled());
        printer.setUri(agentInfo.getPrinterIppUri());
        printer.setPrinterModel(agentInfo.getPrinterModel());
        printer.setDirectPrinter(agentInfo.directPrintEnabled());

        return printer;
    }

    /**
     * Copies the manager-sourced fields from printerSrc onto printerDest, restamping the manager
     * DN and host from psmConfig. Fields not listed here, such as IPP data, ids and driver, keep
     * their destination values.
     */
    public void updatePrinter(final com.novell.service.iprint.components.model.Printer printerSrc,
            final com.novell.service.iprint.components.model.Printer printerDest)
    {
        printerDest.setAccountingLoadString(printerSrc.getAccountingLoadString());
        printerDest.setAllowDriverUpdateEnabled(printerSrc.isAllowDriverUpdateEnabled());
        printerDest.setAuditEnabled(printerSrc.isAuditEnabled());

        printerDest.setLprEnabled(printerSrc.isLprEnabled());
        printerDest.setDescription(printerSrc.getDescription());
        printerDest.setFdn(printerSrc.getFdn());
        printerDest.setGatewayLoadString(printerSrc.getGatewayLoadString());
        printerDest.setHostName(printerSrc.getHostName());
        printerDest.setLocation(printerSrc.getLocation());
        printerDest.setLprEnabled(printerSrc.isLprEnabled());
        printerDest.setName(printerSrc.getName());
        printerDest.setPrinterManager(psmConfig.getObjectDn());
        printerDest.setPsmHostAddress(psmConfig.getHostAddress());
        printerDest.setPrinterModel(printerSrc.getPrinterModel());
        printerDest.setSecure(printerSrc.isSecure());
        printerDest.setUri(printerSrc.getUri());
        printerDest.setDirectPrinter(printerSrc.isDirectPrinter());
    }

    /**
     * Looks up the agent by name on the eDirectory host and maps it with getPrinter(name,
     * agentInfo).
     */
    public com.novell.service.iprint.components.model.Printer getPrinter(final String name) throws iPrintException, ParseException
    {
        final PrinterAgentInfoExt agentInfoExt = getAgentInfoExt(name);

        return getPrinter(name, agentInfoExt);
    }

    /**
     * Sends a full Get-Printer-Attributes to the printer's current host URI at the given version.
     * It returns null when the printer answers with a different version, and callers treat null as
     * a failed probe.
     */
    public IPPPrinter performGetPrintersAttributes(final com.novell.service.iprint.components.model.Printer printer, final IPPVersion ippVersion)
            throws IPPException, HostNotReachableException
    {
        IPPPrinter ippPrinter = null;
        IPPRequest ippRequest = null;
        try
        {
            ippRequest = requestBuilderFactory.getRequestBuilder(IPPOperationTag.GET_PRINTER_ATTRIBUTES, printer.getHostUri()).version(ippVersion)
                    .createRequest();
            // The SSL port known for the printer goes into the request, and the port reported back
            // with the response is written onto the printer. This is how a discovered port carries
            // over to later requests.
            ippRequest.setSSLPort(printer.getSslPort());
            logger.info("The IPP request is " + ippRequest.toString());
        }
        catch (MarshalerException | EntityNotFoundException e1)
        {
            // A build failure is only logged here; the method continues to the send step with
            // ippRequest still null.
            logger.warning("Unable to create ipp request " + e1.getLocalizedMessage());
        }

        try
        {
            final IPPResponse ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, printer.getHostUri(), printer.isSslConnection(),
                    printer.isAcceptCertificates());

            // Versions are compared by identity. For example, a request at 2.0 answered at 1.1
            // yields null, and the SSL port is then not updated.
            if (ippVersion == ippResponse.getVersion())
            {
                ippPrinter = IPPConverter.convertToIppPrinter(ippResponse);
                printer.setSslPort(ippResponse.getsSLPort());
                logger.info("IPP Printer = " + ippPrinter.toString());
            }
            return ippPrinter;
        }
        catch (final IPPGatewayException e)
        {
            // Any gateway failure is reported as HostNotReachableException, so callers cannot tell
            // a refused connection from a protocol error.
            logger.warning("Unable to connect to Printer " + printer.getName() + " via IPP version " + ippVersion.getVersionString() + ". Exception: "
                    + e.getMessage());
            // Printer is not available.
            throw new HostNotReachableException();
        }
    }

    /**
     * Same as the two-argument form, but the request carries the caller's charset and natural
     * language. A request that cannot be built raises IPPOperationException instead of being sent.
     */
    public IPPPrinter performGetPrintersAttributes(final com.novell.service.iprint.components.model.Printer printer, final IPPVersion ippVersion,
            final String attrCharset, final String attrNaturalLang) throws IPPException, HostNotReachableException, IPPOperationException
    {
        IPPPrinter ippPrinter = null;

        IPPRequest ippRequest = null;
        // create request
        try
        {
            ippRequest = requestBuilderFactory.getRequestBuilder(IPPOperationTag.GET_PRINTER_ATTRIBUTES, printer.getHostUri())
                    .charset(attrCharset).language(attrNaturalLang).version(ippVersion).createRequest();
            ippRequest.setsSLPort(printer.getSslPort());
        }
        catch (MarshalerException | EntityNotFoundException e1)
        {
            logger.warning("Unable to get request " + e1.getLocalizedMessage());
            throw new IPPOperationException("Not able to create request " + e1.getMessage());
        }

        // send request
        try
        {
            final IPPResponse ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, printer.getHostUri(), printer.isSslConnection(),
                    printer.isAcceptCertificates());
            if (ippVersion == ippResponse.getVersion())
            {
                ippPrinter = IPPConverter.convertToIppPrinter(ippResponse);
                printer.setSslPort(ippResponse.getsSLPort());
                logger.info("IPP Printer = " + ippPrinter.toString());
            }
            return ippPrinter;
        }
        catch (final IPPGatewayException e)
        {
            logger.warning("Unable to connect to Printer " + printer.getName() + " via IPP version " + ippVersion.getVersionString() + ". Exception: "
                    + e.getMessage());
            // Printer is not available.
            throw new HostNotReachableException();
        }
    }

    /**
     * Probes one candidate URI at one version and turns the IPP status into exceptions that let
     * probing loops move on. Gateway failures are not caught here, so they also reach the caller.
     */
    public IPPPrinter performGetPrintersAttributes(final com.novell.service.iprint.components.model.Printer printer, final String printerUri,
            final IPPVersion ippVersion)
            throws IPPException, InvalidPrinterUriException, IPPUnsupportedVersionException, HostNotReachableException, IPPGatewayException
    {
        IPPPrinter ippPrinter = null;

        IPPRequest ippRequest = null;
        // create request
        try
        {
            ippRequest = requestBuilderFactory.getRequestBuilder(IPPOperationTag.GET_PRINTER_ATTRIBUTES, printerUri).version(ippVersion).charset("utf-8")
                    .language("en").createRequest();
            ippRequest.setsSLPort(printer.getSslPort());

            logger.info("IPPRequest is " + ippRequest.toString());
        }
        catch (MarshalerException | EntityNotFoundException e1)
        {
            logger.warning("Failed to create gpa request");
            throw new IPPException("Unable to create gpa request ");
        }

        // send request
        final IPPResponse ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, printerUri, printer.isSslConnection(),
                printer.isAcceptCertificates());
        final IPPStatusCode ippStatusCode = IPPStatusCode.getStatusCodeByCode(ippResponse.getStatusCode());
        // A server-version-unsupported status means the same URI may work at a lower version.
        // Bad-request, unsupported-scheme and not-found mean this path is wrong for the host.
        if (ippStatusCode == IPPStatusCode.SERVER_VERSION_UNSUPPORTED)
        {
            throw new IPPUnsupportedVersionException();
        }
        else if (ippStatusCode == IPPStatusCode.CLIENT_BAD_REQUEST || ippStatusCode == IPPStatusCode.CLIENT_URI_SCHEME_UNSUPPORTED
                || ippStatusCode == IPPStatusCode.CLIENT_NOT_FOUND)
        {
            throw new InvalidPrinterUriException();
        }
        else
        {
            // Every other status, including other error codes, is converted. The port is stored
            // before conversion.
            printer.setSslPort(ippResponse.getsSLPort());
            ippPrinter = IPPConverter.convertToIppPrinter(ippResponse);
        }
        return ippPrinter;
    }

    /**
     * Refreshes the printer's full IPP attribute set, rejects printers that are not AirPrint
     * capable, and stores the attributes after the server-side overrides. The printer model is
     * updated in place, inside one transaction.
     */
    @Transactional
    public void performGetPrintersAttributes(final com.novell.service.iprint.components.model.Printer printer)
            throws IPPException, UnsupportedMdnsPrinterException, HostNotReachableException
    {
        logger.info("Performing Get Printer Attributes for Printer: " + printer.getName());
        final IPPVersion ippVersion = printer.getIppVersion();

        IPPPrinter thisPrinter = null;
        final String printerUri = printer.getHostUri();

        // With a known host URI the stored version is tried there first. URI, version and gateway
        // failures are logged and treated as "no answer", leading to the fallback below.
        if (printerUri != null)
        {
            try
            {
                thisPrinter = performGetPrintersAttributes(printer, printerUri, ippVersion);
            }
            catch (InvalidPrinterUriException | IPPUnsupportedVersionException | IPPGatewayException e)
            {
                logger.warning("Failed to do GPA for " + printer.getHostUri() + " with version " + printer.getIppVersion());
            }

            if (thisPrinter == null)
            {
                // Besides the URI and version change, the host name is replaced with the manager
                // host address, so later probes by host name go to the manager. Exceptions from
                // this fallback reach the caller.
                printer.setHostUri(printer.getUri());
                // Fall back to IPP 1.1 on the printer's own URI.
                thisPrinter = performGetPrintersAttributes(printer, IPPVersion.VERSION_1_1);
                printer.setIppVersion(IPPVersion.VERSION_1_1);
                printer.setHostName(printer.getPsmHostAddress());
            }
        }
        else
        {
            // Without a host URI, the stored version is sent through the two-argument form, which
            // uses the printer's host URI as it stands.
            thisPrinter = performGetPrintersAttributes(printer, ippVersion);
        }

        // The check runs before anything is stored on the printer, so a non-AirPrint answer leaves
        // the printer's previous IPP data untouched.
        if (thisPrinter != null && !thisPrinter.isAirPrintPrinter())
        {
            throw new UnsupportedMdnsPrinterException(
                    "MDns publishing operation not supported for the printer: " + printer.getName() + " " + thisPrinter.getPrinterMakeAndModel());
        }

        if (thisPrinter != null)
        {
            // Copies the printer's version, which may have just become 1.1 in the fallback, so the
            // check below sees the version actually in use.
            thisPrinter.setIppVersion(printer.getIppVersion());
            // check for media col database and fetch it separately from Printer
            if (thisPrinter.getIppVersion().equals(IPPVersion.VERSION_2_0))
            {
                // For IPP 2.0 the media-col-database is fetched with its own request and merged
                // in. An unreachable printer returns null here, and the merge is then skipped
                // without failing the refresh.
                final IPPPrinter mediaColPrinter = getMediaColDatabaseFromPrinter(printer, IPPVersion.VERSION_2_0);
                if (mediaColPrinter != null)
                {
                    thisPrinter.setMediaColDatabase(mediaColPrinter.getMediaColDatabase());
                }

            }
            // Counts 0 to MEDIA_COL_DATABASE_CYCLE, then wraps to 0 on the next call. For example,
            // the call that finds 50 resets the counter.
            if (mediaColDatabaseCycle < MEDIA_COL_DATABASE_CYCLE)
            {
                mediaColDatabaseCycle++;
            }
            else
            {
                mediaColDatabaseCycle = 0;
            }
            try
            {
                // If the overrides throw IPPInvalidAttributeException, the failure is only logged
                // and the printer keeps its previous IPP printer.
                printer.setIppPrinter(overridePrinterAttributes(printer, thisPrinter));
            }
            catch (final IPPInvalidAttributeException e)
            {
                logger.warning("Error overriding printer attributes ");
            }
            logger.info("IPP Attributes retrieved for the Printer: " + printer.getName());
            logger.info(thisPrinter.toString());
        }
        else
        {
            throw new IPPException("Unable to get the IPP Attributes for the Printer." + printer.getName());
        }
    }

    /**
     * Discovers which IPP version and resource path a printer answers on, using the small
     * basicAttributes request. It records the first working combination on the printer, then sets
     * the AirPrint and colour flags. It throws if no probe and no fallback yields attributes.
     */
    public void performBasicGPA(final com.novell.service.iprint.components.model.Printer printer) throws IPPException, HostNotReachableException
    {
        logger.info("Performing Basic Printer Attributes for Printer: " + printer.getName());
        // Both values are cleared so the first successful probe is recorded; the recording step
        // requires the version to still be null.
        printer.setIppVersion(null);
        printer.setHostUri(null);
        final String hostName = printer.getHostName();
        final IPPVersion ippVersion = null;
        IPPPrinter thisPrinter = null;
        String printerUri = null;
        if (printerUri == null)
        {
            final IPPVersion[] ippVersions = IPPVersion.values();
            // Versions are tried in descending version-string order, so newer protocol versions
            // are preferred.
            Arrays.sort(ippVersions, new IPPVersionComparator());

            boolean simulator = false;
            List<String> printerNames = null;

            try
            {

                // Only the first line of the simulator file is read, because the loop always
                // breaks after one line. Names are split on commas with surrounding spaces
                // dropped: "p1, p2" gives [p1, p2]. A missing or unreadable file turns the
                // simulator off.
                final List<String> lines = Files.readAllLines(Paths.get("/tmp/airprint_sim.txt"), Charset.defaultCharset());
                for (final String line : lines)
                {
                    printerNames = Arrays.asList(line.split("\\s*,\\s*"));
                    if (printerNames != null && !printerNames.isEmpty())
                    {
                        if (printerNames.contains(printer.getName()))
                        {
                            simulator = true;
                            logger.warning("Enabling Printer Simulator Testing");
                            break;
                        }

                    }
                    break;
                }

            }
            catch (final Exception e)
            {
                simulator = false;
            }
            final StringBuilder uriBuilder = new StringBuilder();
            uriBuilder.append("ipp://");
            uriBuilder.append(hostName);
            final String uri = uriBuilder.toString();
            for (final IPPVersion ippVersionObj : ippVersions)
            {
                if (ippVersionObj != IPPVersion.UNKNOWN)
                {
                    if (simulator)
                    {
                        for (final String name : printerNames)
                        {
                            if (name.equals(printer.getName()))
                            {
                                final StringBuilder builder = new StringBuilder();
                                builder.append(uri);
                                builder.append(":8632");
                                builder.append("/printers/");
                                builder.append(name);
                                printerUri = builder.toString();
                                logger.info("Printer Simulator uri " + builder.toString());
                            }
                        }
                    }
                    for (final String uriPath : URI_PATH)
                    {
                        // Once a printer answers, later paths and versions are skipped, because
                        // each inner pass checks for a null result first.
                        if (thisPrinter == null)
                        {
                            if (!simulator)
                            {
                                final StringBuilder builder = new StringBuilder();
                                builder.append(uri);
                                builder.append(uriPath);
                                printerUri = builder.toString();
                            }
                            logger.info("Performing GPA for Printer: " + printer.getName() + ", HostName: " + hostName + ", IPPVersion: "
                                    + ippVersionObj.getVersionString());
                            try
                            {
                                // Version, URI and gateway failures move on to the next candidate.
                                // Other IPPException and HostNotReachableException failures abort
                                // the whole probe.
                                thisPrinter = performBasicGPA(printer, printerUri, ippVersionObj);
                            }
                            catch (final IPPUnsupportedVersionException versionException)
                            {
                                continue;
                            }
                            catch (final InvalidPrinterUriException uriException)
                            {
                                continue;
                            }
                            catch (final IPPGatewayException e)
                            {
                                continue;
                            }
                            // Records the first working version, URI and attributes, then leaves
                            // the path loop. The version loop keeps running, but its inner passes
                            // do nothing now that thisPrinter is set.
                            if (thisPrinter != null && printer.getIppVersion() == null)
                            {
                                printer.setIppVersion(ippVersionObj);
                                printer.setHostUri(printerUri);
                                printer.setIppPrinter(thisPrinter);
                                break;
                            }
                        }
                    }
                }
            }

            if (thisPrinter == null)
            {
                // When no candidate answered, the host name is also replaced with the manager host
                // address, and exceptions from the fallback propagate.
                printer.setHostUri(printer.getUri());
                // Fall back to IPP 1.1 on the printer's own URI.
                thisPrinter = performBasicGPA(printer, IPPVersion.VERSION_1_1);
                printer.setIppVersion(IPPVersion.VERSION_1_1);
                printer.setHostName(printer.getPsmHostAddress());
            }
        }

        if (thisPrinter != null)
        {
            thisPrinter.setIppVersion(printer.getIppVersion());
            // The AirPrint flag is set both ways. Colour is only ever set to true here, so a
            // printer already marked colour stays so if the attribute is missing or false.
            if (thisPrinter.isAirPrintPrinter())
            {
                printer.setAirprintSupported(AirPrintSupport.SUPPORTED);
            }
            else
            {
                printer.setAirprintSupported(AirPrintSupport.NOT_SUPPORTED);
            }
            if (thisPrinter.getColorSupported() != null && thisPrinter.getColorSupported())
            {
                printer.setColorSupported(true);
            }
        }
        else
        {
            throw new IPPException("Unable to get the IPP Attributes for the Printer." + printer.getName());
        }
    }

    /**
     * Probe of one URI at one version, asking only for basicAttributes. It maps statuses to
     * exceptions in the same way as the full single-URI probe.
     */
    public IPPPrinter performBasicGPA(final com.novell.service.iprint.components.model.Printer printer, final String printerUri,
            final IPPVersion ippVersion)
            throws IPPException, InvalidPrinterUriException, IPPUnsupportedVersionException, HostNotReachableException, IPPGatewayException
    {
        IPPPrinter ippPrinter = null;

        IPPRequest ippRequest = null;
        // create request
        try
        {
            ippRequest = requestBuilderFactory.getRequestBuilder(IPPOperationTag.GET_PRINTER_ATTRIBUTES, printerUri).version(ippVersion).charset("utf-8")
                    .language("en").requestedAttributes(basicAttributes).createRequest();
            ippRequest.setsSLPort(printer.getSslPort());

            logger.info("IPPRequest is " + ippRequest.toString());
        }
        catch (MarshalerException | EntityNotFoundException | IPPUnsupportedAttributeException e1)
        {
            throw new IPPException("Unable to create gpa request ");
        }

        // send request
        final IPPResponse ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, printerUri, printer.isSslConnection(),
                printer.isAcceptCertificates());
        final IPPStatusCode ippStatusCode = IPPStatusCode.getStatusCodeByCode(ippResponse.getStatusCode());
        if (ippStatusCode == IPPStatusCode.SERVER_VERSION_UNSUPPORTED)
        {
            throw new IPPUnsupportedVersionException();
        }
        else if (ippStatusCode == IPPStatusCode.CLIENT_BAD_REQUEST || ippStatusCode == IPPStatusCode.CLIENT_URI_SCHEME_UNSUPPORTED
                || ippStatusCode == IPPStatusCode.CLIENT_NOT_FOUND)
        {
            throw new InvalidPrinterUriException();
        }
        else
        {
            printer.setSslPort(ippResponse.getsSLPort());
            ippPrinter = IPPConverter.convertToIppPrinter(ippResponse);
        }
        return ippPrinter;
    }

    /**
     * Finds the job-template capabilities by trying every known version and path on the printer's
     * host. The first answer is returned, tagged with the URI and version that produced it. Every
     * failure is swallowed, so null means nothing answered.
     */
    public IPPPrinter performGPAForJobTemplates(final com.novell.service.iprint.components.model.Printer printer)
            throws IPPException, InvalidPrinterUriException, IPPUnsupportedVersionException, HostNotReachableException, IPPGatewayException
    {
        final IPPVersion[] sortedIppVersions = IPPVersion.values();
        Arrays.sort(sortedIppVersions, new IPPVersionComparator());

        final String uri = "ipp://" + printer.getHostName();
        for (final IPPVersion ippVersion : sortedIppVersions)
        {
            if (ippVersion != IPPVersion.UNKNOWN)
            {
                for (final String uriPath : URI_PATH)
                {
                    final String printerUri = uri + uriPath;
                    try
                    {
                        final IPPPrinter ippPrinter = performGPAForJobTemplates(printer, printerUri, ippVersion);
                        if (ippPrinter != null)
                        {
                            // Recording the working URI and version lets later requests skip
                            // probing.
                            ippPrinter.setPrinterStringsUri(printerUri);
                            ippPrinter.setIppVersion(ippVersion);
                            return ippPrinter;
                        }
                    }
                    catch (final IPPUnsupportedVersionException | InvalidPrinterUriException | IPPGatewayException | IPPException
                            | HostNotReachableException ex)
                    {
                        continue;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Single-URI probe asking for jobTemplateAttributes. Version and path problems become the
     * exceptions the probing loop catches.
     */
    public IPPPrinter performGPAForJobTemplates(final com.novell.service.iprint.components.model.Printer printer, final String uri,
            final IPPVersion version)
            throws IPPException, InvalidPrinterUriException, IPPUnsupportedVersionException, HostNotReachableException, IPPGatewayException
    {
        IPPPrinter ippPrinter = null;

        IPPRequest ippRequest = null;
        // create request
        try
        {
            ippRequest = requestBuilderFactory.getRequestBuilder(IPPOperationTag.GET_PRINTER_ATTRIBUTES, uri).version(version).charset("utf-8")
                    .language("en").requestedAttributes(jobTemplateAttributes).createRequest();
            ippRequest.setsSLPort(printer.getSslPort());

            logger.info("IPPRequest is " + ippRequest.toString());
        }
        catch (MarshalerException | EntityNotFoundException | IPPUnsupportedAttributeException e1)
        {
            throw new IPPException("Unable to create gpa request");
        }

        // send request
        final IPPResponse ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, uri, printer.isSslConnection(), printer.isAcceptCertificates());
        final IPPStatusCode ippStatusCode = IPPStatusCode.getStatusCodeByCode(ippResponse.getStatusCode());
        if (ippStatusCode == IPPStatusCode.SERVER_VERSION_UNSUPPORTED)
        {
            throw new IPPUnsupportedVersionException();
        }
        else if (ippStatusCode == IPPStatusCode.CLIENT_BAD_REQUEST || ippStatusCode == IPPStatusCode.CLIENT_URI_SCHEME_UNSUPPORTED
                || ippStatusCode == IPPStatusCode.CLIENT_NOT_FOUND)
        {
            throw new InvalidPrinterUriException();
        }
        else
        {
            printer.setSslPort(ippResponse.getsSLPort());
            ippPrinter = IPPConverter.convertToIppPrinter(ippResponse);
        }
        return ippPrinter;
    }

    /**
     * Basic probe against the printer's current host URI at a fixed version. It returns null when
     * the answer's version differs, and a build failure is only logged.
     */
    public IPPPrinter performBasicGPA(final com.novell.service.iprint.components.model.Printer printer, final IPPVersion ippVersion)
            throws IPPException, HostNotReachableException
    {
        IPPPrinter ippPrinter = null;

        IPPRequest ippRequest = null;

        // create request
        try
        {
            ippRequest = requestBuilderFactory.getRequestBuilder(IPPOperationTag.GET_PRINTER_ATTRIBUTES, printer.getHostUri()).version(ippVersion)
                    .requestedAttributes(basicAttributes).createRequest();
            ippRequest.setSSLPort(printer.getSslPort());
            logger.info("The IPP request is " + ippRequest.toString());

        }
        catch (MarshalerException | EntityNotFoundException | IPPUnsupportedAttributeException e1)
        {
            logger.warning("Unable to create ipp request " + e1.getLocalizedMessage());
        }

        // send request
        try
        {
            final IPPResponse ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, printer.getHostUri(), printer.isSslConnection(),
                    printer.isAcceptCertificates());

            if (ippVersion == ippResponse.getVersion())
            {
                ippPrinter = IPPConverter.convertToIppPrinter(ippResponse);
                printer.setSslPort(ippResponse.getsSLPort());
                logger.info("IPP Printer = " + ippPrinter.toString());
            }

            return ippPrinter;
        }
        catch (final IPPGatewayException e)
        {
            logger.warning("Unable to connect to Printer " + printer.getName() + " via IPP version " + ippVersion.getVersionString() + ". Exception: "
                    + e.getMessage());
            // Printer is not available.
            throw new HostNotReachableException();
        }
    }

    /**
     * Basic probe with caller-chosen charset and language. An unbuildable request raises
     * IPPOperationException.
     */
    public IPPPrinter performBasicGPA(final com.novell.service.iprint.components.model.Printer printer, final IPPVersion ippVersion,
            final String attrCharset, final String attrNaturalLang) throws IPPException, HostNotReachableException, IPPOperationException
    {
        IPPPrinter ippPrinter = null;

        IPPRequest ippRequest = null;
        // create request
        try
        {
            ippRequest = requestBuilderFactory.getRequestBuilder(IPPOperationTag.GET_PRINTER_ATTRIBUTES, printer.getHostUri()).charset(attrCharset)
                    .language(attrNaturalLang).version(ippVersion).requestedAttributes(basicAttributes).createRequest();
            ippRequest.setsSLPort(printer.getSslPort());
        }
        catch (MarshalerException | EntityNotFoundException | IPPUnsupportedAttributeException e1)
        {
            logger.warning("Unable to get request " + e1.getLocalizedMessage());
            throw new IPPOperationException("Not able to create request " + e1.getMessage());
        }

        // send request
        try
        {
            final IPPResponse ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, printer.getHostUri(), printer.isSslConnection(),
                    printer.isAcceptCertificates());
            if (ippVersion == ippResponse.getVersion())
            {
                ippPrinter = IPPConverter.convertToIppPrinter(ippResponse);
                printer.setSslPort(ippResponse.getsSLPort());
                logger.info("IPP Printer = " + ippPrinter.toString());
            }

            return ippPrinter;
        }
        catch (final IPPGatewayException e)
        {
            logger.warning("Unable to connect to Printer " + printer.getName() + " via IPP version " + ippVersion.getVersionString() + ". Exception: "
                    + e.getMessage());
            // Printer is not available.
            throw new HostNotReachableException();
        }
    }

    /**
     * Asks the printer for its media-col-database at the given version. An unreachable printer or
     * a version mismatch yields null rather than an exception, so callers can treat the database
     * as optional.
     */
    public IPPPrinter getMediaColDatabaseFromPrinter(final com.novell.service.iprint.components.model.Printer printer, final IPPVersion ippVersion)
            throws IPPException, HostNotReachableException
    {
        IPPPrinter ippPrinter = null;

        IPPRequest ippRequest = null;
        // create request
        try
        {
            ippRequest = requestBuilderFactory.getRequestBuilder(IPPOperationTag.GET_PRINTER_ATTRIBUTES, printer.getHostUri()).version(ippVersion)
                    .mediaColDatabase(Boolean.TRUE).createRequest();

            ippRequest.setsSLPort(printer.getSslPort());
            logger.info("IPP request is " + ippRequest.toString());
        }
        catch (MarshalerException | EntityNotFoundException | IPPUnsupportedAttributeException e1)
        {
            logger.warning("Unable to create request for media col database " + e1.getLocalizedMessage());
            throw new IPPException("Unable to create a Get Printer request");
        }

        // send request
        try
        {
            final IPPResponse ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, printer.getHostUri(), printer.isSslConnection(),
                    printer.isAcceptCertificates());

            if (ippVersion == ippResponse.getVersion())
            {
                printer.setSslPort(ippResponse.getsSLPort());
                ippPrinter = IPPConverter.convertToIppPrinter(ippResponse);
                logger.info("IPP Printer = " + ippPrinter.toString());
            }

        }
        catch (final IPPGatewayException e)
        {
            // Printer is not available.
            logger.warning("Unable to connect to Printer " + printer.getName() + " via IPP version " + ippVersion.getVersionString() + ". Exception: "
                    + e.getMessage());
        }

        return ippPrinter;
    }

    /**
     * Orders versions by descending version string, ignoring case, so "2.0", "1.1" and "1.0" sort
     * as 2.0, 1.1, 1.0. The comparison is on text, not numbers. UNKNOWN is sorted too, and callers
     * skip it.
     */
    private static class IPPVersionComparator implements Comparator<IPPVersion>
    {
        @Override
        public int compare(final IPPVersion ippVersion1, final IPPVersion ippVersion2)
        {
            return ippVersion2.getVersionString().compareToIgnoreCase(ippVersion1.getVersionString());
        }
    }

    /**
     * Re-applies the name, location and supported URIs to the printer's stored IPP attributes
     * after a rename or edit. The printer must already hold an IPPPrinter. Unlike
     * overridePrinterAttributes, an empty location is applied here as well.
     */
    public void overrideRenameAttributes(final com.novell.service.iprint.components.model.Printer printer) throws IPPInvalidAttributeException
    {
        final IPPPrinter ippPrinter = printer.getIppPrinter();

        if (printer.getName() != null)
        {
            ippPrinter.setPrinterName(printer.getName());
            ippPrinter.setPrinterDnsSDNameStr(printer.getName());
        }
        if (printer.getLocation() != null)
        {
            ippPrinter.setPrinterLocation(printer.getLocation());
        }
        if (printer.getUri() != null)
        {
            // uri-supported is rebuilt from the model's local and secure local URIs. The order
            // matters, because security and authentication values pair with URIs by position.
            final List<String> uriSupported = Arrays.asList(printer.getLocalUri(), printer.getSecureLocalUri());
            ippPrinter.setPrinterUriSupported(uriSupported);
        }
    }

    /**
     * Rewrites a printer-reported attribute set so clients see this server's identity and
     * capabilities instead of the device's. The IPPPrinter is changed in place and the same object
     * is returned.
     */
    public IPPPrinter overridePrinterAttributes(final com.novell.service.iprint.components.model.Printer printer, final IPPPrinter ippPrinter)
            throws IPPException, IPPInvalidAttributeException
    {

        if (printer.getName() != null)
        {
            ippPrinter.setPrinterName(printer.getName());
            ippPrinter.setPrinterDnsSDNameStr(printer.getName());
        }
        if (printer.getUuid() != null)
        {
            // The uuid is stored in URN form, for example "urn:uuid:" followed by the model's
            // uuid.
            ippPrinter.setPrinterUuid("urn:uuid:" + printer.getUuid());
        }

        // Blank description, location or geo-location values are not copied, so the printer's own
        // values survive.
        if (printer.getDescription() != null && !printer.getDescription().trim().isEmpty())
        {
            ippPrinter.setPrinterInfo(printer.getDescription());
        }
        if (printer.getLocation() != null && !printer.getLocation().trim().isEmpty())
        {
            ippPrinter.setPrinterLocation(printer.getLocation());
        }
        if (printer.getGeoLocation() != null && !printer.getGeoLocation().trim().isEmpty())
        {
            ippPrinter.setPrinterGeoLocation(printer.getGeoLocation());
        }

        // URF
        if (ippPrinter.getUrfSupported() == null)
        {
            ippPrinter.setUrfSupported(URF_VERSIONS_SUPPORTED);
        }
        if (printer.getUri() != null)
        {
            final List<String> uriSupported = Arrays.asList(printer.getLocalUri(), printer.getSecureLocalUri());
            ippPrinter.setPrinterUriSupported(uriSupported);
        }

        // Replaced outright with none then tls. By position, the plain local URI is paired with
        // none and the secure local URI with tls.
        final List<String> securities = new ArrayList<>();
        securities.add(UriSecurity.NONE.getValue());
        securities.add(UriSecurity.TLS.getValue());
        ippPrinter.setUriSecuritySupported(securities);

        // The plain URI takes no authentication and the secure URI takes requesting-user-name,
        // again paired by position.
        final List<String> authentications = new ArrayList<>();
        authentications.add(UriAuthentication.NONE.getValue());
        authentications.add(UriAuthentication.REQUESTING_USER_NAME.getValue());
        ippPrinter.setUriAuthenticationSupported(authentications);

        // A printer that reports no colour modes is given auto as both its only supported mode and
        // its default.
        List<String> printColorModeSupported = ippPrinter.getPrintColorModeSupported();
        if (printColorModeSupported == null)
        {
            printColorModeSupported = new ArrayList<>();
            printColorModeSupported.add(PrintColorMode.AUTO.getValue());
            ippPrinter.setPrintColorModeSupported(printColorModeSupported);
            ippPrinter.setPrintColorModeDefault(PrintColorMode.AUTO.getValue());
        }

        // Ensures the orientation value none is always offered and becomes the default when the
        // printer has none. It is appended to the printer's own list in place, so that list must
        // be mutable.
        List<String> supportedOrientation = ippPrinter.getOrientationRequestedSupported();
        if (supportedOrientation == null)
        {
            supportedOrientation = new ArrayList<>();
            supportedOrientation.add(Orientation.NONE.getOrientation());
            ippPrinter.setOrientationRequestedSupported(supportedOrientation);
            ippPrinter.setOrientationRequestedDefault(Orientation.NONE.getOrientation());
        }
        else
        {
            if (!ippPrinter.getOrientationRequestedSupported().contains(Orientation.NONE.getOrientation()))
            {
                ippPrinter.getOrientationRequestedSupported().add(Orientation.NONE.getOrientation());
            }
            if (ippPrinter.getOrientationRequestedDefault() == null)
            {
                ippPrinter.setOrientationRequestedDefault(Orientation.NONE.getOrientation());
            }
        }

        // Icons are copied locally and their URLs rewritten only when the printer lists some;
        // otherwise icon data is left as reported.
        if (ippPrinter.getPrinterIcons() != null && !ippPrinter.getPrinterIcons().isEmpty())
        {
            saveIconsAndOverrideIconUrl(printer, ippPrinter);
        }
        final List<String> serverSupportedOperation = new ArrayList<>();

        serverSupportedOperation.add(IPPOperationTag.GET_PRINTER_ATTRIBUTES.getStringValue());
        serverSupportedOperation.add(IPPOperationTag.GET_JOB_ATTRIBUTES.getStringValue());
        serverSupportedOperation.add(IPPOperationTag.GET_JOBS.getStringValue());
        serverSupportedOperation.add(IPPOperationTag.VALIDATE_JOB.getStringValue());
        serverSupportedOperation.add(IPPOperationTag.CREATE_JOB.getStringValue());
        serverSupportedOperation.add(IPPOperationTag.SEND_DOCUMENT.getStringValue());
        serverSupportedOperation.add(IPPOperationTag.CANCEL_JOB.getStringValue());
        serverSupportedOperation.add(IPPOperationTag.CANCEL_MY_JOBS.getStringValue());
        serverSupportedOperation.add(IPPOperationTag.PRINT_JOB.getStringValue());
        serverSupportedOperation.add(IPPOperationTag.CLOSE_JOB.getStringValue());
        serverSupportedOperation.add(IPPOperationTag.IDENTIFY_PRINTER.getStringValue());

        // Keeps only operations that the printer reports and the server also handles; the server
        // list never adds operations. For example, [print-job, pause-printer] becomes [print-job].
        // A null list stays null.
        final List<String> operationSupported = ippPrinter.getOperationsSupported();
        if (operationSupported != null)
        {
            operationSupported.retainAll(serverSupportedOperation);
        }
        saveFirmwareDetails(ippPrinter);
        ippPrinter.setUrfSupported(ippPrinter.getUrfSupported());
        return ippPrinter;
    }

    /**
     * Replaces the printer's firmware name, string version and version with this product's release
     * values, each as a one-element list.
     */
    private void saveFirmwareDetails(final IPPPrinter ippPrinter)
    {
        ippPrinter.setPrinterFirmwareName(Arrays.asList(vaRelease.getProductName()));
        ippPrinter.setPrinterFirmwareStringVersion(Arrays.asList(vaRelease.getProductVersionString()));
        ippPrinter.setPrinterFirmwareVersion(Arrays.asList(vaRelease.getProductVersionOctet()));
    }

    /**
     * Ensures a driver from the Linux driver store is installed in CUPS and recorded in the driver
     * database, adding printerId as a reference. A null printerId marks a newly recorded driver as
     * the global default. Returns the escaped name, which is both the database key and the PPD
     * file name.
     */
    public String installCupsPrinter(final Integer printerId, final String driverName)
            throws iPrintException, IOException, ParseException, OperationException, EntityNotFoundException
    {
        final String escapedDriverName = PrinterUtils.escapeSpecialChar(driverName);
        // Read once, so every retry uses the same driver store address.
        final String driverStoreAddress = GlobalSettings.getIdsAddress();
        int retryCount = 1;
        boolean retry = false;
        do
        {
            if (retry)
            {
                retryCount++;
                retry = false;
            }
            try
            {
                IPPHostnameVerifier.setKeyStorePathForIprintMan();
                final Credential creds = new Credential(idsdConfig.getHostAddress(), edirCredential.getEdirCredential().getUsername(),
                        edirCredential.getEdirCredential().getPassword(), idsdConfig.getHostAddress());
                CredentialStore.CREDENTIALSTORE.storeCredentials(creds);

                // Taken on every attempt and released in the finally block after the attempt, so
                // each pass holds the lock only for its own database and install work.
                lock.lock();
                CupsDriver cupsDriver = null;
                try
                {
                    // Both a lookup exception and a null result send the flow into the install
                    // branch.
                    cupsDriver = cupsDriverManager.find(escapedDriverName);
                }
                catch (final EntityNotFoundException e)
                {
                    logger.info("Cups driver not found in database. Adding it...");
                }
                if (cupsDriver == null)
                {
                    final Driver driver = new Driver(driverStoreAddress, IdsRepositoryName.LINUX);
                    final PrinterDriverInfo printerDriverInfo = driver.info(driverName);
                    final long timestamp = driver.getDriverTimestamp(printerDriverInfo);
                    final StringBuilder driverPath = new StringBuilder();
                    driverPath.append(GlobalSettings.getDriverDownloadPath());
                    driverPath.append(escapedDriverName);
                    driverPath.append(".ppd");

                    final Path downloadPath = Paths.get(driverPath.toString());
                    // Any earlier file at the target path is deleted first, so the download does
                    // not mix with a stale PPD. The unzip result is only logged.
                    Files.deleteIfExists(downloadPath);
                    driver.download(driverName, driverPath.toString());
                    final boolean result = PrinterUtils.unzipFile(driverPath.toString());
                    logger.info("Driver download successfull: " + result);
                    PrinterUtils.installCupsPrinter(escapedDriverName, driverPath.toString());

                    cupsDriver = new CupsDriver();
                    cupsDriver.setName(escapedDriverName);
                    cupsDriver.setTimestamp(timestamp);
                    cupsDriver.setUri(printerDriverInfo.getResourceURI());
                    // Zero marks a driver that has not been updated since install. The store
                    // timestamp is kept to detect newer versions in checkDriverAssociation.
                    cupsDriver.setLastUpdatedTimestamp(Long.valueOf(0));
                    if (printerId != null)
                    {
                        cupsDriver.addCupsDriverPrinterId(printerId);
                    }
                    else
                    {
                        cupsDriver.setDefaultDriver(true);
                    }
                    cupsDriverManager.save(cupsDriver);
                }
                else
                {
                    // An existing record just gains the reference. With a null printerId the
                    // existing record is left unchanged, including its default flag.
                    if (printerId != null)
                    {
                        cupsDriver.addCupsDriverPrinterId(printerId);
                        cupsDriverManager.update(cupsDriver);
                    }
                }
            }
            catch (final iPrintException ex)
            {
                // Other library errors end the loop without being rethrown, and the escaped name
                // is still returned.
                if (ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH)
                {
                    retry = true;
                    final String key = ex.getErrorInfo();
                    final X509Certificate[] chain = ManageCertificates.getCertificate(key);
                    if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified())
                    {
                        ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(), ManageCertificates.isHostNameVerified(),
                                idsdConfig.getHostAddress(), ManageCertificates.isCertificateExpired(), ManageCertificates.isCertificateNotYetValid(),
                                "passphrase");
                    }
                    else
                    {
                        retry = false;
                    }
                }
            }
            finally
            {
                lock.unlock();
                CredentialStore.CREDENTIALSTORE.removeCredentials(idsdConfig.getHostAddress());
            }
        }
        while (retry && retryCount <= 3);

        return escapedDriverName;
    }

    /**
     * Drops printerId's reference to a driver. When no printer references it and it is not the
     * global default, it is removed from CUPS and from the database. Lookup and operation failures
     * are only logged.
     */
    public void unInstallCupsPrinter(final Integer printerId, final String escapedDriverName)
    {
        try
        {
            lock.lock();
            final CupsDriver cupsDriver = cupsDriverManager.find(escapedDriverName);
            if (cupsDriver != null)
            {
                if (printerId != null)
                {
                    cupsDriver.removeCupsDriverPrinterId(printerId);
                }
                // Example: a driver referenced by ids {5, 7} loses 5 and is updated with {7}. When
                // 7 is later removed, the set is empty, and if the driver is not the default it is
                // uninstalled and deleted.
                if (cupsDriver.getCupsDriverPrinterIds().isEmpty() && !cupsDriver.isDefaultDriver())
                {
                    PrinterUtils.uninstallCupsPrinter(escapedDriverName);
                    cupsDriverManager.delete(escapedDriverName);
                }
                else
                {
                    cupsDriverManager.update(cupsDriver);
                }
            }
        }
        catch (EntityNotFoundException | OperationException e)
        {
            logger.warning("Unable to un-install printer driver at CUPS." + escapedDriverName);
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Re-downloads and reinstalls in CUPS a driver that is already recorded in the database. The
     * driver is identified by its store URI (any text containing "://") or by its name. Returns
     * false on I/O or operation failure, or when certificate retries run out.
     */
    public boolean updateCupsDriver(final String uri)
    {
        try
        {
            String dsServerAddress = null;
            final boolean isUrlSupplied = uri.contains("://");
            if (isUrlSupplied)
            {
                final StringBuilder builder = new StringBuilder();
                builder.append(uri, 0, uri.indexOf("://") + 3);
                builder.append("|");
                builder.append(LINUX_IDS_RESOURCE);

                final String[] uriParams = uri.split(builder.toString());
                dsServerAddress = uriParams[1];
            }
            String driverStoreAddress = GlobalSettings.getIdsAddress();

            // On an appliance, a different store host found in the URI replaces the global address
            // and is used for this call.
            if (dsServerAddress != null && !dsServerAddress.equalsIgnoreCase(driverStoreAddress)
                    && GlobalSettings.getPlatformType() == PlatformType.APPLIANCE)
            {
                driverStoreAddress = dsServerAddress;
                GlobalSettings.setIdsAddress(dsServerAddress);
            }

            int retryCount = 1;
            boolean retry = false;
            do
            {
                if (retry)
                {
                    retryCount++;
                    retry = false;
                }
                try
                {
                    IPPHostnameVerifier.setKeyStorePathForIprintMan();
                    final Credential creds = new Credential(idsdConfig.getHostAddress(), edirCredential.getEdirCredential().getUsername(),
                            edirCredential.getEdirCredential().getPassword(), idsdConfig.getHostAddress());
                    CredentialStore.CREDENTIALSTORE.storeCredentials(creds);

                    final Driver driver = new Driver(driverStoreAddress, IdsRepositoryName.LINUX);
                    final Iterator<PrinterDriverInfo> printerDriverInfos = Arrays.asList(driver.list()).iterator();
                    boolean matchFound = false;
                    // Stops at the first driver whose URI or name matches, ignoring case.
                    while ((printerDriverInfos.hasNext()) && (!matchFound))
                    {
                        final PrinterDriverInfo printerDriverInfo = printerDriverInfos.next();
                        if (isUrlSupplied && printerDriverInfo.getResourceURI().equalsIgnoreCase(uri)
                                || !isUrlSupplied && printerDriverInfo.getDriverName().equalsIgnoreCase(uri))
                        {
                            matchFound = true;
                            final List<String> driverIds = cupsDriverManager.listAllIds();
                            final String escapedDriverName = PrinterUtils.escapeSpecialChar(printerDriverInfo.getDriverName());
                            // Only drivers already recorded are refreshed. The database record,
                            // including its timestamp, is not touched here.
                            if (driverIds.contains(escapedDriverName))
                            {
                                final StringBuilder driverPath = new StringBuilder();
                                driverPath.append(GlobalSettings.getDriverDownloadPath());
                                driverPath.append(escapedDriverName);
                                driverPath.append(".ppd");
                                final Path downloadPath = Paths.get(driverPath.toString());
                                Files.deleteIfExists(downloadPath);
                                driver.download(printerDriverInfo.getDriverName(), driverPath.toString());
                                final boolean result = PrinterUtils.unzipFile(driverPath.toString());
                                logger.info("Driver download successfull: " + result);
                                PrinterUtils.installCupsPrinter(escapedDriverName, driverPath.toString());
                            }
                        }
                    }
                }
                catch (final iPrintException ex)
                {
                    if (ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH)
                    {
                        retry = true;
                        final String key = ex.getErrorInfo();
                        final X509Certificate[] chain = ManageCertificates.getCertificate(key);
                        if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified())
                        {
                            ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(), ManageCertificates.isHostNameVerified(),
                                    idsdConfig.getHostAddress(), ManageCertificates.isCertificateExpired(), ManageCertificates.isCertificateNotYetValid(),
                                    "passphrase");
                        }
                        else
                        {
                            retry = false;
                        }
                    }
                }
                finally
                {
                    CredentialStore.CREDENTIALSTORE.removeCredentials(idsdConfig.getHostAddress());
                }
            }
            while (retry && retryCount <= 3);
            // true when the loop ended with no retry pending. That includes the case where no
            // driver matched and the case where a non-certificate library error ended the loop.
            return !retry;
        }
        catch (IOException | OperationException exc)
        {
            logger.warning("Exception occurred while performing Global driver change: " + exc.getMessage());
            return false;
        }
    }

    /**
     * Makes the matching store driver the global default: installs it if needed, demotes and
     * possibly uninstalls the previous default, and records the new name in the data store.
     * Accepts a driver URI or a driver name, as updateCupsDriver does.
     */
    public boolean setDefaultDriver(final String uri)
    {
        try
        {
            String dsServerAddress = null;
            final boolean isUrlSupplied = uri.contains("://");
            if (isUrlSupplied)
            {
                final StringBuilder builder = new StringBuilder();
                builder.append(uri, 0, uri.indexOf("://") + 3);
                builder.append("|");
                builder.append(LINUX_IDS_RESOURCE);

                final String[] uriParams = uri.split(builder.toString());
                dsServerAddress = uriParams[1];
            }
            String driverStoreAddress = GlobalSettings.getIdsAddress();

            if (dsServerAddress != null && !dsServerAddress.equalsIgnoreCase(driverStoreAddress)
                    && GlobalSettings.getPlatformType() == PlatformType.APPLIANCE)
            {
                driverStoreAddress = dsServerAddress;
                GlobalSettings.setIdsAddress(dsServerAddress);
            }

            int retryCount = 1;
            boolean retry = false;
            do
            {
                if (retry)
                {
                    retryCount++;
                    retry = false;
                }
                try
                {
                    IPPHostnameVerifier.setKeyStorePathForIprintMan();
                    final Credential creds = new Credential(idsdConfig.getHostAddress(), edirCredential.getEdirCredential().getUsername(),
                            edirCredential.getEdirCredential().getPassword(), idsdConfig.getHostAddress());
                    CredentialStore.CREDENTIALSTORE.storeCredentials(creds);

                    final Driver driver = new Driver(driverStoreAddress, IdsRepositoryName.LINUX);
                    final Iterator<PrinterDriverInfo> printerDriverInfos = Arrays.asList(driver.list()).iterator();
                    // Unlike updateCupsDriver, this keeps scanning after a match, so every
                    // matching entry is processed in turn.
                    while (printerDriverInfos.hasNext())
                    {
                        final PrinterDriverInfo printerDriverInfo = printerDriverInfos.next();
                        if (isUrlSupplied && printerDriverInfo.getResourceURI().equalsIgnoreCase(uri)
                                || !isUrlSupplied && printerDriverInfo.getDriverName().equalsIgnoreCase(uri))
                        {
                            final List<String> driverIds = cupsDriverManager.listAllIds();
                            String escapedDriverName = PrinterUtils.escapeSpecialChar(printerDriverInfo.getDriverName());
                            final String currentGlobalDriverName = DataStoreFactory.getDataStore().getGlobalDriver();
                            // Nothing changes when the matching driver already is the global
                            // default, ignoring case.
                            if (escapedDriverName != null
                                    && (currentGlobalDriverName == null || !escapedDriverName.equalsIgnoreCase(currentGlobalDriverName)))
                            {
                                if (!driverIds.contains(escapedDriverName))
                                {
                                    // A driver not yet recorded is installed with a null printer
                                    // id, so its new record is marked default. A driver already
                                    // recorded is not re-flagged here.
                                    escapedDriverName = installCupsPrinter(null, printerDriverInfo.getDriverName());
                                }

                                // The old default is un-flagged and saved before
                                // unInstallCupsPrinter runs. The uninstall only removes it when no
                                // printer still references it.
                                if (currentGlobalDriverName != null)
                                {
                                    final CupsDriver cupsDriver = cupsDriverManager.find(currentGlobalDriverName);
                                    cupsDriver.setDefaultDriver(false);
                                    cupsDriverManager.update(cupsDriver);
                                    unInstallCupsPrinter(null, currentGlobalDriverName);
                                }
                                DataStoreFactory.getDataStore().setGlobalDriver(escapedDriverName);
                            }
                        }
                    }
                }
                catch (final iPrintException ex)
                {
                    if (ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH)
                    {
                        retry = true;
                        final String key = ex.getErrorInfo();
                        final X509Certificate[] chain = ManageCertificates.getCertificate(key);
                        if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified())
                        {
                            ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(), ManageCertificates.isHostNameVerified(),
                                    idsdConfig.getHostAddress(), ManageCertificates.isCertificateExpired(), ManageCertificates.isCertificateNotYetValid(),
                                    "passphrase");
                        }
                        else
                        {
                            retry = false;
                        }
                    }
                }
                finally
                {
                    CredentialStore.CREDENTIALSTORE.removeCredentials(idsdConfig.getHostAddress());
                }
            }
            while (retry && retryCount <= 3);
            // true unless certificate retries ran out; failures before the loop return false from
            // the catch below.
            return !retry;
        }
        catch (IOException | ParseException | OperationException | EntityNotFoundException exc)
        {
            logger.warning("Exception occurred while performing Global driver change: " + exc.getMessage());
            return false;
        }
    }

    /**
     * Reconciles a printer's installed CUPS driver with the Linux driver the manager assigns to
     * it. Returns true when the driver was (re)installed, removed or could not be verified, and
     * false only when the installed driver is confirmed current.
     */
    public boolean checkDriverAssociation(final com.novell.service.iprint.components.model.Printer printer)
    {
        boolean updateRequired = true;
        try
        {
            // Calls the manager with its own retry loop. A null or blank name means no Linux
            // driver is assigned.
            final String printerDriverName = getLinuxDriverForPrinter(printer.getName());
            final String driverName = printer.getDriverId();
            final String driverStoreAddress = GlobalSettings.getIdsAddress();
            if (printerDriverName != null && !printerDriverName.trim().isEmpty())
            {
                final String escapedName = PrinterUtils.escapeSpecialChar(printerDriverName);
                if (driverName != null && !driverName.trim().isEmpty())
                {
                    int retryCount = 1;
                    boolean retry = false;
                    do
                    {
                        if (retry)
                        {
                            retryCount++;
                            retry = false;
                        }
                        try
                        {
                            IPPHostnameVerifier.setKeyStorePathForIprintMan();
                            final Credential creds = new Credential(idsdConfig.getHostAddress(), edirCredential.getEdirCredential().getUsername(),
                                    edirCredential.getEdirCredential().getPassword(), idsdConfig.getHostAddress());
                            CredentialStore.CREDENTIALSTORE.storeCredentials(creds);

                            final Driver driver = new Driver(driverStoreAddress, IdsRepositoryName.LINUX);
                            final PrinterDriverInfo printerDriverInfo = driver.info(printerDriverName);
                            final String driverUri = printerDriverInfo.getResourceURI();
                            final CupsDriver cupsDriver = cupsDriverManager.find(driverName);

                            // Current only if the escaped store name equals the stored driver id,
                            // the store URI equals the recorded URI, and the store timestamp
                            // equals the recorded one. For example, an unchanged name and URI with
                            // a newer timestamp still forces a reinstall.
                            if (escapedName.equalsIgnoreCase(driverName) && driverUri != null && driverUri.equalsIgnoreCase(cupsDriver.getUri()))
                            {
                                final long timestamp = driver.getDriverTimestamp(printerDriverInfo);
                                if (timestamp == cupsDriver.getTimestamp())
                                {
                                    updateRequired = false;
                                }
                            }
                        }
                        catch (final iPrintException ex)
                        {
                            if (ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH)
                            {
                                retry = true;
                                final String key = ex.getErrorInfo();
                                final X509Certificate[] chain = ManageCertificates.getCertificate(key);
                                if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified())
                                {
                                    ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(), ManageCertificates.isHostNameVerified(),
                                            idsdConfig.getHostAddress(), ManageCertificates.isCertificateExpired(),
                                            ManageCertificates.isCertificateNotYetValid(), "passphrase");
                                }
                                else
                                {
                                    retry = false;
                                }
                            }
                        }
                        finally
                        {
                            CredentialStore.CREDENTIALSTORE.removeCredentials(idsdConfig.getHostAddress());
                        }
                    }
                    while (retry && retryCount <= 3);
                    if (updateRequired)
                    {
                        // The old reference is removed before the new one is added. An
                        // unreferenced old driver may be uninstalled even when the new name is the
                        // same, and it is then installed again.
                        unInstallCupsPrinter(printer.getPrinterId(), driverName);
                        final String name = installCupsPrinter(printer.getPrinterId(), printerDriverName);
                        printer.setDriverId(name);
                    }
                }
                else
                {
                    // No driver recorded yet: install it and attach it; the method returns true.
                    final String name = installCupsPrinter(printer.getPrinterId(), printerDriverName);
                    printer.setDriverId(name);
                }
            }
            else
            {
                if (driverName != null && !driverName.isEmpty())
                {
                    // The manager no longer assigns a driver, so the printer's reference is
                    // dropped and its driver id cleared.
                    unInstallCupsPrinter(printer.getPrinterId(), driverName);
                    printer.setDriverId(null);
                }
            }

        }
        catch (iPrintException | EntityNotFoundException | ParseException | IOException | OperationException e)
        {
            // On these failures the method returns the current updateRequired value, which is
            // still true unless the check above had already confirmed the driver.
            logger.warning("Exception thrown while performing driver update for the Printer: " + printer.getName());
            logger.warning(e.getMessage());
        }

        return updateRequired;
    }

    /**
     * Prepares a stored IPPPrinter for a client that reached the server as hostName: rewrites its
     * URIs and links for that host, then overlays live state read from the printer found by name
     * under the manager DN. isDefault must not be null, because it is unboxed.
     */
    public IPPPrinter overrideValuesForClient(IPPPrinter ippPrinter, final String printerName, final String hostUri, final String hostName,
            Boolean isDefault) throws IPPInvalidAttributeException, HostNotReachableException
    {
        ippPrinter = updateURLWithHost(ippPrinter, printerName, hostName, isDefault);

        final com.novell.service.iprint.components.model.Printer printer = printerRepository.findByNameIgnoreCase(printerName,
                psmConfig.getObjectDn());
        ippPrinter = updatePrinterAttributes(printer, ippPrinter);
        return ippPrinter;
    }

    private IPPPrinter updateURLWithHost(IPPPrinter ippPrinter, final String printerName, final String hostName, Boolean isDefault)
            throws IPPInvalidAttributeException
    {
        // With any of the three inputs null, the printer is returned unchanged.
        if (ippPrinter != null && hostName != null && printerName != null)
        {
            String defaultUri = null;
            String secureDefaultUri = null;
            String host = hostName;

            String port = null;
            String printerPath = null;

            final URLCodec codec = new URLCodec("utf-8");
            String encodedName = null;
            try
            {
                // URLCodec encodes spaces as "+", which are turned into %20 for a URI path:
                // "Office Printer" becomes "Office%20Printer". If encoding fails, the raw name is
                // used.
                encodedName = codec.encode(printerName).replace("+", "%20");
            }
            catch (final EncoderException e1)
            {
                encodedName = printerName;
            }
            final StringBuilder builderPath = new StringBuilder();
            builderPath.append(PRINTER_RESOURCE_PATH_BASE);
            builderPath.append("/");
            builderPath.append(encodedName);
            printerPath = builderPath.toString();

            // Host and port split. "h:443" gives host h and port 443. A bracketed IPv6 host such
            // as "[x:y]:631" has more than two colon parts, so it is re-split on "]:" into "[x:y"
            // and "631", and the closing bracket is restored. An input without a port leaves port
            // null and the whole value as host.
            String[] namePort = hostName.split(":");
            String uri = null;
            String secureUri = null;

            if (namePort.length > 2)
            {
                namePort = hostName.split("]:");
            }

            if (namePort.length == 2)
            {
                host = namePort[0];
                if (host.startsWith("["))
                {
                    host += "]";
                }
                port = namePort[1];
            }
            // Port 443: ipps and ipp URIs carry no explicit port. Port 631: ipp has no port and
            // ipps states 631. Any other or missing port: ipp gets 631 and ipps gets 443. Default
            // URIs follow the same scheme rules, except that with 631 the default ipps URI uses
            // 443.
            if (port != null && port.equals("443"))
            {
                secureUri = buildUri("ipps://", host, printerPath);
                uri = buildUri("ipp://", host, printerPath);
                if (isDefault)
                {
                    secureDefaultUri = buildUri("ipps://", host, PRINTER_RESOURCE_PATH_BASE);
                    defaultUri = buildUri("ipp://", host, PRINTER_RESOURCE_PATH_BASE);
                }
            }
            else if (port != null && port.equals("631"))
            {
                uri = buildUri("ipp://", host, printerPath);
                secureUri = buildUri("ipps://", host, "631", printerPath);
                if (isDefault)
                {
                    defaultUri = buildUri("ipp://", host, PRINTER_RESOURCE_PATH_BASE);
                    secureDefaultUri = buildUri("ipps://", host, "443", PRINTER_RESOURCE_PATH_BASE);
                }
            }
            else
            {
                uri = buildUri("ipp://", host, "631", printerPath);
                secureUri = buildUri("ipps://", host, "443", printerPath);
                if (isDefault)
                {
                    defaultUri = buildUri("ipp://", host, "631", PRINTER_RESOURCE_PATH_BASE);
                    secureDefaultUri = buildUri("ipps://", host, "443", PRINTER_RESOURCE_PATH_BASE);
                }

            }
            List<String> uriSupported;
            if (isDefault)
            {
                // Four URIs for a default printer (plain, secure, default plain, default secure),
                // otherwise two. The order pairs with the security and authentication lists.
                uriSupported = Arrays.asList(uri, secureUri, defaultUri, secureDefaultUri);
            }
            else
            {
                uriSupported = Arrays.asList(uri, secureUri);
            }

            ippPrinter.setPrinterUriSupported(uriSupported);

            // Pads the security and authentication lists with none so each has at least as many
            // entries as uri-supported. For example, [none, tls] becomes [none, tls, none, none]
            // for four URIs. Both lists must be mutable.
            final int uriSupportedSize = uriSupported.size();
            final List<String> securities = ippPrinter.getUriSecuritySupported();
            final int uriSecuritySize = securities.size();
            for (int i = uriSecuritySize; i < uriSupportedSize; i++)
            {
                securities.add(UriSecurity.NONE.getValue());
            }
            ippPrinter.setUriSecuritySupported(securities);

            final List<String> authentications = ippPrinter.getUriAuthenticationSupported();
            final int authSize = authentications.size();
            for (int i = authSize; i < uriSupportedSize; i++)
            {
                authentications.add(UriAuthentication.NONE.getValue());
            }

            ippPrinter.setUriAuthenticationSupported(authentications);

            final List<String> printerIcons = new ArrayList<>();
            for (final String iconUrlString : ippPrinter.getPrinterIcons() != null ? ippPrinter.getPrinterIcons() : Collections.<String> emptyList())
            {
                URL iconUrl;
                try
                {
                    iconUrl = new URL(iconUrlString);
                    printerIcons.add(buildUri("http://", host, iconUrl.getPath()));
                }
                catch (final MalformedURLException e)
                {
                    logger.warning("Unable to convert to URL" + iconUrlString);
                }
            }
            ippPrinter.setPrinterIcons(printerIcons);

            final StringBuilder builderMoreInfo = new StringBuilder();
            builderMoreInfo.append(PRINTER_AIRPRINT_PAGE);
            builderMoreInfo.append(encodedName);
            // Both links point to the printer page on port 9443 of the client-facing host.
            ippPrinter.setPrinterMoreInfo(buildUri("https://", host, "9443", builderMoreInfo.toString()));
            ippPrinter.setPrinterSupplyInfoUri(buildUri("https://", host, "9443", builderMoreInfo.toString()));
        }
        return ippPrinter;
    }

    /**
     * Overlays live printer-state and printer-state-reasons onto the IPPPrinter and adjusts the
     * reasons for client display. An unreachable printer is shown as stopped and not accepting
     * jobs. cups-get-printers is always added to the operations list.
     */
    private IPPPrinter updatePrinterAttributes(final com.novell.service.iprint.components.model.Printer printer, final IPPPrinter ippPrinter)
    {
        final List<String> requestedAttributes = new ArrayList<>();
        requestedAttributes.add("printer-state");
        requestedAttributes.add("printer-state-reasons");
        try
        {
            // Asks only for the two state attributes, sent to the printer's host URI.
            final IPPPrinter stateValues = getRequestedPrinterAttributes(printer, ippPrinter.getIppVersion(), requestedAttributes);
            if (stateValues != null)
            {
                ippPrinter.setPrinterState(stateValues.getPrinterState());
                ippPrinter.setPrinterStateReasons(stateValues.getPrinterStateReasons());
                // A spool-area-full reason is dropped and the printer reported as accepting jobs.
                final List<String> printerStateReasons = ippPrinter.getPrinterStateReasons();
                final String printerState = ippPrinter.getPrinterState();
                ippPrinter.getPrinterName();
                if (printerStateReasons != null)
                {
                    final Iterator<String> itr = printerStateReasons.iterator();
                    while (itr.hasNext())
                    {
                        final String s = itr.next();
                        if (s.contains(SPOOL_AREA_FULL))
                        {
                            ippPrinter.setPrinterIsAcceptingJobs(true);
                            itr.remove();
                        }
                    }

                    // When the list is now empty, none is added as the only reason.
                    if (printerStateReasons.isEmpty())
                    {
                        printerStateReasons.add(PRINTER_STATE_REASONS_NONE);
                    }
                    // && binds tighter than ||, so this holds when the printer is processing, or
                    // when it is stopped and the job queue has a queue with more jobs for it.
                    if (PrinterState.getPrinterStateByValue(printerState) == PrinterState.PROCESSING
                            || PrinterState.getPrinterStateByValue(printerState) == PrinterState.STOPPED
                                    && jobQueue.containsPrinterQueue(printer.getPrinterId()) && jobQueue.hasMoreJobs(printer.getPrinterId()))
                    {
                        // ListIterator.add inserts right after the current media-empty entry, and
                        // the following next() skips past the inserted value. So [media-empty]
                        // becomes [media-empty, media-needed-warning] while processing, or
                        // media-needed-error while stopped.
                        final ListIterator<String> itrs = printerStateReasons.listIterator();

                        while (itrs.hasNext())
                        {
                            final String s = itrs.next();
                            if (s.contains(PRINTER_MEDIA_EMPTY))
                            {
                                if (PrinterState.getPrinterStateByValue(printerState) == PrinterState.PROCESSING)
                                {
                                    itrs.add(PRINTER_MEDIA_NEEDED_WARNING);
                                }
                                else
                                {
                                    itrs.add(PRINTER_MEDIA_NEEDED_ERROR);
                                }

                            }
                        }
                    }

                    ippPrinter.setPrinterStateReasons(printerStateReasons);
                }
            }

        }
        catch (final HostNotReachableException e)
        {
            // Unreachable printers are reported stopped, not accepting jobs, with the single
            // reason shutdown.
            ippPrinter.setPrinterState(PrinterState.STOPPED.getPrinterState());
            ippPrinter.setPrinterIsAcceptingJobs(Boolean.FALSE);
            final List<String> stateReason = new ArrayList<>();
            stateReason.add(PrinterStateReason.SHUTDOWN.toString());
            ippPrinter.setPrinterStateReasons(stateReason);
        }
        List<String> printerSupportedOperations = ippPrinter.getOperationsSupported();
        if (printerSupportedOperations == null)
        {
            printerSupportedOperations = new ArrayList<>();
            ippPrinter.setOperationsSupported(printerSupportedOperations);
        }
        // Appended on every call, including after a failed state read; a missing list is created
        // first.
        printerSupportedOperations.add(IPPOperationTag.CUPS_GET_PRINTERS.getStringValue());
        return ippPrinter;
    }

    private String buildUri(final String scheme, final String host, final String port, final String path)
    {
        final StringBuilder builder = new StringBuilder();
        builder.append(scheme).append(host).append(":").append(port).append(path);
        return builder.toString();
    }

    /**
     * Same as the four-argument form but with no port; the scheme's default port applies.
     */
    private String buildUri(final String scheme, final String host, final String path)
    {
        final StringBuilder builder = new StringBuilder();
        builder.append(scheme).append(host).append(path);
        return builder.toString();
    }

    /**
     * Hands printer changes to the asynchronous executor for registered renderers. Only the
     * printer's name, URI and secure flag are sent. Tasks other than the three handled here are
     * ignored.
     */
    public void performAsyncTask(final AsyncTask asyncTask, final String printerName, final com.novell.service.iprint.components.model.Printer printer)
    {
        final PrinterDto printerDto = new PrinterDto();
        printerDto.setName(printer.getName());
        printerDto.setUri(printer.getUri());
        printerDto.setSecure(printer.isSecure());
        final PrinterDto[] printerList = { printerDto };
        if (asyncTask == AsyncTask.NOTIFY_RENDERER_ON_PRINTER_DISABLED || asyncTask == AsyncTask.NOTIFY_RENDERER_ON_PRINTER_ENABLED)
        {
            logger.info("Sending Printer updates to registered active renderers.");
            final ProxyPrinterConfig printerConfig = new ProxyPrinterConfig();
            printerConfig.setPrinter(printerList);
            // Enable and disable notices carry the one-printer array wrapped in a
            // ProxyPrinterConfig.
            asyncTaskExecutor.submitAsyncTask(asyncTask, printerConfig);
        }
        else if (asyncTask == AsyncTask.NOTIFY_RENDERER_ON_PRINTER_RENAME)
        {
            logger.info("sending updates to renderers");
            // Rename notices carry printerName followed by the printer array, as a two-element
            // Object array.
            final Object[] printerConfigArray = { printerName, printerList };
            asyncTaskExecutor.submitAsyncTask(AsyncTask.NOTIFY_RENDERER_ON_PRINTER_RENAME,
                    printerConfigArray);
        }
    }

    /**
     * Copies each icon into a per-printer directory under the icon store and replaces the icon
     * list with URLs on this server. An icon that fails to copy is left out of the new list.
     */
    private void saveIconsAndOverrideIconUrl(final com.novell.service.iprint.components.model.Printer printer, final IPPPrinter ippPrinter)
    {
        final List<String> printerIconUrls = ippPrinter.getPrinterIcons();
        final List<String> newPrinterIconUrls = new ArrayList<>();
        // The model printer must have a printer id, because it names the directory and appears in
        // the new URLs.
        final String printerId = printer.getPrinterId().toString();
        final String printerIconStore = GlobalSettings.getPrinterIconStore() + printerId;
        final Path iconStorePath = Paths.get(printerIconStore);
        if (Files.notExists(iconStorePath))
        {
            try
            {
                // Only the last directory level is created, so the icon store directory must
                // already exist. If creation fails, the method returns and the icon list keeps the
                // printer's URLs.
                Files.createDirectory(iconStorePath);
            }
            catch (final IOException e)
            {
                logger.warning("Unable to create Icon specific directory structure");
                return;
            }
        }

        Iterator<String> iterator = printerIconUrls.iterator();
        int index = 1;
        while (iterator.hasNext())
        {
            String iconUriPath = iterator.next();
            final StringBuilder builder = new StringBuilder();
            URL iconUrl = null;
            try
            {
                // Files are named <index>-<last path segment>, and index only advances after a
                // successful copy, so saved names stay 1, 2, 3… For example, icons a.png and b.png
                // become 1-a.png and 2-b.png.
                final String fileName = printerIconStore + GlobalSettings.FILE_PATH_SEPARATOR + index + "-" + FilenameUtils.getName(iconUriPath);
                iconUrl = new URL(iconUriPath);
                // Any URL containing "https" goes through downloadFile and its certificate checks;
                // other URLs are copied with commons-io.
                if (iconUriPath.contains("https"))
                {
                    downloadFile(iconUriPath, fileName);
                }
                else
                {
                    FileUtils.copyURLToFile(iconUrl, new File(fileName));
                }

                builder.append("http://");
                builder.append(edirCredential.getEdirCredential().getHostname());
                builder.append("/iprint/icons/");
                builder.append(printerId);
                builder.append("/");
                builder.append(index + "-");
                builder.append(FilenameUtils.getName(iconUriPath));
                newPrinterIconUrls.add(builder.toString());
                index++;
            }
            catch (final IOException e)
            {
                logger.warning("Unable to store printer Icons; Reason:" + e.getMessage());
            }
        }
        ippPrinter.setPrinterIcons(newPrinterIconUrls);
    }

    /**
     * Deletes a printer's icon directory. The directory is named by printer id when the repository
     * knows the printer and has an id, and by the URL-encoded name otherwise. A missing directory
     * is not an error, and delete failures are only logged.
     */
    public void removePrinterIcons(final String printerName)
    {
        String encodedPrinterName = null;
        try
        {
            encodedPrinterName = URLEncoder.encode(printerName, "utf-8");
        }
        catch (final UnsupportedEncodingException e1)
        {
            encodedPrinterName = printerName;
        }
        final com.novell.service.iprint.components.model.Printer iconPrinter = printerRepository.findByNameIgnoreCase(printerName,
                psmConfig.getObjectDn());
        final File printersImageLocation = new File(GlobalSettings.getPrinterIconStore()
                + (iconPrinter != null && iconPrinter.getPrinterId() != null ? iconPrinter.getPrinterId().toString() : encodedPrinterName));

        if (printersImageLocation.exists())
        {
            try
            {
                FileUtils.deleteDirectory(printersImageLocation);
            }
            catch (final IOException e)
            {
                logger.warning("Unable to delete directory " + GlobalSettings.getPrinterIconStore() + printerName);
            }
        }
    }

    /**
     * Fetches only the named attributes from the printer's host URI. A request that cannot be
     * built returns null; a gateway failure raises HostNotReachableException. The response's SSL
     * port is stored on the printer before conversion.
     */
    public IPPPrinter getRequestedPrinterAttributes(final com.novell.service.iprint.components.model.Printer printer,
            final IPPVersion printerIppVersion, final List<String> requestedAttributes) throws HostNotReachableException
    {
        IPPRequest ippRequest = null;
        IPPResponse ippResponse = null;
        try
        {
            // The request is built from the printer's lightweight form, with requesting-user-name
            // set to "iprint".
            ippRequest = requestBuilderFactory.getRequestBuilder(IPPOperationTag.GET_PRINTER_ATTRIBUTES, printer.getLightweightPrinter())
                    .requestedAttributes(requestedAttributes).requestingUserName("iprint").createRequest();
        }
        catch (MarshalerException | EntityNotFoundException | IPPUnsupportedAttributeException e)
        {
            logger.warning("Exception while creating request for requested attributes. " + e.getMessage());
            return null;
        }

        try
        {
            ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, printer.getHostUri(), printer.isSslConnection(), printer.isAcceptCertificates());
            printer.setSslPort(ippResponse.getsSLPort());
        }
        catch (final IPPGatewayException e)
        {
            logger.warning("Exception while contacting printer for requested attributes. " + e.getMessage());
            throw new HostNotReachableException("Have an exception in gateway while contacting printer.");
        }
        return IPPConverter.convertToIppPrinter(ippResponse);
    }

    /**
     * true as soon as any given attribute name is in updateNeeded; an empty list gives false.
     * Duplicates make no difference.
     */
    public boolean updateNeededForAttributes(final List<String> attributes)
    {
        final Iterator<String> itr = attributes.iterator();
        while (itr.hasNext())
        {
            if (updateNeeded.contains(itr.next()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Queue name for mDNS: "ipp/print/" plus the raw printer name, for example "ipp/print/Lab1".
     */
    private String buildQname(final com.novell.service.iprint.components.model.Printer printer)
    {
        logger.info("Building Qname for printer " + printer.getHostUri());
        return "ipp/print/" + printer.getName();
    }

    /**
     * Joins values with commas and no spaces: [a, b] gives "a,b". An empty list gives "" and null
     * gives null.
     */
    private String getStringFromListValues(final List<String> list)
    {
        if (list != null)
        {
            final Iterator<String> ipIterator = list.iterator();
            final StringBuilder stringBuilder = new StringBuilder();
            if (ipIterator.hasNext())
            {
                stringBuilder.append(ipIterator.next());
            }
            while (ipIterator.hasNext())
            {
                stringBuilder.append(",");
                stringBuilder.append(ipIterator.next());
            }
            return stringBuilder.toString();

        }
        return null;
    }

    /**
     * Builds the mDNS TXT-record values that advertise a printer. Identity fields come from the
     * model printer. Capability fields are filled only when an IPPPrinter is attached, and are
     * otherwise left at the record's defaults.
     */
    public MdnsServiceRecord getPrinterMdnsAttributes(final com.novell.service.iprint.components.model.Printer printer)
    {
        final MdnsServiceRecord mdnsPrinterAttribute = new MdnsServiceRecord();

        final IPPPrinter ippPrinter = printer.getIppPrinter();
        mdnsPrinterAttribute.setTxtVers("1");
        mdnsPrinterAttribute.setqTotal(1);
        mdnsPrinterAttribute.setAdminURL(printer.getAdminUrl());
        mdnsPrinterAttribute.setHostname(printer.getPsmHostAddress());
        mdnsPrinterAttribute.setName(printer.getName());
        mdnsPrinterAttribute.setNote(printer.getLocation());
        mdnsPrinterAttribute.setUuid(printer.getUuid());
        mdnsPrinterAttribute.setSecure(printer.isSecure());
        if (ippPrinter != null)
        {
            final List<String> dfs = ippPrinter.getDocumentFormatSupported();
            mdnsPrinterAttribute.setPDL(getStringFromListValues(dfs));
            // Priority and paper-max are fixed values rather than read from the printer.
            mdnsPrinterAttribute.setPriority("50");
            mdnsPrinterAttribute.setProduct(ippPrinter.getPrinterMakeAndModel());
            mdnsPrinterAttribute.setQueueName(buildQname(printer));
            mdnsPrinterAttribute.setPrinterMakeAndModel(ippPrinter.getPrinterMakeAndModel());
            mdnsPrinterAttribute.setColour(ippPrinter.getColorSupported());
            final List<String> sidesSupported = ippPrinter.getSidesSupported();
            if (sidesSupported != null)
            {
                // More than one sides value means duplex. Exactly the one-sided value means no
                // duplex. Any other single value leaves the duplex flag unset.
                if (sidesSupported.size() > 1)
                {
                    mdnsPrinterAttribute.setDuplex(true);
                }
                else if (sidesSupported.contains(Sides.ONE_SIDED.getValue()))
                {
                    mdnsPrinterAttribute.setDuplex(false);
                }
            }
            logger.info("URF supported " + ippPrinter.getUrfSupported());
            mdnsPrinterAttribute.setURF(getStringFromListValues(ippPrinter.getUrfSupported()));
            // Reports the upper bound of pdf-k-octets-supported, or the text "Not available" when
            // the printer gives no range.
            if (ippPrinter.getPdfKOctetsSupported() != null)
            {
                mdnsPrinterAttribute.setCheckPDFKSupported(String.valueOf(ippPrinter.getPdfKOctetsSupported().getMax()));
            }
            else
            {
                mdnsPrinterAttribute.setCheckPDFKSupported("Not available");
            }
            mdnsPrinterAttribute.setKind(getStringFromListValues(ippPrinter.getPrinterKind()));
            mdnsPrinterAttribute.setPaperMax("legal-A4");
            if (ippPrinter.getIppFeaturesSupported() != null)
            {
                if (ippPrinter.getIppFeaturesSupported().contains(IPPFeaturesSupported.SCAN.getValue()))
                {
                    mdnsPrinterAttribute.setScan(true);
                }
                if (ippPrinter.getIppFeaturesSupported().contains(IPPFeaturesSupported.FAXOUT.getValue()))
                {
                    mdnsPrinterAttribute.setFaxOut(true);
                }
            }
            if (ippPrinter.getMultipleDocumentHandlingSupported() != null)
            {
                if (ippPrinter.getMultipleDocumentHandlingSupported().contains(MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES.getValue()))
                {
                    mdnsPrinterAttribute.setCollate(true);
                }
            }
            if (ippPrinter.getFinishingsSupported() != null)
            {
                if (ippPrinter.getFinishingsSupported().contains(Finishings.BIND.getFinishings()))
                {
                    mdnsPrinterAttribute.setBind(true);
                }
                // The punch key is the largest hole count offered: 4 if any quad punch is listed,
                // then 3 for triple, 2 for dual, else 1 when plain punch is listed, and 0 without
                // punch. For example, punch plus punch-dual-left gives "2".
                if (!ippPrinter.getFinishingsSupported().contains(Finishings.PUNCH.getFinishings()))
                {
                    mdnsPrinterAttribute.setPunch("0");
                }
                else
                {
                    final List<String> finishings = ippPrinter.getFinishingsSupported();
                    final List<String> dualFinishings = Arrays.asList(Finishings.PUNCH_DUAL_BOTTOM.getFinishings(),
                            Finishings.PUNCH_DUAL_TOP.getFinishings(), Finishings.PUNCH_DUAL_RIGHT.getFinishings(),
                            Finishings.PUNCH_DUAL_LEFT.getFinishings());
                    final List<String> tripleFinishings = Arrays.asList(Finishings.PUNCH_TRIPLE_BOTTOM.getFinishings(),
                            Finishings.PUNCH_TRIPLE_TOP.getFinishings(), Finishings.PUNCH_TRIPLE_RIGHT.getFinishings(),
                            Finishings.PUNCH_TRIPLE_LEFT.getFinishings());
                    final List<String> quadFinishings = Arrays.asList(Finishings.PUNCH_QUAD_BOTTOM.getFinishings(),
                            Finishings.PUNCH_QUAD_TOP.getFinishings(), Finishings.PUNCH_QUAD_RIGHT.getFinishings(),
                            Finishings.PUNCH_QUAD_LEFT.getFinishings());

                    if (!Collections.disjoint(finishings, quadFinishings))
                    {
                        mdnsPrinterAttribute.setPunch("4");
                    }
                    else if (!Collections.disjoint(finishings, tripleFinishings))
                    {
                        mdnsPrinterAttribute.setPunch("3");
                    }
                    else if (!Collections.disjoint(finishings, dualFinishings))
                    {
                        mdnsPrinterAttribute.setPunch("2");
                    }
                    else
                    {
                        mdnsPrinterAttribute.setPunch("1");
                    }
                }
                if (ippPrinter.getFinishingsSupported().contains(Finishings.STAPLE.getFinishings()))
                {
                    mdnsPrinterAttribute.setStaple(true);
                }
            }
            else
            {
                // Without a finishings list, binding, punching and stapling are all advertised as
                // absent.
                mdnsPrinterAttribute.setBind(false);
                mdnsPrinterAttribute.setPunch("0");
                mdnsPrinterAttribute.setStaple(false);
            }
        }
        logger.info("Filling in the data for MDNSPrinterAttribute " + mdnsPrinterAttribute.toString());
        return mdnsPrinterAttribute;
    }

    /**
     * Renames a printer agent on the eDirectory host, retrying on certificate errors like the
     * other manager calls. Every failure surfaces as PrinterOperationException, including running
     * out of retries.
     */
    public void renamePsmPrinter(final String from, final String to) throws PrinterOperationException
    {
        int retryCount = 1;
        boolean retry = false;
        do
        {
            if (retry)
            {
                retryCount++;
                retry = false;
            }
            try
            {

                final Credential creds = new Credential(edirCredential.getEdirCredential().getHostname(), edirCredential.getEdirCredential().getUsername(),
                        edirCredential.getEdirCredential().getPassword(), edirCredential.getEdirCredential().getHostname());
                CredentialStore.CREDENTIALSTORE.storeCredentials(creds);
                IPPHostnameVerifier.setKeyStorePathForIprintMan();
                final Printer ipManPrinter = new Printer(from, edirCredential.getEdirCredential().getHostname());
                // A false result raises PrinterOperationException inside the try. It is not caught
                // by the handlers below, so it propagates after the finally block removes the
                // credentials.
                if (!ipManPrinter.rename(to))
                {
                    throw new PrinterOperationException("Error renaming Printer " + from);
                }
            }
            catch (final iPrintException ex)
            {
                if (ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED || ex.getLibError() == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH)
                {
                    retry = true;
                    final String key = ex.getErrorInfo();
                    final X509Certificate[] chain = ManageCertificates.getCertificate(key);
                    if (chain != null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified())
                    {
                        ManageCertificates.installCertificate(key, ManageCertificates.isTrusted(), ManageCertificates.isHostNameVerified(),
                                edirCredential.getEdirCredential().getHostname(), ManageCertificates.isCertificateExpired(),
                                ManageCertificates.isCertificateNotYetValid(), "passphrase");
                    }
                    else
                    {
                        retry = false;
                    }
                }
                else
                {
                    // Non-certificate library errors are wrapped with their library code and
                    // rethrown, ending the loop.
                    logger.warning("Failed to perform Printer operation for " + from + ". LibError = " + ex.getLibError() + " Exception: " + ex.getMessage());
                    throw new PrinterOperationException(ex, ex.getLibError());
                }

            }
            catch (final LDAPCertException ex)
            {
                try
                {
                    if (IPrintmanTrustManager.getInstance().installLastRecievedCertificate(edirCredential.getEdirCredential().getHostname(), true))
                    {
                        retry = true;
                    }
                }
                catch (final Exception e1)
                {
                    if (e1 instanceof LDAPCertException)
                    {
                        retry = true;
                    }
                }
            }
            catch (final ObjectStoreException | OperationException exc)
            {
                logger.warning("Failed to perform Printer operation for " + from + ". Exception: " + exc.getMessage());
                throw new PrinterOperationException(exc);
            }
            finally
            {
                CredentialStore.CREDENTIALSTORE.removeCredentials(edirCredential.getEdirCredential().getHostname());
            }
        }
        while (retry && retryCount <= 3);
        // Still set only when the last attempt asked for another retry, that is, after four
        // certificate failures.
        if (retry)
        {
            throw new PrinterOperationException("Error renaming Printer " + from);
        }
    }

    /**
     * Loads the full IPP attributes for any printer and stores them on it without the AirPrint
     * check or server overrides. With a host name, every version and path is probed first, with
     * the IPP 1.1 fallback on the printer URI; without one, the stored version and host URI are
     * used.
     */
    public IPPPrinter performGetPrintersAttributesForAnyPrinter(final com.novell.service.iprint.components.model.Printer printer)
            throws HostNotReachableException, IPPException
    {
        IPPPrinter ippPrinter = null;
        logger.info("Performing Get Printer Attributes for Printer: " + printer.getName());

        if (printer.getHostName() != null)
        {
            ippPrinter = getIppPrinterForAllIppVersionsAndUris(printer);
            if (ippPrinter == null)
            {
                logger.info("Unable to get IPP GPA for the printer " + printer.getName() + " calling lower stack.");

                printer.setHostUri(printer.getUri());
                // Fall back to IPP 1.1 on the printer's own URI.
                ippPrinter = performGetPrintersAttributes(printer, IPPVersion.VERSION_1_1);
                printer.setIppVersion(IPPVersion.VERSION_1_1);
                // The fallback also redirects the host name to the manager host address.
                printer.setHostName(printer.getPsmHostAddress());
            }
        }
        else
        {
            ippPrinter = performGetPrintersAttributes(printer, printer.getIppVersion());
        }

        printer.setIppPrinter(ippPrinter);
        return ippPrinter;
    }

    /**
     * Tries each known version, newest first, on each URI_PATH path of the printer's host, and
     * returns the first non-null answer. It records that version and URI on the printer. Other
     * IPPException and HostNotReachableException failures stop the search; null means every
     * candidate failed.
     */
    private IPPPrinter getIppPrinterForAllIppVersionsAndUris(final com.novell.service.iprint.components.model.Printer printer)
            throws IPPException, HostNotReachableException
    {
        final IPPVersion[] sortedIppVersions = IPPVersion.values();
        Arrays.sort(sortedIppVersions, new IPPVersionComparator());

        final String uri = "ipp://" + printer.getHostName();
        for (final IPPVersion ippVersion : sortedIppVersions)
        {
            if (ippVersion != IPPVersion.UNKNOWN)
            {
                for (final String uriPath : URI_PATH)
                {
                    final String printerUri = uri + uriPath;
                    logger.info("Performing GPA for Printer: " + printer.getName() + ", HostName: " + printer.getHostName() + ", IPPVersion: "
                            + ippVersion.getVersionString());
                    try
                    {
                        final IPPPrinter ippPrinter = performGetPrintersAttributes(printer, printerUri, ippVersion);
                        if (ippPrinter != null)
                        {
                            printer.setIppVersion(ippVersion);
                            printer.setHostUri(printerUri);
                            return ippPrinter;
                        }
                    }
                    catch (final IPPUnsupportedVersionException | InvalidPrinterUriException | IPPGatewayException ex)
                    {
                        continue;
                    }
                }
            }
        }
        return null;

    }

    /**
     * Returns the printer's document formats in lower case with empty entries skipped. For
     * example, "application/PDF" becomes "application/pdf". If no candidate URI answers, the set
     * is empty, never null.
     */
    public Set<String> getPrinterPdlInformation(final com.novell.service.iprint.components.model.Printer printer)
    {
        final Set<String> pdl = new HashSet<>();
        final IPPPrinter ippPrinter = getPdlInfo(printer);
        if (ippPrinter != null)
        {
            final List<String> docFormatSupport = ippPrinter.getDocumentFormatSupported();
            if (docFormatSupport != null && !docFormatSupport.isEmpty())
            {
                final Iterator<String> docs = docFormatSupport.iterator();
                while (docs.hasNext())
                {
                    final String format = docs.next();
                    if (format != null && !format.isEmpty())
                    {
                        pdl.add(format.toLowerCase());
                    }
                }
            }
        }

        return pdl;
    }

    /**
     * Probes every version and path in order and returns the first answer. Every failure is
     * swallowed so the next candidate is tried.
     */
    private IPPPrinter getPdlInfo(final com.novell.service.iprint.components.model.Printer printer)
    {
        final IPPVersion[] sortedIppVersions = IPPVersion.values();
        Arrays.sort(sortedIppVersions, new IPPVersionComparator());

        final String uri = "ipp://" + printer.getHostName();
        for (final IPPVersion ippVersion : sortedIppVersions)
        {
            if (ippVersion != IPPVersion.UNKNOWN)
            {
                for (final String uriPath : URI_PATH)
                {
                    final String printerUri = uri + uriPath;
                    try
                    {
                        final IPPPrinter ippPrinter = getPdlAttributes(printer, printerUri, ippVersion);
                        if (ippPrinter != null)
                        {
                            return ippPrinter;
                        }
                    }
                    catch (final IPPUnsupportedVersionException | InvalidPrinterUriException | IPPGatewayException | IPPException
                            | HostNotReachableException ex)
                    {
                        continue;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Probe asking only for document-format-supported. Unlike the other single-URI probes it does
     * not record the response's SSL port on the printer.
     */
    private IPPPrinter getPdlAttributes(final com.novell.service.iprint.components.model.Printer printer, final String printerUri,
            final IPPVersion ippVersion)
            throws IPPException, InvalidPrinterUriException, IPPUnsupportedVersionException, HostNotReachableException, IPPGatewayException
    {
        IPPPrinter ippPrinter = null;
        IPPRequest ippRequest = null;
        final List<String> docAttributes = Arrays.asList("document-format-supported");
        // create request
        try
        {
            ippRequest = requestBuilderFactory.getRequestBuilder(IPPOperationTag.GET_PRINTER_ATTRIBUTES, printerUri).version(ippVersion).charset("utf-8")
                    .language("en").requestedAttributes(docAttributes).createRequest();
            ippRequest.setsSLPort(printer.getSslPort());
        }
        catch (MarshalerException | EntityNotFoundException | IPPUnsupportedAttributeException e1)
        {
            throw new IPPException();
        }

        // send request
        final IPPResponse ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, printerUri, printer.isSslConnection(),
                printer.isAcceptCertificates());
        final IPPStatusCode ippStatusCode = IPPStatusCode.getStatusCodeByCode(ippResponse.getStatusCode());
        if (ippStatusCode == IPPStatusCode.SERVER_VERSION_UNSUPPORTED)
        {
            throw new IPPUnsupportedVersionException();
        }
        else if (ippStatusCode == IPPStatusCode.CLIENT_BAD_REQUEST || ippStatusCode == IPPStatusCode.CLIENT_URI_SCHEME_UNSUPPORTED
                || ippStatusCode == IPPStatusCode.CLIENT_NOT_FOUND)
        {
            throw new InvalidPrinterUriException();
        }
        else
        {
            ippPrinter = IPPConverter.convertToIppPrinter(ippResponse);
        }
        return ippPrinter;
    }

}
