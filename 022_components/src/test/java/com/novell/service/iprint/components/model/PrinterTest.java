package com.novell.service.iprint.components.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PrinterTest {

	private static Printer printer(int sslPort) {
		Printer printer = new Printer();
		printer.setName("p1");
		printer.setUri("ipp://localhost/ipp/p1");
		printer.setSslPort(sslPort);
		return printer;
	}

	@Test
	void equalPrintersHashAlike() {
		// the stored printer knows the SSL port its printer answered on; the print manager's copy does not
		Printer stored = printer(443);
		Printer fromPrintManager = printer(-1);

		assertEquals(stored, fromPrintManager);
		assertEquals(stored.hashCode(), fromPrintManager.hashCode());
		Set<Printer> printers = new HashSet<>(Set.of(stored));
		printers.add(fromPrintManager);
		assertEquals(1, printers.size());
	}
}
