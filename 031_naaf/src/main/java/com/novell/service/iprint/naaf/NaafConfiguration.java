/*
 * Keeps the endpoint settings for an advanced-authentication server in a shared, injected
 * EndPointDto and keeps them in step with a repository and the server's REST API. At startup,
 * afterPropertiesSet loads the stored record into that DTO and derives serverUrl from its server
 * address. Both REST calls append paths to serverUrl, so that load, or setServerUrl, has to run
 * first. endpointRegistration posts a new endpoint, copies the returned id and secret into the DTO
 * and persists them through saveConfigInfo. validateEndPoint reads an endpoint back and, on a 404,
 * drops the stored record through UnRegistration.
 */
package com.novell.service.iprint.naaf;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.service.iprint.components.model.naaf.NaafConfigInfo;
import com.novell.service.iprint.naaf.authentication.AuthenticateUser;
import com.novell.service.iprint.naaf.authentication.EndPointSession;
import com.novell.service.iprint.naaf.authentication.NaafAuthStatus;
import com.novell.service.iprint.naaf.rest.dtos.EndPointDto;
import com.novell.service.iprint.naaf.rest.dtos.EndPointDtoEnums;
import com.novell.service.iprint.naaf.rest.dtos.ErrorDto;
import com.novell.service.iprint.naaf.utils.NaafUtils;
import com.novell.service.iprint.persistence.repository.NaafConfigRepository;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.apache.hc.core5.util.Timeout;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

/**
 * Spring calls afterPropertiesSet once the autowired fields below are injected, and that call is
 * what fills naafEndPointInfo and serverUrl.
 */
@Component("naafConfiguration")
public class NaafConfiguration implements InitializingBean, DisposableBean, NaafService{
	private static Logger logger = Logger.getLogger(NaafConfiguration.class.getName());

	/**
	 * Stays null until setServerUrl runs; it ends with "/api/v1/", so callers append paths with no
	 * leading slash.
	 */
	private String serverUrl; 
	@Autowired
	private EndPointDto naafEndPointInfo;
	@Autowired
	private NaafConfigRepository naafConfigRepository;
	@Autowired
	private EndPointSession session;
	@Autowired
	private NaafUtils utils;
	@Autowired
	private AuthenticateUser userAuthentication;

	public NaafConfiguration(){
	}	

	/**
	 * Copies the stored record into the DTO and marks it ENABLED only when the repository reports
	 * a configuration; otherwise it marks it DISABLED. Any exception clears the DTO before marking
	 * it DISABLED, so a half-filled DTO is never left marked ENABLED.
	 */
	public void getNaafConfigurationDetails(){
		try {
			if(AdvancedAuthIsSet()){
				NaafConfigInfo data = naafConfigRepository.retreiveNaafConfig();
				naafEndPointInfo.setId(data.getEndPointId());
				naafEndPointInfo.setSecret(data.getSecret());
				naafEndPointInfo.setEndpointName(data.getEndPointName());
				naafEndPointInfo.setServerIp(data.getServerIpAddress());
				naafEndPointInfo.setEvent(data.getEvent());
				naafEndPointInfo.setStatusMsg(EndPointDtoEnums.ENABLED.getValue());

				logger.info("EndPoint information retreived from the db:\"EndPointId="+data.getEndPointId()+" EndPointName="+data.getEndPointName()+
						" Event="+data.getEvent()+" NAAF server="+data.getServerIpAddress()+"\"");

				// Has to follow setServerIp, because setServerUrl reads the address back from the
				// DTO.
				setServerUrl();
			}
			else {
				naafEndPointInfo.setStatusMsg(EndPointDtoEnums.DISABLED.getValue());
			}
		}
		catch(Exception e){
			logger.warning("Failed to get Configuration details of the NAAF server. "+e.toString());
			naafEndPointInfo.emptyValues();
			naafEndPointInfo.setStatusMsg(EndPointDtoEnums.DISABLED.getValue());
		}
	}

	/**
	 * Writes only when nothing is stored yet and returns false if a record exists or the
	 * repository throws; otherwise it returns the repository's result. The DTO must already hold
	 * the id and secret, which endpointRegistration sets just before calling this.
	 */
	public boolean saveConfigInfo(){
		if(!AdvancedAuthIsSet()){   // NAAF endpoint details does not exist in db.
			NaafConfigInfo inData = new NaafConfigInfo();
			try {
				inData.setEndPointId(naafEndPointInfo.getId());
				inData.setEndPointName(naafEndPointInfo.getEndpointName());
				inData.setSecret(naafEndPointInfo.getSecret());
				inData.setServerIpAddress(naafEndPointInfo.getServerIp());
				inData.setEvent(naafEndPointInfo.getEvent());	
				return naafConfigRepository.updateNaafConfig(inData);
			}
			catch (Exception e) {
				logger.warning("Failed to save the NAAF configuration information in db.");
				return false;
			}
		}
		logger.warning("EndPoint information already exists in db.Hence returning.");
		return false;		
	}

