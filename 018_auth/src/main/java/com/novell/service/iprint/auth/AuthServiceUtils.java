/*
 * Decodes HTTP Basic credentials, looks users up in LDAP, fetches user profile data over HTTPS,
 * and issues and checks signed JWT tokens. A Basic header becomes a map keyed by USERNAME and
 * PASSWORD. getAuthUserInfo resolves a short user name to its full LDAP DN and writes it back into
 * that map, then hands the map to AuthenticationUtils for an HTTPS request whose key=value
 * response lines fill a ProxyUserAuth. Tokens are HS512-signed with a key generated per instance,
 * so a token verifies only against the instance that issued it. Helpers escape LDAP filter
 * characters and convert a DN to dotted typeless form.
 */
package com.novell.service.iprint.auth;

import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchResults;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.rest.proxy.ProxyUserAuth;
import com.novell.service.iprint.rest.client.utils.AuthenticationUtils;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.MalformedJwtException;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.SignatureException;
import io.jsonwebtoken.UnsupportedJwtException;
import io.jsonwebtoken.impl.crypto.MacProvider;

import jakarta.servlet.http.HttpServletRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.security.Key;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.net.ssl.HttpsURLConnection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("authServiceUtil")
public class AuthServiceUtils implements Serializable {
    public static final String JWT_TOKEN_KEY = "jwt-token";

    public static final long TOKEN_LIFE_TIME_MILLISECONDS = 10*60*1000; // 10 minutes
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(AuthServiceUtils.class.getName());
    /**
     * Keys of the credential map built by getAppUserDetails; getFQDNFromLDAP overwrites the
     * USERNAME value in place with the resolved DN.
     */
    public final String USERNAME = "userName";
    public final String PASSWORD = "passWord";
    /**
     * Subject written into every issued token; both verifiers reject a token whose subject
     * differs.
     */
    private final String JW_TOKEN_SUBJECT = "iPrint";
    private final String JWT_TOKEN_USERNAME_KEY = "username";
    private final String JWT_TOKEN_SCOPE_KEY = "scope";

    /**
     * Scope value callers can pass to the scoped getJwtToken and getUserNameFromJwtToken
     * overloads.
     */
    public static final String JWT_TOKEN_SCOPE_RELEASE = "release";

    @Autowired
    private LDAPServiceUtils ldapServiceUtils;

    /**
     * Random HMAC key created when the object is built and never persisted; tokens signed before a
     * new instance is created fail its signature check.
     */
    private Key key = MacProvider.generateKey();


    /**
     * Parses an Authorization header value; returns an empty map, not an exception, when the
     * scheme is anything other than Basic or the header is blank.
     */
    public HashMap<String, String> getAppUserDetails(String authHeader) throws AuthenticationException {
        StringTokenizer st = null;
        String userName = "";
        String passWord = "";
        String userPass = "";
        HashMap<String, String> userDetails = new HashMap<String, String>();
        try {
            // A null header makes the tokenizer throw NullPointerException, which the catch below
            // turns into AuthenticationException.
            st = new StringTokenizer(authHeader);

            if (st.hasMoreTokens()) {
                String authenticationType = st.nextToken();
                if (authenticationType.equalsIgnoreCase("BASIC")) {
                    // "Basic" with no credentials token throws NoSuchElementException here, and
                    // invalid Base64 throws IllegalArgumentException on the next line; both are
                    // caught below.
                    String credentials = st.nextToken();
                    userPass = new String(Base64.getDecoder().decode(credentials), "UTF8");

                    // Splitting at the first colon lets passwords contain colons: "alice:pa:ss"
                    // gives user "alice" and password "pa:ss".
                    int colonIndex = userPass.indexOf(':');

                    if (colonIndex == -1) {
                        logger.warning("Unable to Authenticate user. Insufficient information.");
                        throw new AuthenticationException();
                    }
                    userName = userPass.substring(0, colonIndex);
                    passWord = userPass.substring(colonIndex + 1);
                    // Whitespace-only names or passwords are rejected, though the stored values
                    // themselves are not trimmed.
                    if (userName.trim().equals("") || passWord.trim().equals("")) {
                        logger.warning("Unable to Authenticate user. Error parsing the authentication request.");
                        throw new AuthenticationException();
                    }
                    logger.fine("Obtained Authentication Request from " + userName);

                    userDetails.put(USERNAME, userName);
                    userDetails.put(PASSWORD, passWord);

                }
            }
            return userDetails;
        } catch (IOException e) {
            logger.warning("Authentication request URL doesn't contain User information.");
            throw new AuthenticationException();
        } catch (NullPointerException | NoSuchElementException | IllegalArgumentException e) {
            logger.warning("Authentication request URL doesn't contain User information.");
            throw new AuthenticationException();
        }
    }



