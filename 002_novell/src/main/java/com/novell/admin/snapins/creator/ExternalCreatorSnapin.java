package com.novell.admin.snapins.creator;

import com.novell.application.console.snapin.Snapin;

/**
 * A creator snapin registered with the scope "External Creator Snapin Type" for an object class.
 * The creator engine uses it in place of the standard creator dialog: it initializes the snapin
 * and calls execute, which does the whole creation.
 */
public interface ExternalCreatorSnapin extends Snapin
{
    public void execute();
}
