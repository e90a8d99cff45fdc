package com.novell.admin.fssnapins;

import com.novell.admin.common.ui.ImageLoader;
import com.novell.application.console.snapin.AbstractToolBarMenuSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.context.SnapinContext;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class serves as the base class for all File System snapins.
 * It implements some of the functionality required by the all snapins.
 * <p>
 * Snapins register for the ShellListener interface in their
 * init methods to receive notice of shell changes.
 * Menu snapins also register for the KeyListener interface.
 */
public abstract class FileSystemBaseSnapin
        extends AbstractToolBarMenuSnapin
        implements ShellListener, KeyListener {

    /**
     * Indicates the Process instance's menu name.
     *
     * @see AbstractSnapin
     */
    protected String menuName;

    /**
     * Indicates the Process instance's tool bar item name.
     *
     * @see AbstractSnapin
     */
    protected String toolTip;

    /**
     * Indicates the Process instance's menu location.
     *
     * @see AbstractSnapin
     */
    protected String menuLocation;

    /**
     * Indicates the Process instance's snapin name.
     *
     * @see AbstractSnapin
     */
    protected String snapinName;

    /**
     * Indicates the Process instance's snapin description.
     *
     * @see AbstractSnapin
     */
    protected String snapinDescription;

    /**
     * Indicates the Process instance's shell.
     *
     * @see AbstractSnapin
     */
    protected Shell shell;
    /**
     * Set in init; selectionChanged falls back to the tree selection only while this is null.
     */
    protected SnapinContext context;
    /**
     * Indicates if <code>initSnapin</code> for this snapin actually registered
     * for Key Listener events.
     * <p>
     * These events are registered only if the snapin type of this snapin is
     * <code>Shell.SNAPIN_MENU</code>.
     */
    private boolean registeredListener = false;

    /**
     * Indicates the Process instance's icon.
     *
     * @see AbstractSnapin
     */
    public String processGif;


    /**
     * Default initSnapin.
     * <p>
     * Initializes instance data and sets up handler for SelectionEvents
     * and KeyEvents.
     *
     * @param theSnapinInfo Information required to init snapin.
     */
    public boolean initAbstractSnapin(InitSnapinInfo theSnapinInfo) {
        // The shell and context must be stored before any listener is registered, because the
        // handlers and shutdownAbstractSnapin read these fields.
        this.shell = theSnapinInfo.getShell();
        this.context = theSnapinInfo.getSnapinContext();
        this.shell.addShellListener(this);

        // Only menu snapins get key listeners. The flag records this so shutdown removes exactly
        // what was added here.
        if (theSnapinInfo.getSnapinType() == Shell.SNAPIN_MENU) {
            // The view name passed here must match the one used in shutdownAbstractSnapin, or the
            // view listener is never removed.
            this.shell.addViewKeyListener(this, "Console View");
            this.shell.addTreeKeyListener(this);
            registeredListener = true;
        }

        // Init runs last. The names and processGif it sets are read by the getters and getIcon,
        // and stay null until it has run.
        Init();
        return true;
    }


    /**
     * Shutdown snapin and remove any references grabbed during init.
     */
    public void shutdownAbstractSnapin() {
        // remove ourselves from the shell listener
        this.shell.removeShellListener(this);

        // remove key listeners
        if (registeredListener) {
            // Undoes the two registrations from init. Clearing the flag means a second shutdown
            // does not remove them again.
            this.shell.removeTreeKeyListener(this);
            this.shell.removeViewKeyListener(this, "Console View");
            registeredListener = false;
        }
    }


    /**
     * Returns the icon associated with the snapin.
     *
     * @see AbstractSnapin
     * @returns The icon of the snapin.
     */
    public Icon getIcon() {
        // Loads processGif from the snapin image folder. processGif is null until a subclass Init
        // has set it.
        ImageLoader lCoolBaby = new ImageLoader(FileSystemGlobalID.IMAGE_URL_STRING);
        Image lImage = lCoolBaby.get(processGif);
        if (lImage != null) {
            return new ImageIcon(lImage);
        }
        // An empty icon is returned when the image cannot be loaded, so callers never receive
        // null.
        return new ImageIcon();
    }


    /**
     * Abstract method that initializes the snapins.
     * Extensions are responsible for defining this method.
     */
    protected abstract void Init();


    /**
     * Abstract method that processes requested actions.
     * Extensions are responsible for defining this method.
     */
    public abstract void execute();

    /**
     * Gets the snapin's menu name.
     *
     * @returns The snapin's menu name.
     */
    public String getMenuName() {
        return menuName;
    }


    /**
     * Gets the snapin's menu location.
     *
     * @returns The snapin's menu location.
     */
    public String getMenuLocation() {
        return menuLocation;
    }


    /**
     * Gets the snapin's tool bar item name.
     *
     * @returns The snapin's tool bar item name.
     */
    public String getToolTip() {
        return toolTip;
    }


    /**
     * Gets the snapin's name.
     *
     * @returns The snapin's name.
     */
    public String getSnapinName() {
        return snapinName;
    }


    /**
     * Gets the snapin's description.
     *
     * @returns The snapin's description.
     */
    public String getSnapinDescription() {
        return snapinDescription;
    }

    /**
     * Handler for events that indicate the current selection has changed.
     * Implement to react to selection events.
     * <p>
     * This routine enables the menu iff the following is true:
     * <ul>
     * <li> the selected object is a Directory
     * <li> the selected object's rights are appropriate
     * </ul>
     *
     * @param theEvent Shell event object.
     */
    public void selectionChanged(ShellEvent theEvent) {
        // Focus state 1 looks only at the first entry and does not null-check it. Only a Directory
        // with sufficient rights enables the command; Volumes and Files disable it.
        if (theEvent.getFocusState() == ShellEvent.FOCUS_STATE_TREE) {
            ObjectEntry theEntry = theEvent.getObjectCollection().getFirstElement();

            if ((theEntry.getObjectType().getName().equals(FileSystemGlobalID.DIRECTORY_CLASS_STRING)) &&
                    (hasRights(theEntry))) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }

        } else if (theEvent.getFocusState() == ShellEvent.FOCUS_STATE_VIEW) {
            ObjectEntryCollection theCollection = theEvent.getObjectCollection();

            // In focus state 2, the first entry's type decides whether Directory or File
            // qualifies, but rights are checked for every entry in the collection.
            ObjectEntry theEntry = theCollection.getFirstElement();
            if (theEntry != null) {
                if (((theEntry.getObjectType().getName().equals(FileSystemGlobalID.DIRECTORY_CLASS_STRING)) ||
                        (theEntry.getObjectType().getName().equals(FileSystemGlobalID.FILE_CLASS_STRING))) &&
                        (hasRights(theCollection.elements()))) {
                    setEnabled(true);
                } else {
                    setEnabled(false);
                }
                // Returning here means the tree-selection fallback below runs only when the
                // collection is empty.
                return;
            }

            // If the result side is empty, they always have
            // a scope selection, so check it.
            if (shell.getTreeSelection().getObjectType().isContainer() &&
                    (this.context == null)) {
                // Reached only when the tree selection is a container and context is null.
                // Otherwise an empty result side leaves the enabled state unchanged from the
                // previous event.
                if ((shell.getTreeSelection().getObjectType().getName().equals(FileSystemGlobalID.DIRECTORY_CLASS_STRING)) &&
                        (hasRights(shell.getTreeSelection()))) {
                    setEnabled(true);
                } else {
                    setEnabled(false);
                }
            }
        }
    }


    /**
     * Key handler.
     * Implement to react to key presses.
     *
     * @param evt Key event object.
     */
    public void keyPressed(KeyEvent evt) {

    }


    /**
     * Key handler.
     * Implement to react to key presses.
     *
     * @param evt Key event object.
     */
    public void keyReleased(KeyEvent evt) {
    }


    /**
     * Key handler.
     * Implement to react to key presses.
     *
     * @param evt Key event object.
     */
    public void keyTyped(KeyEvent evt) {
    }


    /**
     * Iterates through the entries passed in, and check to see
     * if they have sufficient rights to execute the snapin.
     *
     * @param theEntries Array of ObjectEntry objects.
     * @returns Returns true iff the rights for ALL ObjectEntry objects
     *          are sufficient.
     */
    protected boolean hasRights(ObjectEntry theEntries[]) {
        // An empty array counts as sufficient. The check stops at the first entry that fails.
        for (int i = 0; i < theEntries.length; i++) {
            if (!hasRights(theEntries[i])) {
                return false;
            }
        }
        return true;
    }


    /**
     * Iterates through the entries passed in, and check to see
     * if they have sufficient rights to execute the snapin.
     *
     * @param theIterator Iterator to object collection.
     * @returns Returns true iff the rights for ALL ObjectEntryEnumeration objects
     *          are sufficient.
     */
    protected boolean hasRights(ObjectEntryEnumeration theIterator) {
        // This consumes the enumeration. An empty enumeration yields true, and the loop stops at
        // the first entry without rights.
        while (theIterator.hasMoreElements()) {
            if (!hasRights(theIterator.next())) {
                return false;
            }
        }
        return true;
    }


    /**
     * Checks to see if rights are sufficient.
     * By default, this method returns true.
     * Extensions can override it and do something more spiffy.
     *
     * @param theEntry Object entry object.
     * @returns True iff the rights an ObjectEntry objects
     *          are sufficient.
     */
    protected boolean hasRights(ObjectEntry theEntry) {
        // The default grants everything. Both collection overloads dispatch to a subclass override
        // of this method.
        return true;
    }

}