    /**
     * Returns null when the header is not Basic, since the map is then empty.
     */
    public String getUserNameFromAuthHeader(String authHeader) throws AuthenticationException {
        HashMap<String, String> userDetails = getAppUserDetails(authHeader);
        if (null != userDetails) {
            return userDetails.get(USERNAME);
        } else {
            throw new AuthenticationException("Failed to get user name from auth header");
        }
    }

    public String getPasswordFromAuthHeader(String authHeader) throws AuthenticationException {
        HashMap<String, String> userDetails = getAppUserDetails(authHeader);
        if (null != userDetails) {
            return userDetails.get(PASSWORD);
        } else {
            throw new AuthenticationException("Failed to get user name from auth header");
        }
    }

    /**
     * A request without an Authorization header passes null on, which ends in
     * AuthenticationException.
     */
    public HashMap<String, String> getAppUserDetails(HttpServletRequest request) throws AuthenticationException {

        if (request != null) {
            String authHeader = request.getHeader("Authorization");
            return getAppUserDetails(authHeader);
        } else {
            throw new AuthenticationException();
        }

    }


    /**
     * Escapes filter metacharacters so user input cannot alter the filter's structure, e.g.
     * "uid=a*b" becomes "uid=a\2Ab"; '=' is left as is, and a null argument throws
     * NullPointerException.
     */
    public static String escapeLdapFilter(String Dn) {
        StringBuffer escapedDn = new StringBuffer();
        for (int i = 0; i < Dn.length(); i++) {
            char letter = Dn.charAt(i);
            switch (letter) {
                case '\\':
                    //escape logic for |\,|
                    escapedDn.append(("\\5c"));
                    // A backslash followed by a comma is emitted as "\5c\2c" and the comma is
                    // consumed, so it is not copied again.
                    if (i + 1 < Dn.length() && Dn.charAt(i + 1) == ',') {
                        escapedDn.append(("\\2c"));
                        i++;
                    }

                    break;
                case '*':
                    escapedDn.append(("\\2A"));
                    break;
                case '(':
                    escapedDn.append(("\\28"));
                    break;
                case ')':
                    escapedDn.append(("\\29"));
                    break;
                default:
                    escapedDn.append(letter);
            }
        }
        return (escapedDn.toString());
    }

