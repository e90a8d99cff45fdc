/*
 * Exposes the license REST endpoints under /license and hands each request to an injected bean.
 * GET endpoints return the features wrapper, the license types, the evaluation-license expiry
 * details and the raw license info as JSON. POST and DELETE endpoints pass an uploaded license, a
 * user's acceptance of expiry or a license index on to the matching bean. The controller keeps no
 * state of its own beyond these bean references. The two exception handlers at the end turn
 * LicenseException into a 500 and BadLicenseException into a 403, logging a fixed message and
 * writing no body.
 */
package com.novell.service.iprintlicense.server.rest.controllers;

import com.novell.service.iprintlicense.server.exceptions.BadLicenseException;
import com.novell.service.iprintlicense.server.exceptions.LicenseException;
import com.novell.service.iprintlicense.server.manager.EvaluationLicense;
import com.novell.service.iprintlicense.server.manager.MultiLicenseManager;
import com.novell.service.iprintlicense.server.manager.RawLicensesInfo;
import com.novell.service.iprintlicense.server.manager.enums.LicenseTypes;
import com.novell.service.iprintlicense.server.rest.LicenseBasedFeaturesWrapper;
import com.novell.service.iprintlicense.server.rest.LicenseDelete;
import com.novell.service.iprintlicense.server.rest.LicenseUpload;
import com.novell.service.iprintlicense.server.rest.LicenseUploadData;
import com.novell.service.iprintlicense.server.rest.UserAcceptanceOfLicenseExpiry;

import jakarta.servlet.http.HttpServletResponse;

import java.text.ParseException;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@RequestMapping(value = { "/license", "/license/" })
public class LicenseController {

	private static final Logger logger = LogManager.getLogger(LicenseController.class.getName());
	
	@Autowired
	private EvaluationLicense evaluationLicenseExpiry;
	
	@Autowired
	private MultiLicenseManager licenseManager;
	
	@Autowired
	private LicenseBasedFeaturesWrapper licenseFeatures;
	
	@Autowired
    private LicenseUpload licenseUpload;
	
	@Autowired
    private LicenseDelete licenseDelete;

	@Autowired
    private RawLicensesInfo rawLicenses;

	@RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    protected LicenseBasedFeaturesWrapper getLicense()
    {
    	return  licenseFeatures;
    }
	
	@RequestMapping(value = { "/type", "/type/" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.OK)
	@ResponseBody
    protected ArrayList<LicenseTypes> getLicenseType()
	{
    	return licenseManager.getLicenseType();
	}

	// The headers attribute makes the request's Content-Type part of the match, in addition to
	// path and method.
	@RequestMapping(value = { "/expiry", "/expiry/" }, method = RequestMethod.GET, produces = "application/json", headers = {
		"Content-Type=application/json;charset=utf-8" })
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
	protected EvaluationLicense getLicenseExpiryDetails() throws LicenseException
	{
		// The expiry details come from the manager rather than from the injected EvaluationLicense
		// field; a LicenseException thrown here becomes a 500 through handleLicenseException.
		return  licenseManager.getEvaluationLicense();
	}

    @RequestMapping(value = { "/info", "/info/" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, headers = {
        "Content-Type=application/json;charset=utf-8" })
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    protected RawLicensesInfo getLicenseInfo()
    {
        // Returns the injected RawLicensesInfo bean as it stands, with no filtering here.
        return  rawLicenses;
   }

    @RequestMapping(value = { "/upload", "/upload/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.OK)
    protected void LicenseFileUpload(@RequestBody LicenseUploadData licenseUploadData) throws LicenseException,
    BadLicenseException
    {
    	// A tampered upload surfaces as BadLicenseException and becomes a 403; other license
    	// failures become a 500. Success returns 200 with no body.
    	licenseUpload.uploadLicenseFile(licenseUploadData);
    }
    
    @RequestMapping(value = { "/popup", "/popup/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseStatus(HttpStatus.OK)
    protected void UserAcceptedLicenseExpiry(@RequestBody UserAcceptanceOfLicenseExpiry licensePopupStatus) throws LicenseException
    {
    	// Acceptance is recorded on the injected EvaluationLicense bean through a call that takes
    	// no argument.
    	evaluationLicenseExpiry.setUserAcceptedExpiry();
    }

    @RequestMapping(value = { "/delete", "/delete/" }, method = RequestMethod.DELETE, produces = "application/json")
    @ResponseStatus(HttpStatus.OK)
    protected void LicenseFileDelete(@RequestBody int licenseIndex) throws LicenseException,
            BadLicenseException, ParseException
    {
        licenseDelete.deleteLicenseFile(licenseIndex);
    }
    
	// Spring supplies the response object. Only a fixed warning is logged, not the exception's
	// message, and the status comes from the annotation.
	@ExceptionHandler(LicenseException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	protected void handleLicenseException(HttpServletResponse httpResponse) {			
        logger.warn("Exception occurred in license controller.");
	}
	
	// Mapped to 403 so that clients can tell a rejected license file apart from a server-side
	// failure (500).
	@ExceptionHandler(BadLicenseException.class)
	@ResponseStatus(HttpStatus.FORBIDDEN)
	protected void throwBadLicenseException() {			
        logger.warn("Forbidden from uploading a tampered license file.");
	}

	
}