	public int validateEndPoint(String id, String name, boolean checkNameAndSecret) {
		int returnCode=0;
		try {
			if(null != id){
				logger.info("Validating the endpoint \""+name+"\" with id \""+id+"\" on the NAAF server");
				// To validate the endPoint
				String url= serverUrl+"endpoints/"+ id;								
				HttpGet request = new HttpGet(url);					
				// Sets only the connect timeout (60 s); the response timeout stays at the client
				// default.
				RequestConfig params = RequestConfig.custom()
						.setConnectTimeout(Timeout.ofMilliseconds(60000))
						.build();
				request.setConfig(params);
				request.addHeader("Accept", "application/json");
				request.addHeader("Content-Type", "application/json");

				CloseableHttpClient httpClient = null;
				httpClient = HttpClients.createSystem();

				// The handler's return value becomes returnCode, and the response body is read
				// inside the handler.
				returnCode = httpClient.execute(request, response -> {
					String results = IOUtils.toString( response.getEntity().getContent(), StandardCharsets.UTF_8);
					int statusCode = response.getCode();
					HashMap<String, Object> output = new HashMap<String, Object> ();

					// Any non-200 body is parsed as an ErrorDto, with unknown JSON properties
					// ignored.
					if(HttpStatus.OK.value() != statusCode){
						ObjectMapper responseMapper = new ObjectMapper();
						responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
						ErrorDto recvOut = responseMapper.readValue(results.getBytes(StandardCharsets.UTF_8), ErrorDto.class);
						recvOut.getErrors();
						logger.warning("Endpoint information seems to be incorrect.ReturnCode:"+statusCode+" Status:"+recvOut.getStatus());

						// On a 404, the local record is deleted and the DTO cleared. If that
						// deletion succeeds, the result is still 404 so the caller sees the
						// endpoint as missing; if it fails, the result becomes 500.
						if(HttpStatus.NOT_FOUND.value() == statusCode){
							logger.warning("Endpoint no more exists on NAAF server.Hence deleting it from DB as well.");
							statusCode = UnRegistration();
							if(HttpStatus.OK.value() == statusCode){
								statusCode = HttpStatus.NOT_FOUND.value();
							}
						}
					}
					else if (checkNameAndSecret){
						ObjectMapper responseMapper = new ObjectMapper();
						responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
						output = responseMapper.readValue(results, new TypeReference<HashMap<String, Object>>(){});
						String recvdEventName= NaafUtils.getValueForKey(output, EndPointDtoEnums.NAME.getValue());
						String state=NaafUtils.getValueForKey(output, EndPointDtoEnums.IS_ENABLED.getValue());

						if( !recvdEventName.equals(name) || !state.equals(new String("true")) ){
							logger.warning("The endPoint name entered is incorrect.");
							statusCode = HttpStatus.BAD_REQUEST.value();
						}

						//validating Secret
						if(!session.createEndPointSession(true))	{
							logger.warning("The endPoint SECRET entered is incorrect.");
							statusCode = HttpStatus.BAD_REQUEST.value();
						}
						// Resetting
						session.setEndPointSessionId("");
						session.setSALT("");
						session.setSecretHash("");
					}
					return statusCode;
				});
			}
		} catch (Exception e) {
			logger.warning("Failed to validateEndPoint "+e.toString());
			returnCode = HttpStatus.INTERNAL_SERVER_ERROR.value();
		}
		return returnCode;
	}

