/*
 * Holds one group of SubScriptedPanel rows inside a titled frame and keeps the group's number and
 * its AND/OR operator type. Rows are kept in two places: a Vector used for lookup and renumbering,
 * and the child components of an inner vertically flowing panel that displays them. The Vector
 * methods and the panel methods work independently of each other. Callers must therefore add,
 * insert and remove on both sides at matching positions, then call renumberRows.
 */
package com.novell.admin.snapins.find;

import com.novell.application.console.widgets.NTitledPanel;
import com.novell.application.console.widgets.NVerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

public class ScriptedPanel extends JPanel  implements ActionListener
{
	public static final int AND_OPERATOR = 0;
	public static final int OR_OPERATOR = 1;
	private NTitledPanel scriptedTitlePanel;
	private JPanel scriptedPanel;
	private Vector panelListV;
	private int panelNum;
	/**
	 * Starts at 0, which is AND_OPERATOR; setOperatorType stores any int without checking it.
	 */
	private int operatorType;

	public ScriptedPanel(int panelNum, LayoutManager layoutManager)
	{
		super(layoutManager);
		this.panelNum = panelNum;
		this.operatorType = 0;
		init();
		layoutControls();
		
	}

	private void init()
	{
		panelListV = new Vector(5);
	}

	// ScriptedTitlePanel 's layout manager is BorderLayout
	private void layoutControls()
	{
		scriptedTitlePanel = new NTitledPanel("", new BorderLayout(0,0)){
			public Insets getInsets()
			{
				return new Insets(1,1,1,1);
			}
		};
		// The rows are stacked in this inner panel, which sits at the bottom of the title panel.
		scriptedPanel = new JPanel(new NVerticalFlowLayout(true,0)){
			public Insets getInsets()
			{
				return new Insets(0,0,0,0);
			}
		};
		
		
		((Container) scriptedTitlePanel).add(scriptedPanel, BorderLayout.SOUTH);
		
		add(scriptedTitlePanel);
	}


   //  Abstract method from action listener interface
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();

	}

	// Vector methods
	public void addElement(SubScriptedPanel subPanel)
	{
		panelListV.addElement(subPanel);
	}

	public void addPanel(SubScriptedPanel subPanel)
	{
		scriptedPanel.add(subPanel);
	}

	public void insertElementAt(SubScriptedPanel subPanel, int index)
	{
		panelListV.insertElementAt(subPanel, index);
	}

	public int numSubPanels()
	{
		return panelListV.size();
	}

	/**
	 * Assigns 1-based row numbers in Vector order and copies this panel's number onto every row.
	 * For example, after index 1 of three rows is removed, the remaining two become rows 1 and 2.
	 */
	public void renumberRows()
	{
		for (int i = 0; i< panelListV.size(); i++)
		{
			SubScriptedPanel subPanel = (SubScriptedPanel)panelListV.elementAt(i);
			subPanel.setRow(i+1);
			subPanel.setPanelNum(panelNum);
		}
	}
	public SubScriptedPanel getPanelAt(int pos)
	{
		return (SubScriptedPanel)panelListV.elementAt(pos);
	}

	public void removeElementAt(int rowNum)
	{
		panelListV.removeElementAt(rowNum);
	}

	/**
	 * Overrides JPanel.removeAll so that it clears only the inner row panel; the title panel stays
	 * in place and the Vector keeps its entries.
	 */
	public void removeAll()
	{
		scriptedPanel.removeAll();
	}

	public void removePanelAt(int rowNum)
	{
		scriptedPanel.remove(rowNum);
	}

	public int getOperatorType()
	{
		return this.operatorType;
	}

	public void setOperatorType(int newOperatorType)
	{
		this.operatorType = newOperatorType;
	}

	public int getpanelNum()
	{
		return panelNum;
	}

	/**
	 * Rows keep their old panel number until renumberRows runs.
	 */
	public void setPanelNum(int newPanelNum)
	{
		panelNum = newPanelNum;
	}


}
