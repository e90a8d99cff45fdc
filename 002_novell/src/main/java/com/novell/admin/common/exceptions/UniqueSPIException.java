package com.novell.admin.common.exceptions;

import com.novell.admin.common.util.MessageLinkResourceBundle;
import com.novell.application.console.snapin.SnapinException;

import java.text.MessageFormat;
import java.util.MissingResourceException;

/**
 * This class defines an exception which error message is found in a MessageResourceBundle
 * under a key which is a concatenation of the error identifier (I18n style message identifier,
 * e.g. ERR_CODE) and exception method name in which the exception happened.
 *
 */
public final class	UniqueSPIException extends SPIException
{
  
   public static final String ERR_CODE = "(Error {0}) ";
		
   int errorCode;
   String className;
   String funcName;
		
   public UniqueSPIException(String bundleName)
   {
      super(bundleName);
   }

   private UniqueSPIException ( MessageLinkResourceBundle b, int id
      , String className, String funcName)
   {
      // Instances built here are always fatal.
      super( b, true );

      this.errorCode = id;
      this.className = className;
      this.funcName = funcName;
      // Must run before the help lookups below, which key on the cracked code. The field
      // initializer on crackedError runs before this body, so the assignment here is kept.
      this.crackedError = crackErrorCode();
		
      // The help id is looked up under code+function name first, then under the bare code.
      this.setHelpID( bundle.getHelpId( this.crackedError + funcName ) );
      if( this.getHelpID( ) == null ) this.setHelpID( bundle.getHelpId( this.crackedError ) );
   }
   /**
    *	Generate a new SPIException
    */
   public SPIException newException (int errorId, String funcId)
   {
      return new UniqueSPIException( this.bundle, errorId, "", funcId );
   }

  /**
    * Generate a new SPIException
    */
   public SPIException newException (int errorId, String classId, String funcId)
   {
      return new UniqueSPIException(this.bundle, errorId, classId, funcId);
   }
  
   /**
    * get the exception's error code
    */
   public int getErrorCode()
   {
      return this.errorCode;
   }
			
   /**
    * get the function in which the exception happened
    */
   public String getFunctionName()
   {
      return this.funcName;
   }
					
			
   /**
    * get the exception's message
    */
   public String getLocalizedMessage() 
   {
      String msg = "";
      String key = "";
      String error = "";
      
		// crackedError is passed as a String, so MessageFormat inserts it verbatim with no locale
		// number grouping, e.g. "(Error 0xFF) ".
		error = MessageFormat.format( ERR_CODE, new Object[]{ crackedError } );
      try
      {
        // Lookup order is code+function, then code alone, then the bundle's unknown-error text.
        // Only the unknown-error text lacks the "(Error ...)" prefix.
        msg = error + this.bundle.getLocalizedMessage(this.crackedError + this.getFunctionName());
      }
      catch (MissingResourceException e)
      {
      	try
      	{
      		msg = error + this.bundle.getLocalizedMessage(this.crackedError);
      	}
      	catch (MissingResourceException ee)
      	{
      		msg = this.bundle.getUnknownErrorMessage(this.crackedError);
      	}
      }
		
		return msg;
   }

   String 	crackedError = null;
   private String crackErrorCode()
   {
      String cracked = null;
      // Codes with the sign bit set print as signed decimal, e.g. -601 gives "-601". All others
      // print as upper-case hex, e.g. 255 gives "0xFF".
      if ((this.errorCode&0x80000000) == 0x80000000)
      {
         cracked = Integer.toString(this.errorCode);
      }
      else
      {
         cracked  = "0x" + Integer.toHexString( this.errorCode ).toUpperCase();
      }
      return cracked;		
   }
}
