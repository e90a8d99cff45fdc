/*
 * Starts the console application and builds its main window. The static start method picks a look
 * and feel and shows a splash image. It then parses command-line switches for tracing, output
 * redirection, the preference directory and extra snapin and lib paths, installs a security
 * manager, registers snapins and loads preferences. Only after that does it construct the frame,
 * which reads those preferences for its size and position. The frame holds a toolbar, a status
 * bar, and a split pane with the shell tree on the left and a replaceable view on the right. Its
 * shutdown method writes size, position, splitter and rooted entries back to preferences before
 * disposing.
 */
package com.novell.application.console.shell;

import com.novell.application.aboutdlg.Res;
import com.novell.application.console.shell.help.HelpServer;
import com.novell.application.console.shell.help.Util;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.testing.C1Hooks;
import com.novell.application.console.util.vlist.VList;
import com.novell.application.console.widgets.widgets;
import com.novell.utility.mpec.MPEC;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Main console frame; the only instance is made by start, which keeps it in the static instance
 * field.
 */
public class ConsoleShell extends JFrame {
   /**
    * Created in start by loading a class by name through the snapin class loader; stays null if
    * that load throws.
    */
   public static SnapinResourceBundleLoaderInterface  snapinBundleLoader = null;
   /**
    * Taken from the argument after -libpath; null when the switch is absent, and the last
    * occurrence wins.
    */
   public static String extraLibPaths = null;
   /**
    * Taken from the argument after -snapinpath; null when the switch is absent, and the last
    * occurrence wins.
    */
   public static String extraSnapinPaths = null;
   /**
    * Null when the splash image could not be found, so every use checks for null first.
    */
   public static SplashScreen splashScreen = null;
   public static boolean forceSnapinLoad = false;

   /**
    * Holds exactly one lister, the SnapinLoader created in start.
    */
   private static SnapinLister[] snapinListers;
   /**
    * Static copy of the arguments, stored by the constructor and returned by getCommandLineArgs.
    */
   private static String[] commandLineArgs;

   private ToolBar toolBar;
   private StatusBar statusBar;
   private SplitPaneView splitPaneView;
   private ShellTree snapinViewPane;
   /**
    * Right-hand side of the split pane; starts as an empty panel until setCurrentView replaces it.
    */
   private Component currentView;
   private ShellActions shellActions;
   private JPanel contentPanel;
   private HelpServer helpServer;
   private Shell shell;
   private NavigationController navigationController;
   /**
    * Stops showWaitCursor and hideWaitCursor from reapplying a cursor that is already set.
    */
   private boolean waitCursorOn = false;

   /**
    * Saved before any redirection so the catch block in start can restore visible output.
    */
   private static PrintStream originalOut;
   private static PrintStream originalErr;

