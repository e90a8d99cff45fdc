package com.novell.application.console.consolesnapins;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierFilterEntry;
import com.novell.application.console.snapin.Shell;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * The criteria panel of the default find and filter: a "Name and Type" tab (a name pattern with
 * "*", one object type or all) and a "Sort" tab (sort key and order), set from a result modifier.
 */
class DefaultResultModifierPanel extends JPanel
{
  private final JTabbedPane tabs = new JTabbedPane();
  private final JTextField nameField = new JTextField(20);
  private final JComboBox typeBox = new JComboBox();
  private final JRadioButton[] sortBy = new JRadioButton[4];
  private final JRadioButton ascending = new JRadioButton(ConsoleResources.getString("SortInAscendKey"));
  private final JRadioButton descending = new JRadioButton(ConsoleResources.getString("SortInDecendKey"));

  DefaultResultModifierPanel(Shell shell, ObjectEntry context, ResultModifier rm)
  {
    super(new BorderLayout());
    add(tabs, BorderLayout.CENTER);

    typeBox.addItem(ConsoleResources.getString("DefaultResultModifierAllTypesKey"));
    if (context != null)
    {
      ObjectType[] types = shell.getObjectTypes(context);
      for (int i = 0; types != null && i < types.length; i++)
        typeBox.addItem(types[i].getName());
    }
    JPanel nameTab = new JPanel(new GridLayout(4, 1, 4, 2));
    nameTab.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    nameTab.add(new JLabel(ConsoleResources.getString("NameStaticKey")));
    nameTab.add(nameField);
    nameTab.add(new JLabel(ConsoleResources.getString("TypeStaticKey")));
    nameTab.add(typeBox);
    tabs.addTab(ConsoleResources.getString("NameTypeTabKey"), nameTab);

    String[] sortKeys = { "UnsortedKey", "SortByTypeKey", "SortByNameKey", "SortByTypeNameKey" };
    JPanel byPanel = new JPanel(new GridLayout(4, 1));
    byPanel.setBorder(BorderFactory.createTitledBorder(ConsoleResources.getString("SortByKey")));
    ButtonGroup byGroup = new ButtonGroup();
    for (int i = 0; i < sortBy.length; i++)
    {
      sortBy[i] = new JRadioButton(ConsoleResources.getString(sortKeys[i]));
      byGroup.add(sortBy[i]);
      byPanel.add(sortBy[i]);
    }
    JPanel inPanel = new JPanel(new GridLayout(2, 1));
    inPanel.setBorder(BorderFactory.createTitledBorder(ConsoleResources.getString("SortInKey")));
    ButtonGroup inGroup = new ButtonGroup();
    inGroup.add(ascending);
    inGroup.add(descending);
    inPanel.add(ascending);
    inPanel.add(descending);
    JPanel sortTab = new JPanel(new GridLayout(1, 2, 6, 0));
    sortTab.add(byPanel);
    sortTab.add(inPanel);
    tabs.addTab(ConsoleResources.getString("SortTabKey"), sortTab);

    int by = rm == null ? ResultModifier.SORTBY_KEY_TYPE_NAME : rm.getSortByKey();
    sortBy[by >= 0 && by < sortBy.length ? by : ResultModifier.SORTBY_KEY_TYPE_NAME].setSelected(true);
    (rm != null && rm.getSortOrderKey() == ResultModifier.SORTORDER_KEY_DECENDING ? descending : ascending).setSelected(true);
    ResultModifierFilterEntry[] filters = rm == null ? null : rm.getFilters();
    if (filters != null && filters.length > 0)
    {
      nameField.setText(filters[0].getNameFilter() == null ? "" : filters[0].getNameFilter());
      String[] types = filters[0].getTypeFilter();
      if (types != null && types.length == 1)
        typeBox.setSelectedItem(types[0]);
    }
  }

  int getSelectedTab()
  {
    return tabs.getSelectedIndex();
  }

  /** The sort key (ResultModifier.SORTBY_KEY_...). */
  int getSortByKey()
  {
    for (int i = 0; i < sortBy.length; i++)
    {
      if (sortBy[i].isSelected())
        return i;
    }
    return ResultModifier.SORTBY_KEY_UNSORTED;
  }

  /** The sort order (ResultModifier.SORTORDER_KEY_...). */
  int getSortOrderKey()
  {
    return descending.isSelected() ? ResultModifier.SORTORDER_KEY_DECENDING : ResultModifier.SORTORDER_KEY_ASCENDING;
  }

  /** The name pattern. */
  String getNameFilter()
  {
    return nameField.getText().trim();
  }

  /** The chosen type, or null for all types. */
  String[] getTypeFilter()
  {
    return typeBox.getSelectedIndex() <= 0 ? null : new String[] { (String) typeBox.getSelectedItem() };
  }
}
