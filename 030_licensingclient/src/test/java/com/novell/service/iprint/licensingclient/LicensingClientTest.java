/*
 * Runs the real licensing client and four request interceptors against a JDK HttpServer on a free
 * port, which serves the JSON held in the features and types fields under the status held in
 * status. A Spring context points licensing.url at that server and supplies the email manager,
 * publishing service and printer manager as anonymous subclasses that only append to actions.
 * gates asks each interceptor's preHandle in turn, and each test checks both the gate results and
 * the order of the recorded actions after postInit. One test answers with no feature set; the
 * other fails the request with status 500.
 */
package com.novell.service.iprint.licensingclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.iprint.components.model.ipp.MdnsServiceRecord;
import com.novell.service.iprint.emailjobmanagement.actions.EmailActionReceiverManager;
import com.novell.service.iprint.licensingclient.interceptors.AuthSaasInterceptor;
import com.novell.service.iprint.licensingclient.interceptors.ChromePrintingInterceptor;
import com.novell.service.iprint.licensingclient.interceptors.MobilePrintingInterceptor;
import com.novell.service.iprint.licensingclient.interceptors.WalkUpPrintingInterceptor;
import com.novell.service.iprint.licensingclient.rest.client.LicensingRestClient;
import com.novell.service.iprint.licensingclient.rest.client.proxy.FeaturesProxy;
import com.novell.service.iprint.licensingclient.rest.exceptions.LicensingRestException;
import com.novell.service.iprint.printermanagement.PrinterManager;
import com.novell.service.iprint.services.PublishingService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * The licensing client against a JSON stand-in of the license service on an ephemeral port that
 * refuses (no licence loaded, or a failing answer): every interceptor refuses, and what enforcement
 * switches follows the answer.
 */
class LicensingClientTest {

	private HttpServer service;
	private String features;
	private String types;
	private int status;
	private AnnotationConfigApplicationContext context;
	private final List<String> actions = new ArrayList<>();

	@BeforeEach
	void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back when licensing.url is set.
		service = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		service.createContext("/iprintlicense/license", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// A single context serves both paths: any path ending in /type gets types, and every
			// other path gets features.
			byte[] body = (path.endsWith("/type") ? types : features).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// status is read on each request, so a test can change it after the server has
			// started.
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		service.start();
		status = 200;

		context = new AnnotationConfigApplicationContext();
		// addFirst makes this value take precedence over any other source of licensing.url.
		context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", Map.of("licensing.url",
				"http://localhost:" + service.getAddress().getPort() + "/iprintlicense")));
		// Registered as singletons before refresh, so the registered classes can be wired with
		// these recording objects when the context starts.
		context.getBeanFactory().registerSingleton("emailActionReceiverManager", new EmailActionReceiverManager() {
			@Override
			public void terminateLicenseExpired() {
				actions.add("email off");
			}

			@Override
			public void initLicenseEnabled() {
				actions.add("email on");
			}
		});
		context.getBeanFactory().registerSingleton("publishingService", new PublishingService() {
			@Override
			public void publish(String qname, MdnsServiceRecord record) {
			}

			@Override
			public void unPublish(String qname) {
			}

			@Override
			public void handleLicenseChange(boolean licensed) {
				actions.add("mdns " + (licensed ? "on" : "off"));
			}
		});
		// Passes null to the constructor; only the two overridden methods are expected to be
		// called here, and each only records.
		context.getBeanFactory().registerSingleton("printerManager", new PrinterManager(null) {
			@Override
			public void clearMobileAndAirPrintFlags() {
				actions.add("clear mobile flags");
			}

			@Override
			public void syncPsmPrinters() {
				actions.add("sync");
			}
		});
		context.register(LicensingRestClient.class, LicensingClient.class, MobilePrintingInterceptor.class,
				ChromePrintingInterceptor.class, WalkUpPrintingInterceptor.class, AuthSaasInterceptor.class);
		context.refresh();
	}

	@AfterEach
	void stop() {
		context.close();
		service.stop(0);
	}

	private List<Boolean> gates() throws Exception {
		List<Boolean> allowed = new ArrayList<>();
		for (Class<? extends HandlerInterceptor> type : Arrays.asList(MobilePrintingInterceptor.class,
				ChromePrintingInterceptor.class, WalkUpPrintingInterceptor.class, AuthSaasInterceptor.class)) {
			// preHandle is called with null request, response and handler. The results are
			// collected in the order Mobile, Chrome, WalkUp, AuthSaas.
			allowed.add(context.getBean(type).preHandle(null, null, null));
		}
		return allowed;
	}

	@Test
	void noLicenceLoadedMeansNoFeatureAndEverythingOff() throws Exception {
		// A null feature set is mapped by LicensingRestClient to NO_FEATURE, and "[]" is an empty
		// list of license types.
		features = "{\"features\":null}";
		types = "[]";
		LicensingClient client = context.getBean(LicensingClient.class);
		assertEquals(EnumSet.of(FeaturesProxy.NO_FEATURE), context.getBean(LicensingRestClient.class).getFeatures());

		client.postInit();
		assertFalse(client.isLicenseValid());
		assertEquals(List.of(false, false, false, false), gates());
		// The order matters: the email manager is switched off first, then mDNS, then the printers
		// are synced.
		assertEquals(List.of("email off", "mdns off", "sync"), actions);
	}

	@Test
	void aFailingServiceLeavesEveryGateClosed() throws Exception {
		// RestTemplate throws on a 5xx answer, and LicensingRestClient wraps that exception in
		// LicensingRestException.
		status = 500;
		features = "";
		types = "";
		LicensingClient client = context.getBean(LicensingClient.class);
		assertThrows(LicensingRestException.class, () -> context.getBean(LicensingRestClient.class).getFeatures());

		client.postInit();
		assertFalse(client.isLicenseValid());
		assertEquals(List.of(false, false, false, false), gates());
		// When the license service cannot be read, postInit switches nothing on or off.
		assertTrue(actions.isEmpty());
	}
}
