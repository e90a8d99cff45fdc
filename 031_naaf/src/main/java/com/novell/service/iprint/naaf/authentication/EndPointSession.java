/*
 * Keeps one endpoint session with the NAAF server, built from a salt and a secret hash that are
 * derived from the configured endpoint id and secret. Spring calls afterPropertiesSet first, which
 * loads any stored salt and hash from the repository. createEndPointSession generates the pair
 * only when both are empty, stores it unless it is only validating, and POSTs it to obtain a
 * session id. getEndPointSessionId reuses the cached id while a GET check passes and otherwise
 * creates a new session. The salt, the hash and the session id are instance fields shared by every
 * caller of this singleton component.
 */
package com.novell.service.iprint.naaf.authentication;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.service.iprint.commons.utils.EncryptUtil;
import com.novell.service.iprint.components.model.naaf.NaafAuthInfo;
import com.novell.service.iprint.naaf.NaafConfiguration;
import com.novell.service.iprint.naaf.rest.dtos.EndPointDtoEnums;
import com.novell.service.iprint.naaf.rest.dtos.ErrorDto;
import com.novell.service.iprint.naaf.utils.NaafUtils;
import com.novell.service.iprint.persistence.repository.NaafConfigRepository;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

/**
 * This class is used to create a session with the NAAF server, validate if the
 * existing session is active. It is used to retrieve a session id once the
 * session has successfully been created.
 */
@Component("endPointSession")
public class EndPointSession implements InitializingBean {

	private static Logger logger = Logger.getLogger(NaafConfiguration.class.getName());

	@Autowired
	NaafUtils utils;

	@Autowired
	private NaafConfiguration endpointDetails;

	@Autowired
	private NaafConfigRepository naafConfigRepository;

	/**
	 * An empty value means no session has been obtained yet; getEndPointSessionId relies on this
	 * to skip the validation request.
	 */
	private String endPointSessionId = "";
	/**
	 * An empty salt together with an empty hash is the signal for createEndPointSession to
	 * generate a new pair.
	 */
	private String SALT = "";
	private String secretHash = "";

	/**
	 * Overwrites both fields in memory only; saveTheSaltAndSecret must run afterwards for the pair
	 * to survive a restart.
	 */
	public void generateSaltAndSecretHash() {

		// generate a new SALT

		byte[] saltVal = new byte[16];

		Random rand = new Random(new Date().getTime());
		rand.nextBytes(saltVal);
		// The salt is the SHA-256 digest of 16 random bytes, not the bytes themselves.
		SALT = new String(EncryptUtil.encryptSHA256(saltVal));

		// generate a new EndPoint Secret Hash
		String intermediateVal = EncryptUtil
				.encryptSHA256(endpointDetails.getNaafEndPointInfo().getId() + SALT);
		// The hash is SHA256(secret + SHA256(id + salt)), so changing the endpoint id, the secret
		// or the salt changes it.
		secretHash = EncryptUtil
				.encryptSHA256(endpointDetails.getNaafEndPointInfo().getSecret() + intermediateVal);

	}

	/**
	 * Persists whatever pair is currently in memory. It is called only from createEndPointSession
	 * when validateSecret is false, so a validation probe leaves the stored pair as it was.
	 */
	public void saveTheSaltAndSecret() {
		NaafAuthInfo details = new NaafAuthInfo();
		details.setSalt(SALT);
		details.setSecretHash(secretHash);
		naafConfigRepository.updateAuthInfo(details);
	}

	/**
	 * This is used to create a session with the NAAF server.
	 *
	 * @param validateSecret - when true, the salt and secret hash are not stored.
	 * @return returns if session creation was success or not.
	 */
	public boolean createEndPointSession(boolean validateSecret) {
		boolean bSuccess = false;
		try {
			HashMap<String, String> input = new HashMap<String, String>();

			// Regeneration needs both fields to be empty; if only one has been cleared through a
			// setter, the existing values are sent as they are.
			if (SALT.isEmpty() && secretHash.isEmpty()) {
				generateSaltAndSecretHash();
			}

			// With validateSecret true, a newly generated pair stays in memory unsaved, and later
			// calls reuse it because the fields are no longer empty.
			if (!validateSecret) {
				saveTheSaltAndSecret();
			} else {
				logger.info(" Creating a dummy session to check the secret entered.");
			}

			// The server URL is concatenated directly, so it must end with a slash; for endpoint
			// id 42 the path becomes endpoints/42/sessions under it.
			final String url = endpointDetails.getServerUrl() + "endpoints/"
					+ endpointDetails.getNaafEndPointInfo().getId() + "/sessions";
			logger.info("Creating a new session with the NAAF server \"" + endpointDetails.getServerUrl() + "\"");

			input.put("salt", SALT);
			input.put("endpoint_secret_hash", secretHash);

			HttpPost request = new HttpPost(url);

			request.addHeader("Accept", "application/json");
			request.addHeader("Content-Type", "application/json");

			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			String str = objectMapper.writeValueAsString(input);

			request.setEntity(new StringEntity(str, StandardCharsets.UTF_8));

			CloseableHttpClient httpClient = null;

			httpClient = HttpClients.createSystem();
			// get the Endpoint session id post the session creation.
			bSuccess = httpClient.execute(request, response -> {
				// Get HttpResponse Status

				String results = IOUtils.toString(response.getEntity().getContent(), "UTF-8");
				// The body is read before the status is checked, so both branches can parse it.
				int returnCode = response.getCode();
				HashMap<String, Object> output = new HashMap<String, Object>();
				if (HttpStatus.OK.value() == returnCode) {
					ObjectMapper responseMapper = new ObjectMapper();
					responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					output = responseMapper.readValue(results, new TypeReference<HashMap<String, Object>>() {
					});
					// The cached id is replaced only on a 200 reply; on failure the previous id
					// stays in place.
					endPointSessionId = NaafUtils.getValueForKey(output,
							EndPointDtoEnums.ENDPOINT_SESSION_ID.getValue());

					logger.info("The received endPoint Session is " + endPointSessionId);
					return true;
				} else {
					// response failed
					ObjectMapper responseMapper = new ObjectMapper();
					responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

					logger.warning("Failed to create a new Endpoint session for endpoint \""
							+ endpointDetails.getNaafEndPointInfo().getEndpointName() + "\" ReturnCode: " + returnCode);
					// A non-JSON error body makes readValue throw, which the outer catch turns
					// into false.
					ErrorDto recvOut = responseMapper.readValue(results.getBytes(StandardCharsets.UTF_8), ErrorDto.class);
					if (null != recvOut) {
						logger.warning(" Status:" + recvOut.getStatus());
						List<com.novell.service.iprint.naaf.rest.dtos.Error> error = recvOut.getErrors();
						if (null != error) {
							logger.warning(" Description: " + error.get(0).getDescription());
						}
					}
				}
				return false;
			});

		} catch (Exception e) {
			// Any network or parse failure leaves bSuccess false.
			logger.warning("Creation of a new Endpoint session failed." + e.toString());

		}
		return bSuccess;

	}

