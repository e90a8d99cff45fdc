package com.novell.service.iprint.jobmanagement.rest.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Print manager settings of GET/PUT /psm: the walk-up job expiry time.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PSMInfoDto
{
	Integer walkUpExpiryTime;

	public Integer getWalkUpExpiryTime()
	{
		return walkUpExpiryTime;
	}

	public void setWalkUpExpiryTime( Integer walkUpExpiryTime )
	{
		this.walkUpExpiryTime = walkUpExpiryTime;
	}
}
