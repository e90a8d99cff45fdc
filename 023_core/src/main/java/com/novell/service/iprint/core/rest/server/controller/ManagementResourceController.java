/*
 * Receives PSM lifecycle notifications under "/api/management/psm" and turns each into a
 * ManagementConfiguration.Event published through Spring's ApplicationEventPublisher. POST, PUT
 * and DELETE map to created, started or stopped, and removed operations. The request body is
 * passed into the event as a plain string. Listeners of that event type do the actual work, so
 * each endpoint returns 200 as soon as publishing returns.
 */
package com.novell.service.iprint.core.rest.server.controller;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.core.rest.server.services.listener.ManagementConfiguration;

import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Lists management REST API to handle PSM events and operations.
 */
@Controller
@RequestMapping(value="/api/management")
public class ManagementResourceController {

    private final ApplicationEventPublisher publisher;
    private final AuthServiceUtils authServiceUtil;

    /**
     * The collaborators are supplied through the constructor and are final, so they are set once
     * when Spring creates the controller.
     */
    @Autowired
    public ManagementResourceController(final ApplicationEventPublisher publisher, final AuthServiceUtils authServiceUtil) {
        this.publisher = publisher;
        this.authServiceUtil = authServiceUtil;
    }

    /**
     * For creation, the user name and password extracted from the request travel with the event
     * for listeners to use. No authenticateUser check happens in this method. If extraction throws
     * AuthenticationException, no event is published.
     */
    @ResponseStatus(code = HttpStatus.OK)
    @RequestMapping(value="/psm", method = RequestMethod.POST)
    public void addPsmInfo(@RequestBody String psmCreatedString, HttpServletRequest request) throws AuthenticationException {
        HashMap<String, String> userDetails = authServiceUtil.getAppUserDetails(request);
        ManagementConfiguration.Event event = new ManagementConfiguration.Event(ManagementConfiguration.Operation.PSM_CREATED, psmCreatedString);
        event.setUserName(userDetails.get("userName"));
        event.setPassWord(userDetails.get("passWord"));
        this.publisher.publishEvent(event);
    }

    @ResponseStatus(code = HttpStatus.OK)
    @RequestMapping(value="/psm", method = RequestMethod.PUT)
    public void updatePsmInfo(@RequestParam(value = "op", required = true) String operation, @RequestBody String psmObjectDn) {
        // Only "start", ignoring case, gives PSM_STARTED; any other value gives PSM_STOPPED. For
        // example, op=Start starts the PSM, while op=restart or op=stop stops it. A missing "op"
        // is rejected by Spring because the parameter is required.
        ManagementConfiguration.Event event = new ManagementConfiguration.Event(operation.equalsIgnoreCase("start")?ManagementConfiguration.Operation.PSM_STARTED:ManagementConfiguration.Operation.PSM_STOPPED, psmObjectDn);
        publisher.publishEvent(event);
    }

    @ResponseStatus(code = HttpStatus.OK)
    @RequestMapping(value="/psm", method = RequestMethod.DELETE)
    public void deletePsmInfo(@RequestBody String psmObjectDn) {
        // The DN arrives in the DELETE request body rather than in the URL. No credentials are
        // attached to this event or to the update event.
        ManagementConfiguration.Event event = new ManagementConfiguration.Event(ManagementConfiguration.Operation.PSM_REMOVED, psmObjectDn);
        publisher.publishEvent(event);
    }

}
