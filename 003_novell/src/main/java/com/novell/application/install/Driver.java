package com.novell.application.install;

import com.novell.application.install.images.ZipImage;
import com.novell.application.install.netware.NInPDB;
import com.novell.application.install.util.CopyEngine;
import com.novell.application.install.util.FileLocation;
import com.novell.application.install.util.InstallCancelException;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.InstallLocale;
import com.novell.application.install.util.InstallLog;
import com.novell.application.install.util.InstallRuntimeCancelException;
import com.novell.application.install.util.MessageBox;
import com.novell.application.install.util.NINativeRoutines;
import com.novell.application.install.util.PleaseWaitBox;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.ResponseFile;
import com.novell.application.install.util.RetryPrompter;
import com.novell.application.install.util.ToolKit;
import com.novell.application.install.util.Util;
import com.novell.application.install.windows.NINativeWin;
import com.novell.application.jhelp.htmlHelpFrame;
import com.novell.service.registry.RegistryException;
import com.novell.service.registry.RegistryKey;
import com.novell.service.registry.RegistryKeyFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

public class Driver implements Runnable, RetryPrompter
{
  //used for a section name in the .rsp file
  public static final String RFSELECTED = "Selected Nodes";
  public static final String FISELECTED = "Filters";
  public static final String NONE = "NONE";
  public static final String ALL = "ALL";
  public static final String SELECT_DELIMIT = ",";

  static InstallLog log = null;
  protected boolean DEBUG = true;
  ResponseFile rspFile;
  Profile sp;        //Shipping product data base
  Vector ipList;    //Installed product data bases
  Vector serverNames; // Name of servers associated with ipList items
  InstallLocale displayLocale;
  public InstallStatus status;
  protected InstallNodeProxy rootProductNode;
  protected RootNode rootNode;
  protected Font font;
  String dbPath;
  String inputRspFileName;
  public boolean dump = false;
  PropertiesMsgFile mf;
  boolean promptForLocale = true;
  InstallLocationProxy logDestLocation;
  boolean skipMissingFiles;
  Hashtable debugHash;
  boolean resetNodeDisplayedFlag = false;

  public static final int SETUP = 1;
  public static final int NWCONFIG = 2;
  public static final int NISETUP = 3;
  static int startType = SETUP;

  static final int FORWARD = 1;
  static final int BACK = 2;

  public static final int MAIN = 1;
  public static final int CUSTOM = 2;
  public static final int POST_INSTALL = 3;

  public static final int HEIGHT = 375;
  public static final int WIDTH = 540;

  //state engine constants
  static final int LICENSE_SCREEN = 0;
  static final int ROOT_STATE = 1;
  static final int REG_STATE = 2;
  static final int SHOW_STATE = 3;
  static final int PROCESS_NODE_STATE = 4;
  static final int SHOW_PROCESS_STATE = 5;
  static final int SELECT_CHILDREN_STATE = 6;
  static final int NEXT_NODE_STATE = 7;
  static final int SUMMARY_STATE = 8;
  static final int COMPLETE_STATE = 9;
  static final int PREINSTALL_VALIDATE = 10;
  static final int INSTALL_STATE = 11;
  static final int END_STATE = 12;

  //run return codes
  static final int END_OF_PROCESSING = 0 ;
  static final int SHOW_SCREEN = 1 ;
  static final int EMPTY_STACK = 2 ;

 	FileLocation srcLocation;
	boolean displayedFlag;
 	boolean selectionsChanged;
 	int direction;
  protected int state;
  protected InstallNodeProxy node;
  WizardFrame wizard;
 	protected boolean advanceState;
  WalkTreeStack walkStack;
  BackStack backStack;
  PropertyPanel summary;
  PropertyPanel customize;
  Vector licList;
  String rspFileName = "response.ni";
  static Driver driver;
  boolean showWelcomeScreen = true;

  Vector prompts;
  PropertyPanel licAgreementScreen, choicePanel;
  boolean showLicAgreementScreen = true;
  public LicenseEnvelope licenseEnvelope;
  
  //Final constants for .rsp file sections and keys
  public static final String RFSECTION = "Initialization";
  public static final String DISPLAYLANG = "DisplayLanguage";
  public static final String VERSIONKEY = "Version";
  public static final String SPLOCATIONKEY = "SPLocation";
  public static final String IPLOCATIONKEY = "IPLocation";
  public static final String DEFAULT_RESPONSEFILE = "response.ni";

  private long totalDiskSpaceNeeded;
  private static String errorString;
  private String installationMode = new String ("Install"); // Install (default), Interview, Silent, Uninstall
  public static final String INSTALLATIONMODE = "InstallationMode";
	boolean overwriteNewerVersion = false;
	public static final String YES_STR = "YES";

  //The clean_length is going to track the position of the last added
  //cleanup method.  We will grow the clean array as
  //we approach the end of the array.
  Object[] clean = new Object[3];
  int clean_length;

  //Threading variables used to allow the driver to kick off
  //modal dialog boxes and wait for them to finish processing
  //before regaining control of the application.
  PleaseWaitBox waiting;
  Thread parent, child;
  int exitStatus;
  static boolean standalone;
  boolean licenseDisplayed = false;
  PanelManager pm;
  InstallNodeProxy lastNode;
  int lastState = -1;
  static final int REWALK_MODE = 1;
  static final int INITIAL_MODE = 2;
  int mode = INITIAL_MODE;
  String commandParams[];
  String niTargetBaseDirectory;
  String niTargetRelativeDirectory;
  String niTargetDirectory;
  String niSourceDirectory;
  ConflictManager cm;
  String currentDir;
  String fileSep;
  ToolKit toolKit;
  String waitingMsgFile;
  private boolean output_to_file = false;
  private int progressWidth;
  private int progressHeight;

  JFrame tmpFrame;

  //Process Start-up Parameters
  public static void main(String args[]) throws InstallException, IOException
  {
	  standalone = true;
 	
    new Driver(args);
  }

/** dummy driver for wizard class **/
public Driver() {
    this.driver = this;        
    toolKit = new ToolKit();
    currentDir = getCurrentDirectory();
    fileSep = Util.getFileSeparator();    
    displayLocale = new InstallLocale();
    mf = new PropertiesMsgFile(displayLocale, "NIMsg");
    setFont();
    wizard = new WizardFrame("tmp");
}


 public Driver( String commandParams[])
  {
	  //initialization for the ui classes
	  UIManager.put( "Label.foreground", new ColorUIResource(Color.black));
	  UIManager.put( "TitledBorder.titleColor", new ColorUIResource(Color.black) );

		driver = this;
		toolKit = new ToolKit();
    currentDir = getCurrentDirectory();
    fileSep = Util.getFileSeparator();
    this.commandParams = commandParams;
    displayLocale = new InstallLocale();
    mf = new PropertiesMsgFile(displayLocale, "NIMsg");
    setFont();

    //Start the waiting animation
    ZipImage z = new ZipImage();
    Image waitingImg = z.getImage("pw.gif");

    pm = new PanelManager();
    try
    {
      if (log != null)
        log.closeLogFile();
      initLogFile ();
      log.writeLogFile(this, 1, 0, mf.getMessage("Driver.Constructor"));
      processCmdParams (commandParams);   //check the command line params
    }
    catch (Throwable t)
    {
        abortError(t);
    }


    //Redirect standard output and error into the data directory.
		if (output_to_file)
		{
		   standalone = false;
		   try
		   {
		       PrintStream out = new PrintStream(new FileOutputStream(getNITargetDirectory() + "\\data\\nioutput.txt"));
		       PrintStream err = new PrintStream(new FileOutputStream(getNITargetDirectory() + "\\data\\nierrors.txt"));
			     System.setOut(out);
			     System.setErr(err);
		   }
		   catch (IOException e) {}
		}
		String waitingMsg = new String("Driver.Initializing");
		if (installationMode.equals("Uninstall"))
			waitingMsg = new String("Driver.UnInstall");
		PropertiesMsgFile customMsgFile = null;
		if (waitingMsgFile != null)
		{
      customMsgFile = new PropertiesMsgFile(displayLocale, waitingMsgFile);
      if (customMsgFile != null)
        waitingMsg = customMsgFile.getMessage(waitingMsg);
      else
        waitingMsg = mf.getMessage(waitingMsg);
      customMsgFile = null;
		}
		else
      waitingMsg = mf.getMessage(waitingMsg);
    try {
      wizard = new WizardFrame("tmp");
	    waiting = new PleaseWaitBox(wizard, mf.getMessage("Driver.Wait"),
	                waitingMsg);
	  }
    catch (Throwable t)
    {
        abortError(t);
        return;
    }
    state = LICENSE_SCREEN;
    direction = FORWARD;
    walkStack = new WalkTreeStack (1);
    backStack = new BackStack ();

    waitingImg.flush();
    waitingImg = null;

    // Run the install on its own thread and suspend this one until
    // cleanup() resumes it.
    parent = Thread.currentThread();
    child = new Thread (this);
    child.start();
    parent.suspend();
     
    // On NetWare, when started with /NISETUP, extract the NI files after the install
    if(Util.getOStype() == Util.NETWARE && getStartType() == NISETUP 
    		&& !installationMode.equals("Uninstall"))
      doFinishScript();

    if (standalone)
      System.exit(0);
  }

  public void doFinishScript() {
	if (Util.getOStype() != Util.NETWARE)return;
	try {
		FileWriter fstream    = new FileWriter("sys:\\system\\dofinish.ncf");
		
		PrintWriter out = new PrintWriter(fstream);
		out.println("; This is a computer-generated file, do not edit");
		out.println(";");
		String tDir = getNITargetDirectory();
		String sep = Util.getFileSeparator();
		out.println("jar -J-envCWD=" + tDir + sep + "data" + sep + " -xf " + tDir + sep + "data" + sep + "nifiles.jar");
		out.println("jar -J-envCWD=" + tDir + sep + "help" + sep + " -xf " + tDir + sep + "help" + sep + "nihelps.jar");
		out.flush();
		out.close();
		java.lang.Runtime.getRuntime().exec("dofinish.ncf");
	}
	catch (IOException e)
	{log.writeLogFile(this, 1, 1, e);
	}
}

public PanelManager getPM() {
  return pm;
}

