package com.novell.admin.snapins.soe;

import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Find dialog of the editor: selects the next node, after the selected one, whose text holds the
 * text to find; at the end it offers to search again from the top.
 */
final class FindDlg extends JDialog implements ActionListener
{
	private SoeTree tree;
	private JTextField text = new JTextField(Res.getInt("FIND_TEXTFIELD_CHARLENGTH"));
	private JCheckBox matchCase = new JCheckBox(Res.removeHotChar(Res.getString("MATCH_CASE")));
	private JButton next = new JButton(Res.removeHotChar(Res.getString("Next")));

	FindDlg(SoePanel panel, Component component, SoeTree tree)
	{
		super((Frame)SwingUtilities.getAncestorOfClass(Frame.class, component), Res.getString("FIND_TITLE"), true);
		this.tree = tree;
		JPanel fields = new JPanel(new BorderLayout(5, 5));
		fields.add(BorderLayout.WEST, new JLabel(Res.removeHotChar(Res.getString("FIND_LABEL"))));
		fields.add(BorderLayout.CENTER, text);
		fields.add(BorderLayout.SOUTH, matchCase);
		getContentPane().add(BorderLayout.CENTER, fields);
		getContentPane().add(BorderLayout.EAST, next);
		next.addActionListener(this);
		text.addActionListener(this);
		setSize(Res.getSize("FIND_DLG_SIZE"));
		setLocationRelativeTo(component);
	}

	public void actionPerformed(ActionEvent e)
	{
		find(true);
	}

	/** Selects the next matching node; again: ask to start over from the top when none follows. */
	void find(boolean again)
	{
		String wanted = matchCase.isSelected() ? text.getText() : text.getText().toLowerCase();
		SoeNode title = tree.getSoeModel().getTitleNode(), from = tree.getSelectedNode();
		boolean passed = from == null || from == title;
		for (Enumeration e = title.preorderEnumeration(); e.hasMoreElements(); )
		{
			SoeNode node = (SoeNode)e.nextElement();
			String s = matchCase.isSelected() ? node.toString() : node.toString().toLowerCase();
			if (passed && node != title && s.indexOf(wanted) >= 0)
			{
				tree.selectNode(node);
				tree.makeSelectedNodeVisible();
				return;
			}
			passed |= node == from;
		}
		if (again && from != title && new NMsgBox(this, Res.getString("NOT_FOUND_TITLE"),
			Res.getString("SEARCH_FROM_TOP_QRY"), 2).launch() == NMsgBox.YES)
		{
			tree.selectNode(title);
			find(false);
		}
	}
}
