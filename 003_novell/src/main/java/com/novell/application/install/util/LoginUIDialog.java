package com.novell.application.install.util;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal login dialog of an AuthenticationSession: tree, context, user and password. OK logs in
 * with the entered values (without prompting again) and closes only when the login succeeded;
 * Cancel closes it. The constructor returns when the dialog is closed.
 */
public class LoginUIDialog extends JDialog implements ActionListener
{
	AuthenticationSession session;
	JTextField tree, context, user;
	JPasswordField password;
	JButton ok, cancel;
	boolean cancelled = true;

	public LoginUIDialog(String title, JFrame owner, AuthenticationSession session)
	{
		super(owner, title, true);
		this.session = session;
		PropertiesMsgFile mf = new PropertiesMsgFile();
		tree = new JTextField(session.getTreeName() == null ? "" : session.getTreeName());
		tree.setEditable(session.allowEditTreeName());
		context = new JTextField(session.getUserContext() == null ? "" : session.getUserContext());
		user = new JTextField(session.getUserName() == null ? "" : session.getUserName());
		password = new JPasswordField();
		ok = new JButton(mf.getMessage("LoginUIDialog.ok"));
		cancel = new JButton(mf.getMessage("LoginUIDialog.cancel"));
		ok.addActionListener(this);
		cancel.addActionListener(this);
		JPanel p = new JPanel(new GridLayout(0, 2, 5, 5));
		p.add(new JLabel(mf.getMessage("LoginUIDialog.tree")));
		p.add(tree);
		p.add(new JLabel(mf.getMessage("LoginUIDialog.context")));
		p.add(context);
		p.add(new JLabel(mf.getMessage("LoginUIDialog.user")));
		p.add(user);
		p.add(new JLabel(mf.getMessage("LoginUIDialog.password")));
		p.add(password);
		p.add(ok);
		p.add(cancel);
		getContentPane().add(p);
		pack();
		setLocationRelativeTo(owner);
		// above the modal please-wait box of the login check, which is shown after it
		setModalityType(ModalityType.TOOLKIT_MODAL);
		setVisible(true);
	}

	public boolean getCancel()
	{
		return cancelled;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == ok)
		{
			session.setTreeName(tree.getText());
			session.setUserContext(context.getText());
			session.setUserName(user.getText());
			session.setPassword(new String(password.getPassword()));
			if (!session.establishAuthentication(false))
			{
				new MessageBox(null, getTitle(), new PropertiesMsgFile().getMessage("LoginUIDialog.failed"), 3, 3);
				return;
			}
			cancelled = false;
		}
		dispose();
	}
}
