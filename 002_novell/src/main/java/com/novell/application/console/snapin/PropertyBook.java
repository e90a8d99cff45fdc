package com.novell.application.console.snapin;

import java.awt.Component;
import java.util.Enumeration;

/**
 * Interface PropertyBook is an interface class that can be used to
 * obtain information about the Property Book being displayed. The
 * information available through this class is very limited. The Shell
 * only allows the following actions to be performed on a Property Book.
 */
public interface PropertyBook
{
    /**
     * Called by the Shell or an extension snapin to set the modified state
     * of the Property Book.
     * @param modified <b>true</b> if the PropertyBook is modified, <b>false</b>
     * otherwise. Defaults for a new PropertyBook should be <b>false</b>.
     * Any extension snapin or the view snapin can set the modified
     * state of the Property Book by calling this method.
     *
     * @param snapin The snapin that is setting the modified state of the
     * PropertyBook.
     */
    public void setModified(boolean modified, PageSnapin snapin);
    
    /**
     * Sets the title of the Property Book being displayed.
     * @param title The new title for the Property Book.
     */
    public void setTitle(String title);
    
    /**
     * Gets all of the pages in the Property Book, in the order in which
     * the PropertyBook displays them.
     */
    public Enumeration getPages();
    
    /**
     * Shows the property page specified by <tt>pageSnapin</tt>.
     * @param pageSnapin The page snapin to select.
     */
    public void showThisPage(PageSnapin pageSnapin);
    
    /**
     * Closes the PropertyBook and does not save any of the page snapin
     * changes.
     */
    public void abort();
    
    /**
     * Obtains the component for the property page. Extension snapins and the
     * view snapin can access the component to set information in the
     * content area, such as fonts and colors, and to add listeners
     * so that it can be notified when the parent or frame is closed.
     */
    public Component getComponent();
}
