/*
 * Modal dialog that lists the given snapins by name plus a trailing default entry, and records
 * which one the user confirms. Clicking OK, pressing Enter on the OK button or the list, or
 * double-clicking the list all call onOK, which maps the selected row back into externalSnapins
 * or, for the last row, sets the standard flag before disposing. Cancel and Escape dispose without
 * recording anything. After the modal dialog closes, callers read isStandardNovellSelected and
 * getSelectedSnapin, which stay false and null when nothing was confirmed.
 */
package com.novell.admin.snapins.creator;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.objectspace.jgl.Array;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class MethodDlg extends NDialog implements KeyListener, ActionListener, MouseListener
{
	private NList listbox;
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	private Array externalSnapins;
	private Snapin selectedSnapin;
	private boolean standardNovellSelected;
	private boolean requestedFocus;

	MethodDlg(Frame parent, Array externalSnapins)
	{
		super(parent, Res.getString("SELECT_SNAPIN_TITLE"), true);
		this.externalSnapins = externalSnapins;

		// Checked before any layout is built, because getMidPanel dereferences externalSnapins to
		// size and fill the list.
		if (externalSnapins == null)
		{
			final int NO_SNAPINS = 1;
			throw new AdminError(NO_SNAPINS, getClass());
		}

		setLayout(new BorderLayout(0, 10));
		add(getMidPanel(), "Center");
		add(getButtonPanel(), "South");
		setSize(Res.getSize("SELECT_DLG_SIZE"));
	}

	private JPanel getButtonPanel()
	{
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JPanel inPanel = new JPanel(new GridLayout(1, 3, 10, 10));

		inPanel.add(okButton = new JButton(Res.getString("OK")));
		inPanel.add(cancelButton = new JButton(Res.getString("CANCEL")));
		inPanel.add(helpButton = new JButton(Res.getString("HELP")));

		/**
		 * set the listener
		 */
		okButton.addKeyListener(this);
		cancelButton.addKeyListener(this);
		helpButton.addKeyListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);

		okButton.setName("Ok");
		cancelButton.setName("Cancel");
		helpButton.setName("Help");

		buttonPanel.add(inPanel);
		return buttonPanel;
	}

	private JPanel getMidPanel()
	{
		JPanel midPanel = new JPanel(new BorderLayout(10, 10));
		JLabel chooseLabel = new JLabel(Res.getString("SELECT_SNAPIN"));
		JPanel listPanel = new JPanel(new GridLayout(1, 1));
		// Capacity is the snapin count plus one for the default entry; list row i holds
		// externalSnapins element i, which onOK relies on when mapping the selection back.
		java.util.Vector listVector = new java.util.Vector(externalSnapins.size() + 1);

		Snapin snapin = null;
		for (int i = 0; i < externalSnapins.size(); ++i)
		{
			snapin = (Snapin)externalSnapins.at(i);
			listVector.addElement(new NListNode(snapin.getSnapinName()));
		}

		// The default entry goes last, at index externalSnapins.size(); with three snapins it is
		// row 3.
		listVector.addElement(new NListNode(Res.getString("DEFAULT")));

		listbox = new NList(listVector);

		listbox.addKeyListener(this);
		listbox.addMouseListener(this);

		listPanel.add(new JScrollPane(listbox));

		listbox.setName("List");

		midPanel.add("North", chooseLabel);
		midPanel.add("Center", listPanel);
		return midPanel;
	}

	/**
	 * KeyListener interface
	 */
	public void keyPressed(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_ESCAPE:
				dispose();
				return;
			case KeyEvent.VK_ENTER:
				Object source = e.getSource();
				// Enter on the help button falls through to the return and does nothing.
				if (source == cancelButton)
					dispose();
				else if (source == okButton)
					onOK();
				else if (source == listbox)
					onOK();
				return;
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * ActionListener interface
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == okButton)
			onOK();
		else if (source == cancelButton)
			dispose();
		else if (source == helpButton)
			Util.msg("Should show help");
	}

	private void onOK()
	{
		int selection = listbox.getSelectedIndex();
		// A negative index means no row is selected.
		if (selection < 0) // nothing chosen yet: keep the dialog open
			return;
		// With two snapins, rows 0 and 1 select those snapins, and row 2 sets
		// standardNovellSelected instead.
		if (selection == externalSnapins.size()) // last item: standard novell
			standardNovellSelected = true;
		else
			selectedSnapin = (Snapin)externalSnapins.at(selection);

		dispose();
	}

	boolean isStandardNovellSelected()
	{
		return standardNovellSelected;
	}

	Snapin getSelectedSnapin()
	{
		return selectedSnapin;
	}

	public void paint(Graphics g)
	{
		// Focus is requested only on the first paint, once the dialog is showing, so later
		// repaints do not pull focus back to the list.
		if (!requestedFocus)
		{
			listbox.requestFocus();
			requestedFocus = true;
		}
		super.paint(g);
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

	public void mousePressed(MouseEvent e)
	{
		// Only a double press confirms; a single press just changes the list selection.
		if (e.getClickCount() == 2)
			onOK();
	}

	public void mouseReleased(MouseEvent e)
	{
	}
}
