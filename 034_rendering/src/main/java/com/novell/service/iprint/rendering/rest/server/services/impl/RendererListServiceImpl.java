/*
 * Serves renderer listings to authenticated and authorized callers, either the full list or one
 * renderer's details. Remote renderers come from the registry kept by the shared RSM bean. The
 * local renderer is built on each call from global settings and the host's network identity. Each
 * request authenticates the caller first and then runs the user-agent authorization check before
 * any renderer data is read. For the local renderer alone, the detail view adds a driver map
 * fetched from the directory server, retrying after installing the server's certificate when it is
 * untrusted or mismatched.
 */
package com.novell.service.iprint.rendering.rest.server.services.impl;

import com.novell.service.iPrint.infrastructure.credStore.Credential;
import com.novell.service.iPrint.infrastructure.credStore.CredentialStore;
import com.novell.service.iPrint.ipp.IPPHostnameVerifier;
import com.novell.service.iPrint.iprntman.Driver;
import com.novell.service.iPrint.iprntman.IdsRepositoryName;
import com.novell.service.iPrint.iprntman.ManageCertificates;
import com.novell.service.iPrint.shared.PrinterDriverInfo;
import com.novell.service.iPrint.shared.iPrintErrors;
import com.novell.service.iPrint.shared.iPrintException;
import com.novell.service.iprint.auth.AuthenticationServiceManager;
import com.novell.service.iprint.auth.AuthorizationFactory;
import com.novell.service.iprint.auth.AuthorizationServiceType;
import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.RendererState;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.components.model.email.Renderer;
import com.novell.service.iprint.rendering.RSM;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRenderer;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRendererConfig;
import com.novell.service.iprint.rendering.rest.server.services.RendererListService;
import com.novell.service.iprint.rest.server.exceptions.ResourceNotFoundException;
import com.novell.service.iprint.services.CredentialStoreService;
import com.novell.service.iprint.services.data.DataStoreFactory;

import jakarta.servlet.http.HttpServletRequest;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class returns a list of active renderers in the environment and 
 * details of a given renderer.
 * 
 */

@Service
public class RendererListServiceImpl implements RendererListService {

	@Autowired
	AuthorizationFactory authorizationFactory;
	
	/**
	 * Directory server configuration. Its host address keys the stored and removed credentials and
	 * is the server contacted for the driver list in getDriverMap.
	 */
	@Autowired
	StoreConfiguration idsdConfig;
	
	@Autowired
	CredentialStoreService credentialStoreService;

	/**
	 * Used as both the info and the name of the local renderer, so the info text still names it
	 * when host lookup leaves the name unset.
	 */
	private static final String LOCAL_RENDERER = "iPrint Local Renderer";
	private static Logger logger = Logger
			.getLogger(RendererListServiceImpl.class.getName());
	
	@Autowired
	private AuthenticationServiceManager authenticationServiceManager;
	
	@Autowired
	private RSM renderingManagerThread;
	

	/**
	 * Authentication runs before authorization, and an exception from either ends the request
	 * before the registry is read.
	 */
	@Override
	public ProxyRendererConfig retrieveRenderersList(
			HttpServletRequest request) throws AuthenticationException,
			AuthorizationException {
	
		authenticationServiceManager.authenticateUser(request);
		
		authorizationFactory.getAuthorizationService(
				AuthorizationServiceType.USER_AGENT).isUserAuthorized(request);
		
		ProxyRendererConfig proxyRendererConfig = new ProxyRendererConfig();
		
		Hashtable<String,Renderer> rendererHashTable = renderingManagerThread.getRendererList();
		
		/*
		 * Retrieve active renderers list from the RSM thread.
		 */
		ArrayList<Renderer> remoteRenderersList = new ArrayList<Renderer>(rendererHashTable.values());
		logger.info("The number of remote renderers is "+ remoteRenderersList.size());
		
		// The capacity leaves room for the local renderer plus each remote one. The local renderer
		// always sits first, followed by remote renderers in the table's iteration order, which is
		// unspecified.
		ArrayList<ProxyRenderer> proxyRenderersList = new ArrayList<ProxyRenderer>(remoteRenderersList.size()+1);
		
		/*
		 * Local RendererBean details in the format of a RendererBean.
		 */
		ProxyRenderer proxyLocalRenderer = buildProxyRenderer(getLocalRenderer());
		proxyLocalRenderer.setTypeRemote(false);
		proxyRenderersList.add(proxyLocalRenderer);
				
		for (Renderer renderer : remoteRenderersList) {
			ProxyRenderer proxyRenderer = buildProxyRenderer(renderer);
			proxyRenderer.setTypeRemote(true);
			proxyRenderersList.add(proxyRenderer);
		}
		
		ProxyRenderer[] proxyRenderersArray = new ProxyRenderer[proxyRenderersList.size()];
		proxyRenderersArray = proxyRenderersList.toArray(proxyRenderersArray);
		
		proxyRendererConfig.setProxyRenderer(proxyRenderersArray);
		proxyRendererConfig.setErrorCode(0);

		return proxyRendererConfig;
	}