  public void run()
  {
      int index, max;
      PromptItem pi;

      //Setup the response file manager
      try
      {
          //Locate the specified response file.

          setLocation();
          if (inputRspFileName != null)
          {
              CopyEngine copyEngine = new CopyEngine();
              int returnCode = 0;

              FileLocation srcLocation = new FileLocation(findDataFile(inputRspFileName));
              srcLocation.initialize();
              String path[] = srcLocation.parse();
              String fileName = path[path.length-1];
              srcLocation.remove();
              if (path.length <= 1)
                  srcLocation = logDestLocation.getFileLocation();

              if (srcLocation.getPath().equalsIgnoreCase(
                 logDestLocation.getFileLocation().getPath()) == false ||
                 fileName.equalsIgnoreCase(this.rspFileName) == false)
                  returnCode = copyEngine.copy(srcLocation,
                                   logDestLocation.getFileLocation(),
                                   fileName, this.rspFileName);

              if (returnCode != 0)
              {
                 Object msgArgs[] = new Object[1];
                 msgArgs[0] = inputRspFileName;
                 String msg = mf.getMessage("Driver.NoResponseFile", msgArgs);
                 new MessageBox(this.getDriverUI(),
                                          mf.getMessage("Driver.ErrorTitle"),
                                          msg,
                                          3,
                                          3);
                 inputRspFileName = null;
              }
          }//if inputRspFileName

          rspFile = new ResponseFile(logDestLocation.getFileLocation().getLocalPath() +
                                               '/' + rspFileName);
          if (inputRspFileName != null)
          {
              rspFile.initialize(false, false);  //we need all the import and merge info
          }          
          else
          {
              rspFile.initialize(true, false);
          }
      }
      catch (Throwable t)
      {
        t.printStackTrace();
        abortError(t);
        return;
      }

      if(Util.getOStype() == Util.NETWARE){
        String temp = rspFile.getString(RFSECTION, "NISubdirectory");
        if(temp != null)
          setNITargetRelativeDirectory(temp);
      }
      
      try {
        setInstallationMode();
        if (installationMode.equals("Uninstall"))
        {
        	removeNode();
        	cleanup(0);
         	return;
        }
			} catch (Throwable t) {
				t.printStackTrace();
	      abortError(t);
        return;			
			}
      try
      {
        //Setup the Shipping Profile;
        initShippingProfile();
        
	      if (inputRspFileName != null)
        {
          applyResponseFile();
        }

        selectTree();
        initRootNodeAttributes ();

        if (dump) dumpTree();
        
        setLanguageFilter();
        
      }
      catch (Throwable t)
      {
        t.printStackTrace();
        abortError(t);
      }//catch

      if (prompts != null)
      	max = prompts.size();
      else
      	max = 0;
      for (index = 0; index < max; index ++)
      {
        pi = (PromptItem) prompts.elementAt (index);
        if (pi.selected == true)
        {
          this.displayLocale = new InstallLocale (pi.locale.getLanguageCode(), pi.locale.getCountryCode(), null);
          mf = new PropertiesMsgFile(displayLocale, "NIMsg");
          setFont();
          InstallLocale.setDefault(displayLocale);
          break;
        }
      }

      // Show the first screen
      try
      {
        if (getSilentMode())
          rootNode.setAttribute("showWelcomeScreen", new Boolean(false));

        wizard = rootNode.getDriverScreen();

        if (waiting != null)
        {
          waiting.dispose();
          waiting = null;
        }
        
				if (getShowWelcomeScreen())
					return;
        wizard.onNext();
      }
      catch (Throwable t)
      {
        abortError(t);
      }//catch
  } // run()


  private void setInstallationMode()
  {
      String s = rspFile.getString (RFSECTION, INSTALLATIONMODE);

      if (s != null)
      {
          if (s.equalsIgnoreCase ("Remove"))
              installationMode = "Uninstall";
          else if (s.equalsIgnoreCase ("Uninstall"))
              installationMode = "Uninstall";
          else if (s.equalsIgnoreCase ("Silent"))
              installationMode = "Silent";
          else if (s.equalsIgnoreCase ("Interview"))
              installationMode = "Interview";
      }
  }


  public String getInstallationMode ()
  {
		if (installationMode.equalsIgnoreCase("Uninstall"))
			return installationMode;
		else
    	return "Install";
  }


  public int getExitStatus( )
  {
    return exitStatus;
  }

  public void cleanup( int exit_status )
  {
    int index;
    int m;
    Method do_cleanup = null;
    Class classType;
    Method[] methodList;

    exitStatus = exit_status;

    if (wizard != null)
    {
      wizard.hideWindow();
      wizard.dispose();
    }

      try
      {
        if (waiting != null)
          waiting.dispose();

        if (sp != null)
        {
          sp.close();
          sp = null;
        }

        if (ipList != null)
        {
          for (index=0; index<ipList.size(); index++)
          {
          	String serverName = (String)serverNames.elementAt(index);
            ((Profile)ipList.elementAt(index)).close(true);

            // Copy ip.db back to the remote NetWare server and remove the local copy.
          	if(!serverName.equals("Local") && !serverName.equalsIgnoreCase(new NINativeRoutines().getServerName())){
								String localIPPath = getNITargetDirectory() + fileSep  + "data" + fileSep  + serverName + fileSep ;
								String remoteIPPath = "netware://Servers/" + serverName + "/FileSystem/sys/ni/update/data/";
								CopyEngine copier = new CopyEngine();
								copier.copy("ip.db", localIPPath, remoteIPPath );
								FileLocation fLoc = new FileLocation(localIPPath);
								fLoc.unlink("ip.db");            		
          	}
          }
        }

        if (log != null)
        {
          log.closeLogFile();
          log = null;
        }

      if (clean != null) {
	      for (index = 0; index < clean.length; index++)
	      {
  	      if (clean[index] == null)
    	      continue;    					

    	    classType = clean[index].getClass();
      	  methodList = classType.getDeclaredMethods();
        	m = 0;
        	while (m < methodList.length)
        	{
          	if (methodList[m].getName().equalsIgnoreCase("do_cleanup"))
            	do_cleanup = methodList[m];
          	m ++;
        	}//while
        	if (do_cleanup != null)
        	{
          	try
          	{
            	try {do_cleanup.invoke(clean[index],null); }
            	catch (InvocationTargetException ite) { throw ite.getTargetException(); }
          	}
          	catch (Exception ex) { abortError(ex); }
          	catch (Throwable t) { abortError(t); }
        	}
      	}//for
      }//if clean array
      if (parent == null) {
        return;
      }
      parent.resume();
      }
      catch (Throwable th)
      {
        if (log != null)
          log.writeLogFile(this, 1, 1, th);
        else
          th.printStackTrace();
        if (parent != null)
          parent.resume();
        return;
      }
  }

/**
  This method sets a relative target directory which will be appended to
  the NI Target Base Directory.
  ****/
  public void setNITargetRelativeDirectory (String path)
  {
    niTargetRelativeDirectory = path;
    niTargetDirectory = null;  // reset
    niSourceDirectory = null;
  }

/**
  This method returns the relative target directory which will be appended
  to the NI Target Base Directory
  ****/
  public String getNITargetRelativeDirectory ()
  {
    return niTargetRelativeDirectory;
  }

/**
  This method returns the base directory to be used to install
  products to.
  ****/
  public String getNITargetBaseDirectory ()
  {
    if (niTargetBaseDirectory == null)
    {
      String dirSeparator = Util.getFileSeparator ();
          
      if (Util.getOStype() == Util.NETWARE)
      {
        niTargetBaseDirectory = "sys:" + dirSeparator + "ni";
      }
      else  // It is the Windows platform
      {
        NINativeWin nweWin = new NINativeWin ();
        String drive = nweWin.getWindowsDrive();
        niTargetBaseDirectory = drive + dirSeparator +
                                 "Program Files" + dirSeparator +
                                 "COMMON FILES" + dirSeparator +
                                 "Novell" + dirSeparator +
                                 "ni";
      }
    }
    return niTargetBaseDirectory;
  }


/**
 This method returns the final target directory for the application
 being installed.  In general this will be the NI Target Base Directory
 appended with the NI Target Relative Directory (which may be null).
 ****/
  public String getNITargetDirectory()
  {
    if (niTargetDirectory == null)
    {
      String basedir = getNITargetBaseDirectory();
      String relativedir = getNITargetRelativeDirectory();
      String dirSeparator = Util.getFileSeparator ();

      if (relativedir == null)
        niTargetDirectory = basedir;
      else
        niTargetDirectory = basedir + dirSeparator + relativedir;
    }
    return niTargetDirectory;
  }


/**
  This method returns the source directory to the install configuration files.
  This facility will return the environment variable NIPATH on Windows and
  the getNITargetDirectory () method on the Netware platform.
  ****/
  public String getNISourceDirectory ()
  {
    if (niSourceDirectory == null)
    {
      if (Util.getOStype() == Util.NETWARE)
      {
        niSourceDirectory = getNITargetDirectory ();
      }
      else  // It is the Windows platform
      {
        // The environment variable NIPATH is used to determine
        // the location of the install files.
        NINativeWin nweWin = new NINativeWin ();
        niSourceDirectory = nweWin.getEnvironmentVariable ("NIPATH");
        if (niSourceDirectory == null)
        {
          // Without NIPATH, assume the parent of the current directory.
          niSourceDirectory = getCurrentDirectory () + fileSep + "..";
        }
      }
    }
    return niSourceDirectory;
  }


  public void applyResponseFile( )
  throws ProfileException, InstallException, IOException
  {
    //Find and select the appropriate install locale
      setDisplayLanguage( rspFile );    //get the display locale from the rsp   file
  }

  //Allow us to choose the most appropriate of the locales
  private void setDisplayLanguage(ResponseFile rspFile)
  {
    String locale;

    locale = rspFile.getString( RFSECTION, DISPLAYLANG );
    if (locale != null && locale.length() > 0)
    {
    	displayLocale.setLocaleFromString(locale);
        InstallLocale.setDefault(displayLocale);

        // Only reload the messages if the user has not chosen a language yet.
        if (promptForLocale == true)
        {
            mf =  new PropertiesMsgFile(displayLocale,"NIMsg");
            promptForLocale = false;
            setFont ();
        }
    }//locale not null

    return;
  }//set display language


  public void setLocation() throws InstallException
  {
    String path = Util.getSystemAttribute("user.dir");
    //Set default values in location object then initialize it
    srcLocation = new FileLocation(path, null, null);
    return;
  }//setLocation

  //Open or create the installed product database for the given destination.
  //The database path is:
  // <NI target>\data\serverName\ip.db -- remote NetWare servers
  // <NI target>\data\ip.db -- local destination (unless IPLocation is set)


