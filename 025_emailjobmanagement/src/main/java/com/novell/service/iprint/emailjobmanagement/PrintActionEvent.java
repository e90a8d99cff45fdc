package com.novell.service.iprint.emailjobmanagement;

import com.novell.service.iprint.components.bean.email.Job;

/**
 * A job action; the user is the job's user.
 */
public class PrintActionEvent extends ActionEvent 
{
	private Job job;

	public PrintActionEvent (ActionCode actionCode, Job job) {
		super(actionCode, job.getUserId());
		this.job = job;
	}

	public Job getJob () {
		return this.job;
	}
}
