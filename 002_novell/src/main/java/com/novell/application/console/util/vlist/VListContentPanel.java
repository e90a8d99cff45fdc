/*
 * Hosts a VList's entries and forwards all model work to a swappable presenter held in ui. The
 * panel owns the settings that outlive a presenter: selection mode, listener list, global entries,
 * renderer and entry sizes. setModel copies the mode and listeners into each new presenter before
 * handing it the enumeration. Key, mouse, focus and resize events go to the presenter, except
 * presses and drags near the first column's right edge, which resize entries here. Until setModel
 * is first called, model and selection queries return empty, zero or null results and the calls
 * that act on them do nothing.
 */
package com.novell.application.console.util.vlist;

import com.novell.application.console.shell.ShellStubs;
import com.novell.application.console.snapin.BrowserObjectEntryEnumeration;
import com.novell.application.console.snapin.IndexedObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * The body of a VList. It holds the list's settings (entry size, insets, renderer, snapins) and
 * hands the model, painting and input to a presenter: a browser presenter (BListContentUI) for a
 * browser enumeration that is not indexed, or when forced, else the virtual list presenter
 * (SListContentUI). Dragging the right edge of the first column changes the entry width when the
 * width is adjustable.
 */
public class VListContentPanel extends JComponent implements MouseListener, MouseMotionListener, FocusListener
{
    /**
     * Null until setModel; every use checks for it.
     */
    private VListContentUI ui;
    private Shell shell;
    /**
     * Never null: setCellRenderer turns null into a new default renderer.
     */
    private VListCellRenderer cellRenderer = new DefaultVListCellRenderer();
    private VListEntryTextSnapin entryTextSnapin;
    private VListActivitySnapin activitySnapin;
    private VListToolTipSnapin toolTipSnapin;
    /**
     * Held here too so getGlobalEntries answers without a presenter; passed to the current
     * presenter when set.
     */
    private ObjectEntry[] globalEntries;
    /**
     * Listeners registered through the panel, replayed onto each new presenter in setModel so they
     * survive model changes.
     */
    private final Vector selectionListeners = new Vector();
    private int selectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
    private boolean forceBrowser = false;
    private boolean displaySelectionOnlyIfFocus = false;
    /**
     * In pixels; setEntryWidth never lets it drop below minimumEntryWidth.
     */
    private int entryWidth = 150;
    private int entryHeight = 18;
    private int minimumEntryWidth = 40;
    /**
     * Half-width of the zone around the first column's right edge where a press starts a width
     * drag; e.g. 4 covers the 9 pixels from edge minus 4 to edge plus 4.
     */
    private int adjusterHotSpotWidth = 4;
    private boolean adjustableEntryWidth = true;
    /**
     * Set by setEntryWidth, drags included; once set, setEntryWidthFromEntries leaves the width
     * alone.
     */
    private boolean entryWidthSetByUser = false;
    /**
     * True from a press on the adjuster until release; while set, press, drag and release are kept
     * from the presenter.
     */
    private boolean adjusting = false;
    /**
     * Margin inside the border; the content area is computed from both.
     */
    private Insets contentInsets = new Insets(2, 2, 2, 2);