  private Profile initInstalledProfile( InstallLocationProxy destLoc )
  throws InstallException, ProfileException
  {
    String profilePath = null;
    Profile dbFile = null;
    InstallNodeProxy installedRoot = null;
    String serverName = null;

    String NIDir = getNITargetDirectory();
    String IPDBFileName = null;
    NINativeRoutines nineLocal = new NINativeRoutines();
    String localServer = nineLocal.getServerName();
    // The local server is treated like a destination without server name.
    if(destLoc != null)
    {
    	serverName = destLoc.getServerName();
    	if(localServer != null && localServer.equalsIgnoreCase(serverName))
    	{
    		serverName = null;
    	}
    }

	  if(serverName == null)
	  {
	      profilePath = rspFile.getString( RFSECTION, IPLOCATIONKEY );
  	    if (profilePath == null)
    	  {
      	  profilePath = NIDir + fileSep  + "data" + fileSep ;
    	  }
  	}
	  else
	  {
	  	profilePath = NIDir + fileSep  + "data" + fileSep  + serverName + fileSep  ;
      String remoteServerIPPath = "netware://Servers/" + serverName + "/FileSystem/sys/ni/update/data/";
      FileLocation remoteLocation = new FileLocation(remoteServerIPPath);
      remoteLocation.validate(false, true);
      if(remoteLocation.fileExists("ip.db")){ // There is a remote ip.db that we can copy!
	      CopyEngine copier = new CopyEngine();    	
	      copier.copy("ip.db", remoteServerIPPath, profilePath );
      }
      else // Make sure the local directory exists.
      {
        remoteLocation = new FileLocation(profilePath);
        remoteLocation.validate(false, true);  // Check it and create it if needed.
      }
	  }

    IPDBFileName = profilePath + "ip.db";

    //Open the database if it exists

    dbFile = openIP(IPDBFileName);
    if( dbFile == null && !FileLocation.resolve(new File(IPDBFileName)).isFile() )
    {
        dbFile = createIP(IPDBFileName);
    }
    if( dbFile == null )
    {

        //This is the error message if a database cannot be found, and one
        //also cannot be created
        log.writeLogFile(driver, 4, 0, "initInstalledProfile failed");
				throw new InstallException( mf.getMessage("Driver.errorInitInstalledProfile", "Error initializing installed profile. Profile not available.") );
    }


    //Check for a ROOT node in the database.  If no root node is found, create one.


    installedRoot = (InstallNodeProxy) dbFile.getTopOfTree();
    if( installedRoot == null )
    {
      try
      {
        String className;


        Class classRef;
        className = "com.novell.application.install.RootNode";

        classRef = Class.forName( className );
        installedRoot = (InstallNodeProxy) classRef.newInstance();

      }//try
      catch( java.lang.ClassNotFoundException e )
      {
          throw new InstallException( 	mf.getMessage("Driver.errorInitInstalledProfileRootNode", "Error initializing installed profile. RootNode class not found"));
      }
      catch( java.lang.InstantiationException e )
      {
          throw new InstallException( 	mf.getMessage("Driver.errorInitInstalledProfileInstantiation", "Error initializing installed profile. RootNode could not instantiated"));
      }
      catch( java.lang.IllegalAccessException e )
      {
          throw new InstallException( 	mf.getMessage("BeDriver.errorInitInstalledProfileIllegalAccess", "Error initializing installed profile. IllegalAccessException thrown"));
      }

      //Set special root node values that are required
      installedRoot.setName( "ROOT" );
      installedRoot.setVendorName( "NOVELL" );
      installedRoot.setMajorVersion( 1 );
      installedRoot.setMinorVersion( 2 );
      installedRoot.setRevision( 0 );
      dbFile.setTopOfTree( installedRoot);

    }//if null root node


    return dbFile;
  } //initInstalledProfile



  public void initShippingProfile()
  {
  	
    log.writeLogFile(driver, 1, 0, Profile.getProfileVersionString());

    if(dbPath == null || dbPath == "")
    {
      dbPath = rspFile.getString( RFSECTION, SPLOCATIONKEY );
    }
    dbPath = findDataFile(dbPath);
    if (dbPath == null || dbPath == "")
    {
        dbPath = driver.findDataFile("sp.db");
    }

    try
    {
      sp = new Profile( dbPath, 1 );
    }
    catch (Exception e)
    {
      Object args[] = new Object[1];
      args[0] = new String("driver.initShippingProfile()");
      log.writeLogFile(driver, 1, 3, mf.getMessage("Error.InitSP",args));
      abortError (e);
    }
  }//initShippingProfile


  private Profile openIP( String destFile )
  {
    Profile ip = null;

    try
    {
      ip = new Profile( destFile,  2 );
    }
    catch ( Exception e)
    {
      log.writeLogFile(driver, 1, 0, "Driver exception: " + e.getMessage());
      ip = null;
    }

    return ip;
  } //openIP


  private Profile createIP( String destFile )
  {

    File f;
    Profile ip = null;

    if( destFile == null )
        return null;

    //create the profile file

    f = new File( destFile );
    if( f != null )
    {
        if (f.isFile() && f.exists())
            f.delete();
        try
        {
          ip = new Profile( destFile, 0 );
        }
        catch (Exception e)
        {
          System.out.println(e.getMessage());
          log.writeLogFile(driver, 1, 0, "Driver exception: " + e.getMessage());
          ip = null;
        }
    }//if f

    return ip;

  } //createIP


  public int mainHallway( )
  {
      advanceState = false;
      displayedFlag = false;

      if (direction == BACK)
      { // Unstage the current state
        if (getPreviousNode () == false)
          return EMPTY_STACK;
      }

      if (selectionsChanged) // Something has changed on the screens.  So I will
      { // restart the iterator at the first node.
        selectionsChanged = false;
        state = ROOT_STATE;
        mode = REWALK_MODE;
        wizard.setNextLabel(mf.getMessage("FeButton.Next"));
        emptyBackStack ();
        lastNode = null;
      }

    while (true)
    {
    try
    {
     switch (state)
     {//switch

      case LICENSE_SCREEN:
        doLicenseScreen();
        advanceState = true;
        break;

      case ROOT_STATE:
        // Do initialization
        node = getRootProductNode();

        String imageName = node.getImage();          // see if class has alternate image
        wizard.setImage(imageName);                  // set the filename for the image
        Object[] objs;

        objs = new Object [1];
        objs[0] = node.getDescriptiveName();
        log.writeLogFile(driver, 1, 0, mf.getMessage("Driver.RootState", objs));

        node.nodeAnalyze();
        node.nodeValidateSelection();

        advanceState = true;
        break;

      case REG_STATE:
        registerPanels();
        advanceState = true;
        break;
      case SHOW_STATE:
      case SHOW_PROCESS_STATE:
        showList();
      	break;
      case PROCESS_NODE_STATE:
        processNodeChildren();
        advanceState = true;
        break;

      case SELECT_CHILDREN_STATE:
        selectChildren();
        advanceState = true;
        break;

      case NEXT_NODE_STATE:
        if (getNextNode() == false)
          advanceState = true;
        else
        {
          advanceState = false;
          state = REG_STATE;
        }
        break;

      case SUMMARY_STATE:
	      	if (rootNode.getAllowSummary())
	      	{
		        node = getRootProductNode();
	          imageName = node.getImage();          // see if class has alternate image
	          wizard.setImage(imageName);                  // set the filename for the image
	          doSummary();
        	}
          advanceState = true;
        break;

      case COMPLETE_STATE:
        if (!getInterviewMode())
          waiting = new PleaseWaitBox(wizard, mf.getMessage("Driver.Wait"),
                                    mf.getMessage("Driver.Analyzing"));
        wizard.hideWindow();       // need to get rid of the panel
        complete();
        log.writeLogFile(driver, 1, 0, "The complete state has finished");
        advanceState = true;
        break;


      case PREINSTALL_VALIDATE:
        if (!getInterviewMode())
          validate();  // Run the node validate methods and check destination
        advanceState = true;
	      break;

      case INSTALL_STATE:
        if (!getInterviewMode()) //if in interview mode do nothing
        {
          boolean bko = install();            // install software
          if (bko == true)                    // was there a control  break
          {
	          if (status != null)
  	          status.updateMessage(mf.getMessage("Driver.ProcessingSettings"));
				    doInstallSettings (this.getRootNode ());      // No, so apply the install settings
				    installComplete(); // Third party to complete the install
		      }
        }
        advanceState = true;
        break;

      case END_STATE:
        Object objArray[] = new Object[1];
        node = getRootProductNode();
        objArray[0] = node.getDescriptiveName();
        log.writeLogFile(driver, 1, 0, mf.getMessage("driver.interviewComplete", objArray));

        cleanup(0);

        return END_OF_PROCESSING;
     }//switch

      if (displayedFlag)
        {
          if (waiting != null)
          {
            waiting.dispose();
            waiting = null;
          }

          if (lastNode != node || lastState != state)
          {
            lastNode = node;
            lastState = state;
            StackItem si = new StackItem (node, state, 0, 0, walkStack, wizard.getImage ());
            backStack.push (si);
          } // if (lastNode != node)
          displayedFlag = false;
          if (advanceState == true)
            state++;
          return SHOW_SCREEN;
        }
        if (advanceState == true) // initially advanceState is true
          state++;
      }// try
      catch(Throwable e)
      {
      	Object[] args = new Object[1];
      	args[0] = "driver.mainHallway()";
      	if (log != null)
          log.writeLogFile(driver, 1, 3,
                            mf.getMessage("Error.Unrecoverable",args));
        else
          e.printStackTrace();
        abortError (e);
        return END_OF_PROCESSING;
      } //catches
    }//while true loop
  }//main hall


  public void registerPanels() throws InstallException, ProfileException
  {
      if (mode == INITIAL_MODE)
      { // Not a rewalk
        pm.initialize(); // Reset PanelManager
        doLicenses(); // do appropriate licenses
        node.registerPanels(pm);
      }
      else
      {
        node.onRewalk(pm);
        pm.registerPanels(node.getIDName(), true);
      }
  }	// registerPanels

  public void emptyBackStack()
  {
    StackItem item;
    while ((item = popBackStack ()) != null)
      clearNodePanels (item.n, item.s, false);
  }

  private void clearNodePanels(InstallNodeProxy n, int s, boolean flush)
  {

      switch (s)
      {
      case LICENSE_SCREEN:
        pm.removePanels ("licAgree");
        break;
      case SHOW_STATE:
        if (flush && n != null)
        {
          pm.removePanels(n.getIDName());
          if (n.wantsLicenseEnvelope())
          {
            licenseEnvelope = null;
            licenseDisplayed = false;
          } 
        }
        break;
      case SELECT_CHILDREN_STATE:
        if (n != null)
         pm.removePanels("choice" + n.getIDName());
        break;
      case SUMMARY_STATE:
        pm.removePanels("summary");
        break;

      }
  }

public boolean getPreviousNode()
{
  StackItem si;


  wizard.setNextLabel(mf.getMessage("FeButton.Next"));

/*
  Remove the one we are on
*/
  if ( (si = popBackStack ()) != null)
  {
    node = si.n;
    state = si.s;
    clearNodePanels(node, state, true);
    if (state == Driver.SUMMARY_STATE)
      mode = INITIAL_MODE;
    }

/*
  Load the one we want
*/
  if ( (si = popBackStack ()) == null ) // End of back stack
  { // RESET IT ALL!
    state = LICENSE_SCREEN;
    walkStack.initialize();
    node = null;
    lastState = -1;
    return false;
  }
  else
  {
    node = si.n;
    state = si.s;
    walkStack = si.w;
  }

/*
  * Now set the image
  * Now select the panel based on the state
*/

  wizard.setImage (si.image);

  switch (state)
  {
  case SUMMARY_STATE:
    mode = INITIAL_MODE;
    break;
  case SHOW_STATE:
    pm.registerPanels(node.getIDName(), false);
    break;

  }
  return true;
}

