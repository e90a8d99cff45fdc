/*
 * Base for admin exceptions whose messages come from a MessageLinkResourceBundle; each subclass
 * builds its text in getLocalizedMessage from the held bundle.
 */
package com.novell.admin.common.exceptions;

import com.novell.admin.common.util.MessageLinkResourceBundle;
import com.novell.application.console.snapin.SnapinException;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This abstract class defines the minimum features a NetWare Admin
 * exception must support.
 *
 */
public abstract class SPIException extends SnapinException
{
   protected MessageLinkResourceBundle bundle;
	
   protected SPIException( MessageLinkResourceBundle bundle, boolean fatal )
   {
      super( "", fatal );
      this.bundle = bundle;
      // The help set name is read from the bundle at once, so a null bundle throws
      // NullPointerException here.
      this.setHelpSetName( bundle.getHelpSet() );      
   }
	
	protected SPIException(String bundleName)
	{
		ResourceBundle rb = ResourceBundle.getBundle(bundleName);
		// If the named bundle is not a MessageLinkResourceBundle, the bundle field stays null.
		if (rb instanceof MessageLinkResourceBundle)
		{
			bundle = (MessageLinkResourceBundle)rb;
		}
	}

	public abstract String getLocalizedMessage() throws MissingResourceException;
}
