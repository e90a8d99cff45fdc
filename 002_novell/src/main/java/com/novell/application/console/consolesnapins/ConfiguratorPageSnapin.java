/*
 * Lets the user reorder, disable and re-enable the snapins held by one registry container.
 * setInstanceData fills two list models from the container, and getPage builds the Swing page
 * around those models once. The Up, Down, Disable and Enable buttons edit the models and set a
 * modified flag. saveData writes both models back to the container only when that flag is set,
 * then clears it. The container must be set before getTabID or saveData is called, since both
 * dereference it.
 */
package com.novell.application.console.consolesnapins;

import com.novell.application.console.shell.RegistryContainer;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Template;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.BorderFactory;

/**
 * One configurator page per registry container: the snapins of a scope in the order they are
 * created, and those disabled. Saving hands both lists to the container, which keeps them in the
 * preferences from then on.
 */
class ConfiguratorPageSnapin implements PageSnapin, Template
{
  private RegistryContainer container;
  /**
   * The cell renderer casts every element to RegistrationItem, so only such items may be put in
   * either model.
   */
  private final DefaultListModel enabled = new DefaultListModel();
  private final DefaultListModel disabled = new DefaultListModel();
  private final JList enabledList = new JList(enabled);
  private final JList disabledList = new JList(disabled);
  private JPanel page;
  /**
   * Set by move and transfer and cleared by saveData, so a page the user never touched writes
   * nothing back.
   */
  private boolean modified = false;

  ConfiguratorPageSnapin()
  {
  }

  public void setInstanceData(Object instanceData)
  {
    container = (RegistryContainer) instanceData;
    // The container's prioritized order becomes the enabled list's order, highest priority at
    // index 0.
    for (Enumeration e = container.getPrioritizedItems(); e.hasMoreElements();)
      enabled.addElement(e.nextElement());
    for (Enumeration e = container.getDisabledItems(); e.hasMoreElements();)
      disabled.addElement(e.nextElement());
  }

  public Component getPage()
  {
    // Built on the first call and cached; later calls return the same panel, which shows whatever
    // the shared models hold at that time.
    if (page != null)
      return page;
    DefaultListCellRenderer renderer = new DefaultListCellRenderer()
    {
      /** A snapin that names itself only once initialized (a page) shows the class it is registered by. */
      public Component getListCellRendererComponent(JList l, Object value, int i, boolean s, boolean f)
      {
        RegistrationItem item = (RegistrationItem) value;
        String name = item.getSnapinName().equals(item.getUniqueID()) ? item.getClassName() : item.getSnapinName();
        // Only the value handed to the default renderer is replaced, so selection colours and
        // fonts still come from DefaultListCellRenderer; removeHotChar strips the mnemonic marker
        // from the shown text.
        return super.getListCellRendererComponent(l, Loc.removeHotChar(name), i, s, f);
      }
    };
    // One renderer instance serves both lists because it keeps no per-list state.
    enabledList.setCellRenderer(renderer);
    disabledList.setCellRenderer(renderer);
    JPanel buttons = new JPanel(new GridLayout(4, 1, 2, 2));
    buttons.add(button("Up", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        move(-1);
      }
    }));
    buttons.add(button("Down", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        move(1);
      }
    }));
    buttons.add(button("Disable", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The selected enabled item is appended to the end of the disabled list.
        transfer(enabledList, enabled, disabled);
      }
    }));
    buttons.add(button("Enable", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // A re-enabled snapin is appended at the end of the enabled list, so it gets the lowest
        // priority until it is moved up.
        transfer(disabledList, disabled, enabled);
      }
    }));
    JPanel lists = new JPanel(new GridLayout(1, 2, 4, 0));
    JScrollPane enabledPane = new JScrollPane(enabledList);
    enabledPane.setBorder(BorderFactory.createTitledBorder("Enabled"));
    JScrollPane disabledPane = new JScrollPane(disabledList);
    disabledPane.setBorder(BorderFactory.createTitledBorder("Disabled"));
    lists.add(enabledPane);
    lists.add(disabledPane);
    page = new JPanel(new BorderLayout(4, 4));
    page.add(lists, BorderLayout.CENTER);
    // The button grid sits in the NORTH slot of this panel so the buttons keep their preferred
    // height instead of stretching to the page's height.
    JPanel east = new JPanel(new BorderLayout());
    east.add(buttons, BorderLayout.NORTH);
    page.add(east, BorderLayout.EAST);
    return page;
  }

  private static JButton button(String text, ActionListener listener)
  {
    JButton b = new JButton(text);
    b.addActionListener(listener);
    return b;
  }

  /** Moves the selected enabled snapin up (-1) or down (1). */
  void move(int by)
  {
    int i = enabledList.getSelectedIndex();
    // Nothing happens with no selection (-1) or when the move would leave the list; for example,
    // with three items and index 0 selected, move(-1) returns at once, while move(1) moves the
    // item to index 1.
    if (i < 0 || i + by < 0 || i + by >= enabled.size())
      return;
    // Removing and then inserting at i + by swaps the item with its neighbour: for [A,B,C] with
    // i=1 and by=1, removal gives [A,C] and insertion at 2 gives [A,C,B].
    Object item = enabled.remove(i);
    enabled.add(i + by, item);
    // Keeping the moved item selected lets repeated clicks keep moving it.
    enabledList.setSelectedIndex(i + by);
    modified = true;
  }

  private void transfer(JList list, DefaultListModel from, DefaultListModel to)
  {
    int i = list.getSelectedIndex();
    // With no selection the index is -1 and neither list nor the modified flag changes.
    if (i >= 0)
    {
      to.addElement(from.remove(i));
      modified = true;
    }
  }

  public String getTabID()
  {
    // The snapin type and the scope key joined by "/"; the same string also serves as the tab name
    // and the menu name.
    return container.getSnapinType() + "/" + container.getScope().getScopeKey();
  }

  public String getTabName()
  {
    return getTabID();
  }

  public String getMenuName()
  {
    return getTabID();
  }

  public void setActive(boolean active)
  {
  }

  public boolean killActive()
  {
    return true;
  }

  public boolean canSave()
  {
    return true;
  }

  /** The new order and disabled set take effect at once and are saved at exit. */
  public boolean saveData()
  {
    if (modified)
    {
      container.setPrioritizedItems(enabled.elements());
      container.setDisabledItems(disabled.elements());
      container.setConfigurationInfo(true);
      modified = false;
    }
    // Returns true whether or not anything was written.
    return true;
  }

  public boolean hasHelp()
  {
    return false;
  }

  public void showHelp()
  {
  }

  public String getSnapinName()
  {
    return ConsoleResources.getString("ConfiguratorMenuName");
  }

  public String getSnapinDescription()
  {
    return ConsoleResources.getString("ConfiguratorMenuDescription");
  }

  public boolean initSnapin(InitSnapinInfo info)
  {
    return true;
  }

  public void shutdownSnapin()
  {
  }
}
