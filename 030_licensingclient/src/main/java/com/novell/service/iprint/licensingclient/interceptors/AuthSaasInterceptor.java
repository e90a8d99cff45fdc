/*
 * A Spring MVC interceptor that lets a request reach its handler only while LicensingClient
 * reports a valid license that includes RELEASE_USING_AUTHSAAS.
 */
package com.novell.service.iprint.licensingclient.interceptors;

import com.novell.service.iprint.licensingclient.LicensingClient;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
public class AuthSaasInterceptor implements HandlerInterceptor {

    private static final Logger logger = Logger.getLogger(AuthSaasInterceptor.class.getName());

    @Autowired
    private LicensingClient licensingClient;

    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        // Returning false stops the handler chain, and this code sets no status or body on the
        // response.
        if ( licensingClient.isAuthSaasAllowed() ) {
            return true;
        } else {
            logger.warning("DisAllowing AuthSaas Feature. License Invalid.");
            return false;
        }
    }
}
