package com.novell.application.console.shell.help;

import com.novell.application.console.shell.D;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipFile;

import javax.help.BadIDException;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.help.InvalidHelpSetContextException;
import javax.help.Map.ID;
import javax.help.TryMap;

/**
 * Loads the JavaHelp help sets found in the help directory and shows
 * help topics from them in a help window.
 * Help set names are matched without regard to case.
 */
public final class HelpServer{

    /**
     * Suffixes compared against the lowercased end of each class path element.
     */
    private static final String fileExtensions[] = {"jar", "zip"};
	/**
	 * Static, so it is shared by all HelpServer instances and by HelpSetFilter through getPath.
	 * Each constructor overwrites it.
	 */
	private static String helpPath;
	private Frame parentFrame;	// the frame which the dialogs will attach to
    private DefaultHelpBroker helpBroker;
	private HelpSet currentHelpSet;
	private HelpSet mainHelpSet;
	private static final String DEFAULT_HELP_SET_NAME = "novellconsoleone"; 
	/**
	This method examines the classpath and returns the directory that
	contains the Console class or the archive holding it. Used to build
	the default help path.
	@return String containing the path.
	*/
	private static String findInstallDir() {
		// Stays empty if nothing matches, so the default help path becomes File.separator +
		// "help".
		String installDir = "";
		String fileSep = File.separator;
		// This is an archive entry name, so it uses '/'. It is also used as a child path under
		// directory elements.
		String classPath = "com/novell/application/console/shell/Console.class";
		String path = System.getProperties().getProperty("java.class.path");
		String pathSep = System.getProperties().getProperty("path.separator");
		StringTokenizer tokens = new StringTokenizer(path, pathSep);

		while (tokens.hasMoreTokens()) {
			String pathElement = tokens.nextToken();
			ZipFile zip = null;
			File file = null;
			// For an archive, the result is the directory holding the archive. For example,
			// "/opt/app/lib/console.jar" gives "/opt/app/lib".
			if (isArchiveName(pathElement)) {
				file = new File(pathElement);
				try {
					zip = new ZipFile(file);
				} catch (IOException e) {
					// Bogus pathname--skip to next element.
					continue;
				}
			boolean hasClass = zip.getEntry(classPath) != null;
			try {
				zip.close();
			} catch (IOException e) {
				// Nothing more to do with this archive.
			}
			if (hasClass) {
					file = new File(pathElement);
					String fullPath = file.getAbsolutePath();
					int ndx = fullPath.lastIndexOf(fileSep);
					if (ndx != -1) {
						installDir = fullPath.substring(0, ndx);
					}
					return installDir;
				}
			} else {
				// For a directory element, the result is the folder holding Console.class itself.
				// For example, "/opt/app/classes" gives that path plus
				// "/com/novell/application/console/shell".
				File classFile = new File(pathElement, classPath);
				if (classFile.exists()) {
					String fullPath = classFile.getAbsolutePath();
					int ndx = fullPath.lastIndexOf(fileSep);
					if (ndx != -1) {
						installDir = fullPath.substring(0, ndx);
					}
				// The first matching class path element wins.
				return installDir;
				}
			}
		}
		// We only get here if we didn't find the class directory or
		// jar file--return whatever value we ended up with.
		return installDir;
	}

    /**
     * Method used to determine if a file is a zip or jar file
     * by its name
     */
    private static boolean isArchiveName(String name) {

		boolean isArchive = false;
        String lowercaseName = name.toLowerCase();
        for (int i = 0; i < fileExtensions.length; i++) {
            if (lowercaseName.endsWith(fileExtensions[i])) {
                isArchive = true;
            }
        }
        return isArchive;
    }

    /**
     * Returns the help file directory, computing the default one if none is set.
	 */
	public static String getPath(String path) {
		// The argument is ignored. The default is computed only if no constructor has set
		// helpPath.
		if (helpPath == null) {
			helpPath = findInstallDir() + File.separator + "help";
		}
		return helpPath;
	}

