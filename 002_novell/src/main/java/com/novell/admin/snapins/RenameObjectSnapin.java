/*
 * Adds a Rename item to the File menu that renames the single selected object through its admin
 * namespace. Shell selection events enable the item only when exactly one object is selected;
 * choosing it runs checkObjects, which checks Rename rights and then opens the modal RenameDlg,
 * whose OK path calls the namespace rename and refreshes the tree. initSnapin must run before the
 * menu is used, since it stores the shell and menu context that actionPerformed reads.
 */
package com.novell.admin.snapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Rename item of the File menu (and of the directory popup): asks for the new name of the one
 * selected object and renames it through its namespace, given Rename rights.
 */
public final class RenameObjectSnapin implements MenuSnapin, ShellListener, ActionListener
{
	private static final String MENULOCATION = "File";

	private Shell shell;
	private MenuSnapinContext context;
	private JMenuItem renameMenuItem;

	/**
	 * Only a single selection is renamed; rights are checked before the dialog opens.
	 */
	public static void checkObjects(Shell shell, JFrame parent, ObjectEntryCollection objects)
	{
		// Empty and multiple selections return silently, matching the enabled state that
		// selectionChanged sets.
		if (objects.hasNoElements() || objects.hasMultipleElements())
			return;
		ObjectEntry oe = objects.getFirstElement();
		AdminNamespace namespace = (AdminNamespace)oe.getObjectType().getNamespace();
		try
		{
			// The namespace must also be an AuthenticationNamespace and return NDSObjectRights, or
			// these casts throw ClassCastException; the rights checked are those of the logged-in
			// identity on this object.
			NDSObjectRights objRights = (NDSObjectRights)namespace.getObjectEffectiveRights(oe,
					((AuthenticationNamespace)namespace).getAuthenticatedIdentity(oe));
			if (!objRights.hasRenameRights())
			{
				new NMsgBox(parent, snapins.getString("REN_OBJECT_TITLE"), snapins.getString("REN_SNAPIN_RIGHTS"), 1).setVisible(true);
				return;
			}
		}
		catch (SPIException exc)
		{
			// On a lookup failure the error box is shown and no rename dialog opens.
			new NSPIExceptionMsgBox(shell, exc).setVisible(true);
			return;
		}
		new RenameDlg(parent, shell, oe).setVisible(true);
	}

	/**
	 * The modal dialog with the new name field.
	 */
	static final class RenameDlg extends JDialog implements ActionListener
	{
		private final Shell shell;
		private final ObjectEntry oe;
		private final JTextField nameTF;
		private final JButton okButton = new JButton(snapins.getString("OK"));
		private final JButton cancelButton = new JButton(snapins.getString("CANCEL"));

		RenameDlg(JFrame parent, Shell shell, ObjectEntry oe)
		{
			super(parent, snapins.getString("REN_OBJECT_TITLE"), true);
			this.shell = shell;
			this.oe = oe;
			// The field starts with the current name, so the user edits it rather than retyping
			// it.
			nameTF = new JTextField(oe.getName(), 25);
			JLabel nameLabel = new JLabel();
			Loc.setText(nameLabel, nameTF, snapins.getString("REN_OBJ_NAME"));
			JPanel namePanel = new JPanel(new BorderLayout(0, 5));
			namePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			namePanel.add(nameLabel, BorderLayout.NORTH);
			namePanel.add(nameTF, BorderLayout.CENTER);
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttons.add(okButton);
			buttons.add(cancelButton);
			okButton.addActionListener(this);
			cancelButton.addActionListener(this);
			// Enter in the field also reaches actionPerformed, so every source other than Cancel
			// is handled as OK.
			nameTF.addActionListener(this);
			getContentPane().add(namePanel, BorderLayout.CENTER);
			getContentPane().add(buttons, BorderLayout.SOUTH);
			getRootPane().setDefaultButton(okButton);
			pack();
			setLocationRelativeTo(parent);
		}

		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == cancelButton)
			{
				dispose();
				return;
			}
			// Surrounding blanks are trimmed, so a name of only spaces is rejected as empty.
			String newName = nameTF.getText().trim();
			if (newName.length() == 0)
			{
				new NMsgBox(this, snapins.getString("REN_OBJECT_TITLE"), snapins.getString("REN_OBJ_INVALID_NAME"), 1).setVisible(true);
				return;
			}
			try
			{
				((AdminNamespace)oe.getObjectType().getNamespace()).rename(oe, newName);
			}
			catch (SPIException exc)
			{
				new NSPIExceptionMsgBox(shell, exc).setVisible(true);
				// The dialog stays open after a failure so the user can correct the name and try
				// again.
				return;
			}
			catch (SnapinVetoException sve)
			{
				// A veto without its own message falls back to the generic vetoed text.
				String text = sve.getLocalizedMessage() == null ? snapins.getString("CREATE_NSOBJ_VETOED") : sve.getLocalizedMessage();
				new NMsgBox(this, snapins.getString("REN_OBJECT_TITLE"), text, 1).setVisible(true);
				return;
			}
			// The tree is refreshed only after a successful rename, and then the dialog closes.
			shell.refreshEntireTree();
			dispose();
		}
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		shell = info.getShell();
		shell.addShellListener(this);
		context = (MenuSnapinContext)info.getSnapinContext();
		return true;
	}

	public void shutdownSnapin()
	{
		// Undoes the listener registrations made in initSnapin and getMenuItems.
		shell.removeShellListener(this);
		if (renameMenuItem != null)
			renameMenuItem.removeActionListener(this);
	}

	public String getSnapinName()
	{
		return snapins.getString("REN_SNAPIN_NAME");
	}

	public String getSnapinDescription()
	{
		return snapins.getString("REN_SNAPIN_DESC");
	}

	public JMenuItem[] getMenuItems()
	{
		// Each call builds a new item and keeps it in renameMenuItem, which selectionChanged and
		// actionPerformed compare against.
		renameMenuItem = new JMenuItem();
		Loc.setText(renameMenuItem, snapins.getString("REN_SNAPIN_LABEL"));
		renameMenuItem.addActionListener(this);
		renameMenuItem.setName("Rename");
		return new JMenuItem[] { renameMenuItem };
	}

	public String getMenuLocation()
	{
		return MENULOCATION;
	}

	/**
	 * Enabled for exactly one selected object.
	 */
	public void selectionChanged(ShellEvent event)
	{
		if (renameMenuItem != null)
		{
			ObjectEntryCollection objects = event.getObjectCollection();
			// A null collection also disables the item.
			renameMenuItem.setEnabled(objects != null && !objects.hasNoElements() && !objects.hasMultipleElements());
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == renameMenuItem)
			checkObjects(shell, shell.getShellFrame(), context.getObjectCollection());
	}
}
