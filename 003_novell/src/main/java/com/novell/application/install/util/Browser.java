/*
 * Shows a modal Swing dialog over a Browsable and changes that location's path in place, so the
 * caller reads the chosen path from its own object afterwards. browse builds the dialog and
 * blocks. Each double-click calls open, which moves the path and calls fill to relist. The OK and
 * Cancel buttons reach actionPerformed, which records the button and disposes the dialog, and
 * browse then returns. Navigation has already changed the path by then, even when Cancel is
 * pressed.
 */
package com.novell.application.install.util;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal dialog that walks a Browsable location. It lists the entries the location's qualifier
 * accepts; double-clicking a container opens it, ".." goes up. OK sets the location's path to
 * the chosen entry. returnButtonPressed gives 1 for OK and 2 for Cancel.
 */
public class Browser implements ActionListener
{
	public static final int OK = 1;
	public static final int CANCEL = 2;

	Browsable location;
	Frame parent;
	String title;
	boolean filesSelectable;
	/**
	 * Starts as CANCEL, so closing the dialog with its window frame instead of a button reports
	 * Cancel.
	 */
	int pressed = CANCEL;
	JDialog dialog;
	JLabel pathLabel;
	DefaultListModel model;
	JList list;
	JButton ok, cancel;

	public Browser(Browsable location, Frame parent)
	{
		this(location, parent, "", false);
	}

	public Browser(Browsable location, Frame parent, String title)
	{
		this(location, parent, title, false);
	}

	public Browser(Browsable location, Frame parent, String title, boolean filesSelectable)
	{
		this.location = location;
		this.parent = parent;
		this.title = title;
		this.filesSelectable = filesSelectable;
	}

	public int returnButtonPressed()
	{
		return pressed;
	}

	/**
	 * Only a FileLocation with a qualifier filters; any other Browsable shows every entry, and a
	 * qualifier that throws hides that entry.
	 */
	boolean accepted(String name)
	{
		if (!(location instanceof FileLocation) || ((FileLocation) location).getQualifier() == null)
			return true;
		try
		{
			return ((FileLocation) location).getQualifier().qualify(location, name);
		}
		catch (InstallException e)
		{
			return false;
		}
	}

	void fill()
	{
		model.clear();
		// ".." is always added first, so the user can still go up from a folder whose listing
		// failed.
		model.addElement("..");
		try
		{
			for (Enumeration e = location.list(); e.hasMoreElements();)
			{
				String name = (String) e.nextElement();
				if (accepted(name))
					model.addElement(name);
			}
		}
		catch (InstallException e)
		{
			// an unreadable folder shows only ".."
		}
		pathLabel.setText(location.getPath());
	}

	boolean container(String name)
	{
		try
		{
			return location.isContainer(name);
		}
		catch (InstallException e)
		{
			return false;
		}
	}

	void open(String name)
	{
		if (name.equals(".."))
		{
			// The path is made absolute so that ".." also works from a relative path, e.g.
			// "/opt/app" becomes "/opt". At a root there is no parent, so the path stays and the
			// list is only refilled.
			File p = new File(location.getPath()).getAbsoluteFile().getParentFile();
			if (p != null)
				location.setPath(p.getPath());
		}
		else if (container(name))
			location.setPath(new File(location.getPath(), name).getPath());
		fill();
	}

	/** Shows the dialog and returns when it is closed. */
	public void browse()
	{
		PropertiesMsgFile mf = new PropertiesMsgFile();
		// The dialog is modal, so setVisible at the end blocks until actionPerformed disposes it.
		dialog = new JDialog(parent, title, true);
		pathLabel = new JLabel();
		model = new DefaultListModel();
		list = new JList(model);
		list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && list.getSelectedValue() != null)
					open((String) list.getSelectedValue());
			}
		});
		ok = new JButton(mf.getMessage("FeButton.OK"));
		cancel = new JButton(mf.getMessage("FeButton.Cancel"));
		ok.addActionListener(this);
		cancel.addActionListener(this);
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(pathLabel, BorderLayout.NORTH);
		dialog.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		// fill writes to pathLabel and model, so it must run after both are created.
		fill();
		dialog.setSize(400, 300);
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == ok)
		{
			String name = (String) list.getSelectedValue();
			// OK with nothing or ".." selected accepts the current folder as it is.
			if (name != null && !name.equals(".."))
			{
				boolean container = container(name);
				// A file chosen while files are not selectable returns early, leaving the dialog
				// open and pressed unchanged.
				if (!container && !filesSelectable)
					return;
				// For example, "/opt" with "app" selected becomes "/opt/app".
				location.setPath(new File(location.getPath(), name).getPath());
			}
			pressed = OK;
		}
		else
			pressed = CANCEL;
		dialog.dispose();
	}
}