    /**
     * provides general purpose error dialog box when help set not found
     */
	public int launchMsgBox(String strTitle, String strMessage, int type, String buttonClose, String showButton) {
		NMsgBox msgBox = new NMsgBox(parentFrame, strTitle, strMessage, type, buttonClose, showButton);
		return msgBox.launch();
	}
    /**
     * launches general purpose overloaded msg box dialog box without the "Show" button
     */
	public int launchMsgBox(String strTitle, String strMessage, int type, String buttonClose) {
        NMsgBox msgBox = new NMsgBox(parentFrame, strTitle, strMessage, type, buttonClose);
        return msgBox.launch();
    }	
	/**
	 * Helper method used to load a help set by name.
	 * @return HelpSet
	 * @exception HelpSetException
	 */
	private HelpSet loadHelpSet(String helpSetName) throws HelpSetException {
        ClassLoader cl = HelpServer.class.getClassLoader();
        URL pathToHelpSet = HelpSet.findHelpSet(cl, helpSetName);
		return new HelpSet(cl, pathToHelpSet);
	}

	/**
	 * method that shows a specific help topic based on the help set
	 * and help Id
	 * @param HelpSet HelpSet is the helpset to show
	 * @param ID HelpId of the section one wants to jump to
	 * @exception BadIDException
	 */
	private void showHelpId(HelpSet hs, javax.help.Map.ID helpID) throws BadIDException {
		String currentName = "";
        
        if (currentHelpSet != null) {
            currentName = currentHelpSet.toString();
        }

        if (hs == null) {
            return;
        }

        // This is the help set owning the ID, which may be a merged sub help set rather than hs.
        currentHelpSet = helpID.hs;
        // The broker is created on first use. It is rebuilt when the help set changes, and the old
        // window location is kept.
        if (helpBroker == null) {
            helpBroker = new DefaultHelpBroker(hs);
        } else {
            // Help sets are compared by their toString values.
            if (currentName.equals(helpID.hs.toString()) == false) {
                Point loc = helpBroker.getLocation();
                helpBroker.setDisplayed(false);
                helpBroker = null;
                helpBroker = new DefaultHelpBroker(hs);
                helpBroker.setLocation(loc);
            }
        }

        try {
            helpBroker.setCurrentID(helpID);
            // JavaHelp 2 shows the window only when told to
            helpBroker.setDisplayed(true);
        } catch (InvalidHelpSetContextException badContext) {
            // If the ID does not fit the broker's help set, the help window is still shown.
            helpBroker.setDisplayed(true);
        }
    }
    
    /**
     * Set up the ID we are going to show help for
     */

    private javax.help.Map.ID  resolveHelpId( HelpSet defaultHS, String pathToHS, String helpID ) {

        HelpSet hsUsed = defaultHS;
        javax.help.Map.ID result;
        hsUsed.getHomeID();
        boolean defaultHSUsed = false;

        // A null name, or the default name in any case, uses defaultHS directly.
        if ( defaultHSUsed == false && (pathToHS == null || pathToHS.equalsIgnoreCase(DEFAULT_HELP_SET_NAME)) == true ) {
            defaultHSUsed = true;
        }
    
        if ( defaultHSUsed == false ) {
            try {
                // Use the merged help set that matches the requested one, if any.
                String pathToBadHS = loadHelpSet( pathToHS ).toString();
                // Picks the merged sub help set whose toString matches, ignoring case. If loading
                // fails or nothing matches, defaultHS is used.
                for ( Enumeration e1 = defaultHS.getHelpSets(); e1.hasMoreElements(); ) {
                    HelpSet subHS = (HelpSet) e1.nextElement();
                    if ( pathToBadHS.equalsIgnoreCase(subHS.toString()) ) {
                        hsUsed = subHS;
                        break;
                    }
                }
            } catch ( HelpSetException e1 ) {
                hsUsed = defaultHS;
            }
        }

		// A null or unknown helpID falls back to the home ID of the chosen help set.
		if (helpID == null) {
			result = hsUsed.getHomeID();
		} else {
			try {
				result = ID.create(helpID, hsUsed);
			} catch (BadIDException eBadID) {
				D.out( "ID: " + helpID + " not found" );
				result = hsUsed.getHomeID();
			}
		}
        return result;
	}