	/**
	 * Always returns a DTO carrying a statusCode and statusMsg. The POST body is a JSON map
	 * holding the endpoint name from the shared DTO, type "5" and a fixed description.
	 */
	public EndPointDto endpointRegistration(){

		EndPointDto registeredEndPoint = new EndPointDto();
		HashMap<String, String> input = new HashMap<String, String>();
		String url= serverUrl+"endpoints";
		try {
			logger.info("Registering with the NAAF server \""+url+"\"");
			input.put("name", naafEndPointInfo.getEndpointName());
			input.put("typ", "5");
			input.put("desc", "IPRINT endpoint");
			HttpPost request = new HttpPost(url);
			request.addHeader("Accept", "application/json");
			request.addHeader("Content-Type", "application/json");
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			String str = objectMapper.writeValueAsString(input);
			request.setEntity(new  StringEntity(str, StandardCharsets.UTF_8));

			CloseableHttpClient httpClient = null;

			httpClient = HttpClients.createSystem();

			registeredEndPoint = httpClient.execute(request, response -> {
				EndPointDto endPoint = new EndPointDto();
				String results = IOUtils.toString(response.getEntity().getContent(), StandardCharsets.UTF_8);
				int returnCode = response.getCode();

				// On a 200, the returned id and secret go into the shared DTO before
				// saveConfigInfo persists them. If saving fails, the result is reported as 500 "DB
				// error", even though the server already holds the endpoint.
				if(returnCode == HttpStatus.OK.value()){
					ObjectMapper responseMapper = new ObjectMapper();
					responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					endPoint = responseMapper.readValue(results.getBytes(StandardCharsets.UTF_8), EndPointDto.class);
					logger.info("EndPoint information is "+endPoint.toString());

					// save aquired details in db.
					naafEndPointInfo.setId(endPoint.getId()); 
					naafEndPointInfo.setSecret(endPoint.getSecret());
					naafEndPointInfo.setStatusMsg(EndPointDtoEnums.ENABLED.getValue());

					endPoint.setStatusMsg("Successful Registration");
					if(!saveConfigInfo()){
						endPoint.setStatusMsg("DB error");
						returnCode = HttpStatus.INTERNAL_SERVER_ERROR.value();
					}
				}
				else if(returnCode == HttpStatus.BAD_REQUEST.value() && results.contains("Cannot add endpoint (does the same name already exist?)")){
					logger.warning("Endpoint with name \""+naafEndPointInfo.getEndpointName()+"\" already exists on the server.");
					endPoint.setStatusMsg("Endpoint already exists");
				}
				else if(returnCode == HttpStatus.FORBIDDEN.value() && results.contains("Must authenticate, but no authentication data provided")){
					logger.warning("Admin credentials are required to create endpoint.");
					endPoint.setStatusMsg("Require admin password to register endpoint.");
				}
				else{
					ObjectMapper responseMapper = new ObjectMapper();
					responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					logger.warning("Failed to register returnCode:"+returnCode);
					ErrorDto recvOut = responseMapper.readValue(results.getBytes(StandardCharsets.UTF_8), ErrorDto.class);

					if(null != recvOut){
						logger.warning("Status:"+recvOut.getStatus());
						List<com.novell.service.iprint.naaf.rest.dtos.Error> error= recvOut.getErrors();
						if(null != error){
							logger.warning("Description: "+error.get(0).getDescription());
						}
					}
					endPoint.setStatusMsg("Registration failed."); 
				}
				// Carries the server's status, except where the DB-save failure above replaced it
				// with 500.
				endPoint.setStatusCode(returnCode);
				return endPoint;
			});
		} catch (Exception e) {
			logger.warning("Automatic registration failed with NAAF server.Check the input arguments. "+e.toString());
			registeredEndPoint.setStatusCode(HttpStatus.INTERNAL_SERVER_ERROR.value());
			registeredEndPoint.setStatusMsg("Registration failed.");
		}
		return registeredEndPoint;
	}

	/**
	 * Deletes only the local record and clears the shared DTO; it makes no request to the server.
	 * It returns 200 on success and 500 if the repository throws.
	 */
	public int UnRegistration() {
		try {
			naafConfigRepository.deleteNaafConfig();  

			logger.info("Unregistered NAAF.");
			naafEndPointInfo.emptyValues();
			return HttpStatus.OK.value();
		} catch (Exception e) {
			logger.warning("Problem in deleting the endpoint on the NAAF server."+e.toString());
		}
		return HttpStatus.INTERNAL_SERVER_ERROR.value();
	}

	@Override
	public boolean checkEndPointExistence(){
		EndPointDto info = naafEndPointInfo;
		boolean retVal= true;

		if(null != info && null != info.getEndpointName() && 0 != info.getEndpointName().trim().length()){
			// validating
			int ret= validateEndPoint(info.getId(), info.getEndpointName(), false);
			if(HttpStatus.NOT_FOUND.value() == ret){
				logger.warning("Endpoint \""+info.getEndpointName()+"\" exists in db.But is not present on NAAF server.Hence, "
						+ "unregister and register the NAAF server again from the Management Console.");
				retVal = true;
			}
		}
		else{
			logger.warning("Endpoint registration details are not found in db.Hence using the LDAP authentication.");
			retVal = false; 
		}

		return retVal;
	}

	public void release() {
	}

	@Override
	public boolean AdvancedAuthIsSet() {
		return naafConfigRepository.isConfigured();
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl() {
		// Build the URL path	
		this.serverUrl = "https://"+naafEndPointInfo.getServerIp()+"/api/v1/";
	}

	public EndPointDto getNaafEndPointInfo() {
		return naafEndPointInfo;
	}

	public void setNaafEndPointInfo(EndPointDto naafEndPointInfo) {
		this.naafEndPointInfo = naafEndPointInfo;
	}

	public void setNaafConfigRepository(NaafConfigRepository naafConfigRepository) {
		this.naafConfigRepository = naafConfigRepository;
	}

	public void setNAAFUtils(NaafUtils utils) {
		this.utils = utils;
	}

	public void setSession(EndPointSession session){
		this.session = session;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		logger.info("Inside NaafConfiguration");
		getNaafConfigurationDetails();

	}

	@Override
	public void destroy() throws Exception {

	}

	@Override
	public NaafAuthStatus authenticateWithNaaf(String cardId) {
		return userAuthentication.authenticateWithNaaf(cardId);
	}
}