  public StackItem popBackStack ()
  {
    InstallNodeProxy temp;
    StackItem si = new StackItem ();

    while (! backStack.isEmpty())
    {
      backStack.pop(si);
      temp = si.n;
      int s = si.s;

      if (temp == null || temp.nodeSelected())
      {
        return si;
      }
      else
      {
        if (temp != null)
          clearNodePanels(temp, s, true);
      }
    }
    return null;
  }

public void processNodeChildren() {
  long i, size;
  InstallNodeProxy child;


    size = node.getChildCnt();
    pm.initialize(); // reset the panel manager

  for(i = 0; i < size; i++)
  {
     child = node.getChild(i);
     if(child == null)
     {
       break;
     }//if
     else
     {
       child.nodeInitialize();
       child.nodeAnalyze();
       child.evaluateFilters();
     }//else
  }//for
}

public void selectChildren() throws InstallException{

  if (mode == REWALK_MODE || getSilentMode() || node.hasChoiceScreen() == false)
    return;

  wizard.initializePPM();

  int result = pm.getPanelCount("choice" + node.getIDName());

/*  If panel has not been added, add it. When mode changes, add and remove panels to PM.
*/
  if (result == -1) //-1 means no more panel
  {
    choicePanel = rootNode.getChoiceScreen();
    choicePanel.initialize(node);
    pm.addPanel("choice" + node.getIDName(), choicePanel);
  }
  else
  {
    pm.registerPanels("choice" + node.getIDName(), false);
  }

  setDisplayedFlag ();
}

public boolean getNextNode()
{
  InstallNodeProxy child;
  long i, size;

        size = node.getProcessChildCnt ();
        // walk in reverse so that the items show up in the correct relative order.
        for (i = size - 1; i >= 0; i--)
        {
          child = node.getProcessingChild (i);
          if (child != null && child.selected ())
          {
            walkStack.push (child);
          }//if
        }//for

  node = walkStack.pop ();
  if (node == null)
  {
    return false; //Got to the end of the tree.
  }
  String image = node.getImage();
  if (image == null || image.equals(""))
    image = new String("Novell.gif");
  wizard.setImage( image );

  return true;
}


  public void doSummary ()
  throws ProfileException, InstallException
  {
    if (!getSilentMode ())
    {
      pm.initialize(); // We are moving into another mode, clear everybody
      summary = rootNode.getSummaryScreen (); //new summary element
      pm.addPanel ("summary", summary);
    
      // Set up Custom button in summary panel
      if (getAllowCustomization())
      {
        CustomChoicePanel ccp = null;
        try {
           ccp = driver.getCustomChoiceScreen();
        } catch (Exception e) { driver.abortError(new Exception(mf.getMessage("Error.NoCustomChoice"))); }
        if (ccp == null)
          driver.abortError(new Exception(mf.getMessage("Error.NoCustomChoice")));
        pm.addPanel ("custom", "summary", ccp);
      }
      setDisplayedFlag ();
    }
  }

  public void doLicenseScreen ()
  throws InstallException
  {
    if (!getSilentMode() && rootNode.getAllowLicenseAgreement())
    {
      pm.initialize(); // We are moving into another mode, clear everybody

      if (licAgreementScreen == null)
      {
        licAgreementScreen = rootNode.getLicenseAgreementScreen ();
      }
      if (licAgreementScreen.okToRegisterPanel ())
      {
        pm.addPanel ("licAgree", licAgreementScreen);
        setDisplayedFlag ();
      } // if

    } // if
  } // doLicenseScreen

  public void showList ()
  {
    int index;

    if (getSilentMode())
    {
	    advanceState = true;
	    return;
    }

    if (direction == BACK)
      index = wizard.getPropertyPanelManager().getPrevious();
    else
      index = wizard.getPropertyPanelManager().getNext();

    if (index == -1)
    {
      advanceState = true;
      return;
    }
    setDisplayedFlag ();

    advanceState = false;
  } // showList


  public void complete()
  throws InstallException, ProfileException
  {
    WalkTreeStack walkStack = new WalkTreeStack(2);
    rootNode.interviewComplete();
    node = getRootProductNode();
    String idName = node.getIDName();
    // Send interviewComplete to the product tree.
    Object[] objs;

    objs = new Object [1];
    objs[0] = node.getDescriptiveName();
    log.writeLogFile(driver, 1, 0, mf.getMessage("Driver.CompleteState", objs));
    walkStack.push (node);
    while ((node = walkStack.getNextNode()) != null)
    {
      objs[0] = node.getDescriptiveName();
      log.writeLogFile(driver, 1, 0, mf.getMessage("Driver.CompleteState", objs));
      node.interviewComplete();
    }

    rspFile.putString( RFSECTION, DISPLAYLANG, displayLocale.toString());
    rspFile.putString( RFSECTION, VERSIONKEY, idName );
    rspFile.putString( RFSECTION, SPLOCATIONKEY, dbPath );
    rspFile.putString(null, null, null); //flush the file
  }

public LicenseEnvelope getLicenseEnvelope () {
  return licenseEnvelope;
}

public void doLicenses()
throws InstallException, ProfileException
{
  if (node.wantsLicenseEnvelope() && licenseDisplayed == false)
  {
    if (licenseEnvelope == null)
      licenseEnvelope = rootNode.getLicenseEnvelopeScreen ();
    if (licenseEnvelope != null)
    {
      licenseDisplayed = true;
      licenseEnvelope.registerPanels (pm, 0, node.getIDName());
    }
  }
  else // check for node based license
  {
    pm.initialize();
    node.registerLicensePanels (pm);
  }
}

  public void selectionsChanged()
  {
    selectionsChanged = true;
  }

  public boolean getSelectionsChanged()
  {
    return selectionsChanged;
  }

  public int getDirection()
  {
    return direction;
  }

  public void setDirection (int dir)
  {
    direction = dir;
  }

	public void setDisplayedFlag()
	{
			displayedFlag = true;
	}

  public FileLocation getSourceLocation()
  {
    return srcLocation;
  }

  public Dimension getMainWorkArea() {
  	return new Dimension(360,286);
  }
  
  public Dimension getCustomWorkArea() {
  	return new Dimension(510,280);
  }
  
  public WizardFrame getDriverUI() {
 		return wizard;
	}
  
  public PropertyPanel getWelcomeScreen() throws InstallException {
    return rootNode.getWelcomeScreen();
  }
  
  public CustomChoicePanel getCustomChoiceScreen() throws InstallException {
    return rootNode.getCustomChoiceScreen();
  }

  
  public void setLanguageFilter()
  {
    int langId;
    String locale;

    langId = rspFile.getInt("NWI:Language", "Server Language", -1);
    if (langId == -1)
    {
      // Mapping java locale to platform-supported language ID.
      locale = displayLocale.toString();
      StringTokenizer st = new StringTokenizer( locale, "_" );  // keep only the language part, e.g. en of en_US.
      if (st.hasMoreTokens())
            locale = st.nextToken();
      if (locale.equals("pt"))
        langId = 12;
      else if (locale.equals("de"))
        langId = 7;
      else if (locale.equals("ja"))
        langId = 9;
      else if (locale.equals("fr"))
        langId = 6;
      else if (locale.equals("es"))
        langId = 14;
      else if (locale.equals("it"))
        langId = 8;
      else
        langId = 4;
    }
    setLanguageFilterItem(langId);
  }

  public void setLanguageFilterItem (int langId)
  {
    String className = "com.novell.application.install.FilterItem";
    String field = "name";
    String value = "LangID" + langId;
  int count = 0;
    InstallObjectProxy sfi = null;
    Enumeration e;

    if (sp != null)
    {
      try
      {
        e = sp.findObjects( className, field, value);
        while(e.hasMoreElements())
        {
          sfi = (InstallObjectProxy)e.nextElement();
        count ++;
        }
        // Only select the filter if exactly one matches
        if (count < 1)
          sfi = null;
        else if (count > 1)
        {
          sfi = null;
        }
        if (sfi != null)
          ((FilterItem)sfi).setIsSelected (true);

      }
      catch( ProfileException pe )
      {
                log.writeLogFile(this, 1, 0, pe);

      }
    }
  }

   public void abortError (Exception e)
   {
    abortError((Throwable) e);
   }

  public void abortError (Throwable e)
  {
    boolean aborted=false;
    int SEVERITY = 3;
    if (e instanceof InstallRuntimeCancelException)
      aborted = true;
    if (log != null)
    {
        log.writeLogFile(driver, 1, SEVERITY, e.getMessage());
        if (aborted == false)
          log.writeLogFile(driver, 1, SEVERITY, e);
    }
    else if (aborted == false)
      e.printStackTrace();
    String args[];
    if (aborted == false)
    {
      args = new String[1];
      try
      {
       args[0] = new StringBuffer(logDestLocation.getFileLocation().getLocalPath()).
                 append(Util.getFileSeparator()).toString();
      }
      catch (Exception ee) {}
      try
      {
        new MessageBox( this.getDriverUI(),  mf.getMessage("Driver.ErrorTitle"),
                            mf.getMessage("Driver.abortError", args) + '\n'+ e.getMessage(),
                            3, 3
                            );
      }
      catch (Throwable t2)
      {
        t2.printStackTrace  ();
        if (log != null)
        {
          log.writeLogFile(driver, 1, SEVERITY, t2.getMessage());
          log.writeLogFile(driver, 1,SEVERITY, t2);
        }
      }
    }
    if (aborted)
      cleanup(0);
    else
      cleanup(-1);

  }


  public void setStartType(int type)
  {
    startType = type;
  }

  public int getStartType()
  {
    return startType;
  }

  public void setFont()
  {
  	Integer i= new Integer( mf.getMessage("NINotTranslatable.FontSize"));
    this.font = new Font(mf.getMessage("NINotTranslatable.FontName"),
                   Font.PLAIN, i.intValue());
  }

   public static Driver getInstance()
    {
        return driver;
    }

   /*
   * implementation of method for RetryPrompter
   */
   public static RetryPrompter getRetryPrompter()
   {
      return driver;
   }

   public int prompt( String message)
   {
      InstallStatus instStatus=null;
      Thread banner = null;
      boolean resumeThread = false;
      int result;
      int rc;

      WizardFrame f;

      PropertiesMsgFile mf = new  PropertiesMsgFile();

      //Ask again while the user closes the box and does not confirm quitting
      do {
        if (!resumeThread)
        {
          instStatus = getStatus();
          if (instStatus != null)
             banner = instStatus.getStatusThread();
        }
        f = getDriverUI();
        MessageBox box = (f != null) ?new MessageBox(f,
                          mf.getMessage("Driver.DefaultTitle"),
                          message,
                          2, 0 )
                          :new MessageBox(mf.getMessage("Driver.DefaultTitle"),
                          message,
                          2, 0 );
        box.setButtonLabel(0,mf.getMessage("Driver.Retry"));
        box.setButtonLabel(1, mf.getMessage("Driver.Skip"));
        box.setButtonLabel(2,mf.getMessage("Driver.Cancel"));
        result = box.display();
        box.dispose();
        box = null;
        if (result != 9)
          break;
        // User closed the box without choosing a button
        MessageBox confirmDialog = new MessageBox( mf.getMessage("QuitBox.Title"),
                                                  mf.getMessage("QuitBox.Text"),
                                                  6, 0 );
        rc = confirmDialog.display ();
        confirmDialog.dispose ();
        confirmDialog = null;
      } while (rc != MessageBox.YES); // do
      if (resumeThread)
        banner.resume();
      if (result == MessageBox.BUTTON0)
        return 2;
      if (result == MessageBox.BUTTON1)
      {
        InstallLog logFile = getLogFile();
        if( logFile != null )
        {
          // log the skip
          logFile.writeLogFile( this,
                                  1,
                                  3,
                                  mf.getMessage( "Driver.SkipSelected" ) );
        } //if
        return 3;
      }
      return 1;
  }


