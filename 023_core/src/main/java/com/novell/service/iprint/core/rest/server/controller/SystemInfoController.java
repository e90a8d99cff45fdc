/*
 * Serves GET requests on /system and /system/, returning the SystemInformation object from the
 * injected SystemInformationService as a JSON body with status 200.
 */
package com.novell.service.iprint.core.rest.server.controller;

import com.novell.service.iprint.core.rest.proxy.SystemInformation;
import com.novell.service.iprint.core.rest.server.services.SystemInformationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@RequestMapping({"/system", "/system/"})
public class SystemInfoController {

    @Autowired
    private SystemInformationService systemInformationService;

    // The path comes from the class-level mapping alone, so both /system and /system/ reach here,
    // and this handler adds no authentication check of its own.
    @RequestMapping(method = RequestMethod.GET, produces="application/json")
    @ResponseStatus(HttpStatus.OK)
    protected @ResponseBody
    SystemInformation getSystemInfo(){
        return systemInformationService.getSystemInfo();
    }

}
