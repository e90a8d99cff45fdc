package com.novell.admin.common.exceptions;

import com.novell.admin.common.util.MessageLinkResourceBundle;
import com.novell.application.console.snapin.SnapinException;

import java.util.MissingResourceException;

/**
 * This class defines an exception in which the bundle messages are stored
 * directly under the key obtained from the snapin
 *
 */
public final class SimpleSPIException extends SPIException
{
   private String errorId;
   private Exception ex;

   private SimpleSPIException (MessageLinkResourceBundle b, String id
      , boolean abort)
   {
      // The error id is also the help id, and the same key is used to look up the message.
      super( b, abort );
      this.errorId = id;
      this.setHelpID( id );
   }

   private SimpleSPIException (MessageLinkResourceBundle b, Exception e)
   {
      // A wrapped exception is always fatal, and errorId stays null.
      super( b, true );
	  this.ex = e;
   }

	public SimpleSPIException(String bundleName)
	{
		super(bundleName);
	}
   /**
    * Get the exception identifier
    */
   public String getErrorId()
   {
      return this.errorId;
   }

   /**
    * Generate a new SPIException
    *
    */   
	public SPIException newException(String id)
	{
		// The one-argument form always produces a fatal (abort) exception.
		return new SimpleSPIException(this.bundle, id, true);
	}

   /**
    * Generate a new SPIException
    *
    */  		
	public SPIException newException(String id, boolean abort)
	{
		return new SimpleSPIException(this.bundle, id, abort);
	}
  
   /**
    * Generate a new SPIException.
    * @param fails should be a java exception that will be used by
    * the non protected methods of this class to gather information
    */
	public SPIException newException(Exception fails)
	{
		return new SimpleSPIException (this.bundle, fails);
	}
  	
	public String getLocalizedMessage()
	{
	
      // A wrapped exception's message takes precedence over any bundle lookup.
      if (ex != null)
         return ex.getLocalizedMessage();

		try
		{
			return this.bundle.getLocalizedMessage( this.errorId );
		}
		catch (MissingResourceException e)
		{
         // A missing key falls back to the bundle's generic text for this id rather than
         // propagating.
         return this.bundle.getUnknownErrorMessage(this.errorId);
		}
	}
}
