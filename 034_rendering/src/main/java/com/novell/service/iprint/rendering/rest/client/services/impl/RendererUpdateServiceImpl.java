/*
 * Pushes printer configuration changes to every renderer that the rendering manager lists as
 * active. Enabled and renamed printers are marshalled once into XML with JAXB and sent to each
 * active renderer. Disabled printers produce one DELETE per printer and renderer, with the printer
 * name in the URL. Each renderer's address starts as its host name and port and is replaced by the
 * host name resolved from its IP address when that lookup succeeds. Inactive renderers are only
 * logged, and no method reports failures to the caller.
 */
package com.novell.service.iprint.rendering.rest.client.services.impl;

import com.novell.service.iprint.components.model.email.Renderer;
import com.novell.service.iprint.rendering.RSM;
import com.novell.service.iprint.rendering.rest.client.services.RendererUpdateService;
import com.novell.service.iprint.rendering.rest.client.utils.RendererUtils;
import com.novell.service.iprint.rest.dto.PrinterDto;
import com.novell.service.iprint.rest.proxy.ProxyPrinterConfig;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;

import java.io.Serializable;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RendererUpdateServiceImpl implements RendererUpdateService,
		Serializable {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(RendererUpdateServiceImpl.class
			.getName());

	@Autowired
	private RSM renderingManagerThread;

	public void updateEnabledPrintersToRenderers(ProxyPrinterConfig printerConfig) {
		StringWriter sw = new StringWriter();
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(ProxyPrinterConfig.class);
			Marshaller marshaller = jaxbContext.createMarshaller();
			// If marshalling fails, the writer may be empty or partly written, and the loop below
			// still sends its contents.
			marshaller.marshal(printerConfig, sw);
		} catch (JAXBException e) {
			logger.warning("Exception while marshalling the list of printers into xml."
					+ e.getMessage());
		}
		Hashtable<String, Renderer> rendererHashTable = renderingManagerThread.getRendererList();
		for (Renderer renderer : rendererHashTable.values()) {
			if (renderingManagerThread.isActiveRenderer(renderer.getUuid())) {
				logger.info("Sending update to RendererBean with ID : " + renderer.getUuid());
				String rendererRestAddress = renderer.getHostName() + ":" + renderer.getPort();
				try {
					// For an IP literal, getByName does no lookup; getHostName then does a reverse
					// lookup and returns the IP text if that fails, and the address keeps the
					// renderer's configured port.
					InetAddress addr = InetAddress.getByName(renderer.getIpAddress());
					if (addr != null) {
						rendererRestAddress = addr.getHostName() + ":" + renderer.getPort();
					}
				} catch (UnknownHostException e) {
					logger.warning("Unable to resolve RendererBean IP address " + renderer.getIpAddress());
				}
				RendererUtils.sendUpdateToRSM(rendererRestAddress, sw.toString(),
						"POST", renderer.getSecure());
			} else {
				logger.info("RendererBean : "
						+ renderingManagerThread.getRendererDetails(renderer.getUuid())
						+ " is not active ");
			}
		}
	}

	public void updateDisabledPrintersToRenderers(ProxyPrinterConfig printerConfig) {
		// Nothing is sent when the config or its printer array is null or empty.
		if ((printerConfig != null) && printerConfig.getPrinter() != null
				&& printerConfig.getPrinter().length > 0) {
			Hashtable<String, Renderer> rendererHashTable = renderingManagerThread.getRendererList();
			for (Renderer renderer : rendererHashTable.values()) {
				if (renderingManagerThread.isActiveRenderer(renderer.getUuid())) {
					logger.info("Sending update to RendererBean with ID : " + renderer.getUuid());
					for (PrinterDto printer : printerConfig.getPrinter()) {
						// Rebuilt for each printer, so a renderer with three disabled printers is
						// resolved three times and receives three DELETE requests.
						String rendererRestAddress = renderer.getHostName() + ":" + renderer.getPort();
						try {
							InetAddress addr = InetAddress.getByName(renderer.getIpAddress());
							if (addr != null) {
								rendererRestAddress = addr.getHostName() + ":" + renderer.getPort();
							}
						} catch (UnknownHostException e) {
							logger.warning("Unable to resolve RendererBean IP address " + renderer.getIpAddress());

						}
						// The printer name, not XML, goes into the URL path of the DELETE.
						RendererUtils.sendUpdateToRSM(rendererRestAddress, printer.getName(),
								"DELETE", renderer.getSecure());
					}
				} else {
					logger.info("RendererBean : "
							+ renderingManagerThread.getRendererDetails(renderer.getUuid())
							+ " is not active ");
				}
			}
		}
	}
	
	public void updateRenamedPrintersToRenderers(String oldPrinterID, PrinterDto[] printerList) {
		
		// Wraps the new printer list in the same root type, so the body has the same XML shape as
		// an enabled-printer update.
		ProxyPrinterConfig printerConfigForRenderer = new ProxyPrinterConfig();
		printerConfigForRenderer.setPrinter(printerList);
		
		StringWriter sw = new StringWriter();
		
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(ProxyPrinterConfig.class);
			Marshaller marshaller = jaxbContext.createMarshaller();
			marshaller.marshal(printerConfigForRenderer, sw);
		} catch (JAXBException e) {
			logger.warning("Exception while marshalling the list of printers into xml."
					+ e.getMessage());
		}
		
		
		Hashtable<String, Renderer> rendererHashTable = renderingManagerThread.getRendererList();
		for (Renderer renderer : rendererHashTable.values()) {
			if (renderingManagerThread.isActiveRenderer(renderer.getUuid())) {
				logger.info("Sending update to RendererBean with ID : " + renderer.getUuid());
				String rendererRestAddress = renderer.getHostName() + ":" + renderer.getPort();
				try {
					InetAddress addr = InetAddress.getByName(renderer.getIpAddress());
					if (addr != null) {
						rendererRestAddress = addr.getHostName() + ":" + renderer.getPort();
					}
				} catch (UnknownHostException e) {
					logger.warning("Unable to resolve RendererBean IP address " + renderer.getIpAddress());
				}
				logger.info("sw.toString() is " +sw.toString());
				logger.info("rendererRestAddress is " + rendererRestAddress);
				// The old ID selects the printer in the URL, and the XML body carries its new
				// data.
				RendererUtils.sendUpdateToRSMForRename(oldPrinterID, rendererRestAddress, sw.toString(),
						renderer.getSecure());
			} else {
				logger.info("RendererBean : "
						+ renderingManagerThread.getRendererDetails(renderer.getUuid())
						+ " is not active ");
			}
		}
	}
}
