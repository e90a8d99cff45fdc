package com.novell.service.iprint.auth;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.utils.HttpUtils;
import com.novell.service.iprint.rest.client.utils.HttpClientHelper;
import com.novell.service.iprint.rest.dto.PrinterDto;
import com.novell.service.iprint.rest.server.services.PrinterMgmtService;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * Printer Auth Service to facilitate IPrint Printer Authentication
 * 
 *
 */
@Service("printerAuthService")
public class PrinterAuthService
{

    private static final Logger logger = Logger.getLogger (PrinterAuthService.class
            .getName ());

    private static final String TOKEN_BEARER = "Bearer";

    private static final String IPRINT_AUTH_URI = "http://localhost:10382/iprintauth/";
    private static final String IPRINT_AUTH_LOGIN_URI =
            "http://localhost:10382/iprintauth/auth/login";
    private static final String IPRINT_AUTH_CHECKACCESS_URI =
            "http://localhost:10382/iprintauth/auth/checkPrinterAccess";
    private static final String IPRINT_AUTH_CONFIGURATION =
            "http://localhost:10382/iprintauth/aad/configuration";

    HttpClientHelper httpClientHelper = new HttpClientHelper ();

    @Autowired
    private PrinterMgmtService printerMgmtService;

    /**
     * Returns a well formed Bearer Authorization Header
     * 
     * @param accessToken
     * @return
     */
    private String getBearerAuthHeader (String accessToken)
    {
        // For example, the token "abc" becomes "Bearer abc".
        return TOKEN_BEARER + " " + accessToken;
    }

    /**
     * Gets oauth2 bearer token from the authorization header
     * 
     * @param authorizationHeader
     * @return
     * @throws AuthenticationException
     */
    public String getOAuth2Token (String authorizationHeader)
            throws AuthenticationException
    {

        // The result stays null when the header is empty, its scheme is not Bearer, or no token
        // follows the scheme.
        String authToken = null;
        // Get athorization tokens and populate AuthHeader
        StringTokenizer tokenizer = new StringTokenizer (authorizationHeader);
        tokenizer = new StringTokenizer (authorizationHeader);
        if (tokenizer.hasMoreTokens ()) {

            try {
                String authType = tokenizer.nextToken ();
                // The scheme is matched case-insensitively, so "bearer xyz" also yields "xyz".
                if (authType.equalsIgnoreCase (TOKEN_BEARER)) {
                    authToken = tokenizer.nextToken ();
                }
            } catch (Exception e) {
                logger.log (Level.WARNING, "Request does not have auth token",
                        e);
            }
        }

        return authToken;

    }

    public String getOAuth2Token (HttpServletRequest httpRequest)
    {

        return HttpUtils.getAuthBearerToken (httpRequest);

    }