	/**
	 * Loads the named top level help set and adds the other help sets
	 * found in the help directory to it, in the order given by the
	 * HelpSetList resource where that is available.
	 * @param String helpSetName is the name of the top level help set
	 * @exception HelpSetException
	 */
	private HelpSet loadHelpSets(String helpSetName) throws HelpSetException {
        String helpFileName = null;
		int i = 0;
		int count = 0;
		
		int count2 = 0;
		boolean[] found = null;
		String bundleName = null;
		ResourceBundle hsl = null;		// Help Set List
		boolean missingBundle = false;

		// load the default Help set.
		HelpSet helpSet = loadHelpSet(helpSetName);
		if (helpSet == null) {
			return null;
		}

		// Find all help files except the one that's the highest
		// level help file. (that is, helpSetName)
		File helpFile = new File( getPath("") );
		// The filter only accepts ".hs" files inside this same help directory.
		String[] list = helpFile.list(new HelpSetFilter(this));
		Vector helpFileNames = new Vector();
		int pos0;
		int pos1;
		if (list != null) {
			for (i = 0; i < list.length; i += 1) {
				helpFileName = list[i];
				// Grab just the base help set name.
				pos0 = helpFileName.indexOf("_");
				if (pos0 != -1) {
					helpFileName = helpFileName.substring(0, pos0);
				} else {
					pos1 = helpFileName.indexOf(".hs");
					helpFileName = helpFileName.substring(0, pos1);
				}
				// The duplicate check is case-sensitive. The comparison with the top level name
				// ignores case.
				if (helpFileNames.contains(helpFileName) == false &&
						helpFileName.equalsIgnoreCase(helpSetName) == false) {
					helpFileNames.addElement(helpFileName);
				}
			}
		}
		count = helpFileNames.size();
		// found[j] marks names already added from the list, so the second pass skips them.
		found = new boolean[count];

		// Find the HelpSetList properties resource file to see if
		// all of the help files requested exist.
		try {
			hsl = ResourceBundle.getBundle("HelpSetList");
		} catch (MissingResourceException notfound) {
			D.out("Can't find HelpSetList properties file");
			missingBundle = true;
		}
		if (missingBundle == false) {
			// HelpSetCount must parse as an int. The entries are keys HelpSet1 to HelpSetN, and
			// missing keys are skipped.
			int listedCount = Integer.parseInt(hsl.getString("HelpSetCount"));

			for (i = 1; i <= listedCount; i += 1) {
				try {
					bundleName = hsl.getString("HelpSet" + Integer.toString(i));
				} catch (MissingResourceException hss) {
					D.out("Can't find resource HelpSet" + Integer.toString(i));
					continue;
				}

				// Help sets named in the list are added in list order.
				for (int j = 0; j < count; j += 1) {
					helpFileName = (String) helpFileNames.elementAt(j);
					if (bundleName.equalsIgnoreCase(helpFileName)) {
						HelpSet hs = loadHelpSet(helpFileName);
						if (hs != null) {
							helpSet.add(hs);
						}
						count2 += 1;
						found[j] = true;
						break;
					}
				}
			}
		}

		// Files not named in the list are added after it, in directory order. If the bundle is
		// missing, every file is added this way.
		if (count2 < count || missingBundle == true) {
			// Load a help set if we didn't find it in the HelpSetList
			// resource or if we were unable to read the resource.
			for (i = 0; i < count; i += 1) {
				if (found[i] == true) {
					continue;
				}
				helpFileName = (String) helpFileNames.elementAt(i);
				HelpSet hs = loadHelpSet(helpFileName);
				if (hs != null) {
					helpSet.add(hs);
				}
			}
		}
		return helpSet;
	}

