/*
 * Sends the get-walkup-expiry and set-walkup-expiry iPrint server-management IPP operations to the
 * PSM named in StoreConfiguration, and reports failures as PsmConfigOperationException. Both
 * public methods work in two steps. First they build the request through IPPRequestBuilderFactory.
 * Then they send it through the Gateway to port 443 on the local host, using the caller's user
 * name and password. Each step wraps its own checked exceptions, and a response status at or above
 * CLIENT_BAD_REQUEST is raised with that status as the error code.
 */
package com.novell.service.iprint.jobmanagement.psm;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.communicators.adaptor.IPPConverter;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilderFactory;
import com.novell.service.iprint.communicators.marshaler.exceptions.MarshalerException;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.gateway.Gateway;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.gateway.ipp.exception.IPPGatewayException;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;
import com.novell.service.iprint.jobmanagement.psm.exceptions.PsmConfigOperationException;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.hc.client5.http.auth.UsernamePasswordCredentials;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This class is in-charge of sending Management requests to PSM.
 * 
 *
 */
@Component("psmConfigurationManager")
public class PsmConfigurationManager {

    /**
     * Values for operationName; apart from this name and the expiry attribute, both methods build
     * the same request.
     */
    private static final String SET_WALKUP_EXPIRY = "set-walkup-expiry";
    private static final String GET_WALKUP_EXPIRY = "get-walkup-expiry";

    private static Logger logger = Logger.getLogger(PsmConfigurationManager.class.getName());
    
    /**
     * Sends the built request; the target URL and the credentials are supplied on each call.
     */
    @Autowired
    private Gateway ippGateway;
    
    /**
     * Source of the PSM object DN that becomes the last path segment of the request URL.
     */
    @Autowired
    private StoreConfiguration psmConfig;
    
    @Autowired
    private IPPRequestBuilderFactory  requestBuilderFactory;
    