   /**
    * Startup sequence; each step depends on the earlier ones, since preferences must be loaded and
    * snapins registered before the frame constructor reads them.
    */
   public static void start(String[] args) {
      try {

         Object laf = null;
         String OS = System.getProperty("os.name");
         if ((OS != null) && (OS.indexOf("Windows") != -1))
            laf = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
         else
            laf = UIManager.getCrossPlatformLookAndFeelClassName();
         // A failure here is swallowed by the empty catches below, so the default look and feel
         // stays in effect.
         UIManager.setLookAndFeel((String) laf);
         
      } catch (ClassNotFoundException  f1) {
      } catch (InstantiationException  f2) {
      } catch (IllegalAccessException f3) {
      } catch (UnsupportedLookAndFeelException f4) {
      }

      Image splashImage = null;
      String splashImageName = "/com/novell/application/console/shell/resources/images/SplashScreenImage.gif";
      ConsoleLog.check(splashImageName != null && splashImageName.equals("") == false);
      Object dummyObj = (Object) splashImageName;

      // The path starts with a slash, so getResource resolves it from the classpath root whatever
      // class is used to call it.
      java.net.URL splashImageURL = dummyObj.getClass().getResource(splashImageName);
      if (splashImageURL != null) {
         //Open the bitmap file for reading.
         splashImage = Toolkit.getDefaultToolkit().getImage(splashImageURL);
      }
      // A missing image is only logged; startup then continues without a splash screen.
      ConsoleLog.checkWithMessage(splashImage != null, "Cannot load image file:" + splashImageName);

      if (splashImage != null) {
         splashScreen = new SplashScreen(null, splashImage);
         splashScreen.setVisible(true);
      }

      // Set to 1 by -debug or -debuglisteners and read only in the catch block to choose the
      // failure message.
      int nReturnCode = 0;
      // Set when any output option is given on the command line
      boolean outputOptionSet = false;

      // Main block
      try {
         boolean bTrace = false;
         String dumpFileName = null;
         boolean fileOut = false;
         boolean sysOut = false;
         boolean windowOut = false;

         // Save off the original output streams
         originalOut = System.out;
         originalErr = System.err;

         // Parse command Line
         for (int i = 0; i < args.length; i++) {
           // listeners option works with debug option
            if (args[i].equalsIgnoreCase("-debuglisteners")) {
               // This is a separate if, so the else-if chain below still runs for the same
               // argument but matches nothing.
               bTrace = true;
               nReturnCode = 1;
               ConsoleLog.showListenerWindow();
            }

            // The three output options clear each other's flags, so the last one given wins; for
            // example "-fileout log.txt -systemout" ends with only sysOut true.
            if (args[i].equalsIgnoreCase("-debug")) {
               bTrace = true;
               nReturnCode = 1;
            } else if (args[i].equalsIgnoreCase("-windowout")) {
               windowOut = true;
               fileOut = false;
               sysOut = false;
               outputOptionSet = true;
            } else if (args[i].equalsIgnoreCase("-verbose") || args[i].equalsIgnoreCase("-systemout")) {
               sysOut = true;
               fileOut = false;
               windowOut = false;
               outputOptionSet = true;
            } else if (args[i].equalsIgnoreCase("-prefdir") == true) {
               try {
                  // The value is the next argument; the loop does not skip it, so it is also
                  // tested against every option. A missing value raises
                  // ArrayIndexOutOfBoundsException, which is only logged.
                  String prefDirStr = args[i+1];
                  ConsoleLog.out("Shell preferences dir "+prefDirStr);
                  System.getProperties().put("consoleone.preferences.dir",prefDirStr);
               } catch (ArrayIndexOutOfBoundsException ae) {
                  ConsoleLog.out ("Error parsing preferences directory name.");
                  }
               }
            else if (args[i].equalsIgnoreCase("-fileout") == true) {
               try {
                  // If the file name is missing, the exception fires before any flag is set, so
                  // earlier output options stay in effect.
                  dumpFileName = args[i+1];
                  ConsoleLog.out("Dumping output to file " + dumpFileName);
                  fileOut = true;
                  sysOut = false;
                  windowOut = false;
                  outputOptionSet = true;
               } catch (ArrayIndexOutOfBoundsException ae) {
                  ConsoleLog.out ("Error parsing file output file name.");
               }
            } else if (args[i].equalsIgnoreCase("-forceSnapinLoad") == true) {
                  forceSnapinLoad = true;
            }

            // A second, independent chain, so these path options are checked even when an earlier
            // branch matched.
            if (args[i].equalsIgnoreCase("-snapinpath") == true) {
               try {
                  extraSnapinPaths = args[i+1];
               } catch (ArrayIndexOutOfBoundsException ie) {
                  ConsoleLog.out ("Error parsing snapin path on command line.");
               }
            }
            else if (args[i].equalsIgnoreCase("-libpath") == true) {
               try {
                  extraLibPaths = args[i+1];
               } catch (ArrayIndexOutOfBoundsException ie) {
                  ConsoleLog.out ("Error parsing lib path on command line.");
               }
            }

         }

         // Trace must be set before the redirection below, because the null-output branch reads it
         // back.
         ConsoleLog.setTrace( bTrace);

         // Stdout and stderr share one stream. If the file cannot be created, the error goes to
         // the still-original stderr and output is not redirected.
         if ((fileOut == true) && (dumpFileName != null)) {
            FileOutputStream dumpStream = null;
            try {
               dumpStream = new FileOutputStream(dumpFileName);
            } catch (IOException ioe) {
               dumpStream = null;
               System.err.println("IOException trying to create dump file " + dumpFileName + " - " + ioe);
            }
            if (dumpStream != null) {
               PrintStream psOut = new PrintStream(dumpStream);
               System.setOut(psOut);
               System.setErr(psOut);
            }
         } else if (windowOut == true) {
               WindowOut.init();
         } else if (sysOut == false && ConsoleLog.getTrace() == false) {
            // If we aren't told otherwise, redirect output to null
            NullOutputStream nullOutStream = new NullOutputStream();
            PrintStream psNullOut = new PrintStream(nullOutStream);
            System.setOut(psNullOut);
            System.setErr(psNullOut);
         }

         // Logged after redirection, so the version line goes to whichever destination was chosen.
         ConsoleLog.out("ConsoleOne version " + Version.getDevelopmentVersion() +
                        "\nCompiled with JDK " + Version.getJDKVersion() +
                        ", running with JVM " + Version.getJVMVersion());

         String message = "Warning: Untrusted snapin window";
         System.getProperties().put("awt.appletWarning", message);

         try {
            // Failure to install the security manager is logged and startup continues.
            System.setSecurityManager(new ConsoleSecurityManager());
         } catch (SecurityException	se) {
            ConsoleLog.out("SecurityException setting security manager - " + se);
         }  catch (java.lang.Error te) {
            ConsoleLog.out("Error setting security manager - " + te);
         }

         // Published as a system property; the frame constructor reads it back to locate the help
         // directory.
         String appDir = getAppPath();
         System.getProperties().put("consoleone.app.dir", appDir);

         // Initialize snapinListers
         SnapinLoader snapinLoader = new SnapinLoader();
         snapinLoader.initLister(null);
         snapinListers = new SnapinLister[1];
         snapinListers[0] = snapinLoader;

		// Any exception while loading bundles is printed and startup continues; the later
		// Resources lookups then run with whatever bundles were set.
		try{
			//load dynamic Class for Snapin ResourceBundles
			snapinBundleLoader = (SnapinResourceBundleLoaderInterface)
				SnapinLoader.snapinClassLoader.loadClassFromClassPath("com.novell.application.console.shell.SnapinResourceBundleLoader",
				true ).newInstance();
			Resources.setBundle();
			// Must follow Resources.setBundle, since the message text comes from that bundle.
			splashDisplay(Resources.getString("LocatingSnapinsMessageKey"));
			NMsgBox.setBundle(snapinBundleLoader.getBundle(NMsgBox.getBundleName()));
			Util.setBundle(snapinBundleLoader.getBundle(Util.getBundleName()));
			Res.setBundle(snapinBundleLoader.getBundle(Res.getBundleName()));
			MPEC.setBundle(snapinBundleLoader.getBundle(MPEC.getBundleName()));
			VList.setBundle(snapinBundleLoader.getBundle(VList.getBundleName()));
			widgets.setBundle(snapinBundleLoader.getBundle(widgets.getBundleName()));
		}catch(Exception exb){
			exb.printStackTrace();
		}

		if(splashScreen != null)	splashScreen.clearIconPanel();
		// Snapins are registered before the frame is built, because the constructor asks the
		// Registry for global-scope snapins.
		Registry.registerSnapins(snapinListers);
		splashDisplay(Resources.getString("LoadingPreferencesMessageKey"));
		Preferences.load();

		splashDisplay(Resources.getString("InitializingMessageKey"));
		// The constructor reads window preferences, so Preferences.load must run first.
		ConsoleShell cShell = new ConsoleShell(Resources.getString("ConsoleTitleKey"), args);
		// Set only after construction, so hooksGetConsole returns null while the constructor runs.
		ConsoleShell.instance = cShell;
		C1Hooks.registerWindow(cShell) ;
		if (splashScreen != null){
			splashScreen.kill();
		}
		cShell.setVisible(true);
		// Applies the stored divider percentage and activates the tree once the frame is visible.
		cShell.applySplitterPreference();

	  } catch (Throwable e) {
		 // Restores the saved streams so the failure message is visible even when output was sent
		 // to a file or discarded.
		 System.setOut(originalOut);
		 System.setErr(originalErr);

			 if (splashScreen != null){
				splashScreen.kill();
			 }

		 // The hint about -systemout and -debug is left out only when an output option and a debug
		 // option were both given.
		 if ((outputOptionSet == true) && (nReturnCode != 0)) {
  		 System.out.println("Exception in ConsoleOne's main.");
	     } else {
  		 System.out.println("Exception in ConsoleOne's main. Run with -systemout and -debug options to determine error.");
	     }
         e.printStackTrace();
      }
      finally {
         // Removes the splash screen on every path, including a failure before it was killed
         // above.
         if (splashScreen != null){
			splashScreen.kill();
		 }
      }


   }

