package com.novell.application.install.util;

import com.novell.application.install.PanelManager;

import javax.swing.JFrame;

/**
 * Display a please wait message whilst the specified action occurs.
 * If the Please Wait box is displayed, it stays on screen for at least
 * the minimum display time (2 seconds by default).
 * @see PleaseWaitBox
 */


public class PleaseWaitAction extends Thread {

	// internal members

	PleaseWaitBox pw; // pleasewaitbox that is possibly displayed
	PropertiesMsgFile mf;

	/**
	 * Passed to the box when it is created. With the 500 ms pause in run, a shown box closes about
	 * 2500 ms after the action ends.
	 */
	int minimumDisplayTime = 2000;	// time in ms
	/**
	 * Actions that finish within this join never show a box.
	 */
	int maxNoDisplayWaitTime = 300; // time in ms to wait before displaying PW.

	String iconFileName;
	String title;

	JFrame parentFrame;
	Throwable somethingThrown;
	boolean actionReturned = false;
	Runnable runner;
	boolean pwVisibleFlag = false;
	boolean debugFlag = false;

	/**
	 * Constructor -- can use default constructor then setting all the instance
	 * members
	 */

	public PleaseWaitAction() {
		super();
	}

	/**
	 * Constructor
	 * @param theAction The thread you wish to run
	 */

	public PleaseWaitAction( Runnable theAction ) {
		this();
		runner = theAction;
	}

	// big, important routines

	/**
	 * Performs the user supplied action. while running will display a
	 * Please Wait box to inform the user not to click about.
	 * @param parent Parent frame over which box will be displayed.
	 * @param dialogText Message to display in Please Wait dialog box.
	 * @return True if launched without error, False if an error occured (an Exception was thrown).
	 */

	public boolean performAction( JFrame parent, String dialogText ){
		setParentFrame(parent);

		try {
			performAction(dialogText);
		}
		catch( RuntimeException rte ) {
			throw rte;
		}
		catch( Exception e ) {
			// Any checked exception, including the InterruptedException from a box closed early,
			// becomes false.
			return false;
		}
		return true;

	}

	/**
	 * Performs the user supplied action. while running will display a
	 * Please Wait box to inform the user not to click about.
	 * @param dialogText Message to display in Please Wait dialog box.
	 */

	public void performAction( String dialogText )
		throws InterruptedException, Exception	{

		JFrame createdFrame = null;
		// if we dont have a frame, get one
		if (parentFrame == null) {

			PanelManager pm = ToolKit.getDefaultToolKit().getPanelManager();

			if( pm != null )
				parentFrame = pm.getCurrentFrame();

		if (parentFrame == null){
	// Serves only as the dialog owner when no panel manager frame exists.
	parentFrame = createdFrame = new JFrame();
		}
	}

		// if we dont have a title, get a default one
	if( title == null ) {
		if( mf == null ) {
			mf = new PropertiesMsgFile();
		}

			title = mf.getMessage("PleaseWaitBox.Wait");
		}

		if( dialogText == null ) {
			dialogText = title;
		}

		// State is reset before start. Because the action runs on this Thread, start works once
		// per instance, and a second call throws IllegalThreadStateException.
		somethingThrown = null;
		pw = null;
	setPWVisible(false);
	setActionReturned(false);
	super.start();

	debug("performAction", "before join, thread " + Thread.currentThread());
	join(maxNoDisplayWaitTime);
	debug("performAction", "after join, actionReturned " + actionReturned + ", thread " + Thread.currentThread());

	// if the action hasn't completed, display the PW box

	if (actionReturned() == false){

		// Modal, so setVisible below blocks this thread until run disposes the box.
		pw= new PleaseWaitBox(parentFrame, title, dialogText,
					 iconFileName, true );
		pw.setMinTimeToSleep( minimumDisplayTime );
		pw.setTitle(title);

		debug("performAction", "before setVisible, thread " + Thread.currentThread());
		// Checked again because the action may have finished while the box was built. In that case
		// run has passed its dispose step, and a modal box would have nothing to close it.
		boolean show;
		synchronized (this) {
			show = !actionReturned;
			if (show) setPWVisible(true);
		}
		if (show){
			pw.setVisible(true);
		}
		pw = null;
		if (createdFrame != null) createdFrame.dispose();


		debug("performAction", "after setVisible");

		if (actionReturned() == false){

			// the box was closed before the action returned:
			// wait for the action, then throw an interrupted exception
			interrupt();
			// interrupt only signals the action thread. join still waits for it to end, so the
			// action never outlives this call.
			join();

			debug("performAction", "throwing interrupted exception");

			throw new InterruptedException();
		}
	}

	// An Error or Exception caught in run is rethrown on the caller's thread. Other Throwables are
	// dropped.
	if (( somethingThrown != null) && ( somethingThrown  instanceof Error ))
		throw (Error) somethingThrown;

	if (( somethingThrown != null) && ( somethingThrown  instanceof Exception ))
		throw (Exception) somethingThrown;

}