	/**
	 * Copies the renderer's fields into a new proxy and uses the info text as the name when the
	 * name is null or the literal text "null" in any case. The caller sets the remote flag
	 * afterwards.
	 */
	ProxyRenderer buildProxyRenderer(Renderer renderer) {

		ProxyRenderer proxyRenderer = new ProxyRenderer();

		proxyRenderer.setHostName(renderer.getHostName());
		proxyRenderer.setIpAddress(renderer.getIpAddress());
		proxyRenderer.setLastHeartBeat(renderer.getLastHeartBeat());
		proxyRenderer.setRendererID(renderer.getUuid());
		proxyRenderer.setRendererInfo(renderer.getInfo());
		proxyRenderer.setRendererName(renderer.getName());
		if (renderer.getName() == null || renderer.getName().equalsIgnoreCase("null")) {
			proxyRenderer.setRendererName(renderer.getInfo());
		}
		proxyRenderer.setRendererState(renderer.getRendererState());
		proxyRenderer.setRendererVersion(renderer.getVersion());
		proxyRenderer.setSupportedFormats(renderer.getSupportedFormats());
		proxyRenderer.setDefaultDriver(renderer.getDefaultDriver());
		proxyRenderer.setSecureServer(renderer.getSecure());

		return proxyRenderer;
	
	}

	/**
	 * Builds a fresh local renderer description on every call. On UnknownHostException the host
	 * name and IP address are null. The default driver and name are set later in the same try
	 * block, so both stay unset as well, and buildProxyRenderer then falls back to the info text
	 * for the name.
	 */
	private Renderer getLocalRenderer() {

		Renderer localRenderer = new Renderer();
			
		localRenderer.setSupportedFormats(GlobalSettings.getFormatsSupported());
		logger.info("The file formats supported by the local renderer are: "+GlobalSettings.getFormatsSupported());
		
		localRenderer.setVersion(GlobalSettings.getServerVersion());
		localRenderer.setRendererState(RendererState.ACTIVE);
		localRenderer.setInfo(LOCAL_RENDERER);
		
		try {
			localRenderer.setHostName(InetAddress.getLocalHost().getCanonicalHostName());
			localRenderer.setIpAddress(InetAddress.getLocalHost().getHostAddress());
			localRenderer.setDefaultDriver(DataStoreFactory.getDataStore().getGlobalDriver());
			localRenderer.setName(LOCAL_RENDERER);
			
		} catch (UnknownHostException e) {

			logger.info("UnknownHostException caught: "+e.getMessage());
			
			localRenderer.setHostName(null);
			localRenderer.setIpAddress(null);
		}

		return localRenderer;
	}

