package com.novell.admin.common.ui;

import com.novell.admin.common.events.PageEvent;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This is the base class for all admin pages (properties pages).
 *
 */
public abstract class AdminPage extends JPanel 
   							    	implements PropertyChangeListener
{
   
	protected JFrame parentFrame;
	protected Shell shell;
	protected PropertyBook propertyBook;
	protected AdminPageSnapin pageSnapin;
	protected InitSnapinInfo info;
	protected NSObject nsObj;
	protected boolean read;
	private boolean laidOut;

    protected final static int INCOMPATIBLE_COMPONENT = 1;
    protected final static int NAMESPACE_EXCEPTION = 2;
    protected final static int COMPONENT_CREATION_EXCEPTION = 3;
    protected final static int INVALID_METHOD_CALL_FOR_THIS_PAGESNAPIN = 4;
    
    
	public AdminPage(InitSnapinInfo info, AdminPageSnapin pageSnapin, NSObject object)
	{
		// The snapin context must be a PageSnapinContext. Any other context makes this cast throw
		// a ClassCastException.
		propertyBook = ((PageSnapinContext)info.getSnapinContext()).getPropertyBook();
		parentFrame = info.getShell().getShellFrame();
		shell = info.getShell();
		this.pageSnapin = pageSnapin;
		this.info = info;
		nsObj = object;
		
		// This registration keeps the page attached to nsObj until shutdownSnapin removes it.
		nsObj.addPropertyChangeListener(this);
		
		// Starts true so that the first setActive call reads the data.
		read = true;

	}

	/**
	 * Check the user's rights
	 */
	protected abstract void checkRights() throws SPIException;
	
	/**
	 * Layout the controls on the panel
	 */
	protected abstract void layoutControls();
	
	/**
	 * Read the data from the directory and update the data and controls
	 */
	protected abstract void readData();
	
	/**
	 * Save the data in the controls to the directory
	 *
	 * @return true if no error
	 */	
	public abstract boolean saveData();

	/**
	 * Retrieve the names of the attributes handled by this page
	 *
	 * @return String[] containing names of the attributes
	 */
	public abstract String[]	getHandledAttributeNames();
	
	/**
	 * This method should be implemented by the derived class <p>
	 * Here is an example: <p>
	 * public void setActive(boolean active) <p>
     * {
     * 	  super.setActive(active);
     * 	  <user implementation>
     * }
     *  
	 */
	public void setActive(boolean active)
	{
		// Rights are checked on every activation, the controls laid out on the first one. A failed
		// check is only posted as an event, so layoutControls still runs.
		if (active) 
		{
			try
			{
				checkRights();
			}
			catch (SPIException e)
			{
				PageEvent pageEvent = new PageEvent(propertyBook, INCOMPATIBLE_COMPONENT, e);
				shell.postSnapinEvent(pageEvent);
			}

			if (!laidOut)
				layoutControls();
			laidOut = true;
		}
	
		// This is tested whether or not the page is active, and it runs after layoutControls, so
		// on first activation the controls exist before readData fills them.
		if (read) 
		{
			readData();
			read = false;
		}
	}

	
	/**
	 * This method should be implemented by the derived class <p>
	 * Here is an example: <p>
	 * public boolean killActive() <p>
     * {
     * 	   <user implementation>
     * 	   return super.killActive();
     * }
     *  
	 */
	public boolean killActive() 
	{
		// The result of saveData is ignored, so deactivation is never refused here.
		saveData();
		return true;
	}
	/**
	 * Returns fixed insets of 10 pixels on every side.
	 */
	public Insets getInsets()
	{
       return new Insets (10, 10, 10, 10);
	}

	/**
	 * Marks the data to be read again on the next activation,
	 * unless the page is used for multiple objects.
	 */	   
	public void propertyChange(PropertyChangeEvent eve)
    {
		// Changes reported for a multiple-object page do not schedule a reread.
		if(!pageSnapin.isMOD()){
			read = true;
		}
    }

	/**
	 * This method should be implemented by the derived class <p>
	 * Here is an example: <p>
	 * public void shutdownSnapin() <p>
     * {
     * 	  <user implementation>
     * 	  super.shutdownSnapin();
     * }
     *  
	 */
	public void shutdownSnapin() 
	{
		// Remove the Listener from the NSObject
		if(nsObj!=null)
			nsObj.removePropertyChangeListener(this);
	}

	protected void fixFocus()
	{
		propertyBook.getComponent().requestFocus();
	}

}