	/**
	 * Method getMsgFile.
	 * @return msgFile
	 */
	public PropertiesMsgFile getMsgFile()
	{
		return this.mf;
	}
	/**
	 * Method getResponseFile.
	 * @return ResponseFile
	 */
	public ResponseFile getResponseFile()
	{
		return this.rspFile;
	}

  /**
   * Method getShippingProfile.
   * @return Profile
   */
  public Profile getShippingProfile()
  {
    return this.sp;
  }

  /**
   * Method getInstalledProfile.
   * @return Profile
   */
  public Profile getInstalledProfile()
  {
    return getInstalledProfile (null);
  }

  /**
   * Method getInstalledProfile.
   * @return Profile
   */
  public Profile getInstalledProfile(InstallLocationProxy destLoc)
  {
    Profile dbFile = null;
    try
    {
      boolean locFound =false;
      String serverName = null;
      if (destLoc == null)
	      serverName="Local"; // No destination: "Local" is used as server name.
      else
      	serverName = destLoc.getServerName();

      if (serverName == null)
        serverName="Local";

	    if(ipList != null)  // We have a list of destinations so far
	    {
        int i;
	      for (i=0; i<ipList.size(); i++)
	      { // Do we have this one in our list of destinations
	        if(((String)serverNames.elementAt(i)).equals(serverName))
        	{
						locFound = true;
		        dbFile = (Profile)ipList.elementAt(i); //return the database
		        break;
        	}
        }
	    }
			else // create the list and init it
			{
				ipList = new Vector(2,1);
				serverNames = new Vector(2,1);
			}
			if (!locFound)
			{
       	dbFile = initInstalledProfile(destLoc);
       	ipList.addElement(dbFile); //Add this new db to the list
       	serverNames.addElement(serverName);
			}
    }
    catch (InstallException ie)
    {
      ie.printStackTrace();
      abortError(ie);
    }
    catch (ProfileException pe)
    {
      pe.printStackTrace();
      abortError(pe);
    }//catch

    return dbFile;
  }


    /**
     * Returns the font.
     * @return Font
     */
    public Font getFont()
    {
        return font;
    }

    /**
     * Returns the status.
     * @return InstallStatus
     */
    public InstallStatus getStatus()
    {
        return status;
    }

    /**
     * Method initLogFile.
     */
    public void initLogFile()
    {
      if ( DEBUG )
        log = new InstallLog (4, 1 );
      else
        log = new InstallLog( 1, 1   );


			String destPath = null;
			String c = Util.getFileSeparator ();

			destPath = this.getNITargetBaseDirectory () + c + "data";

	    logDestLocation = new InstallLocation ();
			logDestLocation.setPath (destPath);
			logDestLocation.setAttribute ("name", "Destination Location");
			logDestLocation.setDestination();
			logDestLocation.setAbsolute();
			logDestLocation.unSetDisplayInMain();
			logDestLocation.unSetDisplayInCustom();
      try
      {
        logDestLocation.validate (true);
        log.createLogFile( logDestLocation.getFileLocation ( ).getLocalPath() ,
                          	 "NI.LOG", 500000 /* bytes, ie 0.5MB*/ );
      }
      catch (Exception e)
      {
        log.writeLogFile(this, 1, 0, e);
        log = null; //shut this stream off.
        return;
      }
    }//initLogFile

    public void closeLogFile()
    {
      log.closeLogFile();
      log = null;
    }

    public InstallLog getLogFile()
    {
      if( log == null )
        initLogFile();
      return log;
    } //getLogFile


    private Vector vectorList( String input, String delims )
    {
      String key;
      StringTokenizer st;
      int index=0;
      int count;
      Vector result = null;

      st = new StringTokenizer(input, delims);
      count = st.countTokens();
      result = new Vector( count, 2 );

      for (index=0; index<count; index++)
      {
        key = st.nextToken();

        result.addElement( key );

      }
      return result;
    }//vectorList



    private void unSelectChildren( InstallNodeProxy parentNode )
        throws ProfileException
    {
      InstallNodeProxy node;
      long i = 0, count = 0;

          count = parentNode.getChildCnt();
          for (i=0; i<count; i++)
          {
            node = parentNode.getChild(i);
            node.unSetSelected();
          }
    }



    private void initSelectedNode( InstallNodeProxy parentNode )
        throws ProfileException
    {
      InstallNodeProxy node;
      Vector selectionKeys;
      String selectionString;
      String idName;
      NNLProxy nnl;
      long i, count;

      //passed in node should always be selected!
      nodeSelected(parentNode);
            idName = parentNode.getIDName();
      selectionString = rspFile.getString( RFSELECTED, idName);
      if (selectionString == null)
        return;
      if (selectionString.equalsIgnoreCase(NONE))
      {
        unSelectChildren(parentNode);
        return; //All child shall remain unselected
      }
      if (resetNodeDisplayedFlag == true) {
        parentNode.unSetDisplayedFlag();
      }
      selectionKeys = vectorList(selectionString, SELECT_DELIMIT);
          count = parentNode.getChildCnt();
          for (i=0; i<count; i++)
          {

            nnl = parentNode.getChildNNL((int)i);
            if (nnl == null || nnl.skipProcessing())
              continue; //it is not going to pass anyway
            node = parentNode.getChild(i);
            idName = node.getIDName();
            if (ALL.equalsIgnoreCase(selectionString))
            {
              selectTreeFromSP(node);
            }
            else
            {
              if (selectionKeys.contains(idName))
                initSelectedNode(node); //recurse the item
              else
                node.unSetSelected();
            }
          }

        return;
      }


  public void selectTreeFromSP(InstallNodeProxy parentNode)
  {
      long i = 0, count = 0;
      InstallNodeProxy node;
      
      //passed in node should always be selected!
      nodeSelected(parentNode);

      count = parentNode.getChildCnt();
      for (i=0; i<count; i++)
      {
        NNLProxy nnl = parentNode.getChildNNL ((int)i);
        if (nnl == null || nnl.skipProcessing ())
          continue; //it is not going to pass anyway
        node = parentNode.getChild(i);
        if (node.selected())
          selectTreeFromSP(node);
      }
  }
  public void nodeSelected (InstallNodeProxy n)
  {
    n.nodeInitialize();
  }

  /**
   * Method selectTree.
   * This function looks for selected nodes in the response file
   * and selects each node if it exists in the response file.
   * Without a Selected Nodes section the selections of the
   * shipping profile are used.
   * @throws ProfileException
   */

  public void selectTree() throws ProfileException
  {

      InstallNodeProxy root = getRootNode();

      if (root != null)
        nodeSelected(root);

  //Determine if Selected Nodes section exists
      Vector secKeyNames = rspFile.getKeyList(RFSELECTED, null);

      if (secKeyNames == null || secKeyNames.size() == 0)
      {
        InstallNodeProxy rootProductNode = getRootProductNode();
        if (rootProductNode != null)
          this.selectTreeFromSP(rootProductNode);
        return; //select the whole tree from SP
      }
      String tmp = rspFile.getString(RFSELECTED, "prompt");

      if (tmp != null && tmp.equals("true"))
      {
        resetNodeDisplayedFlag = true;
      }

      InstallNodeProxy rootProductNode = getRootProductNode();

      if (rootProductNode != null)
        this.initSelectedNode(rootProductNode);
      return;
  } // selectTree(..)


  //get the root product node (first child of the root node)
	protected InstallNodeProxy getRootProductNode()
					throws ProfileException
	{
	  log.writeLogFile(driver, 4, 0, "getRootProductNode");
    try
    {

      if (rootProductNode != null)
      {
      	return rootProductNode;
      }
      Object ref = sp.getTopOfTree();
      rootNode = (RootNode)ref;
      if (rootNode == null)
        throw new Exception("Root node is null");
      rootProductNode = rootNode.getChild(0);
      return rootProductNode;

    }//try
    catch( Exception e )
    {
        log.writeLogFile(driver, 1, 3, "ProfileException error caught in getRootProductNode");
        throw new ProfileException( e );
    }
  } //getRootProductNode

  //get the root install node (used as the default parent node)
	protected InstallNodeProxy getRootNode()
			  throws ProfileException
	{
	  log.writeLogFile(driver, 4, 0, "getRootNode");
    try
    {

      if (rootNode != null)
      	return rootNode;
      Object ref = sp.getTopOfTree();
      rootNode = (RootNode)ref;
      if (rootNode == null)
        throw new Exception("Root node is null");
      return rootNode;

    }//try
    catch( Exception e )
    {
        log.writeLogFile(driver, 1, 3, "ProfileException error caught in getRootProductNode");
        throw new ProfileException( e );
    }
  } //getRootNode


  public Vector getSectionKeys (String section)
  {
    Vector sectList = new Vector (3,1);
    String key;

    if (rspFile == null)
      return null;
    key = rspFile.getFirstEntry ( section );

    while ( key != null )
    {
      sectList.addElement (key);
      key = rspFile.getNextEntry ();
    }
    return sectList;
  }

  private boolean isIndexInList (Vector list, int i)
  {
    int j;
    for (j=0;j<list.size();j++)
    {
      if (((ParamString) list.elementAt (j)).i == i)
        return true;
    }
    return false;
  }


