/*
 * Kinds of authorization backend, each paired with a lowercase label returned by
 * getAuthenticationType.
 */
package com.novell.service.iprint.auth;

public enum AuthorizationServiceType {

    LDAP("ldap"), MYSQL("mysql"), USER_AGENT("user-agent");

    private String authType;

    AuthorizationServiceType(String authType) {
        this.authType = authType;
    }

    public String getAuthenticationType(){return  authType;}

}