    /**
     * This method sends get-walkup-expiry IPP management
     * operation to get the expiry time
     * 
     * @return           Expiry time set on PSM
     * @throws  PsmConfigOperationException
     */
    public Integer getWalkupExpiryTime(HashMap<String,String> userDetails) throws PsmConfigOperationException {
      IPPRequest ippRequest = null;
      IPPResponse ippResponse = null;
      Integer walkupExpiryTime = null;
      String host = null;
      try {
          // The local host name goes into the request URL, so the PSM is reached on this same
          // machine; a failed lookup raises UnknownHostException, which is wrapped below.
          host = GlobalSettings.getLocalHostName();
          String hostUri = null;

          // Builds an IPP 1.1 management request with charset utf-8 and language en; no URI is
          // given to the builder because the target is passed to sendRequest later.
          ippRequest = requestBuilderFactory
                  .getRequestBuilder(IPPOperationTag.IPRINT_SERVER_MGMT, hostUri)
                  .version(IPPVersion.VERSION_1_1).charset("utf-8")
                  .language("en").operationName(GET_WALKUP_EXPIRY).createRequest();
      } catch (MarshalerException | IPPUnsupportedAttributeException
              | EntityNotFoundException | UnknownHostException e) {
          // Request-building failures are logged and rethrown wrapped, so the error code keeps its
          // default of -1.
          logger.log(Level.WARNING, "Failed to create request for fetching walkup expiry time", e);
          throw new PsmConfigOperationException(e);
      }

      try {
          // userDetails must hold entries under "userName" and "passWord", and the password must
          // be non-null because it is turned into a char array for UsernamePasswordCredentials.
          UsernamePasswordCredentials creds = new UsernamePasswordCredentials(userDetails.get("userName"), userDetails.get("passWord").toCharArray());
          // The DN is lower-cased and then converted to its typeless form before it is used as the
          // path segment.
          String psmName = psmConfig.getObjectDn();
          if (psmName != null) {
              psmName = Utils.convertToTypelessName(psmName.toLowerCase());
          }
          ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest,"ipp://" + host + ":443/ipps/" + psmName, true,creds);
          IPPStatusCode ippStatusCode = IPPStatusCode.getStatusCodeByCode(ippResponse.getStatusCode());
          // A status at or above CLIENT_BAD_REQUEST counts as failure; the catch blocks below do
          // not handle this exception, so it reaches the caller with the status as its error code.
          if (ippStatusCode.getStatusCode() >= IPPStatusCode.CLIENT_BAD_REQUEST.getStatusCode()) {
              throw new PsmConfigOperationException(ippStatusCode.getStatusCode(), "Failed to get Walkup expiry time IPPError=" + ippStatusCode);
          }
          // Only a response that passed the status check is decoded into the expiry value.
          walkupExpiryTime = IPPConverter.convertToWalkupExpiryTime(ippResponse);
          logger.info("Fetched Expiry time = "+walkupExpiryTime);
          return walkupExpiryTime;
      } catch (IPPGatewayException e) {
          // Both gateway failure types are logged and wrapped in the same way, without an error
          // code.
          logger.log(Level.WARNING, "Gateway exception caught while fetching walkup expiry time", e);
          throw new PsmConfigOperationException(e);
      } catch (HostNotReachableException e) {
          logger.log(Level.WARNING, "Gateway exception caught while fetching walkup expiry time", e);
          throw new PsmConfigOperationException(e);
      }
  }

    /**
     * This method sends the set-walkup-expiry IPP management operation to
     * PSM to set the expiry time of walkup printers
     * 
     * @param  defaultExpiryTime Time after which walkup printers attached to
     * PSM will expire.
     * 
     * @param userDetails The administrator user credentials
     * @throws  PsmConfigOperationException
     */
    public void setWalkupExpiryTime(Integer defaultExpiryTime,HashMap<String,String> userDetails) throws PsmConfigOperationException{

        IPPRequest ippRequest = null;
        IPPResponse ippResponse = null;
        String host = null;
        try {
            host = GlobalSettings.getLocalHostName();
            String hostUri = null;

            // Same request as in getWalkupExpiryTime, plus the walkupExpiryTime attribute carrying
            // defaultExpiryTime.
            ippRequest = requestBuilderFactory
                    .getRequestBuilder(IPPOperationTag.IPRINT_SERVER_MGMT, hostUri)
                    .version(IPPVersion.VERSION_1_1).charset("utf-8")
                    .language("en").operationName(SET_WALKUP_EXPIRY).walkupExpiryTime(defaultExpiryTime)
                    .createRequest();
        } catch (MarshalerException | IPPUnsupportedAttributeException
                | EntityNotFoundException | UnknownHostException e) {
            logger.log(Level.WARNING, "Failed to create request for setting walkup expiry time", e);
            throw new PsmConfigOperationException(e);
        }

        try {
            UsernamePasswordCredentials creds = new UsernamePasswordCredentials(userDetails.get("userName"), userDetails.get("passWord").toCharArray());
            String psmName = psmConfig.getObjectDn();
            if (psmName != null) {
                psmName = Utils.convertToTypelessName(psmName.toLowerCase());
            }
            // Uses the same URL and credentials as getWalkupExpiryTime; only the response status
            // is read, not its body.
            ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest,"ipp://" + host + ":443/ipps/" + psmName, true,creds);
            IPPStatusCode ippStatusCode = IPPStatusCode.getStatusCodeByCode(ippResponse.getStatusCode());
            // Same failure rule as the getter; a status below CLIENT_BAD_REQUEST makes the method
            // return normally.
            if (ippStatusCode.getStatusCode() >= IPPStatusCode.CLIENT_BAD_REQUEST.getStatusCode()) {
                throw new PsmConfigOperationException(ippStatusCode.getStatusCode(), "Failed to get Walkup expiry time IPPError=" + ippStatusCode);
            }
        } catch (IPPGatewayException e) {
            logger.log(Level.WARNING, "Gateway exception caught while setting Walkup expiry time", e);
            throw new PsmConfigOperationException(e);
        } catch (HostNotReachableException e) {
            logger.log(Level.WARNING, "Gateway exception caught while setting Walkup expiry time", e);
            throw new PsmConfigOperationException(e);
        }

    }          
}