    public VListContentPanel()
    {
        // Focusable so key events reach the key listener below.
        setFocusable(true);
        setOpaque(true);
        addMouseListener(this);
        addMouseMotionListener(this);
        addFocusListener(this);
        addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                if (ui != null)
                    ui.onComponentResized(e);
            }
        });
        addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                arrowKey(e);
            }

            public void keyTyped(KeyEvent e)
            {
                char c = e.getKeyChar();
                // Printable characters typed without Ctrl or Alt start a type-down search; e.g.
                // typing b goes to the first entry whose name starts with b.
                if (ui != null && !Character.isISOControl(c) && !e.isControlDown() && !e.isAltDown())
                    ui.moveTo(String.valueOf(c));
            }
        });
    }

    private void arrowKey(KeyEvent e)
    {
        if (ui == null)
            return;
        boolean shift = e.isShiftDown();
        switch (e.getKeyCode())
        {
            case KeyEvent.VK_UP:
                if (shift)
                    ui.onShiftUpArrow();
                else
                    ui.onUpArrow();
                break;
            case KeyEvent.VK_DOWN:
                if (shift)
                    ui.onShiftDownArrow();
                else
                    ui.onDownArrow();
                break;
            case KeyEvent.VK_LEFT:
                ui.onLeftArrow();
                break;
            case KeyEvent.VK_RIGHT:
                ui.onRightArrow();
                break;
            case KeyEvent.VK_A:
                if (e.isControlDown())
                    ui.selectAll();
                break;
            default:
                // Other keys are left unconsumed for other listeners.
                return;
        }
        // Reached only by the keys handled above.
        e.consume();
    }

    public void setShell(Shell shell)
    {
        this.shell = shell;
    }

    public Shell getShell()
    {
        return shell;
    }

    /** A new model: the old presenter is dropped, a new one of the right kind shows the entries. */
    public void setModel(ObjectEntryEnumeration enumeration)
    {
        // The old presenter is cleaned up before it is replaced.
        if (ui != null)
            ui.cleanUp();
        // Browser presenter when forced, or for a browser enumeration without indexed access; an
        // enumeration that is both browser and indexed gets the virtual list presenter.
        boolean browser = forceBrowser || (enumeration instanceof BrowserObjectEntryEnumeration
            && !(enumeration instanceof IndexedObjectEntryEnumeration));
        ui = browser ? (VListContentUI) new BListContentUI() : new SListContentUI();
        // Component, selection mode and listeners are in place before the presenter receives the
        // model.
        ui.setComponent(this);
        ui.setSelectionMode(selectionMode);
        for (int i = 0; i < selectionListeners.size(); i++)
            ui.addListSelectionListener((ListSelectionListener) selectionListeners.elementAt(i));
        ui.setModel(enumeration);
        invalidate();
        repaint();
    }

    public void forceBrowserUI(boolean force)
    {
        // Takes effect on the next setModel; the current presenter is kept.
        forceBrowser = force;
    }

    public boolean isModelEmpty()
    {
        return ui == null || ui.isModelEmpty();
    }

    public int getCount()
    {
        return ui == null ? 0 : ui.getCount();
    }

    public void setGlobalEntries(ObjectEntry[] entries)
    {
        globalEntries = entries;
        if (ui != null)
            ui.setGlobalEntries(entries);
    }

    public ObjectEntry[] getGlobalEntries()
    {
        return globalEntries;
    }

    public void addListSelectionListener(ListSelectionListener l)
    {
        // Also stored so later presenters receive it; removal mirrors this.
        selectionListeners.addElement(l);
        if (ui != null)
            ui.addListSelectionListener(l);
    }

    public void removeListSelectionListener(ListSelectionListener l)
    {
        selectionListeners.removeElement(l);
        if (ui != null)
            ui.removeListSelectionListener(l);
    }

    public ObjectEntry getSelectedObject()
    {
        return ui == null ? null : ui.getSelectedObject();
    }

    public ObjectEntryCollection getSelectedObjects()
    {
        return ui == null ? new DefaultObjectEntryCollection(new ObjectEntry[0]) : ui.getSelectedObjects();
    }

    public void setSelectedObjects(ObjectEntryCollection objects)
    {
        if (ui != null)
            ui.setSelectedObjects(objects);
    }

    public void addSelectedObjects(ObjectEntryCollection objects)
    {
        if (ui != null)
            ui.addSelectedObjects(objects);
    }

    public void clearSelection()
    {
        if (ui != null)
            ui.clearSelection();
    }

    public void selectAll()
    {
        if (ui != null)
            ui.selectAll();
    }

    public void ensureObjectIsVisible(ObjectEntry entry)
    {
        if (ui != null)
            ui.ensureObjectIsVisible(entry);
    }

    public ObjectEntry locationToObject(Point p)
    {
        return ui == null ? null : ui.locationToObject(p);
    }

    public void setSelectionMode(int mode)
    {
        selectionMode = mode;
        if (ui != null)
            ui.setSelectionMode(mode);
    }

    public int getSelectionMode()
    {
        return selectionMode;
    }

    /** Selects the entry at that index. */
    public void moveTo(int index)
    {
        if (ui != null)
            ui.moveTo(index);
    }

    /** Goes to the first entry whose name starts with the text (type down). */
    public void moveTo(String name)
    {
        if (ui != null)
            ui.moveTo(name);
    }

    public void setCellRenderer(VListCellRenderer renderer)
    {
        cellRenderer = renderer == null ? new DefaultVListCellRenderer() : renderer;
        repaint();
    }

    public VListCellRenderer getCellRenderer()
    {
        return cellRenderer;
    }

    public void setVListEntryTextSnapin(VListEntryTextSnapin snapin)
    {
        entryTextSnapin = snapin;
        repaint();
    }

    public void setVListActivitySnapin(VListActivitySnapin snapin)
    {
        activitySnapin = snapin;
    }

    public void setVListToolTipSnapin(VListToolTipSnapin snapin)
    {
        toolTipSnapin = snapin;
        // An empty non-null tip text registers the panel with the tooltip manager so
        // getToolTipText(MouseEvent) is asked; null unregisters it.
        setToolTipText(snapin == null ? null : "");
    }

    public String getToolTipText(MouseEvent e)
    {
        // Null, meaning no tip, when there is no snapin or no entry under the pointer.
        ObjectEntry entry = toolTipSnapin == null ? null : locationToObject(e.getPoint());
        return entry == null ? null : toolTipSnapin.getToolTipText(entry);
    }

    /** The entry text snapin's name, else the shell's display name, else the entry's name. */
    public String getDisplayNameForObject(ObjectEntry entry)
    {
        if (entryTextSnapin != null)
            return entryTextSnapin.getName(entry);
        if (shell != null)
            return shell.getDisplayName(entry);
        // ShellStubs is used only when it has a console; otherwise the entry's own name.
        return ShellStubs.getConsole() != null ? ShellStubs.getDisplayName(entry) : entry.getName();
    }

    public Icon getDisplayIconForObject(ObjectEntry entry)
    {
        if (shell != null)
            return shell.getDisplayIcon(entry);
        return ShellStubs.getConsole() != null ? ShellStubs.getDisplayIcon(entry) : null;
    }

    /** While entries are read: a wait cursor, and the activity snapin is told. */
    public void setBusy(boolean busy)
    {
        setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
        if (activitySnapin != null)
            activitySnapin.setBusy(busy);
    }

    public boolean doesListHaveFocus()
    {
        return hasFocus();
    }

    public void setDisplaySelectionOnlyIfFocus(boolean display)
    {
        displaySelectionOnlyIfFocus = display;
    }

    public boolean getDisplaySelectionOnlyIfFocus()
    {
        return displaySelectionOnlyIfFocus;
    }

    public void setEntryWidth(int width)
    {
        // E.g. with the default minimum of 40, a drag to 25 gives 40.
        entryWidth = Math.max(width, minimumEntryWidth);
        // Also reached by drags, so one user resize stops the width being computed from entries.
        entryWidthSetByUser = true;
        metricsChanged();
    }

    public int getEntryWidth()
    {
        return entryWidth;
    }

    public void setEntryHeight(int height)
    {
        // At least 1 pixel.
        entryHeight = Math.max(height, 1);
        metricsChanged();
    }

    public int getEntryHeight()
    {
        return entryHeight;
    }

    public void setMinimumEntryWidth(int width)
    {
        minimumEntryWidth = width;
    }

    public int getMinimumEntryWidth()
    {
        return minimumEntryWidth;
    }

    public void setEntryWidthAdjusterHotSpotWidth(int width)
    {
        adjusterHotSpotWidth = width;
    }

    public int getEntryWidthAdjusterHotSpotWidth()
    {
        return adjusterHotSpotWidth;
    }

    public void setIsAdjustableEntryWidth(boolean adjustable)
    {
        adjustableEntryWidth = adjustable;
    }

    public boolean getIsAdjustableEntryWidth()
    {
        return adjustableEntryWidth;
    }

    public Insets getContentInsets()
    {
        // A copy, so changing the returned object does not change the panel.
        return (Insets) contentInsets.clone();
    }

    /** Sets the insets around the entries; returns the old ones. */
    public Insets setContentInsets(Insets insets)
    {
        Insets old = contentInsets;
        // Stores a copy; the returned old insets are the panel's former object.
        contentInsets = (Insets) insets.clone();
        metricsChanged();
        return old;
    }

    /** The height that fits the tallest of these entries as the renderer draws them. */
    public void setEntryHeightFromEntries(ObjectEntry[] entries)
    {
        int height = 0;
        // A null array, or entries all measuring zero high, keep the current height;
        // metricsChanged still runs.
        for (int i = 0; entries != null && i < entries.length; i++)
            height = Math.max(height, rendered(entries[i]).height);
        if (height > 0)
            entryHeight = height;
        metricsChanged();
    }

    /** The width of the widest of these entries, unless the width was set. */
    public void setEntryWidthFromEntries(ObjectEntry[] entries)
    {
        if (entryWidthSetByUser)
            return;
        int width = minimumEntryWidth;
        // Each rendered width plus 8 pixels, never below the minimum; e.g. widths 90 and 120 with
        // minimum 40 give 128. A null or empty array sets the minimum.
        for (int i = 0; entries != null && i < entries.length; i++)
            width = Math.max(width, rendered(entries[i]).width + 8);
        entryWidth = width;
        metricsChanged();
    }

    private Dimension rendered(ObjectEntry entry)
    {
        // Measured as an unselected, unfocused entry with the same text and icon the list shows.
        Component c = cellRenderer.getVListCellRendererComponent(entry, 0, false, false,
            getDisplayNameForObject(entry), getDisplayIconForObject(entry));
        return c.getPreferredSize();
    }

    private void metricsChanged()
    {
        // The presenter recomputes its layout before the panel is invalidated and repainted.
        if (ui != null)
            ui.entryMetricsChanged();
        invalidate();
        repaint();
    }

    public int getContentUITopLeftX()
    {
        return getInsets().left + contentInsets.left;
    }

    public int getContentUITopLeftY()
    {
        return getInsets().top + contentInsets.top;
    }

    public int getContentUIWidth()
    {
        // Width left after border and content insets on both sides, never negative; e.g. 300 wide,
        // border 1 and content insets 2 per side gives 294.
        return Math.max(0, getWidth() - getContentUITopLeftX() - getInsets().right - contentInsets.right);
    }

    public int getContentUIHeight()
    {
        return Math.max(0, getHeight() - getContentUITopLeftY() - getInsets().bottom - contentInsets.bottom);
    }

    /** True while the user drags the right edge of the first column. */
    public boolean isCellWidthAdjustmentActive()
    {
        return adjusting;
    }

    private boolean onAdjuster(MouseEvent e)
    {
        // The first column's right edge; e.g. no border and default insets give 2 plus 150, 152,
        // so x from 148 to 156 hits.
        int edge = getContentUITopLeftX() + entryWidth;
        return adjustableEntryWidth && Math.abs(e.getX() - edge) <= adjusterHotSpotWidth;
    }

    protected void paintComponent(Graphics g)
    {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        if (ui != null)
            ui.paintContent(g);
    }

    public Dimension getPreferredSize()
    {
        // Two entries wide and eight high; the defaults give 300 by 144.
        return new Dimension(entryWidth * 2, entryHeight * 8);
    }

    public void mousePressed(MouseEvent e)
    {
        // Takes focus on any press so key navigation follows the click.
        requestFocusInWindow();
        // Decided once on press; a drag started elsewhere never turns into resizing.
        adjusting = onAdjuster(e);
        if (ui != null && !adjusting)
            ui.onMousePressed(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        if (adjusting)
            adjusting = false;
        else if (ui != null)
            ui.onMouseReleased(e);
    }

    public void mouseDragged(MouseEvent e)
    {
        // The new width is the pointer's distance from the content's left edge, clamped to the
        // minimum by setEntryWidth.
        if (adjusting)
            setEntryWidth(e.getX() - getContentUITopLeftX());
        else if (ui != null)
            ui.onMouseDragged(e);
    }

    public void mouseMoved(MouseEvent e)
    {
        // This also replaces a wait cursor set by setBusy whenever the pointer moves.
        setCursor(Cursor.getPredefinedCursor(onAdjuster(e) ? Cursor.E_RESIZE_CURSOR : Cursor.DEFAULT_CURSOR));
        if (ui != null)
            ui.onMouseMoved(e);
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void focusGained(FocusEvent e)
    {
        if (ui != null)
            ui.onFocusGained(e);
        // Repainted so any drawing that depends on focus is updated.
        repaint();
    }

    public void focusLost(FocusEvent e)
    {
        if (ui != null)
            ui.onFocusLost(e);
        repaint();
    }
}