    void applyPreferredSplitter() {
    }

   /**
    * Uses 25 percent unless a saved value other than "-1" exists; a stored "40" gives a 40 percent
    * divider. A non-numeric value throws NumberFormatException from parseInt.
    */
   private void applySplitterPreference() {
       int pctSplitter = 25;

         // Check and apply splitter preference
         String strPref = Preferences.getValue("splitter.percent", "-1");
         if ((strPref != null) && !strPref.equals("-1")) {
            pctSplitter = (Integer.parseInt(strPref));
         }
         splitPaneView.setDividerPercent(pctSplitter);
         snapinViewPane.activateTree();
        }

   /**
    * Finds the directory of the first classpath entry that holds Console.class, after moving the
    * entry that matches the jar name to the front. Returns an empty string when no entry holds it.
    */
   static String getAppPath() {
      String appDir = "";
      String checkPathString = "com/novell/application/console/shell/Console.class";

      String pathSep2 = System.getProperties().getProperty("path.separator");
      String oldClasspath = System.getProperties().getProperty("java.class.path");
      boolean found = false;

      // First move ConsoleOne.jar to the beginning of the classpath
      String classpath = "";
      String consoleOneItemString = "";

      // Non-matching entries are re-joined with a leading separator. If several entries match,
      // only the last is kept and the others are dropped from the search.
      StringTokenizer st2 = new StringTokenizer(oldClasspath, pathSep2);
      while (st2.hasMoreTokens() == true) {
         String pathItemString = st2.nextToken();
         if (pathItemString.indexOf("ConsoleOne.jar") == -1) {
            classpath += pathSep2 + pathItemString;
         } else {
            consoleOneItemString = pathItemString;
         }
      }

      if (consoleOneItemString.length() != 0) {
         classpath = consoleOneItemString + classpath;
         ConsoleLog.out("Reordered classpath = " + classpath);
      } else  {
         // With no matching entry, a relative "Console.jar", resolved against the working
         // directory, is tried before the original classpath.
         classpath = "Console.jar" + pathSep2 +oldClasspath;
      }

      // Find the first classpath entry that contains Console.class and
      // use its directory.
      StringTokenizer st3 = new StringTokenizer(classpath, pathSep2);
      while (st3.hasMoreTokens() == true) {
         String tempCheckPathString = st3.nextToken();
         File fCheck = null;

         // Check for a ZIP/JAR file.  If so, use it.
         if (Utilities.isFileZipOrJar(tempCheckPathString) == true) {
            fCheck = new File(tempCheckPathString);
            ZipFile zf = null;
            try {
               zf = new ZipFile(fCheck);
            } catch (IOException ie) {
               zf = null;
            }

            if (zf != null) {
               ZipEntry ze = zf.getEntry(checkPathString);
               if (ze != null) {
                  found = true;
                  fCheck = new File(fCheck.getAbsolutePath());
               }
               try {
                  zf.close();
               } catch (IOException ce) {
               }
            }

         } else {
            // For a directory entry, the class path is appended, so appDir ends up as the package
            // subdirectory under that entry, not the entry itself.
            fCheck = new File(tempCheckPathString, checkPathString);

            if (fCheck.exists() == true) {
               found = true;
            }
         }

         if (found == true) {
            // Use fCheck to get the route we want
            String path = fCheck.getAbsolutePath();

            int index = path.lastIndexOf(File.separator);
            if (index != -1) {
               appDir = path.substring(0, index);
            }
            // Stops at the first match, so order in the rebuilt classpath decides the result.
            break;
         }
      }

      if (found == false) {
         ConsoleLog.out("Didn't find 'Console.class' in the classpath.");
         ConsoleLog.out("classpath = " + classpath);
      }

      return appDir;
   }

