/*
 * Contract for pushing printer changes to renderers: enabled printers, disabled printers, and
 * renames keyed by the old printer ID.
 */
package com.novell.service.iprint.rendering.rest.client.services;

import com.novell.service.iprint.rest.dto.PrinterDto;
import com.novell.service.iprint.rest.proxy.ProxyPrinterConfig;

public interface RendererUpdateService {
	void updateEnabledPrintersToRenderers(ProxyPrinterConfig enabledPrinters);

	void updateDisabledPrintersToRenderers(ProxyPrinterConfig disabledPrinters);

	void updateRenamedPrintersToRenderers(String oldPrinterID, PrinterDto[] printerList);
}
