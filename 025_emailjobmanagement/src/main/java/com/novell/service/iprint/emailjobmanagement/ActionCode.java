package com.novell.service.iprint.emailjobmanagement;

/**
 * ActionEventHandler acts only on the PRINT, HOLD, RESUME and CANCEL job codes.
 */
public enum ActionCode
{
	/* Events based on actions user takes or processing status*/
	INIT,
	PRINT_JOB, 
	HOLD_JOB, 
	RESUME_JOB, 
	CANCEL_JOB, 
	GET_JOB_STATUS, 
	GET_ALL_JOBS_STATUS, 
	MOVE_JOB, 
	CONVERT_PDF,
	HELP;
		
	
}
