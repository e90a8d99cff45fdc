/*
 * Names the job actions clients may request; only PRINT exists, and getValue returns the
 * argument's text.
 */
package com.novell.service.iprint.jobmanagement.rest.dto.enums;

public enum JobActionEnum
{
    PRINT( "print" );

    private String action;

    JobActionEnum( String action )
    {
        this.action = action;
    }

    public String getValue( JobActionEnum jobActionEnum )
    {
        return jobActionEnum.action;
    }
}