	@Override
	public ProxyRenderer retrieveRenderer(HttpServletRequest request, String rendererID) throws AuthenticationException,
	AuthorizationException, ResourceNotFoundException {

	      authenticationServiceManager.authenticateUser(request);

	      authorizationFactory.getAuthorizationService(
	    		  AuthorizationServiceType.USER_AGENT).isUserAuthorized(request);
		
		Renderer renderer = null;
		ProxyRenderer proxyRenderer = new ProxyRenderer();
		
		// The ID "localrenderer" is matched without regard to case and bypasses the registry.
		if(rendererID.equalsIgnoreCase("localrenderer")){
			logger.info("Retrieving Local RendererBean details");
			renderer = getLocalRenderer();
		}else {
			Hashtable<String,Renderer> rendererHashTable = renderingManagerThread.getRendererList();
			
			// With a null or empty registry no exception is thrown: renderer stays null and an
			// empty proxy is returned. Only a non-empty registry that lacks the ID raises
			// ResourceNotFoundException.
			if (rendererHashTable!= null && !rendererHashTable.isEmpty()) {
				renderer = rendererHashTable.get(rendererID);
				
				if (renderer == null) {
					logger.warning("The requested RendererBean "+rendererID+" could not be found.");
					throw new ResourceNotFoundException();
				}
				logger.info("Retrieving RendererBean details. "+rendererID);
			}
		}
		
		if (renderer != null) {
			
			proxyRenderer.setHostName(renderer.getHostName());
			proxyRenderer.setIpAddress(renderer.getIpAddress());
			proxyRenderer.setLastHeartBeat(renderer.getLastHeartBeat());
			proxyRenderer.setRendererID(renderer.getUuid());
			proxyRenderer.setRendererInfo(renderer.getInfo());
			proxyRenderer.setRendererName(renderer.getName());
			proxyRenderer.setSecureServer(renderer.getSecure());
			// Unlike buildProxyRenderer, only a null name triggers the fallback to the info text.
			if (renderer.getName() == null) {
				proxyRenderer.setRendererName(renderer.getInfo());
			}
			proxyRenderer.setRendererState(renderer.getRendererState());
			proxyRenderer.setRendererVersion(renderer.getVersion());
			proxyRenderer.setSupportedFormats(renderer.getSupportedFormats());
			proxyRenderer.setDefaultDriver(renderer.getDefaultDriver());
			
			if(rendererID.equalsIgnoreCase("localrenderer")){
				try {
					// Only the local renderer gets a driver list. If credentials are not
					// configured, NoConfigurationException is logged and the list is left unset.
					Map<String, String> driverMap = getDriverMap(idsdConfig, credentialStoreService.getEDirectoryCredentials(), IdsRepositoryName.LINUX);
					proxyRenderer.setDriverList(driverMap);
				} catch (NoConfigurationException e) {
					logger.info(e.getMessage());
				}
			}
			
		}

		return proxyRenderer;
	}
	
	
	/**
	 * Returns a map from driver name to resource URI, or null when the listing fails or is empty.
	 * A driver whose name is already in the map replaces the earlier entry. Tracing the counters,
	 * attempts one to four run with retryCount 1, 2, 3 and 4, and the loop stops once retryCount
	 * exceeds 3. A certificate failure can therefore cause at most three retries.
	 */
	private Map<String, String> getDriverMap(StoreConfiguration idsdConfig,
			AppCredential edirCredential, IdsRepositoryName idsRepositoryName) {
		Map<String, String> driverMap = null;
		Driver driver;
		int retryCount = 1;
		boolean retry = false;

		do {
			if (retry) {
				retryCount++;
				retry = false;
			}
			try {
				// setting iPrintMan path
				IPPHostnameVerifier.setKeyStorePathForIprintMan();

				// Credentials for the directory host are stored before each attempt and removed in
				// the finally block, so they stay in the store only while that attempt runs.
				Credential creds = new Credential(idsdConfig.getHostAddress(),
						edirCredential.getUsername(),
						edirCredential.getPassword(),
						idsdConfig.getHostAddress());

				CredentialStore.CREDENTIALSTORE.storeCredentials(creds);

				driver = new Driver(idsdConfig.getHostAddress(), IdsRepositoryName
						.LINUX);
				PrinterDriverInfo[] printerDriverInfos = driver.list();
				if (printerDriverInfos != null && printerDriverInfos.length > 0) {
					driverMap = new HashMap<>();
					for (PrinterDriverInfo printerDriverInfo : printerDriverInfos) {
						driverMap.put(printerDriverInfo.getDriverName(),
								printerDriverInfo.getResourceURI());
					}

				}
			} catch (iPrintException ex) {
				// retry if we get server certificate update failure or server certificate absent error.
				
				int libError = ex.getLibError();

				// Only these two certificate errors can lead to a retry. Any other library error
				// is logged once and ends the loop.
				if (libError == iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED ||
				 libError == iPrintErrors.iPRINT_CERTIFICATE_MISMATCH) {

					// set retry to true
					retry = true;
					
					// The error info serves as the key both to fetch the server's certificate
					// chain and to install it.
					String key=ex.getErrorInfo();
					
					X509Certificate[] chain=ManageCertificates.getCertificate(key);

					// A retry happens only when a certificate chain could be fetched, is trusted
					// and matches the host, and was installed. Otherwise the loop ends and the map stays null.
					if(chain!=null && ManageCertificates.isTrusted() && ManageCertificates.isHostNameVerified()){
					
						ManageCertificates.installCertificate(key,ManageCertificates.isTrusted(), ManageCertificates.isHostNameVerified(), 
						 idsdConfig.getHostAddress(), ManageCertificates.isCertificateExpired(), 
						 ManageCertificates.isCertificateNotYetValid(),"passphrase");
					}else{
					
						retry=false;
					}
					

				} else {
					logger.warning("Driver list could not be retrieved, error " + libError + ": " + ex.getMessage());
				}
				
			} catch (NullPointerException e) {
			// A NullPointerException is only logged. retry is still false at this point, so the
			// loop ends and the map keeps whatever it held.
			logger.warning(e.getMessage());
			   
		    } finally {
				CredentialStore.CREDENTIALSTORE.removeCredentials(idsdConfig
						.getHostAddress());
			}
		}while(retry && retryCount <=3 );
		return driverMap;
	}

}
