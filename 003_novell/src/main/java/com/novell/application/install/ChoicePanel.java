/*
 * Lets the user choose among a node's displayable children and writes the choice back to those
 * children. initialize must run before onNext: it clears and refills the parallel vectors children
 * and buttons, which share indices, so button i always belongs to child i. initialize can be
 * called again for another node because the list panel and both vectors are emptied first.
 */
package com.novell.application.install;

import com.novell.application.install.ui.MultiLineLabel;
import com.novell.application.install.util.PropertiesMsgFile;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Choice screen of a node: its displayable children, as check boxes (or radio buttons when the
 * node takes only one of them). Next selects the checked children and unselects the others.
 */
public class ChoicePanel extends PropertyPanel
{
  InstallNodeProxy node;
  Vector children = new Vector();
  Vector buttons = new Vector();
  MultiLineLabel text;
  JPanel list;

  public ChoicePanel()
  {
    super("", "choice.html", "choice");
    Driver d = Driver.getInstance();
    setTitle(d.getChoiceScreenTitle());
    setHelpFile(d.getChoiceScreenHelp());
    setLayout(new BorderLayout(0, 6));
    setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    text = new MultiLineLabel("");
    text.setFont(font);
    list = new JPanel();
    add(text, BorderLayout.NORTH);
    add(new JScrollPane(list), BorderLayout.CENTER);
  }

  public void initialize(InstallNodeProxy node)
  {
    this.node = node;
    PropertiesMsgFile mf = Driver.getInstance().getMsgFile();
    text.setText(mf.getMessage("ChoicePanel.Text", new Object[] {node.getDescriptiveName()}));
    list.removeAll();
    children.removeAllElements();
    buttons.removeAllElements();
    int n = node.getDisplayableChildCnt();
    // The grid has at least 8 rows, so short lists keep the same row height; for example, 3
    // children fill 3 of 8 rows and leave 5 empty.
    list.setLayout(new GridLayout(Math.max(n, 8), 1));
    // When the node takes several children, each child gets an ungrouped check box. Otherwise each
    // gets a radio button in one group, so only one can be selected at a time.
    ButtonGroup group = node.childrenInclusive() ? null : new ButtonGroup();
    for (int i = 0; i < n; i++)
    {
      InstallNodeProxy c = node.getDisplayableChild(i);
      AbstractButton b = group == null ? (AbstractButton) new JCheckBox(c.getDescriptiveName(), c.selected())
                         : new JRadioButton(c.getDescriptiveName(), c.selected());
      b.setFont(font);
      b.setToolTipText(c.getLongDescription());
      // A child that cannot be changed still shows its state, but its button is disabled.
      b.setEnabled(c.changeable());
      if (group != null)
        group.add(b);
      children.addElement(c);
      buttons.addElement(b);
      list.add(b);
    }
  }

  public Vector getButtons()
  {
    return buttons;
  }

  public boolean onNext()
  {
    // A checked child is set. An unchecked child is unset only if it is changeable, so a fixed
    // child keeps its state.
    for (int i = 0; i < children.size(); i++)
    {
      InstallNodeProxy c = (InstallNodeProxy) children.elementAt(i);
      if (((AbstractButton) buttons.elementAt(i)).isSelected())
        c.setSelected();
      else if (c.changeable())
        c.unSetSelected();
    }
    // Always returning true means this panel never blocks moving on.
    return true;
  }
}
