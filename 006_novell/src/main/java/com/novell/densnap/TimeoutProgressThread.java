/*
 * Runs a countdown on its own thread that moves a progress bar from 0 toward the timeout once per
 * second; for example, a 60-second timeout shows the values 0 through 59. Another thread may call
 * setRemainingSeconds, and passing 0 fills the bar and ends the loop after the current sleep.
 */
package com.novell.densnap;

import javax.swing.JProgressBar;

public class TimeoutProgressThread implements Runnable {

	private int SecondsToDelay;
	private JProgressBar Progress;
	private volatile int SecondsLeft;

	TimeoutProgressThread(  JProgressBar indeterminateProgress, int timeoutInSeconds )
	{
		Progress = indeterminateProgress;
		SecondsToDelay = timeoutInSeconds;
		SecondsLeft = timeoutInSeconds;
	}

	public void run()
	{
		Progress.setMinimum( 0 );
		Progress.setMaximum( SecondsLeft );

		while (SecondsLeft > 0)
		{
			// Move the progress bar forwards!
			Progress.setValue(SecondsToDelay-SecondsLeft);

			// Suspend thread
			try {Thread.sleep(1000);} catch(Exception e1) { }

			// Count down one from our timeout
			synchronized (this) { SecondsLeft--; }
		}
	}
	/**
	 * Runs on the caller's thread; the volatile field lets the loop in run see the new count.
	 */
	public void setRemainingSeconds( int seconds){
		synchronized (this) {
			SecondsLeft = seconds;
			Progress.setValue(SecondsToDelay-SecondsLeft);
		}
	}
}
