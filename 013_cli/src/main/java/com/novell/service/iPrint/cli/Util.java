package com.novell.service.iPrint.cli;

import com.novell.service.iPrint.infrastructure.logging.IPrintManLogMessageFormatter;
import com.novell.service.iPrint.shared.IPrintUtil;

import java.io.BufferedReader;
import java.io.Console;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class contains many small static methods that did not seem appropriate to place inside any other class.
 * 
 */
public class Util
{
   public final static String passphrase= "passphrase";
   public static final int ldapSecurePort= 636;
   private static Logger logger = Logger.getLogger(Util.class.getName());
   
   /*
    * Use Iprint Man logging level 
    */
   public static void setLevel() 
   {
      logger.setLevel(IPrintManLogMessageFormatter.getNewLevel());
   }
   
   /**
    * Prompt for something that has a name.
    * @param name
    * @return The value from the prompt.
    */
   public static String prompt(String name)
   {
      String result= null;
      Console con= System.console();

      // Without a console, for example when input is redirected, prompt returns null.
      if (con != null)
      {
         // Only the exact name "password" is read without echo.
         if ("password".equals(name))
         {
            char[] password= con.readPassword("Enter your password: ");
            result= password != null ? String.copyValueOf(password) : null;
            if (password == null)
               logger.warning("Password is null");
         }
         else
            result= con.readLine("Enter " + name + ": ");
      }

      return result;
   }

   /**
    * Reads one line answering prompt: from the console when there is one; otherwise the prompt
    * is printed and the line is read from standard input.
    * @return The line, or null at the end of input or when standard input cannot be read.
    */
   public static String readAnswer(String prompt)
   {
      Console con= System.console();
      if (con != null)
         return con.readLine(prompt);

      System.out.print(prompt);
      try
      {
         return new BufferedReader(new InputStreamReader(System.in)).readLine();
      }
      catch (IOException e)
      {
         return null;
      }
   }
   
   /**
    * Create the keystore that SSLServerSocketFactory will use to create the SSLServerSocket.
    * EXAMPLE:
    *  C:\Novell\JRE\bin>keytool -genkey -keyalg RSA -alias iPrintman -validity 365 -keystore C:\Users\someuser\iPrintman.keystore -dname "cn=admin,o=novell"
    *  Enter keystore password: passphrase
    *  Re-enter new password: passphrase
    *  Enter key password for <iPrintman>
    *  (RETURN if same as keystore password):
    *  C:\Novell\JRE\bin>
    *  
    */
   public static void createKeyStore(String keyPassword)
   {
      String userHomeDir = IPrintUtil.getUserHomeDirectory() + System.getProperty("file.separator");
      /*
       *  TODO: provide a way for the user to enter the dname in case it is not cn=admin under o=novell
       */
      String dname = "cn=admin,o=novell";
      String sslFile =  "iPrintman.keystore";
      String fdir = userHomeDir + sslFile;

      char fsc = File.separatorChar;
      String jhome = System.getProperty("java.home") + fsc + "bin" + fsc + "keytool";

      String[] keyTool =
      {
        jhome,
        "-genkey",
        "-keyalg", "RSA",
        "-alias", "iPrintman",
        "-validity", "365",
        "-keystore", fdir,
        "-dname", dname,
        "-keypass", keyPassword,
        "-storepass", passphrase,
      };
      
      try
      {
         Process keyToolProcess = Runtime.getRuntime().exec(keyTool);
         // wait for keytool to finish
         int exitStatus = keyToolProcess.waitFor();
         if (exitStatus != 0)
            throw new IllegalStateException("keytool exited with status " + exitStatus);
      } 
      catch (IOException e)
      {
         logger.log(Level.SEVERE, "IOException while starting keytool.", e);
         throw new IllegalStateException("keytool could not be started", e);
      } 
      catch (InterruptedException e)
      {
         logger.log(Level.SEVERE,
            ", InterruptedException while waiting for keytool.", e);
         Thread.currentThread().interrupt();
         throw new IllegalStateException("Interrupted while waiting for keytool", e);
      } 
      finally
      {
         logger.log(Level.INFO, "In block finally");
      }
   }

   
   /**
    * Pad with blanks to a fixed column, used to format the print list.
    * @param column
    * @return
    */
   public static StringBuilder pad(int column)
   {
      int i;
      StringBuilder result= new StringBuilder();
      
      for(i=0; i<column;i++)
         result.append(' ');

      return result;
   }
      
