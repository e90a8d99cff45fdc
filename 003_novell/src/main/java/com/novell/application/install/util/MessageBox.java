package com.novell.application.install.util;

import com.novell.application.install.Driver;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Modal message box of the install.
 * Types: 1 two buttons, 2 three buttons, 3 OK only, 6 Yes and No. A box of type 3 is shown at
 * once by its constructor; the others are shown by display(), which returns OK (1), YES (3),
 * NO (4), or 7, 8, 9 for the first, second and third button (9 also when a three-button box is
 * closed). Without a display, and in a silent install, nothing is shown: the text goes to
 * standard error and display() returns the answer that stops: the last button, YES for
 * type 6 (e.g. "quit the install?").
 */
public class MessageBox implements ActionListener
{
	public static final int OK = 1;
	public static final int YES = 3;
	public static final int NO = 4;
	public static final int BUTTON0 = 7;
	public static final int BUTTON1 = 8;
	public static final int BUTTON2 = 9;
	public static final int CLOSED = 9;

	public static final int TWO_BUTTONS = 1;
	public static final int THREE_BUTTONS = 2;
	public static final int OK_ONLY = 3;
	public static final int YES_NO = 6;

	String title;
	String message;
	int type;
	int icon;
	Frame parent;
	String[] labels;
	int result;
	JDialog dialog;
	JButton[] buttons;

	public MessageBox(String message)
	{
		this(null, "", message, OK_ONLY, 0);
	}

	public MessageBox(String title, String message)
	{
		this(null, title, message, OK_ONLY, 0);
	}

	public MessageBox(Frame parent, String title, String message)
	{
		this(parent, title, message, OK_ONLY, 0);
	}

	public MessageBox(String title, String message, int type, int icon)
	{
		this(null, title, message, type, icon);
	}

	public MessageBox(Frame parent, String title, String message, int type, int icon)
	{
		this.parent = parent;
		this.title = title;
		this.message = message;
		this.type = type;
		this.icon = icon;
		PropertiesMsgFile mf = new PropertiesMsgFile();
		if (type == TWO_BUTTONS)
			labels = new String[] {mf.getMessage("FeButton.OK"), mf.getMessage("FeButton.Cancel")};
		else if (type == THREE_BUTTONS)
			labels = new String[] {mf.getMessage("Driver.Retry"), mf.getMessage("Driver.Skip"),
														 mf.getMessage("Driver.Cancel")};
		else if (type == YES_NO)
			labels = new String[] {mf.getMessage("FeButton.Yes"), mf.getMessage("FeButton.No")};
		else
		{
			this.type = OK_ONLY;
			labels = new String[] {mf.getMessage("FeButton.OK")};
		}
		if (this.type == OK_ONLY)
			display();
	}

	public void setButtonLabel(int index, String label)
	{
		if (index >= 0 && index < labels.length)
			labels[index] = label;
	}

	/** The answer given when nothing can be shown. */
	int stopAnswer()
	{
		if (type == YES_NO)
			return YES;
		if (type == OK_ONLY)
			return OK;
		return BUTTON0 + labels.length - 1;
	}

	static boolean quiet()
	{
		if (GraphicsEnvironment.isHeadless())
			return true;
		Driver d = Driver.getInstance();
		return d != null && d.getSilentMode();
	}

	int code(int button)
	{
		if (type == OK_ONLY)
			return OK;
		if (type == YES_NO)
			return button == 0 ? YES : NO;
		return BUTTON0 + button;
	}

	/** Shows the box and waits for the answer. */
	public int display()
	{
		if (dialog != null)
			return result;
		if (quiet())
		{
			System.err.println(title + ": " + message);
			result = stopAnswer();
			return result;
		}
		dialog = new JDialog(parent, title, true);
		// answerable above a toolkit-modal dialog (the login dialog), which blocks application-modal ones
		dialog.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
		JTextArea text = new JTextArea(message, 0, 40);
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setOpaque(false);
		text.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons = new JButton[labels.length];
		for (int i = 0; i < labels.length; i++)
		{
			buttons[i] = new JButton(labels[i]);
			buttons[i].addActionListener(this);
			buttonPanel.add(buttons[i]);
		}
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(text, BorderLayout.CENTER);
		dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Closing the box gives the last button (NO for a yes/no box, 9 for three buttons).
		result = code(labels.length - 1);
		dialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				result = type == THREE_BUTTONS ? CLOSED : code(labels.length - 1);
			}
		});
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
		return result;
	}

	public void actionPerformed(ActionEvent e)
	{
		for (int i = 0; i < buttons.length; i++)
			if (e.getSource() == buttons[i])
				result = code(i);
		dialog.setVisible(false);
		dialog.dispose();
	}

	public int getResult()
	{
		return result;
	}

	public void dispose()
	{
		if (dialog != null)
			dialog.dispose();
	}
}