	/**
	 * Display a Please Wait dialog until the display method returns.
	 * This turns the mouse cursor into a stopwatch (see PleaseWaitBox).
	 * The threading here is complicated because it's possible that the method
	 * called to display the Wait dialog can return before the dialog
	 * is displayed.  We wait for awhile to start displaying then disspear.
	 * @param dialogText Text to display in the Wait dialog.
	 */

	 public void display( String dialogText )
		throws InterruptedException, Exception	{

			performAction(dialogText);

	 }

// simple accessors/modifiers


	/**
	 * Set the minimimum amount to display the Please Wait box if it was
	 * displayed (in milliseconds)
	 * @param miliSeconds The minimum number of milliSeconds to sleep
	 */

	public void setMinimumDisplayTime( int miliSeconds ) {
		minimumDisplayTime = miliSeconds;
	}


	/**
	 * Set the parent frame for the Please Wait box
	 * @param 	parentFrame set the parent frame for the wait box
	 * @see PleaseWaitBox
	 */

	public void setParentFrame( JFrame parentFrame ) {
		this.parentFrame = parentFrame;
	}

	/**
	 * Set the filename of the PleaseWait box icon
	 * @param iconFileName the name of the icon to show
	 * @see PleaseWaitBox
	 */

	public void setIconFileName( String iconFileName ) {
		this.iconFileName = iconFileName;
	}


	/**
	 * Set the dialog title to this
	 * @param title the title for the pleasewait box dialog
	 * @see PleaseWaitBox
	 */

	public void setTitle( String title ) {
		this.title = title;
	}


	// based on the thread

	/**
	 * Get the Throwable which was thrown when the action was performed.
	 * @return The throwable that was thrown when this action ran.
	 */

	public Throwable getThrowable() {
		return somethingThrown;
	}




	// internal methods

// overrides
	/**
	 * Run the action, catching any throwables
	* This should not need to be called directly.
	* @see PleaseWaitAction#start
	* @see Thread#run
	 */

	 public void run() {
		debug("run", "before action, thread " + Thread.currentThread());

		// Every Throwable is kept for performAction, and actionReturned is set after the action
		// either way.
		try	{
			action();
		}
	 	catch( Throwable e ) { somethingThrown = e; }


	setActionReturned(true);

	debug("run", "after action, thread " + Thread.currentThread() + ", isInterrupted " + isInterrupted());

	if (somethingThrown != null)
		debug("run", "exception thrown " + somethingThrown.getMessage());


	if (isPWVisible()){
		debug("run", "before dispose, thread " + Thread.currentThread());

		try {
		// This pause is added to the box's own minimum sleep in dispose.
		Thread.sleep(500); // pause for a moment before dispose
		} catch (Exception e2){}

		if ( pw != null ) pw.dispose();
		setPWVisible(false);

	}
	}

	/**
	 * Performs the action.
	* Override this to do the action you wish performed
	* @see Thread#run
	 */

	 public void action() throws Throwable {

	// call the callback
	if (runner != null)
		runner.run();
	 }

	 private void debug(String method, String message){
	if (debugFlag == true)
	System.out.println("PleaseWaitAction." + method + ": " + message);
	 }

	/**
	 * These flags are shared between the caller and the action thread, so every access is
	 * synchronized.
	 */
	private synchronized void setActionReturned(boolean actionReturned){
	this.actionReturned = actionReturned;
	}

	private synchronized boolean actionReturned(){
	return actionReturned;
	}

	private synchronized void setPWVisible(boolean pwVisibleFlag){
	this.pwVisibleFlag = pwVisibleFlag;
	}

	private synchronized boolean isPWVisible(){
	return pwVisibleFlag;
	}

	}//end class PleaseWaitAction
