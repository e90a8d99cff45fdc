/*
 * A Spring MVC interceptor that lets a request reach its handler only while the license is valid
 * and includes either desktop walk-up printing or browser walk-up release.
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
public class WalkUpPrintingInterceptor implements HandlerInterceptor {

    private static final Logger logger = Logger.getLogger(WalkUpPrintingInterceptor.class.getName());

    @Autowired
    private LicensingClient licensingClient;

    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        // Returning false stops the handler chain, and this code sets no status or body on the
        // response.
        if ( licensingClient.isWalkUpAllowed() ) {
            return true;
        } else {
            logger.warning("DisAllowing walkup printing. License Invalid.");
            return false;
        }
    }
}
