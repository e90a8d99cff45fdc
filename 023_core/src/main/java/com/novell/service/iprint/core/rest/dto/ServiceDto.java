package com.novell.service.iprint.core.rest.dto;

import com.novell.service.iprint.services.Service;
import com.novell.service.iprint.services.exception.ServiceException;

import org.springframework.hateoas.RepresentationModel;

/**
 * Name and state of one internal service, as listed by /services.
 */
public class ServiceDto extends RepresentationModel<ServiceDto> {
	private String name;

	private String status;

	/**
	 * Copies the service's name and its current state text, e.g. "running".
	 */
	public ServiceDto(Service service) throws ServiceException {
		this.name = service.getName();
		this.status = service.getServiceStatus().getState();
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}
}
