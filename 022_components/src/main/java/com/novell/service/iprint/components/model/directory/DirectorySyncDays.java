package com.novell.service.iprint.components.model.directory;

import java.io.Serializable;

/**
 * Days of a directory sync schedule (DirectorySyncSchedule.selected_days); no member of it is read.
 */
public class DirectorySyncDays implements Serializable {

    private static final long serialVersionUID = 1L;

}
