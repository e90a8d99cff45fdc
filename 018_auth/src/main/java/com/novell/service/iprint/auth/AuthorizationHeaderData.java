/*
 * Holds the user name and password taken from a Basic Authorization header when built from a
 * request, or set through the setters. Parsing never throws: a missing request or header, another
 * scheme, a header without a colon or a decoding error leaves both fields null.
 */
package com.novell.service.iprint.auth;

import jakarta.servlet.http.HttpServletRequest;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.StringTokenizer;
import java.util.logging.Logger;

public class AuthorizationHeaderData {

    private static Logger logger = Logger.getLogger(AuthorizationHeaderData.class.getName());

    /**
     * Compared case-sensitively, so "basic" or "BASIC" headers are not parsed here.
     */
    private final String BASIC_AUTHENTICATION_PREFIX = "Basic";

    private String userName;
    private String password;

    public AuthorizationHeaderData() {
    }

    public AuthorizationHeaderData(HttpServletRequest request) {
        if (request != null) {
            String authorizationHeader = request.getHeader("Authorization");
            parseBasicAuthenticationHeader(authorizationHeader);
        }
    }

    private void parseBasicAuthenticationHeader(String authorizationHeader) {
        if (authorizationHeader == null || authorizationHeader.isEmpty()) {
            // nothing to be done
            return;
        }
        StringTokenizer tokenizer = new StringTokenizer(authorizationHeader);
        if (tokenizer.hasMoreElements()) {
            // below condition may also fail for other header formats, but its okay in our case
            if (BASIC_AUTHENTICATION_PREFIX.equals(tokenizer.nextToken())) {
                try{
                    String credentialHeader = new String(
                            Base64.getDecoder().decode(tokenizer.nextToken()),StandardCharsets.UTF_8); // get decoded user:password
                    int i = credentialHeader.indexOf(':');
                    // Splits at the first colon, so "bob:pa:ss" gives "bob" and "pa:ss"; with no
                    // colon neither field is set.
                    if(i > -1 )
                    {
                        this.userName = credentialHeader.substring(0,i);
                        this.password = credentialHeader.substring(i+1);
                    }
                }catch(Exception e){
                    logger.severe("Failed to get user details from the header:"+e.getMessage());
                }
            }
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
