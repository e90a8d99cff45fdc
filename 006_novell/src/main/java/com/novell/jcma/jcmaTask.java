package com.novell.jcma;

import java.text.DateFormat;
import java.util.Date;

/**
 * Work the agent does later: at a given time, for one router object. An update task rebuilds the
 * router's configuration and sends it (a policy's time of day began or ended).
 */
public class jcmaTask {
	static final String UPDATE = "update";

	Date when;
	String objectName;
	String command = "";

	public jcmaTask(Date when, String objectName) {
		this.when = when;
		this.objectName = objectName;
	}

	public void setUpdate() {
		command = UPDATE;
	}

	public Date getTime() {
		return when;
	}

	public String getObjectName() {
		return objectName;
	}

	public String getCommand() {
		return command;
	}

	/** As the pending task list shows it. */
	public String toString() {
		return DateFormat.getDateTimeInstance().format(when) + " " + command + " " + objectName;
	}
}