   /**
    * Does nothing when no splash screen exists.
    */
   public static void splashDisplay(String msg) {
      if (splashScreen != null)
         splashScreen.addText(msg);
   }

   /**
    * Private; only start creates the frame, after snapins and preferences are ready.
    */
   private ConsoleShell(String title, String[] args) {
      super(title);

      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      ConsoleShell.commandLineArgs = args;
      GuiSwitcher gsc = new GuiSwitcher(this);

      ShellEventDispatcher.setGuiSwitcher(gsc);
      // Set frame icon
      Image img = null;
      img = Resources.getImage(Resources.getString("ShellFrameIconKey"));
      if (img != null) {
         setIconImage(img);
      }

      shell = MainShell.getInstance();

      ShellStubs.setConsole(this);
      navigationController = new NavigationController(this);

      getContentPane().setLayout(new BorderLayout());

      shellActions = new ShellActions(this);

      gsc.setViewManager();

      // Get the scoped snapins applied to the very top
      InitSnapinInfo snapinInitInfo = new InitSnapinInfo(MainShell.getInstance(), Shell.SNAPIN_SERVICE);
      // Initializes the snapins registered for the global scope, passing the main shell.
      Registry.getSnapins(new GlobalScope(Shell.SNAPIN_SERVICE), snapinInitInfo);

      // Create status bar
      statusBar = new StatusBar();
      getContentPane().add(statusBar, "South");

      // Create overall panel
      contentPanel = new JPanel(new BorderLayout());
      getContentPane().add("Center", contentPanel);

      // Create top half with toolbar
      toolBar = new ToolBar();
      contentPanel.add(toolBar, "North");

      // Create bottom half with split pane
      // Set the left side view
      this.snapinViewPane = new ShellTree(this);
      Component leftViewComponent = this.snapinViewPane;

      // Set the right side view
      Component rightViewComponent = null;
      currentView = new JPanel();
      rightViewComponent = currentView;
      currentView.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      leftViewComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      // Create initial split pane view
      splitPaneView = new SplitPaneView(leftViewComponent, rightViewComponent);

      splitPaneView.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      contentPanel.add("Center", splitPaneView);

      // Set size
      int w, h, t, l;
      // The default window is 75 percent of the screen each way; on a 1280x1024 screen that is
      // 960x768.
      float SIZE_WEIGHT = (float) .75;
      String hStr = Preferences.getValue("window.height", "-1");
      Dimension dScreenSize = Toolkit.getDefaultToolkit().getScreenSize();

      // When a saved height exists, the saved width is used as well. A negative value falls back
      // to 75 percent, and a value larger than the screen is clamped to the screen.
      if ((hStr != null) && !hStr.equals("-1")) {
         ConsoleLog.out("Prefs are valid");

         h = Integer.parseInt(hStr);
         String currentVal = Preferences.getValue("window.width", "-1");
         w = Integer.parseInt(currentVal);
         if (h < 0) {
            h = (int) ((float) dScreenSize.height * SIZE_WEIGHT);
         }
         if (w < 0) {
            w = (int) ((float) dScreenSize.width * SIZE_WEIGHT);
         }
         if (w > dScreenSize.width) {
            w = dScreenSize.width;
         }
         if (h > dScreenSize.height) {
            h = dScreenSize.height;
         }

         setSize(w, h);

         currentVal = Preferences.getValue("window.top", "-1");
         t = Integer.parseInt(currentVal);
         currentVal = Preferences.getValue("window.left", "-1");
         l = Integer.parseInt(currentVal);

         // The saved position is used only when both values are non-negative; otherwise the window
         // is centered.
         if ((t >= 0) && (l >= 0)) {
            setLocation(l, t);
         } else {
            Utilities.centerWindow(this);
         }

         // If the window would overrun the screen by more than 9 pixels, it is reset to the
         // default size and centered. For example, a 1280-wide screen with left 400 and width 900
         // gives 1300, more than 1289, so the window is reset.
         int sizePadding = 9;
         if (((l + w) > (dScreenSize.width + sizePadding)) || ((t + h) > (dScreenSize.height + sizePadding))) {
            h = (int) ((float) dScreenSize.height * SIZE_WEIGHT);
            w = (int) ((float) dScreenSize.width * SIZE_WEIGHT);
            setSize(w, h);
            Utilities.centerWindow(this);
         }
      } else {
         ConsoleLog.out("Prefs are invalid");
         h = (int) ((float) dScreenSize.height * SIZE_WEIGHT);
         w = (int) ((float) dScreenSize.width * SIZE_WEIGHT);
         setSize(w, h);

         Utilities.centerWindow(this);
      }

      // Setup event queue for new windows
      this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);

