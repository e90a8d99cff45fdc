package com.novell.application.install;

import com.novell.application.install.util.Progress;
import com.novell.application.install.util.ResponseFile;
import com.novell.application.install.util.Util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JWindow;

/**
 * Window that cycles the advertisement images listed in the response file's "Advertisement"
 * section while a separate Progress window shows install progress. Nearly all state is static, so
 * only one instance is meant to be live at a time.
 */
public class InstallStatus extends JWindow implements Runnable {

    public static final String RF_AD_SECTION = "Advertisement";

    public static final String RF_AD_KEY = "AD ID#";

    public static final String RF_AD_DEFAULT_STRING = "No Ad";

    public static final String RF_AD_DEFAULT_TIME = "0";

    public static final int PREREAD_COUNT = 1;

    public static long totalUnits;

    // Set when no advertisement images are configured; passed on to the
    // progress window.
    private boolean progressCenter = false;

    // This constant defines the width and height for the Ad image displays. The
    // layout of the window is also determine by these two parameters.
    public static final int AD_LEFT = 0;

    public static final int AD_TOP = 0;

    public static final int AD_WIDTH = 640;

    public static final int AD_HEIGHT = 480;

    public static Progress progress;

    private static ResponseFile response;

    private static MediaTracker tracker;

    private static int index;

    // This count is going to be used by both the local and global
    // vector to facilitate build up of the image list vector and
    // the array.
    private static int imageCount;

    // These vectors have their sole puspose of providing stroage to the media
    // live only during run time.
    private static Vector imageName;

    private static Vector imageTime;

    private static Image[] images;

    private static String imageFile;

    private static Long totalAdSeconds;

    private static boolean loaded;

    private static Graphics offScrGC;

    private static Thread statusThread;

    // The following variables are used to set size of progress bars in
    // sub-component mode, if the user wants to resize the progress bar.
    private int progressWidth;

    private int progressHeight;

    // When set to true, changeStatus no longer increments the progress bar.
    // This is usful to some InstallTool objects for leaving the control of
    // the progress indicator in the hands of another InstallTool object.
    private boolean disableChangeIncrements = false;

    public InstallStatus(long sum, ResponseFile response) {
        this(sum, response, 0, 0);
    }

    public InstallStatus(long sum, ResponseFile response, int aw, int ah) {
        getContentPane().setLayout(null);
        totalUnits = sum;
        InstallStatus.response = response;
        progressWidth = aw;
        progressHeight = ah;
        this.initializeStatus();
    }

    public Thread getStatusThread() {
        return statusThread;
    }

    public void initializeStatus() {
        index = 0;
        imageCount = 0;

        // With true, getImage only checks whether the key for the current imageCount holds an ad
        // entry and fills no vectors. When it does not, no ad is shown and the progress window is
        // told to centre itself.
        if (getImage(true)) {

            tracker = new MediaTracker(this);
            imageTime = new Vector();
            imageName = new Vector();

            // The array is created only after all entries have been counted,
            // so it has the right size and no unused entries.
            imageCount = 0;

            // getImage reads the key "AD ID#" + imageCount, so the counter has to advance between
            // calls. The loop stops at the first missing key or "No Ad" entry; keys AD ID#0 to AD
            // ID#2 give imageCount 3.
            for (imageCount = 0; getImage();)
                imageCount++;
            images = new Image[imageCount];

            // Only the first PREREAD_COUNT images are queued with the tracker here. run() queues
            // each later image one step ahead, and tracker IDs equal image indexes.
            for (int i = 0; i < PREREAD_COUNT && i < imageName.size(); i++) {
                imageFile = (String) imageName.elementAt(i);
                images[i] = Toolkit.getDefaultToolkit().getImage(imageFile);
                tracker.addImage(images[i], i);
            }
        } else
            progressCenter = true;

        // Instantiate the progress window
        startProgress(InstallStatus.totalUnits, progressCenter);
        statusThread = new Thread(this);
        statusThread.start();
    }

