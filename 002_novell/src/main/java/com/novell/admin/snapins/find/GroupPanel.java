/*
 * Shows a compact button labelled with the current logical operator and a popup menu for switching
 * between its two choices. Pressing the mouse on the button opens the menu. Picking an item sends
 * a GDOEvent carrying SSPEvent.SSP_EVENT_AND or SSP_EVENT_OR to every registered GDOListener.
 * Choosing an item does not relabel the button. Callers run setTextForSelectedMenu to copy the
 * choice onto the button, and getSelectedLogicalFilter then reads that label back as a filter
 * operator.
 */
package com.novell.admin.snapins.find;

import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.FilterResultModifier;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

public class GroupPanel extends JPanel implements ActionListener, MouseListener
{
	/**
	 * These are the values accepted by setSelectedMenuItem; MENU_ITEM_UNKNOWN, like any other
	 * number, leaves the current choice unchanged.
	 */
	public static final int MENU_ITEM_UNKNOWN = 0;
	public static final int MENU_ITEM_AND = 1;
	public static final int MENU_ITEM_OR = 2;
	private JPanel buttonPanel;
	private JButton button;
	private JPopupMenu buttonPM;
	private JCheckBoxMenuItem andMI, orMI;
	/**
	 * Holds the GDOListener objects that dispatch notifies, in registration order and without
	 * duplicates.
	 */
	private Vector listeners;

	public GroupPanel()
	{
		super();
		init();
		layoutControls();
	}

	private void init()
	{
		listeners = new Vector(2);
	}

	private void layoutControls()
	{
		buttonPanel = new JPanel(new BorderLayout(0,0));

		// The button and the popup menu must both exist before addListeners runs, because it
		// attaches handlers to each of them.
		layoutButton();
		layoutButtonPM();

		buttonPanel.add(button, BorderLayout.CENTER);
		add(buttonPanel);

		addListeners();
	}

	private void layoutButton()
	{
		FontMetrics fm = this.getFontMetrics(this.getFont());
		int width1 = fm.stringWidth(find.getString("andKey"));
		int width2 = fm.stringWidth(find.getString("orKey"));
		// The width fits the wider of the two labels in this panel's font, so switching labels
		// never resizes the button. For example, labels 20 and 14 pixels wide give a preferred
		// size of 55 by 21.
		final int maxWidth = width1>width2?width1:width2;
		ImageIcon icon = uicommon.getImageIcon("Popupicon.gif");
		button = new JButton(find.getString("andKey"), icon) {

			public Insets getInsets() {
				return new Insets(0,5,0,5);
			}
			public Dimension getPreferredSize()
			{
				return new Dimension(maxWidth + 35,21);
			}
		};

		button.setHorizontalTextPosition(SwingConstants.LEFT);
		button.setHorizontalAlignment(SwingConstants.CENTER);
		button.setName("Add");
	}

	private void layoutButtonPM()
	{
		buttonPM = new JPopupMenu();
		andMI = new JCheckBoxMenuItem(find.getString("andKey"));
		orMI = new JCheckBoxMenuItem(find.getString("orKey"));
		andMI.setSelected(true);
		buttonPM.add(andMI);
		buttonPM.add(orMI);
		buttonPM.pack();
		// The ButtonGroup makes the two items exclusive, so selecting one clears the other; And
		// starts selected to match the button's initial text.
		ButtonGroup group = new ButtonGroup();
		group.add(andMI);
		group.add(orMI);
		andMI.setName("And");
		orMI.setName("Or");

	}

	private void addListeners()
	{
		button.addActionListener(this);
		button.addMouseListener(this);
		andMI.addActionListener(new AndAction());
		orMI.addActionListener(new OrAction());
	}

	class AndAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			dispatch(SSPEvent.SSP_EVENT_AND);
		}
	}
	class OrAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			dispatch(SSPEvent.SSP_EVENT_OR);
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
	}

	public void mouseEntered(MouseEvent event)
	{
	}

	public void mouseExited(MouseEvent event)
	{
	}

	public void mousePressed(MouseEvent event)
	{
		// Any mouse press opens the menu 40 pixels above the button's top-left corner; the chosen
		// item reaches listeners through AndAction or OrAction, not through this method.
		buttonPM.show(button, 0, -40);
	}

	public void mouseReleased(MouseEvent event)
	{
	}

	public void mouseClicked(MouseEvent event)
	{
	}
	
	/**
	 * Builds a single event and passes it to each listener in turn, in registration order.
	 */
	private void dispatch(int eventType)
	{
		GDOEvent event = new GDOEvent(this, eventType);
		for (int i = 0; i < listeners.size(); i++)
			((GDOListener)listeners.elementAt(i)).gdoChanged(event);
	}
	public void addGDOListener(GDOListener listener)
	{
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}
	public void removeGDOListener(GDOListener listener){
		if (listeners.contains(listener))
			listeners.removeElement(listener);
	}
	/**
	 * Copies the selected item's text onto the button, which is the only place
	 * getSelectedLogicalFilter looks.
	 */
	public void setTextForSelectedMenu()
	{
		if (andMI.isSelected())
			button.setText(find.getString("andKey"));
		else if (orMI.isSelected())
			button.setText(find.getString("orKey"));
	}

	/**
	 * setSelected does not fire the items' action listeners, so no GDOEvent is sent and the button
	 * label stays unchanged until setTextForSelectedMenu is called.
	 */
	public void setSelectedMenuItem(int menuItem)
	{
		if (menuItem == MENU_ITEM_AND)
		{
			andMI.setSelected(true);
		}
		else if (menuItem == MENU_ITEM_OR)
		{
			orMI.setSelected(true);
		}
	}
	
	/**
	 * Maps the button label, not the menu state, back to a filter operator by comparing it with
	 * the localized strings; it returns null when the label matches neither.
	 */
	public String getSelectedLogicalFilter()
	{
		String result = null;
		String selectionText = button.getText();
		if (selectionText.equals(find.getString("andKey")))
			result = FilterResultModifier.AND;
		else if (selectionText.equals(find.getString("orKey")))
			result = FilterResultModifier.OR;
		return result;
	}

}
