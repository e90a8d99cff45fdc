/*
 * Builds one row of a find condition from a property box, a comparison box and a value field, laid
 * out left to right; the getters turn the current choices into a property name, a filter operator
 * and trimmed text.
 */
package com.novell.admin.snapins.find;

import com.novell.admin.ns.FilterResultModifier;

import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One row of an advanced find: a property, a comparison and a value.
 */
public class SubScriptedPanel extends JPanel
{
	/**
	 * Parallel to OPERATORS: the label at index i is shown in the comparison box and OPERATORS[i]
	 * is its operator, so both arrays must keep the same order and length.
	 */
	private static final String[] OPERATOR_KEYS = { "equalToKey", "notEqualToKey",
		"lessThanOrEqualToKey", "greaterThanOrEqualToKey" };
	private static final String[] OPERATORS = { FilterResultModifier.EQUAL, FilterResultModifier.NOT_EQUAL,
		FilterResultModifier.LESS_OR_EQUAL, FilterResultModifier.GREATER_OR_EQUAL };

	private final JComboBox attrCB;
	private final JComboBox operatorCB = new JComboBox();
	private final JTextField valueTF = new JTextField(15);
	private int row;
	private int panelNum;

	public SubScriptedPanel(Vector attrListV)
	{
		super(new FlowLayout(FlowLayout.LEFT, 4, 2));
		// The box gets its own copy of the Vector; its items must be JLabels, since
		// getAttributeName casts them.
		attrCB = new JComboBox(new Vector(attrListV));
		attrCB.setRenderer(new CBRenderer());
		attrCB.setKeySelectionManager(new CBSelectionManager());
		for (int i = 0; i < OPERATOR_KEYS.length; i++)
			operatorCB.addItem(new JLabel(find.getString(OPERATOR_KEYS[i])));
		operatorCB.setRenderer(new CBRenderer());
		add(attrCB);
		add(operatorCB);
		add(valueTF);
		attrCB.setName("Property");
		operatorCB.setName("Operator");
		valueTF.setName("Value");
	}

	/** The property name; the "[Object Types]" entry stands for the object class. */
	public String getAttributeName()
	{
		String name = ((JLabel)attrCB.getSelectedItem()).getText();
		// Index 0 is reported as "Object Class", whatever its label says.
		return attrCB.getSelectedIndex() == 0 ? "Object Class" : name;
	}

	public String getCompareFilter()
	{
		// For example, index 1 gives FilterResultModifier.NOT_EQUAL.
		return OPERATORS[operatorCB.getSelectedIndex()];
	}

	public String getValue()
	{
		return valueTF.getText().trim();
	}

	public void setRow(int row)
	{
		this.row = row;
	}

	public int getRow()
	{
		return row;
	}

	public void setPanelNum(int panelNum)
	{
		this.panelNum = panelNum;
	}

	public int getPanelNum()
	{
		return panelNum;
	}
}
