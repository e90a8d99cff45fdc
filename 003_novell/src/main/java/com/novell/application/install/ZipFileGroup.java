package com.novell.application.install;

import com.novell.application.install.util.CopyEngine;
import com.novell.application.install.util.FileLocation;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.InstallLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 *  Derived class for file groups that are zips.
 *
 *@see        FileGroup
 */
public class ZipFileGroup extends FileGroup implements Serializable {
   /**
    * The fixed serialVersionUID keeps objects serialized earlier readable.
    */
   static final long serialVersionUID = 981334561725126991L;

	/**
	 * Constructor 
	 */
	public ZipFileGroup() {
		super();
		// Archive type 0 is the only type this class accepts; dbValidate resets any other type
		// back to 0.
		setArchiveType(0);
	}

	// this method extracts a zip file to a specified location
	public int nodeAddCustom(InstallLocationProxy dlp) throws InstallException 
		{
		initialize();
		FileLocation 
			destFileLocation;
		ZipInputStream
			zipStream;
      InputStream
         sourceStream;
		int 
			retValue, 
			attributeLocation;
		String
			destPath, 
			eMsg;
		String
			fName = "";
		long
			fileSize;
		InstallStatus
			status;
		BitSet
			attributes = new BitSet();
		Date
			lastModified = null;
      char
         pathSep;
      CopyEngine
         ce = new CopyEngine();
      ZipEntry
         zEntry;
      InstallLocationProxy
         sourceLocation;
      FileLocation
         sourceFileLocation;
      boolean
         isDir;
		  
		// set retry prompter
		retryPrompter = Driver.getRetryPrompter();
		destPath = eMsg = fName = "";
		state = copyEngineState = 0;

		/** Get the getSourceLocation.  If it is not set to source set it to be so.
		 *  We only have one source location for zip files 
		 */
		sourceLocation = getSourceLocation(true);
		// Zip groups use a single source location, so it is switched from the destination role to
		// the source role.
		if (!sourceLocation.source()) {
			sourceLocation.unSetDestination();
			sourceLocation.setSource();
			}		
		sourceFileLocation = sourceLocation.getFileLocation();

		destFileLocation = dlp.getFileLocation();
		zipStream = null;
      sourceStream = null;
      fileSize = 0;
		retValue = 0;
		isDir = false;

		status = Driver.getInstance().getStatus();
		
		int ip = super.nodeAddCustom(dlp);

		// if this object is InstallLocation dependent, look there for the attributes
		attributeLocation = getAttributeLocation();
		// A value of 2 reads attributes from the install location and 1 from this group's own
		// flags. Any other value sets bits 1 to 4.
		if (attributeLocation == 2)
			attributes = dlp.getFileAttributes();
		// if this object has has its attributes in its own object, look there.
		else if (attributeLocation == 1)
			attributes = getFileFlags();
		else {
			// else allow all attributes
			attributes.set(3);
			attributes.set(4);
			attributes.set(1);
			attributes.set(2);
			}

			// retried until the extraction succeeds, is skipped or is aborted
			while (true) {
				// The data count restarts at zero on each pass, so a failed pass only rolls back
				// what that pass added to the status.
				ce.setDataCnt(0);

				//open file
            try {  state = 1;
				   // retValue is set to 4 before each open, so an exception here is treated as an
				   // error and prompts for retry.
				   retValue = 4;
   				//create a file input stream 
   				sourceStream = sourceFileLocation.getInputStream(getArchiveName());
   				if (sourceStream == null)  {
   					eMsg = myGetMessage("FileGroup.SrcFileOpenError", getArchiveName());
   					throw new InstallException(eMsg);
   					}
               state = 2;
				   retValue = 4;
               //create a zip input stream
				   zipStream = new ZipInputStream( sourceStream);
               if (zipStream == null)  {
   					eMsg = myGetMessage("FileGroup.ZipOpenError", getArchiveName());
   					throw new InstallException(eMsg);
   					}

   				// setup for "add file to list" operation
   				pathSep = destFileLocation.getPathSeparator();
   				openFileListZipStream(2);
               zEntry = null;
   				fName = "";
   				// for each file in the zip file, set up the source and destination and call copy engine to copy the file

               zEntry = zipStream.getNextEntry();
				   // if more files in zip file get file info
				   while (zEntry != null) {						
					   //get file name
                  fName = zEntry.getName();
                  if (fName == null)
                     fName = "";

                  // entries must stay below the destination path
                  if (!isRelativeEntryName(fName)) {
                     // Entries with absolute, drive-letter or ".." paths are skipped rather than
                     // extracted.
                     zEntry = zipStream.getNextEntry();
                     continue;
                  }

					   //get flags
                  if (zEntry.isDirectory() == true)  { // entry is directory
                     // Directory entries copy no data and are not added to the file list.
                     isDir = true;
                     fileSize = 0;
                  }
                  else  {
                     isDir = false;
                     // The value is "1" only when the target directory could be set and the file
                     // already exists there before the copy.
                     String setFilePaths = "0";
   					   // remember the destination path
   					   destPath =  destFileLocation.getPath();
   					   // now set path
   					   pathSep = destFileLocation.getPathSeparator();
   					   String[] paths = getPathAndFileName(fName, pathSep);
   					   // don't send back errors
   					   retValue = setFileLocationPathAndCreateDir (destFileLocation, destPath, paths[1], (new Character(pathSep)).toString());
   					   if ((retValue == 0) && (destFileLocation.fileExists(paths[0])))
   						   setFilePaths = "1";
   					   
                  // The destination path is restored so the next entry resolves against the
                  // extraction root, not the previous entry's directory.
                  destFileLocation.setPath(destPath);
   					String tempStr = fName.replace('/', pathSep);
   					addFileToStringFileList(destPath + pathSep + tempStr, setFilePaths);
                  // getSize can be -1 when the size has not yet been read from the stream.
                  fileSize = zEntry.getSize();
                  Long longTime = new Long(zEntry.getTime());
                  long tempLong = longTime.longValue();
                  lastModified = new Date(tempLong);
                  } // end else entry is not directory
						
   				// Zip entry names always use '/'; they are converted to the destination's
   				// separator. paths[1] is the directory part and paths[0] the file name, as passed
   				// to the copy engine.
   				fName = fName.replace('/', pathSep);

				   // now strip off any file path
               String[] paths=getPathAndFileName(fName, pathSep);
               if (paths == null) { // zip error
                  eMsg = myGetMessage("FileGroup.SrcFileOpenError", getArchiveName());
                  retValue = 4;
   					throw new InstallException(eMsg);
                  }
               //now extract the file to the destination using the copy engine
      				state = 3;

					// The copy engine reads the current entry straight from zipStream, so the
					// stream must stay positioned on this entry.
					retValue = ce.copy (sourceFileLocation, destFileLocation, zipStream, paths[1], paths[0],
                  fileSize, status, lastModified, attributes, isDir, this, ip);

               //check for abort
      				if (retValue == 1)  {
					      // A result of 1 means abort and returns to the caller at once; 4 is an
					      // error that goes to the retry prompt.
					      try  {
					         zipStream.close();
					         closeFileListZipStream();
					      }
					      catch (Exception ex)   {  }
					      return retValue;
					      }
				      else if (retValue == 4) {
					      eMsg = myGetMessage("FileGroup.CopyEngineError");
					      throw new InstallException(eMsg);
					      }
					// get next file
				   zEntry = zipStream.getNextEntry();
				   } //end of while files

			   //done
            zipStream.close(); 
			   closeFileListZipStream();
			   // The file list is stored in the install location only after every entry succeeds,
			   // and then it is cleared.
			   setFileListInIP(dlp.getIPLocation());
			   setFileList(null);
   				return 0;
   		   } //end of try
   		   catch (Exception e)  {
               try  {
                  setFileList(null);
                  e.printStackTrace();
                  // From state 2 on, closing zipStream also closes the underlying source stream.
                  if (state == 1)
                     sourceStream.close();
                  if (zipStream != null)
                     zipStream.close();
                  closeFileListZipStream();
               }
               catch (Exception ex)   {  }
               
               // any exception reaching here is an error (during open, copy or read) and goes to
               // the retry prompt
                  // get the data cnt from the copy engine and restore it to the status
                  int inCnt = ce.getDataCnt();
                  // Subtracts the bytes this pass already counted, so a retry does not count them
                  // twice. For example, after 3000 bytes the status is incremented by -3000.
                  if ((inCnt != 0) && (status != null))  {
                     status.incrementStatus (-inCnt) ;
                  }
                  eMsg = null;
                  // State records the last phase reached: 1 opening the archive, 2 wrapping it as
                  // a zip, 3 copying an entry.
                  switch (state)   {
                     case   1:  // open src file for reading failed
                        eMsg = myGetMessage ("FileGroup.SrcFileOpenError", getArchiveName());
                        break;
                     case  2:  // open zip file failed
                        eMsg = myGetMessage ("FileGroup.SrcFileOpenError", getArchiveName());
                        break;

                     case   3:  // error during copy
                        copyEngineState = ce.getState();
                        String dName = ce.getDestinationFile();

                        switch (copyEngineState)   {
 			                  case	1 :
                              eMsg = myGetMessage ("FileGroup.InvalidParameter") ;
                              break;			
      			            case	2 :
                              eMsg = myGetMessage ("FileGroup.CreateDirError", dName, getArchiveName());
                              break;		
                           case	3 :
                              eMsg = myGetMessage ("FileGroup.ZipDestOpenError", dName);
                              break;
                           case    4 :              
                              eMsg = myGetMessage ("FileGroup.ZipSrcFileOpenError", fName, getArchiveName());
                              break;			
                           case    5 :                 
                              eMsg = myGetMessage ("FileGroup.DestFileWriteError", dName);
                              break;			
                           case    6 :                 
                              eMsg = myGetMessage ("FileGroup.DestFileCloseError", dName);
                              break;			
                           default :                  
                              eMsg = myGetMessage ("FileGroup.ZipExpandError", getArchiveName());
                              break;			
                           }
                           break;
                           default:
                              eMsg = myGetMessage ("FileGroup.ZipExpandError", getArchiveName());
                           }
                   // if we are out of disk space, we need to produce a diff message
                   if (outOfDiskSpace (destFileLocation))    {
                      // A full disk replaces whatever message the state produced.
                      eMsg = myGetMessage ("FileGroup.OutOfDiskSpaceError", destFileLocation.getPath());
                      }
 
                  int retry = retryPrompter.prompt(eMsg + " " + myGetMessage ("FileGroup.ZipPrompt"));
                  // A prompt result of 3 skips this group and returns 0; 1 aborts and returns 1;
                  // any other result retries.
                  if (retry == 3)  { 
                     return 0;
                  }
                  else if (retry == 1)  { 
                     return 1;
                  }
                  else  {   /* retry was chosen */
                     /* invalidate file locations, clear bitsets and errors, and enter the loop again */
                     try   {  
                        // Both locations are reset and validated again before the whole archive is
                        // reopened from its first entry.
                        destFileLocation.reset (new BitSet());
                        sourceFileLocation.reset (new BitSet());
                        destFileLocation.validate (true, true);
                        sourceFileLocation.validate (true, false);
                        }
                     catch (Exception ex) { }
                     } /* end else retry */
            } // catch
			} // retry loop
		}

