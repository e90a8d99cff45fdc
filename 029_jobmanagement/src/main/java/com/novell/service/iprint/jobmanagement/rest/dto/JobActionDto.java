/*
 * Carries a client's request to act on a job: the action, the job it targets and an optional
 * destination printer, bound from JSON or XML. It extends the HATEOAS link model, so links take
 * part in equality and hashing. Null fields are left out of JSON output.
 */
package com.novell.service.iprint.jobmanagement.rest.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.novell.service.iprint.jobmanagement.rest.dto.enums.JobActionEnum;

import jakarta.xml.bind.annotation.XmlRootElement;

import org.springframework.hateoas.RepresentationModel;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@XmlRootElement(name = "jobaction")
public class JobActionDto extends RepresentationModel<JobActionDto>
{
    JobActionEnum jobAction;
    JobDto jobDto;
    String destPrinter;


    public JobActionEnum getJobAction()
    {
        return jobAction;
    }

    public void setJobAction( JobActionEnum jobAction )
    {
        this.jobAction = jobAction;
    }

    public String getDestPrinter()
    {
        return destPrinter;
    }

    public void setDestPrinter( String destPrinter )
    {
        this.destPrinter = destPrinter;
    }

    public JobDto getJobDto()
    {
        return jobDto;
    }

    public void setJobDto( JobDto jobDto )
    {
        this.jobDto = jobDto;
    }

    @Override
    public int hashCode()
	{
		final int prime = 31;
		// Starts from the link model's hash so that links count, then folds in each field with the
		// multiplier 31, using 0 for a null field.
		int result = super.hashCode();
		result = prime * result + ((destPrinter == null)? 0 : destPrinter.hashCode());
		result = prime * result + ((jobAction == null) ? 0 : jobAction.hashCode());
		result = prime * result + ((jobDto == null) ? 0 : jobDto.hashCode());
		return result;
	}

    @Override
    public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		// The superclass check compares links first, so two requests with equal fields but
		// different links are unequal.
		if ( !super.equals( obj ))
			return false;
		if ( getClass() != obj.getClass() )
			return false;
		JobActionDto other = (JobActionDto) obj;
		if (destPrinter == null)
		{
			if (other.destPrinter != null)
				return false;
		}
		else if ( !destPrinter.equals( other.destPrinter ))
			return false;
		// Enum constants are singletons, so comparing by identity is enough here.
		if (jobAction != other.jobAction)
			return false;
		if (jobDto == null)
		{
			if (other.jobDto != null)
				return false;
		}
		else if ( !jobDto.equals( other.jobDto ))
			return false;
		return true;
	}


}