  public void processCmdParams( String cmdParams[] )
  throws ProfileException, InstallException
  {
    int i=0;
    String str, s;
    StringTokenizer st;
    boolean install_mutex_set = false, mutex = false;

    if ( cmdParams == null )
      return;

    while( i < cmdParams.length )
    {
      st = new StringTokenizer( cmdParams[i], " =" );
      str = st.nextToken().toUpperCase();

      if (str.equals("/LANGUAGE"))
      {	// /LANGUAGE=en
		    //Getting the paramstring object
		    ParamString ps=findValue(st,cmdParams,i);

	      i = ps.i;
    	  s = ps.str;

        displayLocale.setLocaleFromString(s);
        mf = new PropertiesMsgFile(displayLocale,"NIMsg");
        promptForLocale = false;

        if (s.equals (""))
          log.writeLogFile(driver, 1, 1, "Illegal command line parameter, " +str+" has no value following");
      }//if  /LANGUAGE
      else if (str.equals("/TEMPLATE"))
      {
		    //Getting the paramstring object
		    ParamString ps=findValue(st,cmdParams,i);
    	  i = ps.i;
	      s = ps.str;

        if (s.equals (""))
        {
          log.writeLogFile (driver, 1, 1, "Illegal command line parameter, " +str+" has no value following");
        }
        else
          inputRspFileName = s;
      }//if  /TEMPLATE
      else if (str.equals("/DBPATH"))
      {
		    //Getting the paramstring object
		    ParamString ps=findValue(st,cmdParams,i);
    	  i = ps.i;
	      s = ps.str;

        if (s.equals (""))
        {
          log.writeLogFile (driver, 1, 1, "Illegal command line parameter, " +str+" has no value following");
            }
        else
          dbPath = s;
      }//if  /DBPATH
      else if (str.equals("/DUMP"))
      {
        dump = true;
      }
      else if (str.equals("/SKIP_MISSING_FILES"))
      {
        skipMissingFiles = true;
      }
      else if (str.equals("/DEBUG"))
      {
		    //Getting the paramstring object
		    ParamString ps=findValue(st,cmdParams,i);
    	  i = ps.i;
	      s = ps.str;

        if (s.equals("")==false)
        {
          debugHash = new Hashtable (10); // Set the hashtable that all of the code will look at
          st = new StringTokenizer( s ,",;");
          while( st.hasMoreTokens() )
          {
            str = st.nextToken();

            debugHash.put( str.toLowerCase(), "true" );
          }
        }
        else
          log.writeLogFile(driver, 1, 1, "Illegal command line parameter, " +str+" has no value following");
            }//if /DEBUG
      else if (str.equals("/NISETUP"))
      {
        setStartType( NISETUP );
      }
      else if (str.equals("/NWCONFIG"))
      {
        setStartType( NWCONFIG );
      }
      else if (str.equals("/INTERVIEW"))
      {
        if (install_mutex_set == false)
        {
          installationMode = "Interview";
          install_mutex_set = true;
        }
        else
          mutex = true;
      }
      else if (str.equals("/SILENT"))
      {
        if (install_mutex_set == false)
        {
          installationMode = "Silent";
          install_mutex_set = true;
        }
        else
          mutex = true;
      }
				else if (str.equals("/REMOVE"))
				{
					if (install_mutex_set == false)
					{
						installationMode = "Uninstall";
						install_mutex_set = true;
					}
					else
						mutex = true;
				}
				else if (str.equals("/UNINSTALL"))
				{
					if (install_mutex_set == false)
					{
						installationMode = "Uninstall";
						install_mutex_set = true;
					}
					else
						mutex = true;
				}
		else if (str.equals("/OUTPUT_TO_FILE"))
				{
					output_to_file = true;
				}
      else if (str.equals("/WAITMSG"))
      {
		    //Getting the paramstring object
		    ParamString ps=findValue(st,cmdParams,i);
    	  i = ps.i;
	      s = ps.str;

        if (s.equals (""))
        {
          log.writeLogFile (driver, 1, 1, "Illegal command line parameter, " +str+" has no value following");
        }
        else
          waitingMsgFile = s;
      }//if  /WAITMSG
      i++;
    }//while
		if (mutex)
			log.writeLogFile (driver, 1, 1, "Invalid InstallationMode set improperly.  Command line specification disreguarded");
  }//processCmdParams

  private ParamString findValue(java.util.StringTokenizer st,
								String[] cmdParams, int index)
  {
	  String s="";
	  try
	  {
		  try
		  {
			  if (st.hasMoreTokens()) // /DEBUG=XXX
				  s= st.nextToken();
	  		else // try next parameter
	  		{ // /DEBUG XXX
					if (cmdParams.length < ++index)
						throw new Exception();
					st = new StringTokenizer( cmdParams[index], " =" );
					if ( st.hasMoreTokens() )
					  s = st.nextToken();
	    			else // try next parameter again
	    			{ // /DEBUG = XXX
						if (cmdParams.length < ++index)
							throw new Exception();
						st = new StringTokenizer( cmdParams[index], " =" );
		    		if ( st.hasMoreTokens() )
			      	s = st.nextToken();
		    			else
						throw new Exception();
	    			}
	  		}
		  }
		  catch (Exception e)
		  {
			  //Writing in the log since it must be a user command line error.
		  log.writeLogFile(driver, 1, 1, "Illegal command line parameter");
		  }
	  }
	  catch (Throwable t)
	  {
		  // do nothing
	  }
	  s=s.toUpperCase();
	  ParamString ps=new ParamString();
	  ps.str=s;
	  ps.i=index; //index of the last parameter used
	  return ps;
  }
  public int convertLogLevel (String str)
  {
    if (str != null)
    {
      String s = str.toUpperCase();
      if (s.equals("QUIET"))
        return 0;
      if (s.equals("DEBUG"))
        return 3;
      if (s.equals("DEBUG_DETAIL"))
        return 4;
      if (s.equals("DETAIL"))
        return 2;

      else // default to GENERAL for debug level
        return 1;
    }
    return 1;
  }

  public String convertLogLevelInt (int i)
  {
    if (i == 0)
      return "QUIET";
    else if (i == 3)
      return "DEBUG";
    else if (i == 4)
      return "DEBUG_DETAIL";
    else if (i == 2)
      return "DETAIL";
    else
      return "GENERAL";

  }

  public InstallLocale getLocale()
  {
    return this.displayLocale;
  }

   public boolean skipMissingFiles()
   {
		return skipMissingFiles;
   }

   public boolean isDebugTypeSpecified( String key )
   {
    if( debugHash == null )
        return false;

    if( debugHash.get( key ) == null )
    {
        return false;
    }
        return true;
    }

   public static boolean debugNodeValidate()
   {

       return getInstance().isDebugTypeSpecified ("nodevalidate");
   }

   public static boolean debugNodeAdd()
   {

       // debug keys are stored in lower case
       return getInstance().isDebugTypeSpecified ("nodeadd");
   }

   public static boolean debugSummary()
   {
       return getInstance().isDebugTypeSpecified("summary");

   }

   public static boolean printMemoryDiagnostics()
   {
       return getInstance().isDebugTypeSpecified("mem");
   }

   public static boolean printPathDiagnostics()
   {
       return getInstance().isDebugTypeSpecified("path");
   }

   void dumpTree() throws ProfileException {
    Profile p = getInstalledProfile();
    if (p != null)
    {
      InstallNodeProxy n = (InstallNodeProxy) p.getTopOfTree();
      if (n != null) {
      System.out.println("***Installed Profile***");
    n.dumpAll(0);
      }
    }
  }



   public void validate()
   throws ProfileException, InstallException
   {
      log.writeLogFile(driver, 4, 0, "validate");

      InstallNodeProxy n;
      long nodeValidateCount = 0;
      InstallNodeLocationPair pair;
      
      try{
        cm = new ConflictManager ();
      } catch (Exception e) {
        log.writeLogFile(this, 1, 1, e);
      }

      if (debugNodeValidate())
        System.out.println("Driver.validate");

      Vector validatedDestinations = new Vector(5,3);
      Vector destinationNodeIterator = new Vector(5,3);
      Vector deleteItems = new Vector(2,1);

      WalkNodeLocationTreeStack walkStack = new WalkNodeLocationTreeStack(1, getRootProductNode());

      if (debugNodeValidate()) {
        System.out.println("Root product node " + getRootProductNode());
      }

      while ( (pair = walkStack.getNextPair()) != null) {

        n = pair.node;

        if (debugNodeValidate())
          System.out.println("Validating node " + n);

        InstallLocationProxy destination;

        int index = 0;
        if (n.getDestinationLocationCnt(false) > 0)
        {
          destination = n.getDestinationLocation(index);
          if (! validatedDestinations.contains(destination))
          {
            validatedDestinations.addElement(destination);
/*
              A destination needs be asked to view it's location and collect
              It's available disk space.
*/
            destination.initDiskSpace();
            destination.validate();
            if (debugNodeValidate())
              System.out.println("location validate: " + destination.getIDName());
          }
        }

        if (pair.location == null && debugNodeValidate())
          System.out.println("Driver.validate: node " + this + " has a null location.");

          n.nodeValidate(pair.location);
          nodeValidateCount++;
        }


      if (cm != null)
          cm.resolveConflicts ();


      if (printMemoryDiagnostics ())
        System.out.println("Total validated nodes = " + nodeValidateCount);

      int iCount = validatedDestinations.size();
      for (int i=0; i<iCount; i++)
      {
        InstallLocationProxy destination = (InstallLocationProxy) validatedDestinations.elementAt(i);

          long needed = destination.getDiskSpaceNeeded();
          long avail = destination.getDiskSpaceAvail();

/*
    A negative available disk space (e.g. on a remote file system) is
    not treated as an error condition.  *****/


          if (avail >= 0 && needed > avail) // NOT enough disk space
          {
            String errorMessage = destination.getFullPath();
				    log.writeLogFile(driver, 4, 0, "validate: Not enough disk space on : " + errorMessage +
				    					" NeededSpace = " + needed  +
				    					" availSpace = " + avail);

          }
          totalDiskSpaceNeeded = totalDiskSpaceNeeded + needed ;
      }//for

} // validate()

public ConflictManager getConflictManager () {
  return cm;
}

