package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NList;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A page of the schema manager: the sorted names of the classes or attributes of the schema, with
 * Info (also on double click), Create and Delete.
 */
abstract class SchemaListPage extends JPanel implements ActionListener
{
	protected final JFrame frame;
	protected final Shell shell;
	protected final NDSSchemaDefinition schemaDef;
	private final String labelFormatKey;
	private final JLabel label = new JLabel();
	protected final NList list = new NList();
	private final JButton infoButton = new JButton();
	private final JButton createButton = new JButton();
	private final JButton deleteButton = new JButton();

	SchemaListPage(JFrame frame, Shell shell, NDSSchemaDefinition schemaDef, String labelFormatKey)
	{
		super(new BorderLayout(10, 5));
		this.frame = frame;
		this.shell = shell;
		this.schemaDef = schemaDef;
		this.labelFormatKey = labelFormatKey;
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		Loc.setText(infoButton, schema.getString("infoKey"));
		Loc.setText(createButton, schema.getString("createKey"));
		Loc.setText(deleteButton, schema.getString("deleteKey"));
		infoButton.setName("Info");
		createButton.setName("Create");
		deleteButton.setName("Delete");
		JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 5));
		buttons.add(infoButton);
		buttons.add(createButton);
		buttons.add(deleteButton);
		JPanel east = new JPanel(new BorderLayout());
		east.add(buttons, BorderLayout.NORTH);
		add(label, BorderLayout.NORTH);
		add(list, BorderLayout.CENTER);
		add(east, BorderLayout.EAST);
		infoButton.addActionListener(this);
		createButton.addActionListener(this);
		deleteButton.addActionListener(this);
		list.getList().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && selected() != null)
					infoButton.doClick();
			}
		});
		reload();
	}

	/** The names to list, sorted. */
	abstract String[] getNames();

	abstract void showInfo(String name) throws Exception;

	/** Runs the create wizard; true when something was created. */
	abstract boolean create();

	/** The message why the definition cannot be deleted, or null. */
	abstract String inUseMessage(String name);

	abstract void remove(String name) throws Exception;

	abstract String deleteTitle();

	abstract String deleteWarning();

	void reload()
	{
		String[] names = getNames();
		java.util.Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
		list.removeAllNodes();
		for (int i = 0; i < names.length; i++)
			list.addNode(names[i]);
		Loc.setText(label, list, MessageFormat.format(schema.getString(labelFormatKey), new Object[] { String.valueOf(names.length) }));
	}

	private String selected()
	{
		Object node = list.getList().getSelectedValue();
		return node == null ? null : node.toString();
	}

	public void actionPerformed(ActionEvent e)
	{
		String name = selected();
		try
		{
			if (e.getSource() == createButton)
			{
				if (create())
					reload();
			}
			else if (name == null)
				return;
			else if (e.getSource() == infoButton)
				showInfo(name);
			else if (e.getSource() == deleteButton)
			{
				String inUse = inUseMessage(name);
				if (inUse != null)
				{
					new NMsgBox(frame, deleteTitle(), inUse, 1).setVisible(true);
					return;
				}
				NMsgBox confirm = new NMsgBox(frame, deleteTitle(), deleteWarning(), 0);
				confirm.setVisible(true);
				if (confirm.getPressedButton() != NMsgBox.YES)
					return;
				remove(name);
				reload();
			}
		}
		catch (SPIException se)
		{
			new NSPIExceptionMsgBox(shell, se).setVisible(true);
		}
		catch (Exception ex)
		{
			new NMsgBox(frame, schema.getString("errorCaptionKey"), String.valueOf(ex.getMessage()), 1).setVisible(true);
		}
	}
}
