package com.novell.service.iprint.telemetry;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.iprint.telemetry.rest.controllers.TelemetryServiceController;
import com.novell.service.iprint.telemetry.rest.dto.TelemetryServiceRequestDTO;
import com.novell.service.iprint.telemetry.services.TelemetryService;
import com.novell.service.iprint.telemetry.services.impl.ProcessServiceImpl;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The telemetry switches of the management console through the controller and the process runner,
 * which run the telemetry tool and the scheduling script at their fixed paths: the stand-in of the
 * tool (stubs/telemetry) and the script this part ships (files/) are put there if absent (the test
 * runs as root, as CI does) and removed afterwards, with the tool's state folder.
 */
class TelemetrySettingsTest {

	private static final Path UPLOADER = Path.of("/usr/sbin/telemetry-uploader");
	private static final Path SCHEDULER = Path.of("/opt/novell/iprintmobile/bin/schedule_telemetry.sh");
	private static final Path STATE = Path.of("/var/lib/telemetry-uploader");
	private static final List<Path> installed = new ArrayList<>();
	private static AnnotationConfigApplicationContext context;

	@BeforeAll
	static void start() throws Exception {
		install(Path.of("../stubs/telemetry/telemetry-uploader"), UPLOADER);
		install(Path.of("files/opt/novell/iprintmobile/bin/schedule_telemetry.sh"), SCHEDULER);
		context = new AnnotationConfigApplicationContext();
		context.getBeanFactory().registerSingleton("telemetryService", Proxy.newProxyInstance(
				TelemetryService.class.getClassLoader(), new Class<?>[] { TelemetryService.class }, (proxy, method, args) -> null));
		context.register(ProcessServiceImpl.class, TelemetryServiceController.class);
		context.refresh();
	}

	private static void install(Path source, Path target) throws Exception {
		if (!Files.exists(target)) {
			Files.createDirectories(target.getParent());
			installed.add(Files.copy(source, target));
			target.toFile().setExecutable(true);
		}
	}

	@AfterAll
	static void stop() throws Exception {
		context.close();
		for (Path file : installed) {
			Files.delete(file);
		}
		if (installed.contains(UPLOADER) && Files.exists(STATE)) {
			try (Stream<Path> state = Files.walk(STATE)) {
				for (Path file : (Iterable<Path>) state.sorted(Comparator.reverseOrder())::iterator) {
					Files.delete(file);
				}
			}
		}
	}

	private static TelemetryServiceRequestDTO request(boolean status, boolean agreement) {
		TelemetryServiceRequestDTO request = new TelemetryServiceRequestDTO();
		request.setStatus(status);
		request.setTelemetryAgreement(agreement);
		return request;
	}

	@Test
	void switchingTelemetryOnAndOffAndTheAgreementPrompt() {
		TelemetryServiceController controller = context.getBean(TelemetryServiceController.class);

		assertTrue(controller.setTelemetryServiceStatus(request(true, true)).isStatus());
		assertTrue(controller.isTelemetryServiceEnabled().isStatus());
		assertTrue(controller.setTelemetryServiceStatus(request(false, true)).isStatus());
		assertFalse(controller.isTelemetryServiceEnabled().isStatus());

		// refusing the agreement records that the administrator was asked
		assertTrue(controller.setTelemetryServiceStatus(request(false, false)).isStatus());
		assertTrue(controller.isTelemetryServiceAgreementShown(false).isStatus());
		// a caller that says it was asked is not checked and gets that state back
		assertTrue(controller.isTelemetryServiceAgreementShown(true).isStatus());
	}
}
