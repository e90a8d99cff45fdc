/*
 * Copies a source directory tree into an install location one file at a time, and records each
 * destination file with a flag in the group's file list. nodeAddCustom sets up the source and
 * destination FileLocation objects, the copy engine and the attribute source, then runs passes of
 * the recursive copyFiles from the root. copyFiles moves sfl and dfl down into each subdirectory
 * and back. It also records in the shared state and copyEngineState fields which step it was on,
 * so that after a failed pass nodeAddCustom knows which media to revalidate before retrying.
 */
package com.novell.application.install;

import com.novell.application.install.util.CopyEngine;
import com.novell.application.install.util.FileLocation;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.RetryPrompter;
import com.novell.application.install.util.StreamMetaData;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Date;
import java.util.Enumeration;

/**
 * All fields declared here are transient, so serialization keeps none of them; nodeAddCustom
 * assigns them again before any copying.
 */
public class DirectoryFileGroup extends FileGroup implements Serializable
{

	static final long serialVersionUID = 5250436715236763816L;

	/**
	 * Progress display handed to the copy engine; the rollback after a failed pass checks it for
	 * null first.
	 */
	private transient InstallStatus statusBar;

    private transient char sourceSep;
    private transient char destSep;
    /**
     * Attributes given to the copy engine for each file, either fixed once in nodeAddCustom or
     * replaced per file from stream metadata.
     */
    private transient BitSet fileAttributes;
    /**
     * 2 takes attributes from the install location and 1 from the group's file flags; any other
     * value uses each file's stream metadata.
     */
    private transient int attribLoc;
    private transient String stringSourceSep;
    /**
     * Current source and destination directories; copyFiles repoints them while it descends and
     * points them back afterwards.
     */
    private transient FileLocation sfl;
    private transient FileLocation dfl;
    private transient CopyEngine copyEngine;
    private transient RetryPrompter retryPrompter;

    public DirectoryFileGroup()
    {
        setArchiveType(2);
	}

