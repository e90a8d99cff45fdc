package com.novell.admin.snapins.soe;

import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.objectspace.jgl.Array;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Modal dialog that lists names (NListNode) under a caption; OK hands back the selected ones.
 */
final class ListPickerDlg extends JDialog implements ActionListener
{
	private NList list;
	private JButton okButton = new JButton(Res.getString("OK"));
	private String[] selected;

	/**
	 * The initial selection and the multiple-choice flag go unused: nothing is selected at the
	 * start and the list takes one or more selections.
	 */
	ListPickerDlg(Component c, String title, String caption, Array nodes, String[] selection, boolean multiple)
	{
		super((Frame)SwingUtilities.getAncestorOfClass(Frame.class, c), title, true);
		NListNode[] n = new NListNode[nodes.size()];
		for (int i = 0; i < n.length; i++)
			n[i] = (NListNode)nodes.at(i);
		list = new NList(n);
		JButton cancel = new JButton(Res.getString("CANCEL"));
		okButton.addActionListener(this);
		cancel.addActionListener(this);
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(okButton);
		buttons.add(cancel);
		getContentPane().add(BorderLayout.NORTH, new JLabel(caption));
		getContentPane().add(BorderLayout.CENTER, list);
		getContentPane().add(BorderLayout.SOUTH, buttons);
		setSize(Res.getSize("LIST_PICKER_SIZE"));
		setLocationRelativeTo(c);
	}

	/** The names selected when OK was pressed, or null. */
	String[] getSelectedStrings()
	{
		return selected;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == okButton && list.getNumSelectedNodes() > 0)
			selected = list.getSelectedStrings();
		dispose();
	}
}
