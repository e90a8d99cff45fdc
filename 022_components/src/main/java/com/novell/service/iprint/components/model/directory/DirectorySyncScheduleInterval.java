package com.novell.service.iprint.components.model.directory;

import java.io.Serializable;

/**
 * Time or interval of a directory sync schedule (DirectorySyncSchedule.at and every); no member of it is read.
 */
public class DirectorySyncScheduleInterval implements Serializable {

    private static final long serialVersionUID = 1L;

}