  public boolean install() throws ProfileException, InstallException    //nodeAdd Pass.
  {
    InstallNodeProxy n;
    InstallNodeProxy[] parentNode = new InstallNodeProxy[1];
    InstallNodeProxy[] node = new InstallNodeProxy[1];
    int i;

  	log.writeLogFile(driver, 4, 0, "install");
    n = (InstallNodeProxy) sp.getTopOfTree();
    if (n == null)
    {
      throw new ProfileException("sp.getTopOfTree returned null.  Invalid Shipping Profile");
    }//if

    if (waiting != null)
    {
        waiting.dispose();
        waiting = null;
    }

    if (getAllowStatusBar())
        status = new   InstallStatus( totalDiskSpaceNeeded, rspFile, this.progressWidth, this.progressHeight);

		if ((status != null)&&(debugNodeAdd()))
				status.setDebug (true);
    boolean result;

    node[0] = getRootProductNode();

		InstallLocationProxy loc=null;

    if (node[0].getDestinationLocationCnt(true)>0)
    {
      loc =node[0].getDestinationLocation(0);

      Profile p = getInstalledProfile(loc);
      if (p == null)
        throw new ProfileException ("Driver unable to load installed Profile");
      parentNode[0] = (InstallNodeProxy)(p.getTopOfTree());
    }
    else
    {
      Vector trees = node[0].getListOfInstalledProfiles();
      parentNode = new InstallNodeProxy[trees.size()];

      for(i=0;i<trees.size();i++){
        parentNode[i] = (InstallNodeProxy)((Profile)trees.elementAt(i)).getTopOfTree();
      }
    }

    result = addNodes ((byte)0, n, parentNode, node[0], loc);
    if (result && status != null)
      status.statusBarMaximize ();
    log.writeLogFile(driver, 4, 0, "install ended");
    return result;

  } //install

/*
  The "addFlag" is passed on to nodeAdd to enable / disable options
  during the add operation.
  nodeAdd returns 0 to go on with the children, 1 to cancel the install;
  2 marks a product that was cancelled and pruned.
*/
  private boolean addNodes(byte addFlag, InstallNodeProxy parentNode,
            InstallNodeProxy[] ipParentNode,
            InstallNodeProxy node, 
            InstallLocationProxy loc)
    throws ProfileException, InstallException
  {
    InstallNodeProxy[] ipNode = new InstallNodeProxy[ipParentNode.length];
    InstallNodeProxy[] temp = new InstallNodeProxy[1];
    InstallNodeProxy n;
    InstallLocationProxy childLoc;
    int i, j, count;
    int pruneFlag = 0;
    log.writeLogFile(driver, 4, 0, "install:" + node.getIDName());

    for(i=0;i<ipParentNode.length;i++){
        pruneFlag = node.nodeAdd( addFlag, loc, parentNode,
                                                  ipParentNode[i], temp);
        ipNode[i] = temp[0];
        if (pruneFlag == 1)
  	    {
          if (debugNodeAdd())
            System.out.println("---Driver.addNodes: Install canceled after node " + node);
          return false;
  	    }
  	}

        if (pruneFlag == 0) {
          count=node.getSelectedChildCnt();
          for (i=0;i<count;i++)
          {
            n = node.getSelectedChild(i);
            if(n.getDestinationLocationCnt(false)>0)
            {
              childLoc=n.getDestinationLocation(0);
              Profile p = getInstalledProfile(childLoc);
                  boolean locMatch = false;
                  for(j = 0; j < ipNode.length; j++){
                      if(ipNode[j].getMyProfile() == p){ //ipNode already has destination profile.
                          temp = new InstallNodeProxy[1];
                          temp[0] = ipNode[j];
                          locMatch = true;
                      }
                  }
                  if(!locMatch){      // We have a new destination, so get the top of tree
                      temp = new InstallNodeProxy[1];
                    temp[0] = (InstallNodeProxy)p.getTopOfTree();
                  }
            }
            else {
              childLoc=loc;
                  temp = ipNode;
            }

            try {
                  if (addNodes(addFlag, node, temp, n, childLoc) == false)
                  {
                if (debugNodeAdd())
                  System.out.println("Driver.addNodes: node " + node + " returned false on add.");
                      return false;
                  }
                }
                catch (InstallCancelException e)
                {
                  if (node instanceof InstallBundle || node instanceof InstallProduct)
                  { // Only the containing product is pruned, the install goes on

                  String msg = null;
                    Object m[]={""};
                    String nn = node.getDescriptiveName ();
                    if (nn == null || nn.equals (""))
                      nn = node.getName ();
                    m[0]=nn;
                    msg = mf.getMessage("Driver.ProductCancel",m);
                    log.writeLogFile(driver, 1, 3, msg);
                        new MessageBox (
                          null,
                          mf.getMessage("Driver.ProductCancelTitle"),
                          msg,
                          3,
                          0);
                        pruneFlag=2;
                        break;
                  }
                  throw e;
            }
          }
          node.gcChildren();
        }
  if (pruneFlag == 2 && debugNodeAdd())
      System.out.println("Driver.addNodes: Node " + node + " pruned.");

        if (pruneFlag == 1) {
            return false;
        }
    return true;
  } //addNodes

  public void doInstallSettings(InstallNodeProxy rootNode)
  {
    InstallNodeProxy n;
    long j, count;


    count=rootNode.getSelectedChildCnt();
    for (j=0; j<count; j++)
    {
        n = rootNode.getSelectedChild((int) j);
        doInstallSettings (n); //recurse
    }
    rootNode.spApplySettings ();
    Vector c = rootNode.getListOfInstalledClones();
    if (c != null)
    {
      InstallNodeProxy ip = null;
      for (int i = 0; i < c.size(); i++)
      {
        ip = (InstallNodeProxy) c.elementAt(i);
        ip.ipApplySettings (rootNode);
      } // for
    } // if
    return;
}


   public void installComplete() throws InstallException, ProfileException
   {
  	log.writeLogFile(driver, 4, 0, "complete");

      InstallNodeProxy root = getRootProductNode();
      WalkNodeLocationTreeStack walkStack = new WalkNodeLocationTreeStack(1, root);
      InstallNodeLocationPair pair;
       while ( (pair = walkStack.getNextPair()) != null) {
          pair.node.installComplete(pair.location);
        }

      root.getDisplayName();
      if (status != null)
        status.endStatus();

      if (this.getAllowCloseScreen() && !getSilentMode())
      {
        if (rootNode.getCloseScreen (root) == null)
          throw new InstallException();
      }
      else if (!this.getAllowCloseScreen() || this.getSilentMode())
      {
        Object x = null;
	      try
  	    {
          x = Class.forName("com.novell.application.install.util.CreateRemoveCFG").newInstance();
        }
        catch (Exception ex)
        {
          log.writeLogFile(this, 1, 0, "Could not instantiate com.novell.application.install.util.CreateRemoveCFG class or its instance");
          this.abortError (ex);
        }
        if (x != null)
        	setCleanUp(x);
      }

  }

  public void setCleanUp(Object calling_object)
  {
    if (clean.length == clean_length)
    //time to grow our array.
      clean = (Object[])arrayGrow(clean);
    if (clean != null)
    {
      clean[clean_length]=calling_object;
      clean_length++;
    }
  }

  //returns null if an array was not passed in,
  //otherwise a copy that is 3 elements larger.
  private Object arrayGrow(Object src_array)
  {
    if (!src_array.getClass().isArray())
      return null;
    //returns the size of the array passed in
    int length = Array.getLength(src_array); //java.lang.reflect.Array
    //make a new array with a larger size
    Object new_array = Array.newInstance(src_array.getClass().getComponentType(),
                                        length + 3); //3 is an arbitrary extra size
    //copy data from old size to new
    System.arraycopy(src_array, 0, new_array, 0, length);
    return new_array;
  }

  public boolean getInterviewMode ()
  {
    boolean flag = false;

    if (installationMode.equals ("Interview"))
      flag = true;

    return flag;
  }

  public boolean getSilentMode ()
  {
    boolean flag = false;

    if (installationMode.equals ("Silent"))
      flag = true;

    return flag;
  }

	public void setSilentMode ()
	{
		this.installationMode = "Silent";
	}

  private void initRootNodeAttributes () throws ProfileException
  {
    rootNode = (RootNode) getRootNode ();
    if (rootNode == null)
      return;


/* Processes the command line attributes that apply to the root node.
   */
    if (commandParams == null)
      return;

    String param, v;
    StringTokenizer st;


    for ( int i=0; i< commandParams.length; i++)
    {
      st = new StringTokenizer( commandParams[i], " =" );
      param = st.nextToken().toUpperCase();

      if (param.equals ("/LOG_LEVEL"))
      {
		    //Getting the paramstring object
		    ParamString ps;

  			ps=findValue(st,commandParams,i);
	      i = ps.i;
    	  v = ps.str;

 				if (v.equals (""))
        {
          log.writeLogFile (driver, 1, 1, "Illegal command line parameter, " +param+" has no value following");
        }
        else
          rootNode.setLogLevel (convertLogLevel (v));
      } // /LOG_LEVEL
      else if (param.equals("/NOLICENSE"))
      {

        rootNode.setAttribute("allowLicenseAgreement", new Boolean(false));
      } // /NOLICENSE
      else if (param.equals ("/SILENT"))
      { // /SILENT
        rootNode.setAttribute ("silent", new Boolean (true));
      } // /SILENT
    } // for loop

    if (installationMode.equals ("Install") && rootNode.getSilent ())
    {
      setSilentMode ();
      if (getInstallSilentModeOverwrite())
        overwriteNewerVersion = true;
    }
      
    log.setAllowableVerbosity (rootNode.getLogLevel());


  }
private boolean removeNode(){

		boolean bReturn = false;
		String productID = null;

		try{
			String rfSection = "Initialization";
			String unInstallProductName	= rspFile.getString( rfSection, "Product");
			String unInstallLocation	= rspFile.getString( rfSection, "ProductLocation");
			int unInstallProductSession	= rspFile.getInt( rfSection, "ProductLocationSession", 0);
			productID = rspFile.getString( rfSection, "ProductID");

			if(unInstallProductName == null)
			{
				log.writeLogFile(driver, 1, 3, "Product to un-install not found in response file.");
				return false;
			}

			if (this.getInstalledProfile() == null)
			{
				if (Util.getOStype() == Util.NETWARE)
				{
					removeEntryFromProductsDat(productID);
				}
				else if (Util.getOStype() == Util.WINDOWS)
				{
					removeFromWinRegistry(productID);
				}
			}
			else
			{
				InstallNodeProxy ipnode = Profile.findNode( this.getInstalledProfile(),
														unInstallProductName, unInstallLocation, unInstallProductSession );
				if(ipnode != null)
				{
					long pCnt = ipnode.getParentCnt();
					boolean nonOptional = true;
					NNLProxy nnl = null;
					for (int i = 0; i < pCnt; i ++) {
						nnl = ipnode.getParentNNL(i);
						boolean isOptional = false;
						if (nnl != null && nnl.optional()) isOptional = true;
						if (!isOptional) nonOptional = false;
					}
					// Only remove the product if every parent relationship is optional
					if (nonOptional) {
						pCnt = ipnode.getParentCnt();
						for (int i = 0; i < pCnt; i ++)
							ipnode.getParent(i).removeChild(ipnode);
						InstallLocationProxy destLoc = null;
						if (ipnode.getDestinationLocationCnt(true)>0)
							destLoc=ipnode.getDestinationLocation(0);
						if (ipnode.nodeRemove((byte)3, destLoc) == 0) bReturn = true;
					}
					else
					{
						log.writeLogFile(driver, 1, 3, "This product has a non-optional relationship with one or more other products.");
					}
				}
				else
				{
					if (Util.getOStype() == Util.NETWARE)
					{
						removeEntryFromProductsDat(productID);
					}
					else if (Util.getOStype() == Util.WINDOWS)
					{
						removeFromWinRegistry(productID);
					}
				}
			}
			return bReturn;
		}
		catch(ProfileException pe){
			log.writeLogFile(driver, 1, 3, pe.getMessage());
			return false;
		}
		catch(InstallException ie){
			log.writeLogFile(driver, 1, 3, ie.getMessage());
			if (Util.getOStype() == Util.NETWARE)
				{
					removeEntryFromProductsDat(productID);
				}
				else if (Util.getOStype() == Util.WINDOWS)
				{
					ie.printStackTrace();
					removeFromWinRegistry(productID);
				}
			return false;
		}
		finally
		{
			removeMarkerFile();
		}

}
void removeMarkerFile()
{
	if (Util.getOStype() == Util.NETWARE)
	{
		File markerFile = new File("sys:/system/nirmv.mrk");
		if (markerFile.exists())
			markerFile.delete();
	}
}
private void removeFromWinRegistry(String productName){

	RegistryKeyFactory rKeyFactory = new RegistryKeyFactory();
	String ENTRY_TO_DELETE = null;
	try
	{
		ENTRY_TO_DELETE = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";
		RegistryKey regkey = RegistryKeyFactory.getRegistryKey(-2147483646, 63).lookup(ENTRY_TO_DELETE);
		regkey.lookup(productName);
		regkey.delete(productName);
	}
	catch(RegistryException rEx)
	{
		log.writeLogFile(this, 1, 0, mf.getMessage("InstallProduct.RemoveEntryException"));
	}
	catch (Throwable th)
	{
		th.printStackTrace();
		log.writeLogFile(this, 1, 0, mf.getMessage("InstallProduct.RemoveThrowable"));
	}
}
private void removeEntryFromProductsDat(String productName){
	int retval = 0;

	NInPDB installPdb = new NInPDB();
	retval = installPdb.open();
	if(retval == 0){
		retval = installPdb.getProductInfo(productName);
		if(retval==0) {
			//product found, removing now
			installPdb.setProductVersion("");
			installPdb.setProductDescription("");
			installPdb.setConfigNLM("");
			installPdb.setConfigTextFile("");
			installPdb.setUninstallNLM("");

			retval = installPdb.updateProductInfo();
			if(retval != 0)
			{
				if (this.debugNodeAdd())
					System.out.println("InstallProduct.nodeRemove: Product " + productName + " remove failed for Products.Dat database.");
			}
		}
		else{
			if (this.debugNodeAdd())
				System.out.println("InstallProduct.nodeRemove: Product " + productName + " not found in Products.Dat database.");
		}

		retval = installPdb.close();
		if(retval != 0 ){
			if (this.debugNodeAdd())
				System.out.println("InstallProduct.nodeRemove: Product " + productName + " close failed for Products.Dat database.");
		}
	}
	else {
		if (this.debugNodeAdd())
			System.out.println("InstallProduct.nodeRemove: Product " + productName + " open failed for Products.Dat database.");
	}
}