   /**
    * Read a file into a String, leaving out its last byte.
    */
   public static String readFileAsString(String filePath)
   throws IOException
   {
      // The buffer is one byte shorter than the file, so the last byte is never read: a 10-byte
      // file gives 9 bytes. An empty file gives an empty string.
      byte[] buffer = new byte[Math.max((int) new File(filePath).length()-1, 0)];
      FileInputStream f= null;
      int offset = 0;
      
      try
      {
         f = new FileInputStream(filePath);
         int count;
         while (offset < buffer.length && (count = f.read(buffer, offset, buffer.length - offset)) > 0)
            offset += count;
      }
      finally
      {
         if (f != null)
            try
            {
               f.close();
            }
            catch (IOException ignored)
            {
               logger.log(Level.FINE, 
                       "IOException is ignored in block finally, not thrown or handled in any way, just logged.");
            }
      }
      return new String(buffer, 0, offset, "UTF8");
   }
        
   /**
    * Copy a range of elements from an array.
    * @param original
    * @param from
    * @param to
    * @param copy
    * @return
    */
   public static String[] arrayCopyOfRange(String[] original, int from, int to, String[] copy)
   {
      int newLength = to - from;
      if (newLength < 0)
         throw new IllegalArgumentException(from + " > " + to);
      // The count is capped at the elements left after from. With original length 5, from 3 and to
      // 10, two elements are copied. The copy array must hold at least that many.
      System.arraycopy(original, from, copy, 0,  Math.min(original.length - from, newLength));
      return copy;
   }

   /**
    * Validate the IPv4 address.
    * @param address
    * @return It is valid or not.
    * <p>
    * Only checks that the address has four dot-separated parts.
    */
   public static boolean validateIP(String address)
   {
      String str[];
      
      str = address.split("\\.");
      
      // Part contents are not checked, so "a.b.c.d" passes. Because trailing empty parts are
      // dropped, "1.2.3.4." also counts as four.
      if(null != str && str.length != 4 )
         return false;
      else
         return true;
   }
   
   /*
    *  Check whether it is a valid Fully Distinguished Name:
    *  it must contain "cn=" or "CN=" and a comma, and the common name
    *  between the first three characters and the first comma must pass isValidCN.
    */
    public static boolean isFDN(String fdnCandidate) {
		if(null == fdnCandidate)
			return false;
		int idx = fdnCandidate.indexOf(',');
 
		// The common name is always taken from index 3 up to the first comma, wherever "cn="
		// appears. "cn=printer,o=org" checks "printer". A comma before index 3 makes substring
		// throw StringIndexOutOfBoundsException.
		if((-1 == fdnCandidate.indexOf("cn=") && -1 == fdnCandidate.indexOf("CN=")) || -1 == idx || !isValidCN(fdnCandidate.substring(3,idx)))
			return false;
		else 
			return true;
	}
	
  /*
   * Check the common name for characters that are not allowed in it.
   * Prints the first offending character to the console.
   */
  public static boolean isValidCN(String inputComputed)
  {
	String[] specialCharacters = {
		"+",
		"#",
		"\\",
		"/",
		"&",
		"?",
		"%",
		":",
		"*",
		"!",
		";",
		".",
		"=",
		","
	};
	
	int i;

	if(null==inputComputed)
		return false;
	
	for(i=0; i<specialCharacters.length; i++)
	{
		// The list is checked in array order, and only the first character found is reported.
		if (-1 != (inputComputed.indexOf(specialCharacters[i])))
		{
   /* Tell the cli user */
   System.out.println("Invalid character [" +specialCharacters[i] + "] in: " + inputComputed);
			return false;
		}
	}
		
	return true;
  }  
   
   /**
    * Return true if ipAddress is a dot separated IP address of four integer parts.
    * Throws NumberFormatException if a part is not an integer, e.g. for a DNS name.
    */
   public static boolean isValidIPAddress(String ipAddress)  throws NumberFormatException
   {
      String[] str;
      byte[] octets = new byte[4];
      str = ipAddress.split("\\.");
      logger.info("ipAddress.length (should be 4 if valid)"+str.length);
      if (null == str) {
         logger.log(Level.SEVERE, "Not a valid IP address or DNS"+ipAddress);
         return false;
      }
      else if (0 == str.length) {
         logger.info("Not a DNS also, no dot-separator, invalid entry : " + ipAddress);
   		return false;
      }   	   
   	else {
   		  /* 
   		   * Heuristics for now, use number format exception.
   		   */
   		 for (int idx = 0; idx < str.length; idx++) {
            // A part that is not an integer throws NumberFormatException before the count is
            // checked. The byte cast keeps only the low 8 bits, so 300 is stored as 44.
            int value = Integer.parseInt(str[idx]);
            if (idx < octets.length)
               octets[idx] = (byte)value;
           }
   		 
   		 // "1.2.3.4.5" parses all five parts and only then returns false.
   		 if(str.length != 4) {
   			logger.log(Level.SEVERE, "all are integers, still not equal to 4 octets. INVALID DNS and INVALID IP : "+ipAddress);
   			return false;
   		 }
   		 else
   			 return true;
   	}
   }
}