	public int nodeAddCustom(InstallLocationProxy lc) throws InstallException
	{
		InstallLocationProxy s = getSourceLocation(true);

		// If the source location is not marked as a source, its destination flag is cleared before
		// it is marked as one.
		if (!s.source())
		{
			s.unSetDestination();
			s.setSource();
		}
		sfl = s.getFileLocation();
		dfl = lc.getFileLocation();
		statusBar = Driver.getInstance().getStatus();
	    retryPrompter = Driver.getRetryPrompter();

		// Each install resets the attributes and both step fields, so values from an earlier run
		// cannot steer the retry prompts.
		fileAttributes = new BitSet();
	    state = 0;
		copyEngineState = 0;

	    // The result of the superclass setup is kept and handed to every copyFiles call as its
	    // last argument.
	    int retval=super.nodeAddCustom(lc);

        initialize();
        copyEngine = new CopyEngine();

		// When attribLoc is 1 or 2 the attributes are fixed here and copyFiles never overwrites
		// them.
		attribLoc = getAttributeLocation();
        if (attribLoc == 2)
        {
			fileAttributes = lc.getFileAttributes();
        } else if (attribLoc == 1) {
            fileAttributes = getFileFlags();
		}

		sourceSep = sfl.getPathSeparator();
		destSep = dfl.getPathSeparator();
		// The separator is also kept as a String because copyFiles joins relative paths with it.
		stringSourceSep = (new Character(sourceSep)).toString();
		setSeparatorChar(sourceSep);

        int r;
        while (true)
        {
            // The data counter restarts on every pass, so a rollback after a failure removes only
            // this pass's progress.
            copyEngine.setDataCnt(0);
            setFileList(null);
            openFileListZipStream(2);
			// An exception inside copyFiles can leave sfl or dfl pointing into a subdirectory.
			// Restoring the saved paths makes the next pass start at the root again.
			String sflString = sfl.getPath();
			String dflString = dfl.getPath();
            // The pass starts at the root with an empty relative path and returns 0, 1, 3 or 4.
            r = copyFiles("", retval);
            closeFileListZipStream();
		    sfl.setPath(sflString);
		    dfl.setPath(dflString);

            // 0 and 3 end the copy; 4 asks to repair the media and copy again
   			if ((r == 0) || (r == 3))
   			{
                if (r == 0)
                {
    	            // Only a complete pass records the file list at the install location; r of 3
    	            // stops the copy and returns 0 without recording it.
    	            setFileListInIP(lc.getIPLocation());
                }
                else
                {
                    r=0;
                }
   				break;
			}
			else if (r == 4)
			{
		        // The progress counted during the failed pass is subtracted, so the retry does not
		        // count the same bytes twice.
		        int n = copyEngine.getDataCnt();
		        if ((n !=0) && (statusBar!= null))
	                statusBar.incrementStatus(-n);
                // Failure, this only happens on error
                while (true)
                {
                    // Each branch assigns the message before it calls validate, so if validate
                    // throws, the prompt below still shows the media that failed.
                    String errorString = "";
    				try
    				{
                        // States 1, 2, 4 and 5 come from listing, examining or opening source
                        // entries, so only the source media is checked again.
                        if ((state == 1) || (state == 2)
     						|| (state == 4)
     						|| (state == 5))
    					{
    	                    // Propmt for the source media.
    					    sfl.reset(new BitSet());
                            errorString=myGetMessage("FileGroup.SourceMediaBad", sfl.getPath());
    	                    sfl.validate(true, false);
                            break;
                        }
                        else if (state == 3)
    					{
    	                    // Prompt for the Destination media.
    					    dfl.reset(new BitSet());
                            errorString=myGetMessage("FileGroup.DestinationMediaBad", dfl.getPath());
    	                    dfl.validate(true, true);
                            break;
    					}
                        else if (state == 7)
    					{
                            // For a copy engine failure, states 2, 4 and 5 point to the
                            // destination and 3 to the source; any other state checks both.
                            if ((copyEngineState == 2) ||
                                (copyEngineState == 5) ||
                                (copyEngineState == 4))
                            {
        	                    // Prompt for the Destination media.
        					    dfl.reset(new BitSet());
                                errorString=myGetMessage("FileGroup.DestinationMediaBad", dfl.getPath());
        	                    dfl.validate(true, true);
                                break;
                            }
                            else if (copyEngineState == 3)
                            {
        					    sfl.reset(new BitSet());
                                errorString=myGetMessage("FileGroup.SourceMediaBad", sfl.getPath());
        	                    sfl.validate(true, false);
                                break;
                            }
                            else
                            {
        	                    // Prompt for the Destination then the source media.
        					    dfl.reset(new BitSet());
                                errorString=myGetMessage("FileGroup.DestinationMediaBad", dfl.getPath());
        	                    dfl.validate(true, true);
                                // Prompt for the source media.
        					    sfl.reset(new BitSet());
                                errorString=myGetMessage("FileGroup.SourceMediaBad", sfl.getPath());
        	                    sfl.validate(true, false);
                                break;
                            }
                        }
                        else
        				{
                            // Prompt for the Destination then the source media.
        				    dfl.reset(new BitSet());
                            errorString=myGetMessage("FileGroup.DestinationMediaBad", dfl.getPath());
        	                dfl.validate(true, true);
                            // Prompt for the source media.
    					    sfl.reset(new BitSet());
                            errorString=myGetMessage("FileGroup.SourceMediaBad", sfl.getPath());
    	                    sfl.validate(true, false);
                            break;
        				}
                    }
    				catch(Exception ex)
    				{
    					// When the destination is out of space, that message replaces whatever was
    					// set before the throw.
    					if (outOfDiskSpace(dfl))
    					{
    						errorString= myGetMessage("FileGroup.OutOfDiskSpaceError", dfl.getPath());
    					}
    				}
                    // Choice 3 ends with 0 and choice 1 ends with 1; any other choice loops and
                    // runs the validation again until it succeeds.
                    int choice = retryPrompter.prompt(errorString+" "+myGetMessage("FileGroup.RetryPrompt"));
                    if (choice == 3)
                    {
                        setFileList(null);
                        return(0);
                    }
                    else if (choice == 1)
                    {
                        setFileList(null);
                        return(1);
                    }
                    // Else retry the offending operation until it works!
                }
			}
			else
			{
				// Any other result, for example 1 from the copy engine or the prompt, leaves the
				// loop and is returned unchanged.
				break;
			}
		}
        // The file list is cleared on every way out of this method.
        setFileList(null);
        return r;
    }

