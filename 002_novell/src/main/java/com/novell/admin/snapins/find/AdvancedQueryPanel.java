/*
 * Builds an NDS filter from rows of attribute, comparison and value held in a ScriptedPanel,
 * joined by the And/Or operator chosen in the GroupPanel. The constructor adds the first row;
 * Insert Row appends one and Delete Row drops the last, never going below one row.
 * buildFilterResultModifier reads the rows when the find runs, and the subtree check box decides
 * whether sub-containers are searched.
 */
package com.novell.admin.snapins.find;

import com.novell.admin.ns.FilterResultModifier;
import com.novell.admin.ns.nds.NDSFilterResultModifier;
import com.novell.application.console.widgets.NVerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The advanced find: rows of property, comparison and value, joined by the And/Or of the group
 * button. Rows are added with Insert Row and the last one removed with Delete Row.
 */
public class AdvancedQueryPanel extends JPanel implements ActionListener, GDOListener
{
	private final Vector attrListV;
	private final JCheckBox subTreeCB;
	private final ScriptedPanel scriptedPanel = new ScriptedPanel(1, new BorderLayout());
	private final GroupPanel groupPanel = new GroupPanel();
	private final JButton insertButton = new JButton(find.getString("insertRowKey"));
	private final JButton deleteButton = new JButton(find.getString("deleteRowKey"));

	public AdvancedQueryPanel(Vector classListV, Vector attrListV, JCheckBox subTreeCB)
	{
		super(new NVerticalFlowLayout(true, 4));
		this.attrListV = attrListV;
		this.subTreeCB = subTreeCB;
		add(new JLabel(find.getString("includeEntryKey")));
		add(scriptedPanel);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		buttons.add(groupPanel);
		buttons.add(insertButton);
		buttons.add(deleteButton);
		add(buttons);
		insertButton.addActionListener(this);
		deleteButton.addActionListener(this);
		groupPanel.addGDOListener(this);
		addRow();
	}

	private void addRow()
	{
		// Each row receives the same attribute list passed to the constructor.
		SubScriptedPanel row = new SubScriptedPanel(attrListV);
		scriptedPanel.addElement(row);
		scriptedPanel.addPanel(row);
		scriptedPanel.renumberRows();
		revalidate();
	}

	public void actionPerformed(ActionEvent e)
	{
		// Delete is ignored while only one row is left, so the panel always keeps at least one
		// row.
		if (e.getSource() == insertButton)
			addRow();
		else if (e.getSource() == deleteButton && scriptedPanel.numSubPanels() > 1)
		{
			int last = scriptedPanel.numSubPanels() - 1;
			scriptedPanel.removeElementAt(last);
			scriptedPanel.removePanelAt(last);
			revalidate();
			repaint();
		}
	}

	public void gdoChanged(GDOEvent event)
	{
		groupPanel.setTextForSelectedMenu();
		// Any event type other than OR selects the AND operator.
		scriptedPanel.setOperatorType(event.getType() == SSPEvent.SSP_EVENT_OR
			? ScriptedPanel.OR_OPERATOR : ScriptedPanel.AND_OPERATOR);
	}

	/**
	 * One group of the rows that have a value; with more than one row they are joined by the
	 * group's operator.
	 */
	public NDSFilterResultModifier buildFilterResultModifier()
	{
		String logical = groupPanel.getSelectedLogicalFilter();
		Vector rows = new Vector();
		// Rows with an empty value are left out; for example with three rows of which the second
		// is blank, only the first and third go into the group.
		for (int i = 0; i < scriptedPanel.numSubPanels(); i++)
			if (scriptedPanel.getPanelAt(i).getValue().length() > 0)
				rows.addElement(scriptedPanel.getPanelAt(i));
		FilterResultModifier.FilterItemGroup group = new FilterResultModifier.FilterItemGroup();
		for (int i = 0; i < rows.size(); i++)
		{
			SubScriptedPanel row = (SubScriptedPanel)rows.elementAt(i);
			// The operator is attached to the items only when two or more filled rows remain; a
			// single row carries null.
			group.addFilterItem(row.getAttributeName(), row.getCompareFilter(), row.getValue(),
				rows.size() > 1 ? logical : null);
		}
		FilterResultModifier.Filter filter = new FilterResultModifier.Filter();
		// With no filled rows the filter stays empty, and the modifier still carries the subtree
		// choice.
		if (rows.size() > 0)
			filter.addFilterItemGroupPair(group, logical);
		return new NDSFilterResultModifier("Find", filter, subTreeCB.isSelected());
	}
}
