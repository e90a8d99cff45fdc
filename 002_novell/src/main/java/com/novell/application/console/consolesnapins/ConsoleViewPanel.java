package com.novell.application.console.consolesnapins;

import com.novell.application.console.shell.ShellStubs;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ResultModifiedEnumeration;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.SortModifiedEnumeration;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.util.vlist.VList;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The console view: the children of the tree selection in a VList, filtered and sorted by the
 * view's result modifier. A double click opens a container in the tree, or runs the default
 * popup item of a leaf; the right button shows the popup menu; a new selection is posted to the
 * shell with the focus on the view.
 */
class ConsoleViewPanel extends JPanel
{
  private final VList list = new VList();
  private final ConsoleVListEntryTextSnapin entryText = new ConsoleVListEntryTextSnapin();
  private final ConsoleVListActivitySnapin activity = new ConsoleVListActivitySnapin();
  private Shell shell;
  private ViewSnapinContext context;
  private int viewState;

  ConsoleViewPanel()
  {
    super(new BorderLayout());
    add(list, BorderLayout.CENTER);
    list.setVListEntryTextSnapin(entryText);
    list.setVListActivitySnapin(activity);
    list.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // The list marks every selection event as adjusting (SListSelectionEvent), so each is passed on.
        if (shell != null)
          shell.postShellEvent(new ShellEvent(getSelectedObjects(), ShellEvent.SELECTION_CHANGE, ShellEvent.FOCUS_STATE_VIEW));
      }
    });
    list.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        if (shell != null)
          shell.viewGainedFocus();
      }
    });
    list.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (shell == null || e.getClickCount() != 2 || e.getButton() != MouseEvent.BUTTON1)
          return;
        ObjectEntry entry = list.locationToObject(new Point(e.getX(), e.getY()));
        if (entry != null)
          open(entry);
      }

      public void mouseReleased(MouseEvent e)
      {
        if (shell == null || !(e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3))
          return;
        // A right click does not move the focus: the popup acts on the view's selection.
        shell.viewGainedFocus();
        ObjectEntry entry = list.locationToObject(new Point(e.getX(), e.getY()));
        if (entry != null && !contains(getSelectedObjects(), entry))
          list.setSelectedObjects(new DefaultObjectEntryCollection(entry), true);
        JPopupMenu popup = getSelectedObjects().hasSomeElements() ? shell.getPopupMenu(getSelectedObjects()) : null;
        if (popup != null && popup.getComponentCount() > 0)
          popup.show(e.getComponent(), e.getX(), e.getY());
      }
    });
  }

  private static boolean contains(ObjectEntryCollection oec, ObjectEntry entry)
  {
    for (ObjectEntryEnumeration e = oec.elements(); e.hasMoreElements();)
    {
      if (e.next().equals(entry))
        return true;
    }
    return false;
  }

  /** A container is opened in the tree; a leaf runs its default popup menu item. */
  void open(ObjectEntry entry)
  {
    if (ShellStubs.isContainer(entry))
      shell.promote(entry);
    else
      shell.executeDefaultPopupMenuItemAction(entry);
  }

  /** The display style kept across views. */
  void setViewState(int state)
  {
    viewState = state;
  }

  void setShell(Shell newShell)
  {
    shell = newShell;
    list.setShell(newShell);
    entryText.setShell(newShell);
    activity.setShell(newShell);
  }

  void setViewSnapinContext(ViewSnapinContext viewContext)
  {
    context = viewContext;
  }

  /** Lists the children of entry. */
  void setObjectEntry(ObjectEntry entry)
  {
    ResultModifier rm = context == null ? null : context.getResultModifier();
    ObjectEntryEnumeration children;
    try
    {
      children = shell.getChildren(entry, rm);
    }
    catch (SnapinException e)
    {
      shell.handleSnapinException(e);
      children = new DefaultObjectEntryCollection(new ObjectEntry[0]).elements();
    }
    if (rm != null)
      children = new SortModifiedEnumeration(new ResultModifiedEnumeration(children, rm), rm);
    entryText.setParent(entry);
    list.setFiltered(rm != null && rm.getFiltered());
    list.setModel(children);
  }

  ObjectEntryCollection getSelectedObjects()
  {
    return list.getSelectedObjects();
  }

  void setSelectedObjects(ObjectEntryCollection objects)
  {
    list.setSelectedObjects(objects, false);
  }

  void addSelectedObjects(ObjectEntryCollection objects)
  {
    list.addSelectedObjects(objects, false);
  }

  void clearSelection()
  {
    list.clearSelection();
  }

  void selectAll()
  {
    list.selectAll();
  }

  void ensureObjectIsVisible(ObjectEntry entry)
  {
    list.ensureObjectIsVisible(entry);
  }
}