    /**
     * Validates the request's Basic credentials through the remote service and builds the user
     * profile; parsing and connection errors become AuthenticationException, while LDAP failures
     * are rethrown unchecked.
     */
    public ProxyUserAuth getAuthUserInfo(HttpServletRequest request) throws AuthenticationException {
        HashMap<String, String> userDetails = null;
        BufferedReader br = null;
        ProxyUserAuth userAuthProxy = new ProxyUserAuth();
        String GUID = "guid=";
        String GIVENNAME = "givenname=";
        String SN = "sn=";
        String DN = "dn=";
        try {
            userDetails = getAppUserDetails(request);

            HttpsURLConnection httpsConnection = null;

            // Lookup is skipped when the name already contains "cn=" anywhere (any case) or when
            // there is no user name at all.
            if(userDetails.get(USERNAME) != null && !userDetails.get(USERNAME).toLowerCase().contains("cn="))
            {
                // get fully qualified domain name
                logger.info("Getting fqdn from LDAP server.");
                getFQDNFromLDAP(userDetails);
            }

            // From here the map's user name is the DN found by LDAP, so the remote call
            // authenticates with the fully qualified name.
            httpsConnection = AuthenticationUtils.getConnection(userDetails);
            logger.info("Response received from auth service : " + httpsConnection.getResponseCode());
            String line = null;
            br = new BufferedReader(new InputStreamReader(httpsConnection.getInputStream(), "UTF8"));
            // Any status other than 200 is turned into an IOException, which the catch below
            // reports as AuthenticationException.
            if (httpsConnection.getResponseCode() !=200) {
                httpsConnection.disconnect();
                throw new IOException();
            }

            // Only logs the issuer of the first X.509 certificate presented; it does not affect
            // the result.
            for (Certificate cert : httpsConnection.getServerCertificates()) {
                if (cert instanceof X509Certificate) {
                    logger.info("Reading Authenticated User information." +
                            " Connection established. Host: " + httpsConnection.getURL().getHost()
                            + ", Certificate Issuer: " + ((X509Certificate) cert).getIssuerDN().getName());
                    break;
                }
            }

            // Blank defaults keep the later "first last" concatenation from printing "null" when
            // the response lacks these lines.
            userAuthProxy.setFirstName("");
            userAuthProxy.setLastName("");
            userAuthProxy.setGuid("");

            String cnName="";
            // Each line is matched against guid=, givenname=, sn= and dn= in that order, and only
            // the first key found is used.
            while ((line = br.readLine()) != null) {
                if (line.contains(GUID)) {
                    userAuthProxy.setGuid(line.substring(line.indexOf(GUID) + GUID.length()).trim());
                } else if (line.contains(GIVENNAME)) {
                    userAuthProxy.setFirstName(line.substring(line.indexOf(GIVENNAME) + GIVENNAME.length()).trim());
                } else if (line.contains(SN)) {
                    String lastName = line.substring(line.indexOf(SN) + SN.length()).trim();
                    // The literal "NotAvailable" is treated as absent, leaving the last name
                    // blank.
                    if (!lastName.equalsIgnoreCase("NotAvailable")) {
                        userAuthProxy.setLastName(lastName);
                    }
                } else if (line.contains(DN)) {
                    // Takes the text between the first and last double-quote characters (char code
                    // 34) of the dn line.
                    String typefulName = line.substring(line.indexOf(34) + 1, line.lastIndexOf(34));
                    if(null != typefulName && ! typefulName.isEmpty()) {
                        userAuthProxy.setDn(typefulName);
                        StringBuffer name = new StringBuffer();

                        // Only the first backslash is removed, and when it lies in the CN the closing
                        // comma of the CN is then searched after it, so an escaped comma stays inside the CN:
                        // "cn=a\,b,o=x" gives CN "a,b".
                        int firstSlashCommaIndex =typefulName.indexOf("\\");
                        int firstCommaIndex =typefulName.indexOf(',');

                        if(firstSlashCommaIndex != -1){
                            typefulName = typefulName.substring(0,firstSlashCommaIndex) +
                                    typefulName.subSequence(firstSlashCommaIndex+1,typefulName.length());
                            if(firstSlashCommaIndex < firstCommaIndex){
                                firstCommaIndex =typefulName.indexOf(',',firstSlashCommaIndex+1);
                            }
                        }

                        // Lines without a comma or without "cn=" are skipped; cnName keeps any
                        // value from an earlier dn line.
                        if(firstCommaIndex == -1){
                            // invalid name
                            logger.warning("Invalid Cn based notation without comma" + line );
                            continue;
                        }

                        int cnIndex = typefulName.toLowerCase().indexOf("cn=");
                        if(cnIndex == -1){
                            logger.warning("cn name not found in " + line );
                            continue;
                        }
                        // Takes the CN value up to the comma that ends the CN.
                        cnName = typefulName.substring(cnIndex+3, firstCommaIndex);
                        if(null != cnName){
                            // Dots inside the CN are escaped so they are not read as separators of
                            // the dotted typeless name.
                            if(cnName.contains(".")){
                                cnName = cnName.replace(".","\\.");
                            }
                        }

                        name.append(cnName);
                        boolean startReading = Boolean.FALSE;
                        // Starting at the CN's closing comma, each comma adds a '.' and only
                        // characters after each '=' are copied: "cn=jdoe,ou=sales,o=acme" yields
                        // "jdoe.sales.acme".
                        for(int i = firstCommaIndex; i < typefulName.length(); i++){
                            char character = typefulName.charAt(i);
                            if(character == '='){
                                startReading = Boolean.TRUE;
                            }else if (character == ','){
                                startReading = Boolean.FALSE;
                                name.append('.');
                            }else{

                                if(startReading){
                                    name.append(character);
                                }
                            }
                        }
                        userAuthProxy.setTypelessName(name.toString());
                    } else{

                        logger.warning("Invalid Cn based notation name" + line );
                    }


                }
            }
            // Display name is "first last" when a first name exists; otherwise the CN from the dn
            // line; otherwise the user name from the map, which may be the DN written there by the
            // LDAP lookup.
            if (userAuthProxy.getFirstName() != null && !userAuthProxy.getFirstName().trim().equals("")) {
                userAuthProxy.setDisplayName((userAuthProxy.getFirstName() + " " + userAuthProxy.getLastName()).trim());
            } else {
                if(null != cnName && !cnName.isEmpty()) {
                    userAuthProxy.setDisplayName(cnName);
                }else {
                    userAuthProxy.setDisplayName(userDetails.get(USERNAME));
                }
            }

            httpsConnection.disconnect();

            // Closing again in finally is harmless because a second close of a closed reader does
            // nothing.
            br.close();
            return userAuthProxy;
        } catch (IOException e) {
            logger.warning("Error parsing user details from eDirectory for user: " + userAuthProxy.getDisplayName());
            throw new AuthenticationException();
        } catch (NullPointerException e) {
            logger.warning("Error parsing user details from eDirectory for user: " + userAuthProxy.getDisplayName());
            throw new AuthenticationException();
        } catch (LDAPException e) {
            // LDAP errors from the DN lookup escape as unchecked exceptions instead of
            // AuthenticationException.
            throw new RuntimeException(e);
        }finally {

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    logger.warning(e.getMessage());
                }
            }
        }
    }

    /**
     * Public entry to the DN lookup; like the private method, it replaces the USERNAME entry of
     * the passed map.
     */
    public void getFQDN(HashMap<String, String> userDetails)
            throws LDAPException, AuthenticationException {
        getFQDNFromLDAP(userDetails);
    }

    /**
     * Searches for the user and requires exactly one match, whose DN then replaces the map's user
     * name.
     */
    private void getFQDNFromLDAP(HashMap<String, String> userDetails) throws LDAPException, AuthenticationException {
        // get LDAP connection
        LDAPConnection ldapConnection = ldapServiceUtils.getProxyLdapConnection();

        // form search filter
        String searchFilter=null;
        // Names starting with "cn=" are matched against foreignDn; any other name is matched
        // against uid.
        if(userDetails.get(USERNAME).toLowerCase().startsWith("cn=")) {
            searchFilter = "foreignDn=" + userDetails.get(USERNAME);
        } else {
            searchFilter = "uid=" + userDetails.get(USERNAME);
        }
        // The whole filter, prefix included, is escaped; the prefixes contain no escaped
        // characters, so only the user part can change.
        searchFilter = escapeLdapFilter(searchFilter);

        String[] searchAttributes = {"cn", "businessCategory", "foreignDn"};

        List<LDAPEntry> entryList = new ArrayList<LDAPEntry>();

        // perform search
        try {
            // Empty base with subtree scope searches from the server root; false means attribute
            // values, not only names, are returned.
            LDAPSearchResults searchResults = ldapConnection.search("", LDAPConnection.SCOPE_SUB, searchFilter, searchAttributes, false);
            while (searchResults.hasMore()) {
                entryList.add(searchResults.next());
            }
        } finally {
            // The proxy connection is released even when the search throws.
            ldapConnection.disconnect();
        }

        // Zero matches means the user is unknown; two or more means the short name is ambiguous
        // and the caller must log in with a full DN.
        if (entryList.isEmpty() == false) {
            if (entryList.size() > 1) {
                throw new AuthenticationException("Multiple LDAP entries found. Please use FQDN for logging in.");
            }
            LDAPEntry entry = entryList.get(0);
            logger.info("LDAP Search Result Entry: " + entry.getDN());
            userDetails.put(USERNAME, entry.getDN());
        } else {
            logger.info("LDAP searchResults is null.");
            throw new AuthenticationException("User not found in LDAP.");
        }
    }

    /**
     * Challenge string in HTTP Basic form naming the realm IPRINT.
     */
    public String getAuthenticationRealm() {
        return "BASIC realm=\"IPRINT\"";
    }

    /**
     * Expiry is now plus the given validity; with TOKEN_LIFE_TIME_MILLISECONDS that is 600000 ms
     * after issue.
     */
    public String getJwtToken(String userName ,long validityInMilliseconds) {
        Date expiry = new Date(Calendar.getInstance().getTimeInMillis() + validityInMilliseconds);
        return Jwts
                .builder()
                .setSubject(JW_TOKEN_SUBJECT)
                .claim(JWT_TOKEN_USERNAME_KEY, userName)
                .setIssuedAt(new Date())
                .setExpiration(expiry)
                .signWith(SignatureAlgorithm.HS512, key)
                .compact();
    }

    /**
     * Same token as the two-argument form plus a scope claim, which only the scoped verifier
     * checks.
     */
    public String getJwtToken(String userName ,long validityInMilliseconds, String scope) {
        Date expiry = new Date(Calendar.getInstance().getTimeInMillis() + validityInMilliseconds);
        return Jwts
                .builder()
                .setSubject(JW_TOKEN_SUBJECT)
                .claim(JWT_TOKEN_USERNAME_KEY, userName)
                .claim(JWT_TOKEN_SCOPE_KEY, scope)
                .setIssuedAt(new Date())
                .setExpiration(expiry)
                .signWith(SignatureAlgorithm.HS512, key)
                .compact();
    }

    /**
     * Verifies the old token first, so expired or forged tokens cannot be refreshed; the new token
     * carries no scope claim.
     */
    public String getJwtRefreshToken(String jwtToken, long validityInMilliseconds) throws AuthenticationException {
        String userName = getUserNameFromJwtToken(jwtToken);
        return getJwtToken(userName, validityInMilliseconds);
    }

    /**
     * The parser checks the signature against the instance key and the expiry; a scope claim, if
     * present, is ignored here.
     */
    public String getUserNameFromJwtToken(String jwtToken) throws AuthenticationException {
        try {
            Claims body = Jwts.parser().setSigningKey(key).parseClaimsJws(jwtToken).getBody();
            if (body.getSubject().equals(JW_TOKEN_SUBJECT) == false) {
                throw new AuthenticationException("Not a iPrint token.");
            }

            if(body.get(JWT_TOKEN_USERNAME_KEY) == null) {
                throw new AuthenticationException("Invalid Token.");
            }

            return (String)body.get(JWT_TOKEN_USERNAME_KEY);
        } catch (SignatureException | IllegalArgumentException | MalformedJwtException | UnsupportedJwtException | ExpiredJwtException exception) {
            throw new AuthenticationException(exception.getMessage());
        }
    }

    public String getUserNameFromJwtToken(String jwtToken, String scope) throws AuthenticationException {
        try {
            Claims body = Jwts.parser().setSigningKey(key).parseClaimsJws(jwtToken).getBody();
            if (body.getSubject().equals(JW_TOKEN_SUBJECT) == false) {
                throw new AuthenticationException("Not a iPrint token.");
            }

            if(body.get(JWT_TOKEN_USERNAME_KEY) == null) {
                throw new AuthenticationException("Invalid Token.");
            }

            // The scope must be present and equal the requested value exactly, so tokens from the
            // unscoped getJwtToken always fail here.
            if(body.get(JWT_TOKEN_SCOPE_KEY) == null || body.get(JWT_TOKEN_SCOPE_KEY).equals(scope) == false) {
                throw new AuthenticationException("Invalid Scope.");
            }
            return (String)body.get(JWT_TOKEN_USERNAME_KEY);
        } catch (SignatureException | IllegalArgumentException | MalformedJwtException | UnsupportedJwtException | ExpiredJwtException exception) {
            throw new AuthenticationException(exception.getMessage());
        }
    }

    /**
     * Turns a DN into lowercase dotted form, leaf first: "cn=J.Doe,ou=Sales,o=Acme" gives
     * "j\.doe.sales.acme".
     */
    public String convertToTypelessDn(String userDn) throws InvalidNameException {
        String userName ="";
        LdapName user = new LdapName(userDn);
        // LdapName puts the rightmost RDN at index 0, so counting down walks the DN from left to
        // right.
        for(int i = user.size()-1 ; i >=0 ; i--){
            String context = user.get(i);
            // Unlike getAuthUserInfo, dots are escaped in every component, not only the CN.
            context = context.replaceAll("\\.","\\\\.");
            // Keeps only the text between the first and second '=' of each RDN, dropping the
            // attribute type.
            userName += context.split("=")[1] + ".";
        }
        // Removes the trailing dot added after the last component.
        userName = userName.substring(0,userName.length()-1);
        return userName.toLowerCase();
    }
}