	public boolean getOverwriteNewerVersion()
	{
		return overwriteNewerVersion;
	}

  public String getWelcomeScreenHelp()
  {
    return (String) rootNode.getAttribute("welcomeScreenHelp");
  }
  public String getSummaryScreenHelp()
  {
    return (String) rootNode.getAttribute("summaryScreenHelp");
  }
  public String getLicAgreeScreenHelp()
  {
    return (String) rootNode.getAttribute("licAgreeScreenHelp");
  }
  public String getChoiceScreenHelp()
  {
    return (String) rootNode.getAttribute("choiceScreenHelp");
  }
  public String getFilterScreenHelp()
  {
    return (String) rootNode.getAttribute("filterScreenHelp");
  }
  public String getLocationScreenHelp()
  {
    return (String) rootNode.getAttribute("locationScreenHelp");
  }
  public String getLicEnvScreenHelp()
  {
    return (String) rootNode.getAttribute("licEnvScreenHelp");
  }
  public String getLicEnvScreenTitle()
  {
    TranslatableString ts = (TranslatableString) rootNode.getAttribute("licEnvScreenTitle");
    if (ts != null)
      return ts.getMessage();
    return "";
  }
  public String getSummaryScreenTitle()
  {
    TranslatableString ts = (TranslatableString) rootNode.getAttribute("summaryScreenTitle");
    if (ts != null)
      return ts.getMessage();
    return "";
  }
  public String getLicAgreeScreenTitle()
  {
    TranslatableString ts = (TranslatableString) rootNode.getAttribute("licAgreeScreenTitle");
    if (ts != null)
      return ts.getMessage();
    return "";
  }
  public String getLocationScreenTitle()
  {
    TranslatableString ts = (TranslatableString) rootNode.getAttribute("locationScreenTitle");
    if (ts != null)
      return ts.getMessage();
    return "";
  }
  public String getChoiceScreenTitle()
  {
    TranslatableString ts = (TranslatableString) rootNode.getAttribute("choiceScreenTitle");
    if (ts != null)
      return ts.getMessage();
    return "";
  }
	public boolean getShowWelcomeScreen()
	{
		return rootNode.getShowWelcomeScreen();
	}
	public boolean getInstallSilentModeOverwrite()
	{
		return rootNode.getInstallSilentModeOverwrite();
	}
	public boolean getOverwriteConfigFile()
	{
		return rootNode.getOverwriteConfigFile();
	}
  public int getLogLevel()
  {
    return rootNode.getLogLevel();
  }
  public boolean getAllowCustomization()
  {
   return rootNode.getAllowCustomization();
   }
   
   public boolean getAllowSummary() {
   	return rootNode.getAllowSummary();
   }
   
   public boolean getAllowReadme() {
   	return rootNode.getAllowReadme();
   }
   
   public boolean getAllowCloseScreen() {
   	return rootNode.getAllowCloseScreen();
   }
   
   public boolean getAllowStatusBar() {
   	return rootNode.getAllowStatusBar();
   }
   
   public String getDefaultImage() 
   {
     return rootNode.getDefaultImage();
   }
   public String getLicenseAgreeFile()
   {
     return rootNode.getLicenseAgreeFile();
   }
   public String getReadmeFile()
   {
     return rootNode.getReadmeFile();
   }
   public String getLicensePath()
   {
     return rootNode.getLicensePath();
   }
   public boolean getAllowLicenseAgreement()
   {
     return rootNode.getAllowLicenseAgreement();
   }
   public String getWelcomeScreenText()
   {
     return rootNode.getWelcomeScreenText();
   }

    public String getWelcomeScreenTitle()
    {
        return rootNode.getWelcomeScreenTitle();
    }
   public String getCurrentDirectory ()
   {
     if (currentDir != null)
       return currentDir;
       
     NINativeRoutines nat = new NINativeRoutines ();
     currentDir = nat.getCurrentDirectory();
     if (currentDir == null)
       currentDir = ".";

  return currentDir;
}
   public void setCurrentDirectory (String dir)
   {
     currentDir = dir;
   }

   private boolean fileExists (String fileName)
   {
     File file = new File (fileName);
     boolean exists =  file.exists ();
     if (printPathDiagnostics ())
     {
       if (exists)
       {
         System.out.println ("Found file at " + file.getPath ());
         System.out.println ();
       }
       else
         System.out.println ("Looked for file at " + file.getPath ());
     }
     if (log != null && mf != null)
     {
       Object[] args = new Object [1];
       args[0] = file.getPath ();
       if (exists)
         log.writeLogFile (this, 1, 0, mf.getMessage ("Driver.FoundFile", args));
       else
         log.writeLogFile (this, 1, 0, mf.getMessage ("Driver.LookedForFile", args));
     } // if
     return exists;
   }

   /**** The file name parameter may also contain subdirectory paths if
   *desired.  This is done to look for a file in the sub directory of
   *the desired root directory.  A name containing ':' is returned as is.
   ****/
   public String locateNIFile (String fileName, String actualDirectory)
   {

     StringBuffer sb = new StringBuffer ();
     String s = null;
     int maxPass = 4;

     if (fileName == null)
     {
       return null;
     }

     if (fileName.indexOf (':') != -1) // if absolute path
       return fileName;
     
     for (int j = 0;j < maxPass;j++)
     {
       sb.setLength (0);
       switch (j)
       {
         case 0:
           sb.append (currentDir).append (fileSep).append (mf.getMessage ("Driver.LanguageDir"));
           break;
         case 1:
           sb.append (currentDir);
           break;
         case 2:
           sb.append (getNISourceDirectory ())
             .append (fileSep).append (actualDirectory)
             .append (fileSep).append (mf.getMessage ("Driver.LanguageDir"));
           break;
         case 3:
           sb.append (getNISourceDirectory ()).append (fileSep).append (actualDirectory);

         default:
           break;
       } // switch


      sb.append (fileSep).append (fileName);
      s = sb.toString();
      if (fileExists (s))
      {
        return s;
       }
     } // for
     return null;
   } // locateNIFile

   public String findLicenseFile (String fileName)
   {
     String temp = locateNIFile (fileName, "license");
     if (temp != null)
       return temp;
     else
       return this.findDataFile (fileName);

   } // findLicenseFile

   /** This method is also used to handle templates that are stored
     in "readme"
   **/
   public String findReadmeFile (String fileName)
   {
     String temp = locateNIFile (fileName, "readme");
     if (temp != null)
       return temp;
     temp = locateNIFile (fileName, ".." + fileSep + "readme");
     if (temp != null)
       return temp;
     else
       return this.findDataFile (fileName);

   } // findReadmeFile

   public String findDataFile (String fileName)
   {
     if (fileName == null)
       return null;

     String temp;
     
     // first search for optional subdirectories of "data"
     // this is source
     temp = locateNIFile (fileName, "data");
     if (temp != null)
      return temp;

    StringBuffer sb;

    //data directory
    sb = new StringBuffer (this.getNITargetDirectory());
    sb.append (fileSep).append ("data").append (fileSep).append (fileName);
	  temp = sb.toString();
    if (fileExists (temp))
      return temp;

    sb = new StringBuffer(this.getNITargetBaseDirectory());
    sb.append (fileSep).append ("data").append (fileSep).append (fileName);
  	temp = sb.toString();
    if (fileExists(temp))
      return temp;

    return fileName;
   } // findDataFile

   public String findResponseFile (String fileName)
   {
     return this.findDataFile (fileName);
   }

    /**
     * This takes a help topic name of the form topic or in full path form and shows it.
     * @param helpTopic the help topic to show.
     */
    void showHelp( String helpTopic )
    {
        htmlHelpFrame helpFrame = new htmlHelpFrame( this.getDriverUI(), null, 7 );
        int split=-1;
        String file=helpTopic;

        if (helpTopic.indexOf(':') == -1)
        {
          file = driver.locateNIFile (helpTopic,"help");
          if (file == null)
            file = driver.locateNIFile (helpTopic,"data");
        }

        // if the file wasn't found, show Page not found page
        if (file == null)
          file = driver.locateNIFile ("noHelp.html", "help");

        if (file != null)
        {
          split = file.lastIndexOf('\\');
          if (split == -1)
            split = file.lastIndexOf('/');
          if (split == -1)
            split = file.lastIndexOf(':');
        }

        if (split == -1)
        { // No sub level
            helpFrame.setShowBase("."+fileSep);
            helpFrame.show (helpTopic);
        } // if
        else
        {
            String url = file.substring(0,split+1);
            file = file.substring(split+1);
            helpFrame.setShowBase(url);
            helpFrame.show (file);
        }
    }// showHelp


   public String findBinFile (String fileName)
   {
     return this.locateNIFile (fileName, "bin");
   } // findBinFile

  public void setStatusBarSize(int width, int height)
  {
    progressWidth = width;
    progressHeight = height;
  }//setStatusBarSize

}