    /**
     * Copies every entry of the current sfl directory into dfl, recursing into subdirectories, and
     * returns 0 when all are copied. It returns 1 if the copy engine or the prompt gives 1, and 3
     * or 4 after a caught exception, depending on the prompt choice. Example: dirsb "" and
     * directory "bin" recurse with "bin", and then "lib" inside it gives "bin/lib" when the
     * separator is '/'.
     */
    private int copyFiles(String dirsb, int t)
    {
        Enumeration files;
        InputStream is = null;
        String fileSt="";
        String dirName = null;
		Date aDate = null;
		long aSize = 0;
		String srcDir = sfl.getPath();
		String destDir = dfl.getPath();

        String dst = stringSourceSep;
        // At the root the relative path is empty, so no separator is put in front of the first
        // directory name.
        if (dirsb.equals("")) dst="";

        try
        {
            // listing the source directory
            state = 1;

            files = sfl.list();
            while (files.hasMoreElements())
            {
                dirName = (String) files.nextElement();

                // examining the entry
                state = 2;
                if (sfl.isContainer(dirName))
                {
					// If a filter excludes this directory, we should not copy the directory, or any of the contents.
					if (excludeDirectory(srcDir + sourceSep + dirName))
						continue;

                    // Both locations point into the subdirectory for the recursive call and point
                    // back to srcDir and destDir after it.
                    dfl.setPath(destDir + destSep + dirName);
                    sfl.setPath(srcDir + sourceSep + dirName);

                    // validating the destination directory
                    state = 3;
                    // The destination directory is validated before its contents are copied into
                    // it; a throw here leaves state 3 for the error message.
                    dfl.validate(false, true);
					int r = copyFiles(dirsb + dst + dirName, t);
                    // The paths are set back before r is checked, so a failing child does not
                    // leave this level pointing into the child.
                    sfl.setPath(srcDir);
                    dfl.setPath(destDir);
                    if (r != 0)
                    {
                        return r;
                    }
                }
                else
                {
					is = null;

					// The flag tells whether the destination file already existed before this
					// copy; it is stored with the full destination path.
					if (dfl.fileExists(dirName))
					{
						fileSt = "1";
					}
					else
					{
						fileSt = "0";
					}

	                String s = destDir + destSep + dirName;
                    addFileToStringFileList (s, fileSt);

                    // opening the source stream
                    state = 4;
                    is = sfl.getInputStream(dirName);
                    // A null stream is turned into an exception so that the shared catch block
                    // reports it with state 5.
                    if (is == null)
                    {
                        state = 5;
                        throw new InstallException(myGetMessage("FileGroup.StreamOpenError",dirName));
                    }

					StreamMetaData md = sfl.getStreamMetaData(dirName);
					// Without metadata, aDate and aSize keep the values they already hold.
					if (md != null)
					{
						if (attribLoc != 1 &&
						    attribLoc != 2)
						    fileAttributes = md.getStreamAttributes();
						aDate = md.getStreamDateAndTime();
						aSize = md.getStreamSize();
					}

                    // copying the file
                    state = 6;
                    // The engine state is cleared before each copy; the catch block reads the
                    // engine's real state only when state reaches 7.
                    copyEngineState = 0;

                    int c = copyEngine.copy(sfl, dfl, is, dirName, aSize,
										    statusBar, aDate, fileAttributes, this, t);

                    // Errors from closing the source stream are ignored, and is is set to null so
                    // the catch block does not close it again.
                    try { is.close(); }
                    catch (Exception x) {  }
                    is = null;

					if (c != 0)
					{
        				// Result 1 goes straight back to the caller with no prompt; any other
        				// non-zero result is handled through the catch block.
        				if (c == 1)
            			{
                			return(c);
            			}
                        // the copy engine reported an error
                        state = 7;
						throw new InstallException(myGetMessage("FileGroup.CopyEngineError"));
					}
				}
            }
        }
        catch( Exception ex)
        {
            int choice;
			// A stream left open by an exception is closed here before the user is prompted.
			if (is != null)
			{
				try { is.close(); }
				catch (Exception x) {  }
			}
			is = null;
            ex.printStackTrace();
            String errorString;

            // The step recorded in state picks the message; states 1 and 2 report srcDir because
            // sfl may already point into a subdirectory.
            switch (state)
            {
                case 1:
                {
                    errorString=myGetMessage("FileGroup.SourceMediaBad", srcDir);
                    break;
            	}
                case 2:
                {
                    errorString=myGetMessage("FileGroup.SourceMediaBad", srcDir);
                    break;
            	}
                case 3:
                    errorString=myGetMessage("FileGroup.DestinationMediaBad", dfl.getPath());
                    break;
                case 4:
                    errorString=myGetMessage("FileGroup.InputStreamBad",dirName, sfl.getPath());
                    break;
                case 5:
                    errorString=myGetMessage("FileGroup.InputStreamBad",dirName, sfl.getPath());
                    break;
                case 6:
                    errorString=myGetMessage("FileGroup.CopyFileError", dirName);
                    break;
                case 7:
                    // The engine state is kept in the field so nodeAddCustom can choose which
                    // media to revalidate after this pass returns 4.
                    copyEngineState = copyEngine.getState();
                    switch(copyEngineState)
                    {
                        case 1:
                            errorString=myGetMessage("FileGroup.InvalidParameter", dirName);
                            break;
                        case 2:
                            errorString=myGetMessage("FileGroup.DestFileOpenError", dirName);
                            break;
                        case 3:
                            errorString=myGetMessage("FileGroup.SrcFileReadError", dirName);
                            break;
                        case 4:
                            errorString=myGetMessage("FileGroup.DestFileWriteError", dirName);
                            break;
                        case 5:
                            errorString=myGetMessage("FileGroup.DestFileCloseError", dirName);
                            break;
                        default:
                            errorString=myGetMessage("FileGroup.FileCopyError", dirName);
                    }
                    break;
                default:
                    errorString=myGetMessage("FileGroup.IoError", dirName);
            }

			// Running out of disk space overrides the message chosen for the step.
			if (outOfDiskSpace(dfl))
			{
				errorString= myGetMessage("FileGroup.OutOfDiskSpaceError", dfl.getPath());
			}

            // Choice 3 gives 3 and choice 1 gives 1; any other choice gives 4, which makes
            // nodeAddCustom revalidate the media and copy again.
            choice = retryPrompter.prompt(errorString+" "+myGetMessage("FileGroup.RetryPrompt"));
            if (choice == 3)
            {
                return(3);
            }
            else if (choice == 1)
            {
                return(1);
            }
            else
            {
                return(4);
            }
        }
        return(0);
    }

	/**
	 * Only the non-transient state is read back; every transient field stays at its default until
	 * nodeAddCustom assigns it.
	 */
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException, ProfileException
	{
		// now read objects
		ois.defaultReadObject();
	}
}