      this.snapinViewPane.initializeTree();

      String snapinLocation;
      String appDir = System.getProperties().getProperty("consoleone.app.dir");
      ConsoleLog.check(appDir != null);

      // Falls back to the current directory when start did not publish the app directory.
      if (appDir == null) {
         appDir = "./";
      }
      snapinLocation = appDir + File.separator + "help";

      helpServer = new HelpServer(this, snapinLocation);
   }


   HelpServer getHelpServer() {
      return helpServer;
   }


   Shell getShell() {
      return shell;
   }

 public String[] getCommandLineArgs() {
      return commandLineArgs;
   }

   SnapinLister[] getSnapinListers() {
      return snapinListers;
   }

   NavigationController getNavigationController() {
      return navigationController;
   }

   ShellActions getShellActions() {
      return shellActions;
   }

   ShellTree getSnapinViewPane() {
      return snapinViewPane;
   }


   ToolBar getToolBar() {
      return toolBar;
   }

   StatusBar getStatusBar() {
      return statusBar;
   }

   boolean canNavigate() {
      if (navigationController.getNavigationState() == 2)
         return false;
      return true;
   }

   /**
    * Keeps the field and the split pane's right side in step; repaintViews and the cursor methods
    * use this field.
    */
   void setCurrentView(Component newView) {
      ConsoleLog.check(newView != null);

      currentView = newView;

      splitPaneView.setRightView(newView);
   }

   Component getCurrentView() {
      return currentView;
   }

   void setMenuBar(JMenuBar menuBar) {
      ConsoleLog.check(menuBar != null);

      setJMenuBar(menuBar);
      // Re-lays out the frame after its menu bar changes.
      validate();
   }

   /**
    * Shuts down subsystems first, then saves the keys that the constructor and
    * applySplitterPreference read on the next start, then disposes the frame.
    */
   void shutdown() {
      shellActions.cleanUp();
      ToolBar.shutDown();
      StatusBar.shutDown();
      ListenerManager.shutDown();
      Registry.ShutDown();

      // Save window preferences
      Dimension dim = getSize();
      Preferences.setValue("window.height", Integer.toString(dim.height));
      Preferences.setValue("window.width", Integer.toString(dim.width));
      Point pt = getLocation();
      // Clamp slightly negative positions to 0
      if(pt.x < 0 &&  pt.x >= -4) pt.x =0;
      if(pt.y < 0 &&  pt.y >= -4) pt.y =0;
      Preferences.setValue("window.left", Integer.toString(pt.x));
      Preferences.setValue("window.top", Integer.toString(pt.y));
      Preferences.setValue("splitter.percent", Integer.toString(splitPaneView.getDividerPercent()));
      Preferences.setValue("object.rooted.list", ShellNamespace.getShellNamespace().serializeRootedEntries());
      Preferences.save();

      dispose();
   }

   void repaintViews() {
      snapinViewPane.repaint();
      currentView.repaint();
   }

   /**
    * Showing twice has no extra effect, and a single hideWaitCursor undoes any number of calls,
    * since calls are not counted.
    */
   void showWaitCursor() {
      if (waitCursorOn == false) {
         setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

         if (snapinViewPane != null) {
            snapinViewPane.setWaitCursor();
         }

         if (currentView != null) {
            currentView.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         }
         waitCursorOn = true;
      }
   }



   void hideWaitCursor() {
      if (waitCursorOn == true) {
         waitCursorOn = false;
         setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

         if (snapinViewPane != null) {
            snapinViewPane.setDefaultCursor();
         }
         if (currentView != null) {
            currentView.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         }
      }
   }

   /**
    * Handles only WINDOW_CLOSING, which exits through ShellStubs; super.processEvent is not
    * called, so listeners on this frame get no events routed here.
    */
   protected void processEvent(AWTEvent e) {
      if (e instanceof WindowEvent) {
         if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            ShellStubs.exit(0);
         }
      }
   }

	private static ConsoleShell instance = null;
	/**
	 * Returns the frame stored by start, or null before start has built it.
	 */
	static ConsoleShell hooksGetConsole() {
		return instance;
	}
	
	/**
	 * Uses the first current selection, or the tree selection when none exists; a unique ID "X"
	 * yields "C1:Console:X".
	 */
	public String getScreenID()	{
		ObjectEntryCollection oeColl = ShellStubs.getCurrentSelections();
		ObjectEntry oe = null;
	
		if (oeColl.hasNoElements()) {
			oe = ShellStubs.getTreeSelection();
		}
		else {
			oe = oeColl.getFirstElement();
		}
		return ("C1:Console:"+oe.getNamespaceUniqueID() );
	}


}
