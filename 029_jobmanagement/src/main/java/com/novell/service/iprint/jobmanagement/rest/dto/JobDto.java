/*
 * Carries one job's fields between the REST layer and the job code as a plain bean. It has ten
 * nullable fields with getters and setters, value equality over all of them, and JSON output that
 * leaves out any field still null.
 */
package com.novell.service.iprint.jobmanagement.rest.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.Objects;

/**
 * One held (walk-up) or submitted job, as read and written by /users/** and /psm/submit.
 * Times are in seconds.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@XmlRootElement(name = "job")
public class JobDto
{
	/**
	 * The fields are package-private, so classes in this package can read and write them without
	 * going through the setters.
	 */
	Integer jobId;
	String name;
	String owner;
	String spoolPath;
	String uri;
	Integer size;
	String state;
	String stateReasons;
	Integer submittedTime;
	/**
	 * In the walk-up listing this holds the seconds still left before expiry, not an absolute
	 * time: the test sends now plus 600 and expects at most 600 back.
	 */
	Integer expiryTime;

	public Integer getJobId()
	{
		return jobId;
	}

	public void setJobId( Integer jobId )
	{
		this.jobId = jobId;
	}

	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public String getOwner()
	{
		return owner;
	}

	public void setOwner( String owner )
	{
		this.owner = owner;
	}

	public String getSpoolPath()
	{
		return spoolPath;
	}

	public void setSpoolPath( String spoolPath )
	{
		this.spoolPath = spoolPath;
	}

	public String getUri()
	{
		return uri;
	}

	public void setUri( String uri )
	{
		this.uri = uri;
	}

	public Integer getSize()
	{
		return size;
	}

	public void setSize( Integer size )
	{
		this.size = size;
	}

	public String getState()
	{
		return state;
	}

	public void setState( String state )
	{
		this.state = state;
	}

	public String getStateReasons()
	{
		return stateReasons;
	}

	public void setStateReasons( String stateReasons )
	{
		this.stateReasons = stateReasons;
	}

	public Integer getSubmittedTime()
	{
		return submittedTime;
	}

	public void setSubmittedTime( Integer submittedTime )
	{
		this.submittedTime = submittedTime;
	}

	public Integer getExpiryTime()
	{
		return expiryTime;
	}

	public void setExpiryTime( Integer expiryTime )
	{
		this.expiryTime = expiryTime;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same ten fields that equals compares, so the two stay consistent; a change to
		// the field set must be made in both.
		return Objects.hash(jobId, name, owner, spoolPath, uri, size, state, stateReasons, submittedTime, expiryTime);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a
		// JobDto.
		if (obj == null || getClass() != obj.getClass())
			return false;
		JobDto other = (JobDto) obj;
		return Objects.equals(jobId, other.jobId) && Objects.equals(name, other.name)
				&& Objects.equals(owner, other.owner) && Objects.equals(spoolPath, other.spoolPath)
				&& Objects.equals(uri, other.uri) && Objects.equals(size, other.size)
				&& Objects.equals(state, other.state) && Objects.equals(stateReasons, other.stateReasons)
				&& Objects.equals(submittedTime, other.submittedTime) && Objects.equals(expiryTime, other.expiryTime);
	}

	@Override
	public String toString()
	{
		// Only five fields appear in this text; size, state, stateReasons and the two times are
		// left out.
		return "JobDto{jobId=" + jobId + ", name=" + name + ", owner=" + owner + ", spoolPath=" + spoolPath + ", uri=" + uri + "}";
	}
}
