/*
 * Spring component mapping a ServiceEnum to a Service; only MDNS resolves, to the injected
 * JmDnsPublishingService.
 */
package com.novell.service.iprint.services;

import com.novell.service.iprint.services.publish.JmDnsPublishingService;
import com.novell.service.iprint.services.utils.ServiceEnum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ServiceFactory {
	
	@Autowired
	private JmDnsPublishingService publishingService;

	public Service getService(ServiceEnum service){
		if(ServiceEnum.MDNS==service)
			return publishingService;
		// Every other value, null included, returns null.
		return null;
	}

}