	/**
	 * Sends the current session id, salt and hash as a GET and returns true only for a 200 reply.
	 */
	public boolean validateEndPointSessionId() {
		try {
			final String url = endpointDetails.getServerUrl() + "endpoints/"
					+ endpointDetails.getNaafEndPointInfo().getId() + "/sessions/" + endPointSessionId + "?salt="
					+ SALT + "&endpoint_secret_hash=" + secretHash;

			HttpGet request = new HttpGet(url);

			request.addHeader("Accept", "application/json");
			request.addHeader("Content-Type", "application/json");

			CloseableHttpClient httpClient = null;

			httpClient = HttpClients.createSystem();
			// check with the server whether the current session is still valid.
			boolean bSuccess = httpClient.execute(request, response -> {
				// Get HttpResponse Status

				String results = IOUtils.toString(response.getEntity().getContent(), "UTF-8");
				int returnCode = response.getCode();
				if (HttpStatus.OK.value() == returnCode) {
					logger.info("Session id \"" + endPointSessionId + "\" is still valid.");
					return true;
				} else if ((433 == returnCode) || (434 == returnCode)) {
					// Codes 433 and 434 are only logged as expiry and fall through to false, which
					// makes getEndPointSessionId open a new session.
					logger.warning("Session id \"" + endPointSessionId + "\" has expired.Opening a new session.");
				} else {
					// response failed
					ObjectMapper responseMapper = new ObjectMapper();
					responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

					logger.warning("Failed to create a new Endpoint session for endpoint \""
							+ endpointDetails.getNaafEndPointInfo().getEndpointName() + "\" ReturnCode: " + returnCode);
					ErrorDto recvOut = responseMapper.readValue(results.getBytes(StandardCharsets.UTF_8), ErrorDto.class);
					if (null != recvOut) {
						logger.warning(" Status:" + recvOut.getStatus());
						List<com.novell.service.iprint.naaf.rest.dtos.Error> error = recvOut.getErrors();
						if (null != error) {
							logger.warning(" Description: " + error.get(0).getDescription());
						}
					}
				}
				return false;
			});
			return bSuccess;
		} catch (Exception e) {
			logger.warning("Failed to vaidate the Endpoint Session Id." + e.toString());
			return false;
		}
	}

	/**
	 * Returns the cached id when it passes validation, otherwise a freshly created one. If
	 * creation fails, the old or empty id is still returned, so callers must handle an empty
	 * value.
	 */
	public String getEndPointSessionId() {
		// Short-circuit order means no validation request is sent while the id is still empty.
		if (endPointSessionId.isEmpty() || !validateEndPointSessionId()) {
			if (!createEndPointSession(false)) {
				logger.warning("Failed to get a new EndPoint Session Id.");
			}
		}
		return endPointSessionId;
	}

	public void setEndPointSessionId(String endPointSessionId) {
		this.endPointSessionId = endPointSessionId;
	}

	/**
	 * When nothing is stored, the fields stay empty, so the first createEndPointSession call
	 * generates and saves a new pair.
	 */
	public void afterPropertiesSet() throws Exception {
		NaafAuthInfo data = naafConfigRepository.retreiveNaafAuthInfo();
		if (null != data) {
			logger.info("Reading the stored SALT and SECRET from the db.");
			SALT = data.getSalt();
			secretHash = data.getSecretHash();
		}
	}

	public String getSALT() {
		return SALT;
	}

	/**
	 * These setters change the in-memory pair only; nothing is written to the repository.
	 */
	public void setSALT(String sALT) {
		SALT = sALT;
	}

	public String getSecretHash() {
		return secretHash;
	}

	public void setSecretHash(String secretHash) {
		this.secretHash = secretHash;
	}

	public void setNaafConfiguration(NaafConfiguration naafConfiguration) {
		endpointDetails = naafConfiguration;
	}

	public void setNAAFUtils(NaafUtils utils) {
		this.utils = utils;
	}
}
