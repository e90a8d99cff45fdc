/*
 * Shows the tail of a server's error log file in a read-only text area and lets the user delete
 * that file. readData resolves the file through a JNDI file-system context built from the server
 * name, measures its length and starts a background ReadThread that skips ahead so only roughly
 * the last 50000 characters are shown, appending lines in batches. The reset button routes through
 * actionPerformed to deletePressed, which first waits for any running reader, then destroys the
 * file through a context on the server's SYS/SYSTEM directory. The panel and thread share
 * fileObject, startPosition, the text area and the reset button, so layoutControls must have
 * created the widgets before readData or setActive use them.
 */
package com.novell.admin.ndssnapins.classes.ncpserver;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.widgets.NTextArea;
import com.novell.java.io.DataAccessable;
import com.novell.java.io.NInputStream;
import com.novell.java.io.spi.DataAccessor;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * <p>An AdminPage that displays and clears the NCP Server
 * Error Log.</p>
 */
public final class NCPServerErrorLogPanel extends AdminPage
                                          implements ActionListener {

    /**
     * Background reader that fills the panel's text area from fileObject, starting startPosition
     * characters into the file.
     */
    private static class ReadThread extends Thread implements Runnable {
        private NCPServerErrorLogPanel errorLogPanel;

        BufferedReader reader;
        String lineText;
        NInputStream inputStream;
        /**
         * Accumulates lines not yet appended; null right after a batch has been flushed.
         */
        String pendingText;


        public  ReadThread (NCPServerErrorLogPanel  panel)  {
            errorLogPanel = panel;
            errorLogPanel = panel;
            // Starts as an empty string rather than null, so the first line is concatenated onto
            // "" instead of taking the null branch.
            pendingText = new String();

            // Runs just below normal priority and as a daemon, so an unfinished read never keeps
            // the application alive.
            setPriority (Thread.NORM_PRIORITY - 1);
            setDaemon (true);
        }

        public void run()  {
            int count = 0;

            // Placeholder text stays visible while the stream is opened and skipped; it is cleared
            // once reading is about to begin.
            errorLogPanel.errorLogTA.setText (ncpserver.getString ("READING_FILE"));
            errorLogPanel.errorLogTA.setCursor (Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            try {
                inputStream = new NInputStream (errorLogPanel.fileObject);
                reader = new BufferedReader (new InputStreamReader (inputStream));

                // Skips characters, not lines: for a 80000-long file startPosition is 30000, so
                // reading resumes 30000 characters in and may begin mid-line.
                reader.skip (errorLogPanel.startPosition);
                errorLogPanel.errorLogTA.setText ("");

                // Non-empty lines are appended to the text area in batches of 25
                while ((lineText = reader.readLine()) != null)  {
                    // Blank lines are dropped, so they neither appear in the text nor count toward
                    // a batch.
                    if( (lineText != null) && (lineText.length() != 0) ) {
                        lineText =  (lineText + "\n");
                        if (pendingText == null)  {
                            pendingText = lineText;
                        }  else  {
                            pendingText = pendingText + lineText;
                        }
                        // Every 25 non-empty lines are appended in one call, fewer updates than
                        // one per line; the wait cursor is dropped after the first batch because
                        // text is already visible.
                        if (++count == 25)  {
                            errorLogPanel.errorLogTA.append(pendingText);
                            errorLogPanel.errorLogTA.setCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            pendingText = null;
                            count = 0;
                        }
                    }
                }
            }  catch (IOException ioE)  {

                // A read failure leaves whatever was appended so far, shows a warning and disables
                // reset.
                errorLogPanel.errorLogTA.setCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                NMsgBox dialog = new NMsgBox (errorLogPanel.thePropertyBook.getComponent(),
                                              ncpserver.getString ("ERROR_CAPTION"),
                                              ncpserver.getString ("ERROR_SOME_MISSING"),
                                              1);

                dialog.show();

                errorLogPanel.resetErrorLogButton.setEnabled (false);

            } finally {
                // The reader is closed on both the normal and the failure path; a close error is
                // ignored because nothing else depends on it.
                try {
                    if (reader != null)
                        reader.close();
                } catch (IOException e) {
                    //not much you can do, just gobble..
                }
            }

            // Flushes the last partial batch of under 25 lines, including after a read error.
            if (pendingText != null)
                errorLogPanel.errorLogTA.append(pendingText);

            errorLogPanel.errorLogTA.setCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            stop();
        }
    }

    /**
     * Appended to the server name to form the provider URL for the log file.
     */
    private final String LOG_FILE = "/SYS/SYSTEM/SYS$LOG.ERR";
    /**
     * Longest tail shown; a longer file is read from fileLength minus this value and the user is
     * told not all of it is shown.
     */
    private final long MAX_FILE_SIZE = 50000;
    /**
     * Offset handed to ReadThread for its skip; zero when the whole file fits.
     */
    private long startPosition;
    private long fileLength;
    private DataAccessable fileObject;

    private PropertyBook thePropertyBook;
    private String serverName;
    private NTextArea errorLogTA;
    private JButton resetErrorLogButton;
    private Hashtable environment;
    private ReadThread thread;

    /**
     * Creates the error log page.
     *
     * @param info an InitSnapinInfo object that you got in the initSnapin
     * method of the snapin that called this constructor
     * @param snapin the snapin that is calling this constructor
     * @param obj The NSOBject that this page represents
     */
    public NCPServerErrorLogPanel(InitSnapinInfo info, AdminPageSnapin snapin, NSObject obj) {
        super (info, snapin, obj);

        setLayout(new BorderLayout(10, 10));

        // Kept so ReadThread, which has no access to the inherited field, can parent its error
        // dialog.
        thePropertyBook = super.propertyBook;
    }

    public void setActive(boolean value) {
        super.setActive(value);

        // Relies on layoutControls having created errorLogTA.
        errorLogTA.requestFocus();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == resetErrorLogButton)
            deletePressed();
    }

    public void shutdownSnapin() {
        // Ends any read still in progress so it stops touching the page's widgets after shutdown.
        if (thread != null)
            thread.stop();

        super.shutdownSnapin();
    }

    /**
     * No access rights are checked for this page.
     */
    protected void checkRights()
      throws SPIException
    {
    }

    /**
     * Clears the log: the reader must be finished first so the file is not deleted while it is
     * still being streamed.
     */
    private void deletePressed() {
        if (thread != null) {
            if (thread.isAlive()) {
                errorLogTA.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
                resetErrorLogButton.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));

                try {
                    // Blocks until the reader finishes, showing wait cursors meanwhile; if the
                    // wait is interrupted the thread is stopped instead.
                    thread.join();
                }  catch (InterruptedException iE) {
                    thread.stop();
                }

                errorLogTA.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
                resetErrorLogButton.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
            }  else {
                thread.stop();
            }
        }

        // The context points at the directory holding the log, so the file can be removed by name
        // as a subcontext.
        String serverUrl = new String (serverName + "/SYS/SYSTEM");
        Hashtable env = new Hashtable();

        env.put (Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.file.nw.naming.FileSystemInitialContextFactory");
        env.put (Context.PROVIDER_URL, serverUrl);

        try {
            InitialContext ctx = new InitialContext (env);
            Context datastore = (Context)ctx.lookup("");
            // Removes the log file itself; on success the text area is emptied and reset disabled
            // since there is nothing left to clear.
            datastore.destroySubcontext ("SYS$LOG.ERR");

            errorLogTA.setText ("");
            resetErrorLogButton.setEnabled (false);
            // Marks the property book modified although saveData stores nothing.
            super.propertyBook.setModified (true, super.pageSnapin);
        }  catch (NamingException nE) {
            NMsgBox dialog = new NMsgBox (super.propertyBook.getComponent(),
                        ncpserver.getString("ERROR_CAPTION"),
                        ncpserver.getString("CANT_CLEAR_LOG"),
                        1);
            dialog.show();

            fixFocus();
            return;
        }
    }

    /**
     * Builds the error log text area, its label and the reset button.
     */
    protected void layoutControls() {
        errorLogTA = new NTextArea();
        errorLogTA.setEditable (false);
        // Replaces the layout set in the constructor with one that has no horizontal gap and a
        // 5-pixel vertical gap.
        setLayout (new BorderLayout (0, 5));

        resetErrorLogButton = new JButton();
        Loc.setText (resetErrorLogButton, ncpserver.getString ("RESET"));


        JLabel lblErrorLog = new JLabel ();
        Loc.setText (lblErrorLog, errorLogTA, ncpserver.getString ("ERROR_LOG"));
        add (lblErrorLog, "North");

        // Fixed preferred size of 550 by 380, with a permanent vertical bar and no horizontal one.
        JScrollPane scrollPane = new JScrollPane (ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                                                  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER) {
            public Dimension getPreferredSize() {
                return new Dimension (550, 380);
            }

            public float getAlignmentX() {
                return 0.0f;
            }
        };

        scrollPane.getViewport().add(errorLogTA);
        add(scrollPane, "Center");

        JPanel buttonPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT) );
        buttonPanel.add (resetErrorLogButton);
        add (buttonPanel, "South");

        // Only this button is registered, so actionPerformed sees only reset clicks.
        resetErrorLogButton.addActionListener(this);

        errorLogTA.setName ("ErrorLog");
        resetErrorLogButton.setName ("Reset");
    }

    /**
     * @return an empty array; this page handles no attributes.
     */
    public String[] getHandledAttributeNames() {
        return new String[0];
    }

    /**
     * Opens the server's error log and starts reading its last
     * MAX_FILE_SIZE characters into the text area.
     */
    protected void readData() {
        errorLogTA.setText ("");
        ObjectEntry entry = super.nsObj.getObjectEntry();
        // The object entry's name serves as the server prefix for both the read URL here and the
        // delete URL in deletePressed.
        serverName = new String (entry.getName());

        String fileName = new String (serverName + LOG_FILE);
        environment = new Hashtable();

        environment.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.file.nw.naming.FileSystemInitialContextFactory");
        environment.put(Context.PROVIDER_URL, fileName);

        try {
            InitialContext ctx = new InitialContext(environment);
            Object object = ctx.lookup("");

            // If the lookup yields anything other than a DataAccessable, nothing is read and the
            // text area stays empty.
            if (object instanceof DataAccessable)  {
                fileObject = (DataAccessable) object;
                // The stream is opened only to obtain the length and is closed straight away, even
                // if length() throws.
                DataAccessor lengthStream = fileObject.openStream (1);
                try {
                    fileLength = lengthStream.length();
                } finally {
                    lengthStream.close();
                }
                startPosition = 0;

                // Example: a 50000-long file keeps startPosition 0; a 120000-long one gets 70000.
                if (fileLength > MAX_FILE_SIZE)
                    startPosition = fileLength - MAX_FILE_SIZE;

                // Reading starts before the warning dialog, so the text fills in the background
                // while it is shown.
                thread = new ReadThread (this);
                thread.start();

                // Files that fit entirely need no warning.
                if (fileLength <= MAX_FILE_SIZE)
                    return;

                NMsgBox dialog = new NMsgBox (super.propertyBook.getComponent(),
                        ncpserver.getString ("ERROR_CAPTION"),
                        ncpserver.getString ("CANT_SHOW_ALL"),
                        1);

                dialog.show();

                fixFocus();
            }
        }  catch (IOException iE) {
            // Failure to open or measure the file disables reset, since there is no known file
            // state to clear.
            NMsgBox dialog = new NMsgBox (super.propertyBook.getComponent(),
                    ncpserver.getString ("ERROR_CAPTION"),
                    ncpserver.getString ("READ_EXCEPTION"),
                    1);

            dialog.show();

            fixFocus();

            resetErrorLogButton.setEnabled (false);
        }  catch (NamingException nE) {
            // A failed lookup disables reset without showing any message.
            resetErrorLogButton.setEnabled(false);
        }
    }

    /**
     * Nothing is saved from this page.
     *
     * @return <CODE>boolean</CODE> - always true.
     */
    public boolean saveData() {
        return true;
    }
}
