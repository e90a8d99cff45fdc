package com.novell.admin.jfssnapins;

/**
 * Provides the move and copy process for Volume snapin.
 *
 */
abstract class JFSProcess extends Thread 
{
	//fields
	protected boolean stop;
	protected boolean suspend;
	protected JFSProcessDlg dlg;
	private long startTime;

	/**
	 * Initializes a new JFSProcess with the passed-in JFSProcessDlg information.
	 *
	 * @param dlg - the JFSProcessDlg information dialog for moving or copying
	 * file storage.
	 */
	JFSProcess( JFSProcessDlg dlg )
	{
		super();

		this.dlg = dlg;
	}

	/**
	 * Shows the dialog, runs the process and disposes the dialog.
	 */
	public void run() 
	{
		// Must come before setVisible. A modal dialog blocks inside setVisible until it closes, so
		// runProcess would not start until then.
		dlg.setModal( false );
		dlg.setVisible( true );
		runProcess();
		// Reached once runProcess returns, whether it finished or ended early.
		dlg.dispose();
	}

	/**
	 * Performs the operation. This must be implemented by the specific
	 * move or copy program.
	 */
	public abstract void runProcess();
	
	/**
	 * Refreshes the tree after the process has been stopped.
	 * This must be implemented by the specific move or copy program.
	 */
	public abstract void refreshTree();

	/**
	 * Requests that the moving or copying process be suspended.
	 */
	public void cleanSuspend() 
	{
		// Only sets a flag. The thread actually pauses the next time the worker calls
		// isThreadRunning.
		suspend = true;
	}
	
	/**
	 * Resumes running the move or copy process that was suspended.
	 */
	public void cleanResume() 
	{
		suspend = false;
		// The flag is cleared before the thread resumes. Otherwise the next isThreadRunning check
		// would suspend it again.
		super.resume();
	}
	
	/**
	 * Requests that the move or copy process be stopped.
	 */
	public void cleanStop() 
	{
		stop = true;
	}

	/**
	 * Stops or suspends the thread if requested.
	 *
	 * @return <b>true</b> if neither a stop nor a suspend was requested.
	 * <b>false</b> otherwise.
	 */
	protected boolean isThreadRunning() 
	{
		// runProcess must poll this between steps, or stop and suspend requests have no effect.
		// Stop is checked first, so it wins over a pending suspend.
		if (stop)
		{
			stop();
			return false;
		}

		if (suspend)
		{
			suspend();
			return false;
		}

		return true;
	}
}
