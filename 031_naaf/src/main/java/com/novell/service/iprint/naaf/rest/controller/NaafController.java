/*
 * Spring controller under /naaf with three operations: report, remove and set up the endpoint
 * registration held by the injected NaafConfiguration. Status codes returned by the configuration
 * methods are passed straight to HttpStatus.valueOf, so each must be a valid HTTP code.
 * Registration writes the trimmed request values onto the object returned by getNaafEndPointInfo.
 * It then either asks the configuration to register automatically, when no id and secret are
 * given, or validates and saves the given credentials.
 */
package com.novell.service.iprint.naaf.rest.controller;

import com.novell.service.iprint.naaf.NaafConfiguration;
import com.novell.service.iprint.naaf.rest.dtos.EndPointDto;
import com.novell.service.iprint.naaf.rest.dtos.EndPointDtoEnums;
import com.novell.service.iprint.naaf.utils.NaafUtils;

import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@RequestMapping(value="/naaf")
public class NaafController {
	private static Logger logger = Logger.getLogger(NaafController.class.getName());
	
	@Autowired
    private NaafConfiguration config;
	
	@RequestMapping(value = { "/configure", "/configure/" }, produces = { "application/json" }, consumes = {
			"application/json" }, method = RequestMethod.GET)
	@ResponseBody
	public ResponseEntity<EndPointDto> isAuthasasConfigured(HttpServletRequest request) {
		// An endpoint counts as configured only when its name is non-blank after trimming.
		EndPointDto info = config.getNaafEndPointInfo();
		if(null != info && null != info.getEndpointName() && 0 != info.getEndpointName().trim().length()) {
			// The validation code is used both as the response status and as the status code in
			// the body. For example, 200 gives ENABLED with HTTP 200, and 401 gives DISABLED with
			// HTTP 401.
			int ret = config.validateEndPoint(info.getId(), info.getEndpointName(), false);
			if (HttpStatus.OK.value() == ret) {
				info.setStatusMsg(EndPointDtoEnums.ENABLED.getValue());
			} else {
				info.setStatusMsg(EndPointDtoEnums.DISABLED.getValue());
			}
			info.setStatusCode(ret);
			return new ResponseEntity<EndPointDto>(info, HttpStatus.valueOf(ret));
		} else {
			// An endpoint with no name is reported as DISABLED with HTTP 200, not as an error.
			info.setStatusCode(HttpStatus.OK.value());
			info.setStatusMsg(EndPointDtoEnums.DISABLED.getValue());
			return new ResponseEntity<EndPointDto>(info, HttpStatus.OK);
		}
	}
		
	@RequestMapping(value = { "/unregister", "/unregister/" },  method = RequestMethod.PUT)
	@ResponseStatus Object unRegisterAuthasas(HttpServletRequest request) {
		// The int returned by UnRegistration becomes the HTTP status, with no body.
		int ret = config.UnRegistration();
		return new ResponseEntity<>(HttpStatus.valueOf(ret));
	}
	
	@RequestMapping(value = { "/register", "/register/", "/register/endpoint", "/register/endpoint/" }, produces = { "application/json" }, consumes = {
			"application/json" }, method = RequestMethod.PUT)
	@ResponseBody
	public ResponseEntity<EndPointDto> registerWithAuthasas(@RequestBody HashMap<String, Object> input, HttpServletRequest request) {
		String server = NaafUtils.getValueForKey(input, EndPointDtoEnums.SERVER_IP.getValue());
		String endPointName = NaafUtils.getValueForKey(input, EndPointDtoEnums.ENDPOINT_NAME.getValue());
		String id = NaafUtils.getValueForKey(input, EndPointDtoEnums.ENDPOINT_ID.getValue());
		String secret = NaafUtils.getValueForKey(input, EndPointDtoEnums.ENDPOINT_SECRET.getValue());
		String event = NaafUtils.getValueForKey(input, EndPointDtoEnums.EVENT_NAME.getValue());
		EndPointDto ret ;
		// The last test rejects exactly one of id and secret being present. Id without secret
		// gives false != true, which is true, so the reply is 400. Both absent gives true != true,
		// which is false, and that case goes on to automatic registration.
		if(null == server || null == endPointName || null == event || (null == id) != (null == secret)) {
			logger.warning("We do not have enough information for registration");
			return new ResponseEntity<EndPointDto>(new EndPointDto(), HttpStatus.BAD_REQUEST);
		}
		EndPointDto naafEndPointInfo = config.getNaafEndPointInfo();
		// Values are trimmed before they are stored, and setServerUrl runs only after the server
		// IP has been set.
		naafEndPointInfo.setServerIp(server.trim());
		naafEndPointInfo.setEndpointName(endPointName.trim());		
		naafEndPointInfo.setEvent(event.trim());
		config.setServerUrl();		
		if(null == id && null == secret) {
			logger.info("Automatic registration is to be done.");
			// In automatic registration, the status code that endpointRegistration puts in its
			// response becomes the HTTP status.
			EndPointDto response = config.endpointRegistration();
			return new ResponseEntity<EndPointDto>(response,HttpStatus.valueOf(response.getStatusCode()));
		}
		// Manual registration needs both the id and the secret
		if(null == id || null == secret) {
			logger.warning("We do not have enough information for registration");
			return new ResponseEntity<EndPointDto>(new EndPointDto(), HttpStatus.BAD_REQUEST);
		}
	
		ret = new EndPointDto();
		int retCode ;
		// The id and secret are stored before validation; validateEndPoint is called here with
		// true, unlike the status check.
		naafEndPointInfo.setId(id.trim());
		naafEndPointInfo.setSecret(secret.trim());

		if(HttpStatus.OK.value() == (retCode = config.validateEndPoint(id.trim(), endPointName.trim(), true))) {
			ret.setStatusCode(retCode);
			// The configuration is saved only after validation returns 200. A failed save gives
			// 500 with DISABLED.
			boolean res = config.saveConfigInfo();
			if(!res) {
				ret.setStatusMsg(EndPointDtoEnums.DISABLED.getValue());
				return new ResponseEntity<EndPointDto>(ret, HttpStatus.INTERNAL_SERVER_ERROR);
			} else {
				logger.info("Saving endpoint information in db.");
				ret.setStatusMsg(EndPointDtoEnums.ENABLED.getValue());
				return new ResponseEntity<EndPointDto>(ret, HttpStatus.OK);
			}
		} else {
			// When validation does not return 200, emptyValues is called on the stored info. The
			// validation code goes in the body, while the HTTP status is always 400.
			naafEndPointInfo.emptyValues();
			ret.setStatusCode(retCode);
			ret.setStatusMsg(EndPointDtoEnums.DISABLED.getValue());
			return new ResponseEntity<EndPointDto>(ret, HttpStatus.BAD_REQUEST);
		}
	}

}