    public boolean getImage() {
        return getImage(false);
    }

    public boolean getImage(boolean first) {
        char[] stringIn = new char[1000];
        int inChars;
        // A missing key returns the default "No Ad,0". That string has a comma, so the "No Ad"
        // comparison below, not the comma test, is what ends the list.
        inChars = response.getString(RF_AD_SECTION, RF_AD_KEY + imageCount,
                RF_AD_DEFAULT_STRING + "," + RF_AD_DEFAULT_TIME, stringIn);
        String temp = new String(stringIn, 0, inChars);

        // Incase the string is not in the form String,String return
        if (temp.indexOf(",") == -1)
            return false;
        imageFile = temp.substring(0, temp.indexOf(','));
        // Only a name with an extension gets a locale-specific lookup.
        if (imageFile.indexOf('.') != -1)
            imageFile = imageFileTolocate(imageFile, null);

        // Make sure that there are no image to process
        // we will not consider adding to the string.
        if (imageFile.compareTo(RF_AD_DEFAULT_STRING) == 0)
            return false;

        // Need to determine if this is just a dummy call
        // and we do not need to attempt to fill up the vectors
        // just yet.
        if (first)
            return true;
        // The text after the comma is how many seconds the image stays up. Text that is not a
        // number throws NumberFormatException out of the constructor.
        totalAdSeconds = new Long(
                temp.substring(temp.indexOf(',') + 1, inChars).trim());
        imageName.addElement(imageFile);
        imageTime.addElement(totalAdSeconds);

        return true;
    }

    /**
     * Adds the language, then the country, then the variant before the extension, moving to each
     * step only if the file from the previous step exists. With locale fr_CA, "ad.gif" becomes
     * "ad_fr.gif" if present, then "ad_fr_CA.gif" if that is present too.
     */
    private String imageFileTolocate(String file, String resource) {
        Locale currentLoc = Locale.getDefault();
        String lang = file.substring(0, file.lastIndexOf('.'));
        String suffix = file.substring(file.lastIndexOf('.'), file.length());
        String newFile = file;
        String newFileTemp;
        // Resource bundle utility class file name conversion logic.
        if (currentLoc.getLanguage() != null) {
            newFileTemp = lang + "_" + currentLoc.getLanguage() + suffix;
            File use = new File(newFileTemp);
            if (use.exists()) {
                newFile = newFileTemp;
                if (currentLoc.getCountry() != null) {
                    lang = newFileTemp.substring(0, newFileTemp.lastIndexOf('.'));
                    newFileTemp = lang + "_" + currentLoc.getCountry() + suffix;
                    use = new File(newFileTemp);
                    if (use.exists()) {
                        newFile = newFileTemp;
                        if (currentLoc.getVariant() != null) {
                            lang = newFileTemp.substring(0, newFileTemp.lastIndexOf('.'));
                            newFileTemp = lang + "_" + currentLoc.getVariant() + suffix;
                            use = new File(newFileTemp);
                            if (use.exists())
                                newFile = newFileTemp;
                        }
                    }
                }
            }
        }
        return newFile;
    }

    /**
     * Shows each image for its configured seconds, then holds it until progress reaches that
     * image's share before moving to the next one.
     */
    public void run() {
        Thread used = Thread.currentThread();

        // The run function will run until the final
        // image has been displayed.
        while ((statusThread != null) && statusThread == used
                && (index < imageCount)) {
            // Wait till the current seq of images are loaded. We bank on the
            // fact that we called the system to preread and the probability
            // that they are loaded now is high ... Banking on a probabilistic
            // approach.
            loaded = false;
            try {
                if (tracker != null)
                    tracker.waitForID(index);
                loaded = true;
            } catch (InterruptedException ie) {
            }
            // The next image is queued while the current one is on screen, so it is probably
            // loaded by the time waitForID is called for it.
            if ((index + 1) < imageName.size()) {
                imageFile = (String) imageName.elementAt(index + 1);
                images[index + 1] = Toolkit.getDefaultToolkit().getImage(
                        imageFile);
                tracker.addImage(images[index + 1], index + 1);
            }
            setVisible(true);
            repaint();
            delayImage();
            // 100 / imageCount is integer division. With 3 images the thresholds are 33, 66 and 99
            // percent; with 7 they are 14, 28 ... 98. Progress is polled every 5 seconds.
            while (progress.getPercent() < ((index + 1) * (100 / imageCount)))
                delayTime(5);
            if (index >= 0) {
                // Release the resources of the image just shown.
                images[index].flush();
            }
            synchronized (this) {
                index++;
                if (index >= images.length)
                    break;
            }
        }
        statusThread.stop();
    }

