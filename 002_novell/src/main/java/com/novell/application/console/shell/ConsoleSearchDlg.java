package com.novell.application.console.shell;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.context.ResultModifierSnapinContext;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.testing.C1Hooks;
import com.novell.application.console.util.vlist.VList;
import com.novell.utility.layouts.VerticalFlowLayout;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Modeless search dialog rooted at baseEntry. It listens to its own buttons, to the snapin's
 * filter UI for keys and resizes, and to itself for resizes.
 */
public final class ConsoleSearchDlg extends JDialog
                        implements ActionListener, KeyListener,
                                 ComponentListener
{
    private JFrame parentFrame;
    private Component uiComponent;
    private JPanel uiPanel;
    private VList resultsList;
    private JPanel resultsPanel;
    private JPanel emptyPanel;

    private JButton findButton = new JButton();
    private JButton closeButton = new JButton();
    private JButton helpButton = new JButton();
    private JButton resetButton = new JButton();

    private ResultModifier resultModifier;
    private ResultModifierSnapin resultModifierSnapin;

    private String namespaceId;
    private ObjectEntry currentEntry;
    private ObjectEntry baseEntry;

    Shell shell;
    private boolean busy = false;

    private final static int resultsHeight = 200;
    private final static int resultsWidth = 500;

    /* Localized strings */
    private static final String titleKey =
        Resources.getString("ConsoleSearchDlgTitleKey");
    private static final String findButtonKey =
        Resources.getString("ConsoleSearchButtonKey");
    private static final String closeButtonKey =
        Resources.getString("CloseButtonKey");
    private static final String resetButtonKey =
        Resources.getString("ResetButtonKey");
    private static final String helpButtonKey =
        Resources.getString("HelpButtonKey");

    public ConsoleSearchDlg(ObjectEntry baseEntry, Shell shell,
                            Frame f, ResultModifierSnapin initSnapin,
                            Object data)
    {
        // The false argument makes the dialog modeless. The title is the localized prefix followed
        // by the searched container's full name, and is reset whenever currentEntry changes.
        super(f, (titleKey + baseEntry.getFullName()), false);
        this.shell = shell;
        // A Frame that is not a JFrame throws ClassCastException here. A null frame passes, and
        // setDlgLocation then centres on the screen.
        parentFrame = (JFrame)f;
        resultModifierSnapin = initSnapin;

        this.baseEntry = baseEntry;
        currentEntry = baseEntry;
        namespaceId = currentEntry.getNamespaceUniqueID();

        //get the search result modifier
        //the modifier will be the "current" set filter
        resultModifier = this.shell.getSearchResultModifier(namespaceId,
                                                            "Current");

        //initialize this snapin
        ResultModifierSnapinContext contextData =
            new ResultModifierSnapinContext(2, data);
        // The snapin must be initialised before getUIComponent is asked for its filter UI.
        resultModifierSnapin.initSnapin(new InitSnapinInfo(this.shell,
                                      Shell.SNAPIN_RESULTMODIFIER, contextData));

        //get the snapin ui component for the snapin
        uiComponent = resultModifierSnapin.getUIComponent(currentEntry,
                                                          resultModifier);

        //if no component received check to see if this was the additional
        //namespaces filters
        if (uiComponent == null)
        {
            // additional namespace filters.
            //Just get the first one from the list.
            resultModifierSnapin.shutdownSnapin();
            // Fallback: shut down the given snapin and use the first globally loaded
            // result-modifier snapin, initialised with the same context data.
            resultModifierSnapin = (ResultModifierSnapin)
                this.shell.loadSnapins(new GlobalScope(
                                           Shell.SNAPIN_RESULTMODIFIER))[0];
            resultModifierSnapin.initSnapin(new InitSnapinInfo(this.shell,
                                Shell.SNAPIN_RESULTMODIFIER, contextData));
            uiComponent = resultModifierSnapin.getUIComponent(currentEntry,
                                                              resultModifier);
        }

        //add listeners to the component
        uiComponent.addKeyListener(this);
        // Resize events from the filter UI let componentResized repack the dialog when the UI
        // grows or shrinks.
        uiComponent.addComponentListener(this);

        // Needs uiComponent already set, because layoutComponents adds it to uiPanel.
        layoutComponents();

        //if help set the help button enabled
        if (resultModifierSnapin.hasHelp())
        {
            helpButton.setEnabled(true);
        }
        else
        {
            helpButton.setEnabled(false);
        }

        // Sizes the dialog from preferred sizes, including the 500x200 results panel, so
        // setDlgLocation can centre it with getSize.
        pack();
        addComponentListener(this);
        // The window's close button closes as the Close button does.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                closeDialog();
            }
        });
        this.setName("ConsoleSearchDlg");
        C1Hooks.registerWindow(this);
        resultsList.setName("Results");
        findButton.setName("Find");
        closeButton.setName("Close");
        helpButton.setName("Help");
        resetButton.setName("Reset");

        setResizable(true);
    }


    private void layoutComponents()
    {

        Container pane = getContentPane();
        pane.setLayout(new BorderLayout());

        //North Panel
        Container northPanel = new JPanel(new BorderLayout());

        //Center Panel
		uiPanel = new JPanel(new BorderLayout());

        //East Panel for the buttons
        JPanel northEastPanel = new JPanel(new VerticalFlowLayout());

        //Center Panel for the results
        resultsPanel =  new JPanel(new BorderLayout());
        // at first the results panel will be empty

        // center panel
        uiPanel.setOpaque(false);
        uiPanel.add(uiComponent);

        // northeast
        northEastPanel.setOpaque(false);
        northEastPanel.setBorder(
            BorderFactory.createEmptyBorder(10, 0, 10, 10));

	    Loc.setText(findButton, findButtonKey);
        findButton.addActionListener(this);
        findButton.addKeyListener(this);
        findButton.setOpaque(true);
        northEastPanel.add(findButton);

		Loc.setText(closeButton, closeButtonKey);
        closeButton.addActionListener(this);
        closeButton.addKeyListener(this);
        closeButton.setOpaque(true);
        northEastPanel.add(closeButton);

		Loc.setText(resetButton, resetButtonKey);
        resetButton.addActionListener(this);
        resetButton.addKeyListener(this);
        resetButton.setOpaque(true);
        northEastPanel.add(resetButton);

		Loc.setText(helpButton, helpButtonKey);
        helpButton.addActionListener(this);
        helpButton.addKeyListener(this);
        helpButton.setOpaque(true);
        northEastPanel.add(helpButton);



        // north
        northPanel.add(uiPanel, "Center");
        northPanel.add(northEastPanel, "East");

        //Center
        resultsList = new VList();
        resultsList.setShell(shell);
        // Right-clicks and double-clicks on results are handled by MouseHandler.
        resultsList.addMouseListener(new MouseHandler(this));
        // don't show the status bar count in the search dialog.
        resultsList.enableStatusBarCount(false);

        // Initial results area is 500x200. componentResized later replaces this with the user's
        // size so later pack calls keep it.
        resultsPanel.setPreferredSize(new Dimension(resultsWidth,
                                                    resultsHeight));
        resultsPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        resultsPanel.add(resultsList, "Center" );
        resultsPanel.setOpaque(false);

        pane.add(northPanel, "North");

        pane.add(resultsPanel, "Center");
    }

    //Get the current Shell
    public Shell getShell()
    {
        return shell;
    }

    //Refresh the displayed collection
    public void refreshResults()
    {
        // Re-runs the search with whatever filter the snapin UI now holds, but only while the list
        // is visible.
        if (resultsList != null)
        {
            if (resultsList.isVisible())
            {
                D.out("ConsoleSearchDlg: refreshing results window...");

                performSearch();
            }
        }
    }

    //get the list of selected objects
    ObjectEntryCollection getSelectedObjects()
    {
        return resultsList.getSelectedObjects();
    }

    //show the popup menu at the specified location.
    void showPopupMenu(int x, int y)
    {
        //Make sure the selection highlight happens before the popup menu
        ObjectEntry entry = resultsList.locationToObject(new Point(x,y));
        //get the list of selected objects and see if there are any
        if (entry != null)
        {
            ObjectEntryCollection selection = getSelectedObjects();

            // The popup is shown only when a row lies under the click and the selection is not
            // empty. An empty menu is never shown.
            if (!selection.hasNoElements())
            {
                JPopupMenu popupMenu = shell.getPopupMenu(selection);
                if (popupMenu != null && popupMenu.getComponentCount() > 0)
                {
                    popupMenu.show(resultsList.getContentComponent(),
                                   x + 2, y + 0);
                }
            }
        }
    }

    public void setVisible(boolean visible)
    {
        if (visible)
        {
            // Position is computed before showing. Focus goes to Find so Enter runs the search
            // through keyReleased and Space through the button's action.
            setDlgLocation();
            findButton.requestFocus();
        }
        super.setVisible(visible);
    }


    /**
     * Centres the dialog over the parent frame, or over the screen when the parent is null, hidden
     * or zero-sized, then clamps it to the screen. Example: parent (100,100,800,600) and dialog
     * 600x400 give x = 100 + (800-600)/2 = 200 and y = 200.
     */
    public void setDlgLocation()
    {
        Rectangle parentRect = new Rectangle();
        Rectangle screenRect;
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getSize();
        Dimension resultsSize = resultsPanel.getSize();

        if (parentFrame == null || (!parentFrame.isVisible()) ||
            (parentFrame.getSize().width == 0) ||
            (parentFrame.getSize().height == 0))
        {
            parentRect.setBounds(0, 0, screenSize.width, screenSize.height);
        }
        else
        {
            parentRect = parentFrame.getBounds();
            if (!resultsPanel.isVisible())
            {
                // With the results panel hidden, the height is reduced by 200 first. In the
                // example, y = 100 + (400-400)/2 = 100.
                parentRect.height -= resultsHeight; //equals results panel height
            }
        }
        screenRect = parentRect;

        // Math.max keeps the left and top edges at 0 or more when the dialog is larger than the
        // parent.
        int x = Math.max(0, screenRect.x + (screenRect.width - dialogSize.width) / 2);
        int y = Math.max(0, screenRect.y + (screenRect.height - dialogSize.height) / 2);

        // Adjust location so window is completely within the screen.
        setLocation(Math.min(x, screenSize.width - dialogSize.width),
                    Math.min(y, screenSize.height - dialogSize.height));

    }

    //implement ActionListener
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        //performs search
        if (source == findButton)
        {
            performSearch();
        }
        else if (source == closeButton)
        {
            closeDialog();
        }
        //resets the search filter
        else if (source == resetButton)
        {
            resetSearch();
        }
        //show help
        else if (source == helpButton)
        {
            showHelp();
        }
    }

    /**
     * The busy flag makes repeated calls no-ops. The wait cursor is set on both this dialog and
     * the shell.
     */
    void showBusyCursor()
    {
        if (!busy)
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            shell.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            busy = true;
        }
    }

    void hideBusyCursor()
    {
        if (busy)
        {
            busy = false;
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            shell.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    //execute search based on the selected filter
    private void performSearch()
    {
        showBusyCursor();

        //get a filter from the snapin
        //this will be the filter the user selected in the ui
        resultModifier = resultModifierSnapin.buildResultModifier();

        //get the current context container
        ObjectEntry newEntry = resultModifierSnapin.getCurrentContext();

        //Check to see if the user has changed the container to search in
        //if so set the new container
        if (newEntry != null && newEntry != currentEntry)
        {
            //container changed
            //set the new container
            currentEntry = newEntry;

            //get the namespace id of the container
            namespaceId = currentEntry.getNamespaceUniqueID();

            //reset the title of the dialog to the newly selected container
            setTitle(titleKey + currentEntry.getFullName());
        }

        //set that the current to search specified filter
        shell.setSearchResultModifier(namespaceId,
                                      "Current", resultModifier);

        //execute the search
        ObjectEntryEnumeration children;
        try
        {
            children = shell.getChildren(currentEntry, resultModifier);
        }
        catch( SnapinException snapinEx )
        {
            // On failure the error is reported and an empty list replaces the previous results.
            Utilities.handleException( snapinEx );
            children = new EmptyObjectEntryEnumeration();
        }

        //set the results list model based on the search
        resultsList.setModel(children);
        resultsList.setFiltered(resultModifier.getFiltered());

        //if this is a container search set the vlist display text snapin
        if (resultModifier.isSubContainerSearch())
        {
            // this a subcontainer search
            // Create the vlist snapin that will display the results of the
            // search properly.
            resultsList.setVListEntryTextSnapin(
                    new ConsoleSearchDlgEntryTextSnapin());
        }
        else
        {
            // Set the vlist snapin to null so that the correct vlist snapin
            // for the container will be invoked.
            resultsList.setVListEntryTextSnapin(null);
        }

        // Refit the dialog after the results change.
        pack();

        hideBusyCursor();
    }

    //close dialog
    private void closeDialog()
    {
        // Order: hide, clear the shell's reference so a new dialog is built next time, dispose,
        // then shut down the snapin once its UI is gone.
        setVisible(false);
        ShellStubs.searchDlg = null;
        dispose();
        //shutdown the snapin
        resultModifierSnapin.shutdownSnapin();
    }

    //reset the search filter
    private void resetSearch()
    {

        //if the context has changed reset the setting of the dialog
        if (currentEntry != baseEntry)
        {
            currentEntry = baseEntry;
            namespaceId = currentEntry.getNamespaceUniqueID();
            setTitle(titleKey + currentEntry.getFullName());
        }
        // Keep the old component so it can be restored if the snapin returns null, and so its
        // listeners can be removed.
        Component tempUIComponent = uiComponent;

        // get the search ui
        uiComponent = resultModifierSnapin.getUIComponent(currentEntry,
                                                          null);

        //if the search ui is not null reset properties and the ui.
        if (uiComponent != null)
        {
            //resize and reset component listeners
            tempUIComponent.removeComponentListener(this);
            tempUIComponent.removeKeyListener(this);
            uiComponent.addComponentListener(this);
            uiComponent.addKeyListener(this);
            uiPanel.removeAll();
            uiPanel.add(uiComponent);
            uiPanel.revalidate();
            // Clears previous results along with the filter.
            resultsList.setModel(null);
            resultsList.enableStatusBarCount(false);

            pack();
        }
        else
        {
            //the new component was null restore the old one.
            uiComponent = tempUIComponent;
            D.out("Find Reset: null component received...");
        }
    }

    //execute help for the snapin if any.
    private void showHelp()
    {
        resultModifierSnapin.showHelp();
    }

    //implement KeyListener
    public void keyTyped(KeyEvent e){}
    public void keyPressed(KeyEvent e){}
    /**
     * Attached to the buttons and the filter UI. Escape closes and Enter runs a search; Space is
     * left to the component or button that has the focus.
     */
    public void keyReleased(KeyEvent e)
    {
        int keyCode = e.getKeyCode();

        //close the dialog if escape is typed
        if (keyCode == KeyEvent.VK_ESCAPE)
        {
            closeDialog();
        }
        //perform search on carriage return
        else if (keyCode == KeyEvent.VK_ENTER)
        {
            performSearch();
        }

        return;
    }

    //implement ComponentListener
    public void componentHidden(ComponentEvent e){}
    public void componentMoved(ComponentEvent e){}
    public void componentShown(ComponentEvent e){}
    public void componentResized(ComponentEvent e)
    {
        //reset the size of the dialog and the location if necessary.
        if (e.getComponent() == uiComponent)
        {
            // The filter UI changed size: repack, and re-centre only if the dialog now extends
            // past the screen's right or bottom edge.
            pack();
            Point location = getLocation();
            Dimension dlgSize = getSize();
            Dimension screenSize =
                Toolkit.getDefaultToolkit().getScreenSize();

            if ((location.x + dlgSize.width) > screenSize.width ||
                (location.y + dlgSize.height) > screenSize.height)
            {
                // Adjust location so window is completely within the screen.
                setDlgLocation();
            }
        }
        else if (e.getComponent() == this)
        {
            if (resultsPanel.isVisible())
            {
                // The user resized the dialog: keep the results panel's actual size as its
                // preferred size so later pack calls do not revert it to 500x200.
                resultsPanel.setPreferredSize(resultsPanel.getSize());
            }
        }
    }
}