	/**
	 * method used to check that a zip entry name is relative and has no parent references
	 */
	private static boolean isRelativeEntryName (String name) {
		// Backslashes are normalized first, so "a\\..\\b" is caught as well as "a/../b".
		String n = name.replace('\\', '/');
		// This rejects a leading "/" and drive forms such as "C:x".
		if (n.startsWith("/") || (n.length() > 1 && n.charAt(1) == ':'))
			return false;
		// Only a whole ".." segment is rejected, so a name like "a..b" is allowed.
		String[] parts = n.split("/");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].equals(".."))
				return false;
			}
		return true;
		}

	/**
	 * method used to set file location path and create dir
	 */
	private int setFileLocationPathAndCreateDir (FileLocation fl, String path, String dir, String pathSep) {
		String
            tempStr;
		
		// An empty directory part leaves the location unchanged and counts as success.
		if ((dir == null) || (dir.equals(""))) {
			return 0;
			}
		tempStr = path;
		// This avoids a doubled separator: "C:\\inst\\" plus "sub" gives "C:\\inst\\sub", the same
		// result as "C:\\inst" plus "\\sub".
		if (tempStr.endsWith(pathSep)) {
			tempStr = tempStr + dir;
			}
		else {
			tempStr = tempStr + pathSep + dir;
			}
		try {
			fl.setPath (tempStr);
			fl.validate (false, true);
			}
		catch (InstallException e) {
			// Failure is returned as 1 instead of thrown, so the caller treats the file as new
			// rather than stopping.
			return 1;
			}
		return 0;	
		}

	/**
	 * method used to validate db
	 *@return                false if doesn't validate 
	 */
	public boolean dbValidate (InstallLog 
		       logFile) {
		//validate all parent class elements
		boolean retVal = super.dbValidate (logFile);
		//validate the archive type and name
		if (getArchiveType() != 0)  {
			//set the archiveType to ZIP
			setArchiveType(0);
			// A wrong archive type is corrected and logged at level 1 without failing validation.
			processLog (logFile, "FileGroup.archiveTypeError", 1);
			}
		// A missing archive name is logged at level 3 and makes validation fail.
		if ((getArchiveName() == null) || (getArchiveName().equals(""))) {
			processLog (logFile, "FileGroup.NoArchiveFileName", 3);
			retVal = false;
			}
		return retVal;
		}


	/**  Method to handle reading of this object  */
	private void readObject(ObjectInputStream s)
		throws IOException, ClassNotFoundException, ProfileException 
		{ s.defaultReadObject(); }
}