	/**
	 * method used to display the error message when a help set or a help ID
	 * has not been found
	 * @param String helpSetName is a fully qualified string for the location
	 * of the help file inputted by the user
	 * @param String helpID is the id of the help topic
	 */
	private void showLookupError(String helpSetName, String helpID) {
		String message = null;
		String title = null;
        // A help set message is used only when no helpID is given. Otherwise the ID message gets
        // {0} = helpID and {1} = helpSetName.
        if (helpSetName != null && helpID == null) {
            Object[] messageArguments = {helpSetName};
            title = Util.getString(Util.HELP_SET_NOT_FOUND_TITLE);
            message = new MessageFormat(Util.getString(Util.HELP_SET_NOT_FOUND_MSG)).format(messageArguments);
            if (title == null) {
                title = "Help Set Not Found";
            }
            if (message == null) {
                message = ("Help Set: " + helpSetName + " not Found in class path");
            }
        } else {
            Object[] messageArguments = {helpID, helpSetName};
            title = Util.getString(Util.HELP_ID_NOT_FOUND_TITLE);
            message = new MessageFormat(Util.getString(Util.HELP_ID_NOT_FOUND_MSG)).format(messageArguments);
            if (title == null) {
                title = "Help ID Not Found";
            }
            if (message == null) {
                message = ("Help ID : " + helpID + " not Found in HelpSet: " + helpSetName);
            }
        }
        launchMsgBox(title, message, 3, null);
    }

	/**
	 * method used to see if the desired helpsets and help files exist in the
	 * classpath
	 * @param String helpSetName is a fully qualified string for the location
	 * of the help file inputted by the user
	 * @param String helpID is the id of the help topic
	 */
	public boolean helpExists(String helpSetName, String helpID) {
		HelpSet helpSet = null;
		try {
			// Returns false if the help set cannot be loaded. With a helpID, it returns true only
			// if that ID is valid in the set's combined map.
			helpSet = loadHelpSet(helpSetName);
        } catch (HelpSetException hex) {
			return false;
		}
		if (helpID != null) {
			TryMap tm = new TryMap();
			tm.add(helpSet.getCombinedMap());
			return tm.isValidID(helpID, helpSet);
        } else {
            return true;
        }
	}

	/**
	 * Shows the help contents of the given help set.
	 * @param String helpSetName is the name of the help set
	 */	
    public void launchHelp(String helpSetName) {
        launchHelpContents( helpSetName );
    }
     
    public void launchHelp(String helpSetName, String helpID) {
        launchHelpContents( helpSetName, helpID );
    }

	/**
	 * Shows the home topic of the given help set.
	 * @param String helpSetName is the name of the help set
	 */
	public void launchHelpContents(String helpSetName) {
		try {
            parentFrame.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
            // The merged help set is loaded once and cached. After a failed load it stays null, so
            // the next call tries again.
            if ( mainHelpSet == null ) {
                mainHelpSet = loadHelpSets(DEFAULT_HELP_SET_NAME);
            }
            // With a null helpID, the home topic of the resolved help set is shown.
            showHelpId( mainHelpSet, resolveHelpId( mainHelpSet, helpSetName, null ) );
            parentFrame.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
        } catch (HelpSetException hex) {
            parentFrame.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
            showLookupError( helpSetName, null );
        }
    }

    /**
     * Shows the topic with the given help ID from the given help set.
	 * @param String helpSetName is the name of the help set
	 * @param String helpID is the id of the help topic
	 */
	public void launchHelpContents(String helpSetName, String helpID) {
        try {
            parentFrame.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
            if ( mainHelpSet == null ) {
                mainHelpSet = loadHelpSets(DEFAULT_HELP_SET_NAME);
            }
            showHelpId( mainHelpSet, resolveHelpId( mainHelpSet, helpSetName, helpID ) );
            parentFrame.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
        } catch (HelpSetException hex) {
            parentFrame.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
            // A load failure is reported as a missing help set, even though a helpID was
            // requested.
            showLookupError( helpSetName, null );
        } catch (BadIDException eBadID) {
            parentFrame.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
            showLookupError( helpSetName, helpID );
		}
	}

    public HelpServer( Frame parentFrame, String newHelpPath ) {
		// This sets the static helpPath, which affects every HelpServer instance.
		if ( newHelpPath == null )
			helpPath = findInstallDir() + File.separator + "help";
		else
			helpPath = newHelpPath;
		
        // A null frame is replaced so that dialogs and cursor changes always have a frame.
        if (parentFrame == null) {
            this.parentFrame = new Frame();
        } else {
            this.parentFrame = parentFrame;
        }
    }

    public HelpServer() {
        helpPath = findInstallDir() + File.separator + "help";
        this.parentFrame = new Frame();
    }
}
