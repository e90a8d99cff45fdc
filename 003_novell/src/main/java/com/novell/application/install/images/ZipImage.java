/*
 * Loads an AWT image by name: first as a class-path resource beside a given class, then from a
 * ..\data directory, then from the current directory. It returns null when none of these succeeds.
 * Each image found is added to one shared MediaTracker and waited for, so callers get a fully
 * loaded image or null. writeLog sends failures to the ToolKit install log when there is one, and
 * otherwise to standard output or standard error.
 */
package com.novell.application.install.images;

import com.novell.application.install.util.InstallLog;
import com.novell.application.install.util.ToolKit;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;

public class ZipImage extends Component {
    /**
     * MediaTracker needs a Component, and extending Component lets this object be its own.
     */
    private MediaTracker tracker = new MediaTracker(this);
    private Toolkit toolkit = Toolkit.getDefaultToolkit();
    private InstallLog log = null;
    private int logFileVerbosity = 1;


    public ZipImage() {
        log = new ToolKit().getLogFile();
    }

    public Image getImage (String Filename) {
       return getImage(getClass(), Filename);

    }

    public Image getImage (Object ParentObject, String Filename) {
       return getImage(ParentObject.getClass(), Filename);
    }

    public Image getImage (Class ParentClass, String Filename) {
        Image RC=null;
        URL imageurl = null;
        try {
            // Resolved relative to the class's package unless the name starts with a slash; a null
            // URL goes straight to the file fallbacks.
            imageurl = ParentClass.getResource(Filename);
            if (imageurl != null ) {
                // Fetching the content opens the resource; an unreadable or unrecognised one
                // throws IOException, which is handled below.
                if (imageurl.getContent() != null ) {
                    RC = toolkit.getImage(imageurl);
                    if (RC != null) RC = trackImage(RC);
                } else {
                    writeLog(0, "Image " + Filename + " content is null");
                    RC = null;
                }
            }
            // Also reached when the resource exists but tracking reported an error.
            if (RC == null) {  // fall back to ..\data, then the current directory
                File imagefile = new File("..\\data\\"+Filename);
                if (imagefile.exists()) {
                    RC = toolkit.getImage("..\\data\\"+Filename);
                } else {
                    imagefile = new File(Filename);
                    if (imagefile.exists()) {
                        RC = toolkit.getImage(Filename);
                    } else {
                        writeLog(0, "Image " + Filename + " not found in jar file, ..\\data, nor current directory");
                        RC = null;
                    }
                }
                if (RC != null) RC = trackImage(RC);
            }
        } catch (InterruptedException e) {
            writeLog(0, "Could not load image: " + Filename);
            writeLog(0, e);
        } catch (java.io.IOException e) {
            writeLog(0, "Content of " + Filename + " is not a known Image format.");
            if (imageurl != null) writeLog(0, imageurl.toString());
            writeLog(0, e);
            RC = null;
        } catch (Exception e) {
            writeLog(0, "Image " + Filename + " not found.");
            if (imageurl != null) writeLog(0, imageurl.toString());
            writeLog(0, e);
            RC = null;
        }
        return RC;
    }

    /**
     * All images share tracker ID 0, and waitForID blocks until every image under that ID
     * finishes. A failed image is removed because isErrorID(0) would otherwise stay true for later
     * loads.
     */
    private Image trackImage(Image im) throws InterruptedException {
        tracker.addImage(im, 0);
        tracker.waitForID(0);
        if (tracker.isErrorID(0)) {
            writeLog(0, "MediaTracker Error loading image.  Image is null.");
            tracker.removeImage(im, 0);
            return null;
        }
        return im;
    }

    public void setLogFileVerbosity(int Verbosity) {
        logFileVerbosity = Verbosity;
    }

    // Writes Logs out to a file or System.out.
    public void writeLog(int LogVerbosity, Throwable t) {
        // Without a log file the stack trace goes to standard error; with one it is captured as
        // text. A null throwable writes nothing.
        if (log==null && t!=null) {
            t.printStackTrace();
        } else {
            if (t != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                t.printStackTrace(pw);
                pw.flush();
                log.writeLogFile(this, logFileVerbosity, LogVerbosity, sw.toString());
            }
        }
    }

    public void writeLog(int LogVerbosity, String Statement) {
        // With the default verbosity of 1, messages are dropped here unless setLogFileVerbosity
        // raised it above 3.
        if (log==null) {
            if (logFileVerbosity>3) System.out.println(Statement);  // If log not instantiated, just print it.
        } else {
            log.writeLogFile(this, logFileVerbosity, LogVerbosity, Statement);
        }
    }
}
