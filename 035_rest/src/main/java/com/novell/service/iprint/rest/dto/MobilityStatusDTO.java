/*
 * Carries one mobility configuration state as a Spring HATEOAS representation model, so links can
 * be added to it.
 */
package com.novell.service.iprint.rest.dto;

import org.springframework.hateoas.RepresentationModel;

public class MobilityStatusDTO extends RepresentationModel<MobilityStatusDTO> {
	private MobilityConfigurationState state;

	public MobilityStatusDTO(MobilityConfigurationState configurationState) {
		this.state = configurationState;
	}

	public MobilityConfigurationState getState() {
		return state;
	}

	/**
	 * Writes the same field that getState reads, despite the different name.
	 */
	public void setStatus(MobilityConfigurationState status) {
		this.state = status;
	}
}