    public void delayTime(int time) {
        try {
            // The argument is in seconds. sleep is static, so it pauses the calling thread,
            // whichever Thread reference it is called on.
            statusThread.sleep(time * 1000);
        } catch (InterruptedException e) {
        }
    }

    /**
     * index is clamped to the last image, so a call after the sequence has ended reuses the last
     * display time.
     */
    public void delayImage() {
        int index1 = 0;
        if (index >= imageCount)
            index1 = imageCount - 1;
        else
            index1 = index;
        try {
            statusThread.sleep((((Long) imageTime.elementAt(index1)).intValue()) * 1000);
        } catch (InterruptedException e) {
        }
    }

    public void setVisible(boolean value) {
        if (value) {
            // The window is always 640x480. It is centred on the screen, except on OS type 1,
            // where it is placed at the top-left corner.
            setBounds(AD_LEFT, AD_TOP, AD_WIDTH, AD_HEIGHT);
            // Center the window on the screen, except on OS type 1
            Dimension thisSize = Toolkit.getDefaultToolkit().getScreenSize();

            if (Util.getOStype() == Util.NETWARE) {
                setLocation(AD_LEFT, AD_TOP);
            } else {
                setLocation((thisSize.width - AD_WIDTH) / 2,
                        (thisSize.height - AD_HEIGHT) / 2);
            }
        }
        super.setVisible(value);
    }

    // The actual rendering of the frames.
    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        // Nothing is drawn until the current image has been waited on, or once progress reaches
        // 100 percent. An index past the end is clamped to the last image. The progress window is
        // then raised above the ad.
        if (loaded && !(progress.getPercent() >= 100)) {
            if (index >= images.length)
                g.drawImage(images[images.length - 1], 0, 0, this);
            else
                g.drawImage(images[index], 0, 0, this);
        }
        progress.toFront();
    }

    // These methods provide interface to the Proress window
    public void startProgress(long units, boolean value) {
        // A custom size is used only when both dimensions are nonzero.
        if (progressWidth != 0 && progressHeight != 0)
            progress = new Progress(units, value, progressWidth, progressHeight);
        else
            progress = new Progress(units, value);
    }

    /**
     * Once increments are disabled, inc is ignored here but text is still shown. incrementStatus
     * ignores the flag.
     */
    public void changeStatus(int inc, String text) {
        if (inc != 0 && disableChangeIncrements == false) {
            progress.increment(inc);
        }
        if (text != null)
            progress.updateMessage(text);
    }

    public void incrementStatus(int units) {
        if (units != 0)
            progress.increment(units);
    }

    public void disableChangeStatusIncrementing() {
        disableChangeIncrements = true;
    }

    public void setTotalUnits(long maximum) {
        progress.setMaxCount(maximum);
    }

    public void updateMessage(String text) {
        progress.updateMessage(text);
    }

    public void statusBarMaximize() {
        progress.maxCount();
    }

    public void endStatus() {
        // The cycling thread is stopped before progress is disposed, so it no longer repaints or
        // polls progress afterwards.
        if (statusThread != null && statusThread.isAlive())
            statusThread.stop();

        progress.dispose();

        // give up the window resources.
        dispose();
    }

    public void setDebug(boolean debug) {
        progress.setDebug(debug);
    }

    public int getCancelStatus() {
        return progress.getCancelStatus();
    }

}
