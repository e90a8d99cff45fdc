package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.PageSnapinContext;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;

/**
 *  Can be used as a base class for a PageSnapin.
 */
public abstract class AbstractPageSnapin extends Panel
	implements PageSnapin {
		
	protected PropertyBook thePropertyBook;
	protected boolean isDirty = false;
	protected InitSnapinInfo info;
	protected ObjectEntryCollection objectCollection;

	public abstract String getSnapinName();

	public abstract String getSnapinDescription();


	/**
	 *  Stores the init info, takes the object collection and property book
	 *  from the page context and then calls <code>initAbstractSnapin</code>.
	 *
	 *@param  info
	 *@return  The result of <code>initAbstractSnapin</code>
	 */
	public final boolean initSnapin(InitSnapinInfo info) {
		this.info = info;
		// The context must be a PageSnapinContext; any other type throws ClassCastException before
		// the subclass hook runs.
		PageSnapinContext pageContext = ( PageSnapinContext ) info.getSnapinContext();
		objectCollection = pageContext.getObjectCollection();
		thePropertyBook = pageContext.getPropertyBook();
		// All fields are set before the hook, so initAbstractSnapin may already use
		// getObjectCollection, setModified and setTitle.
		return initAbstractSnapin(info);
	}


	/**
	 *  Hook for subclass initialization.
	 *
	 *@param  info
	 *@return  true
	 */
	public boolean initAbstractSnapin(InitSnapinInfo info) {
		return true;
	}


	/**
	 * Final, so subclasses add shutdown work only through shutdownAbstractSnapin.
	 */
	public final void shutdownSnapin() {
		shutdownAbstractSnapin();
	}


	/**
	 *  Hook for subclass shutdown.
	 */
	public void shutdownAbstractSnapin() {}


	/**
	 * Gets the ObjectEntryCollection attribute of the AbstractPageSnapin object
	 *
	 * @return   The ObjectEntryCollection value
	 */
	public ObjectEntryCollection getObjectCollection() {
		return objectCollection;
	}


	/**
	 * Gets the frame attribute of the AbstractPageSnapin object
	 *
	 * @return   The Frame value
	 */
	public Frame getFrame() {
		// Valid only after initSnapin; before that info is null and this throws
		// NullPointerException.
		return info.getShell().getShellFrame();
	}


	/**
	 * Set the "dirty" flag
	 *
	 * @param dirty  The new dirty value
	 * @param page   The page whose state changed
	 */
	public void setModified(boolean dirty, PageSnapin page) {
		// Dirty state is kept by the property book, not by this page; like setTitle, this needs
		// initSnapin to have run first.
		thePropertyBook.setModified(dirty, page);
	}


	/**
	 * Sets the title attribute of the AbstractPageSnapin object
	 *
	 * @param newTitle  The new title value
	 */
	public void setTitle(String newTitle) {
		thePropertyBook.setTitle(newTitle);
	}


	/**
	 * Has help info
	 *
	 * @return   true or false
	 */
	public boolean hasHelp() {
		return false;
	}


	/**
	 * Called when page becomes active
	 *
	 * @param isActive  Set true if active
	 */
	public void setActive(boolean isActive) {}


	/**
	 * Called before page loses focus
	 *
	 * @return   True if page can close
	 */
	public boolean killActive() {
		return true;
	}


	/**
	 * Called before page saves data
	 *
	 * @return   True if page can be saved
	 */
	public boolean canSave() {
		return true;
	}


	/**
	 * Saves data in the current page
	 *
	 * @return   True if data was saved
	 */
	public boolean saveData() {
		return true;
	}


	/**
	 * Shows help page
	 */
	public void showHelp() {}


	/**
	 * Gets the page of the AbstractPageSnapin object
	 *
	 * @return   The Page value
	 */
	public final Component getPage() {
		// The panel itself is the page shown in the property book.
		return this;
	}


	public final void setVisible(boolean visiblity) {
		// The superclass runs first, so OnShow and OnHide see the component already in its new
		// state; final, so the callbacks always fire.
		super.setVisible(visiblity);
		if (visiblity)
			OnShow();
		else
			OnHide();
	}


	/**
	 * Called when page is shown
	 */
	public void OnShow() {}


	/**
	 * Called when page is hidden
	 */
	public void OnHide() {}


	/**
	 * Returns the identifier for the property page
	 *
	 * @return   An unique page identifer; try to use the fully qualified classname
	 */
	public abstract String getTabID();


	/**
	 * Returns the header for the property page
	 *
	 * @return   Title similar to Net Services Configuration
	 */
	public abstract String getMenuName();


	/**
	 * Returns the name shown on the tab of the property page
	 *
	 * @return   The TabName value
	 */
	public abstract String getTabName();

}