    /**
     * Return list of all the printers that a AAD user is allowed to view/access
     * 
     * @param accessToken
     * @return
     * @throws Exception
     */
    public List<PrinterDto> getAllAuthorizedPrintersForUser (String accessToken)
            throws Exception
    {
        try {
            List<PrinterDto> allPrinters = printerMgmtService.getPrinters ();
            return getAuthorizedPrintersForUser (accessToken, allPrinters);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Return list of Mobile capable printers that AAD user is allowed to access
     * 
     * @param accessToken
     * @return
     * @throws Exception
     */
    public List<PrinterDto> getAuthorizedMobilePrintersForUser (
            String accessToken) throws Exception
    {

        try {
            // Only printers the management service reports as mobile capable are filtered here.
            List<PrinterDto> mobilePrinters = printerMgmtService.getMobilePrinters ();
            return getAuthorizedPrintersForUser (accessToken, mobilePrinters);
        } catch (Exception ex) {
            logger.log (Level.WARNING, "Exception: ", ex);
            throw ex;
        }
    }

    /**
     * Return list of printers out of <code>printers</code> passed that user is
     * allowed to access
     * 
     * @param accessToken
     * @param printers
     * @return
     * @throws Exception
     */
    public List<PrinterDto> getAuthorizedPrintersForUser (String accessToken,
            List<PrinterDto> printers) throws Exception
    {

        // Non-secure printers are returned without any access check and keep their input order.
        // Authorized secure printers follow them, in the order the auth service returns their
        // URIs.
        List<PrinterDto> printerList = new ArrayList<> ();
        try {
            List<String> securePrinterUris = new ArrayList<> ();
            HashMap<String, PrinterDto> securePrinterMap =
                    new HashMap<String, PrinterDto> ();

            // Check if printer is secure or not
            for (PrinterDto printerDto : printers) {
                if (printerDto.getSecure ()) {
                    // If two secure printers share a URI, the map keeps the last one but both URIs
                    // are sent for checking.
                    securePrinterMap.put (printerDto.getUri (), printerDto);
                    securePrinterUris.add (printerDto.getUri ());
                } else {
                    // Non secure printers added to unauthenticated printer
                    // list
                    printerList.add (printerDto);
                }
            }

            // For authentiation check securePrinterList
            List<String> authorizedSecurePrinterUris =
                    checkPrinterAccess (accessToken, securePrinterUris);
            
            // A null reply is treated as no secure access, leaving only the non-secure printers.
            if(authorizedSecurePrinterUris != null){
                for (final String printerUri : authorizedSecurePrinterUris) {
                    // URIs the service returns that were not in the input list are dropped.
                    if (securePrinterMap.containsKey(printerUri)) {
                        printerList.add (securePrinterMap.get(printerUri));
                    }
                }
            }
            return printerList;
        } catch (Exception ex) {
            logger.log (Level.WARNING, "Exception: ", ex);            
            throw ex;
        }

    }

    /**
     * Checks access to printer <code>printerName</code> for user with
     * authtoken in request
     * 
     * @param accessToken
     *            : Authtoken
     * @param printerName
     *            : printer name
     * @return printerURI
     * @throws AuthenticationException
     */
    public String checkPrinterAccessByName (String accessToken,
            String printerName) throws AuthenticationException
    {
        try {
            // Any failure, including an unknown printer name, is reported to the caller as an
            // AuthenticationException.
            PrinterDto printerDto = printerMgmtService.getPrinterByName (printerName);
            String printerUri = checkPrinterAccess (accessToken,
                    printerDto.getUri ());
            return printerUri;
        } catch (Exception ex) {
            throw new AuthenticationException (ex);
        }
    }

    /**
     * Checks accessToken has access to given <code>printerUri</code>. It
     * Authenticates and then checks access rule of printer to check if user is
     * allowed to access the printer or not.
     * 
     * @param accessToken
     * @param printerUri
     * @return printerURI if allowed
     * @throws Exception
     */
    private String checkPrinterAccess (String accessToken, String printerUri)
            throws Exception
    {

        List<String> printers =
                checkPrinterAccess (accessToken,
                        Collections.singletonList (printerUri));
        // A missing or empty reply means the token is denied, and this throws rather than
        // returning null.
        if (printers == null || printers.isEmpty ()) {
            throw new AuthenticationException (
                    "Token does not have access to printer: " + printerUri);
        }

        return printers.get (0);
    }

    /**
     * checks access to printeruris passed in list
     * 
     * @param accessToken
     * @param printerUris
     * @return
     * @throws Exception
     */
    private List<String> checkPrinterAccess (String accessToken,
            List<String> printerUris) throws Exception
    {
        List<String> printerAclUris = new ArrayList<String> ();
        String authHeader = getBearerAuthHeader (accessToken);
        try {
            ObjectMapper objectMapper = new ObjectMapper ();
            ObjectNode jsonBody = objectMapper.createObjectNode ();
            JsonNode jsonPrinterUris = objectMapper.convertValue (printerUris,
                    JsonNode.class);

            // The request body has the form {"printerURIs": [...]}, and the allowed URIs are read
            // back from the same field of the response.
            jsonBody.set ("printerURIs", jsonPrinterUris);

            logger.info ("Performing azure user printer acl REST call");
            printerAclUris = httpClientHelper.doPostJson (IPRINT_AUTH_CHECKACCESS_URI,
                    authHeader, jsonBody, "printerURIs",
                    new TypeReference<List<String>> () {});

            return printerAclUris;

        } catch (Exception ex) {
            logger.log (Level.WARNING, "Failed to get ACL Printer ", ex);
            throw ex;
        }
    }

    /**
     * Validates the AAD auth token for access to the iprint api
     * 
     * @param accessToken
     * @return TokenUser
     * @throws AuthenticationException
     */
    public TokenUser authenticateToken (String accessToken)
            throws AuthenticationException
    {

        TokenUser tokenUser = null;
        try {
            String authHeader = getBearerAuthHeader (accessToken);

            logger.info ("Performing azure user login REST call");
            // A failed call for any reason, such as an expired or invalid token, is rethrown as
            // AuthenticationException.
            tokenUser =
                    httpClientHelper.doGetJson (IPRINT_AUTH_LOGIN_URI,
                            authHeader, new TypeReference<TokenUser> () {});

            return tokenUser;

        } catch (Exception ex) {
            logger.log (Level.WARNING,
                    "Access token validation failed, "
                            + "token might have expired or invalid ", ex);
            throw new AuthenticationException (ex);
        }

    }

    /**
     * Reads azure conf details returns AadConfiguration
     * 
     * @return
     * @throws Exception
     */
    public AadConfiguration getAzureConfiguration () throws Exception
    {

        AadConfiguration aadConfiguration = null;

        try {
            aadConfiguration =
                    httpClientHelper.doGetJson (IPRINT_AUTH_CONFIGURATION,
                            null, new TypeReference<AadConfiguration> () {});
            return aadConfiguration;

        } catch (Exception ex) {
            throw ex;
        }

    }

    public boolean isAzureConfigured ()
    {
        boolean azureConfigured = false;
        try {
            // A null configuration and any exception while reading it both count as not
            // configured.
            if (getAzureConfiguration () != null) {
                azureConfigured = true;
            }

        } catch (Exception e) {
            // Failure to read the configuration means not configured
        }

        return azureConfigured;
    }

}
