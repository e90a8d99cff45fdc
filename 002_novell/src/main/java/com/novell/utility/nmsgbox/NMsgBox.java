package com.novell.utility.nmsgbox;

import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Modal message box. The type chooses the image and the buttons:
 * 0 warning, Yes No; 1 information, OK; 2 question, Yes No; 3 error, OK;
 * 5 warning, Yes No Cancel; 6 warning for many objects, Yes No Yes-to-all No-to-all Cancel;
 * 7 question, Yes No Prompt Cancel; 8 error, Ignore Ignore-all Cancel. Other types give the
 * information box.
 * Each button has its own bit (OK 1, Cancel 2, ...), which launch and getPressedButton return;
 * closing the box from its title bar returns 0.
 */
public class NMsgBox extends JDialog implements ActionListener
{
	public static final int OK = 1;
	public static final int CANCEL = 2;
	public static final int YES = 8;
	public static final int NO = 16;
	public static final int YES_ALL = 64;
	public static final int NO_ALL = 128;
	public static final int PROMPT = 256;
	public static final int IGNORE = 512;
	public static final int IGNORE_ALL = 1024;

	private static final String BUNDLE_NAME = "com.novell.utility.nmsgbox.NMsgBoxResourceBundle";
	private static ResourceBundle bundle;

	// Per type: the image key, then the buttons from left to right.
	private static final Object[][] TYPES =
	{
		{"warnImageKey", new int[] {YES, NO}},
		{"infoImageKey", new int[] {OK}},
		{"confirmImageKey", new int[] {YES, NO}},
		{"errorImageKey", new int[] {OK}},
		{"infoImageKey", new int[] {OK}},
		{"warnImageKey", new int[] {YES, NO, CANCEL}},
		{"warnAllImageKey", new int[] {YES, NO, YES_ALL, NO_ALL, CANCEL}},
		{"confirmImageKey", new int[] {YES, NO, PROMPT, CANCEL}},
		{"errorImageKey", new int[] {IGNORE, IGNORE_ALL, CANCEL}},
	};
	private static final int[] BUTTON_IDS = {OK, CANCEL, YES, NO, YES_ALL, NO_ALL, PROMPT, IGNORE, IGNORE_ALL};
	private static final String[] BUTTON_KEYS = {"okKey", "cancelKey", "yesKey", "noKey", "yesAllKey", "noAllKey", "promptKey", "ignoreKey", "ignoreAllKey"};

	private int pressedButton;

	public NMsgBox(Frame parent, String title, String message, int type)
	{
		super(parent, title, true);

		Object[] typeInfo = TYPES[(type >= 0 && type < TYPES.length) ? type : 1];
		int gap = getInt("MsgBoxInsetGapKey");

		JPanel body = new JPanel(new BorderLayout(getInt("MsgBoxSpaceBetweenImageAndTextKey"), getInt("MsgBoxSpaceAboveButtonsKey")));
		body.setBorder(BorderFactory.createEmptyBorder(gap, gap, gap, gap));

		URL image = NMsgBox.class.getResource(getBundle().getString("imageLocationKey") + getBundle().getString((String)typeInfo[0]));
		if (image != null)
			body.add(new JLabel(new ImageIcon(image)), BorderLayout.WEST);

		JTextArea text = new JTextArea(message);
		text.setColumns(getInt("MsgBoxMaxWidestCharsPerLineKey"));
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setEditable(false);
		text.setOpaque(false);
		text.setFocusable(false);
		text.setFont((Font)getBundle().getObject("MsgBoxMsgFontKey"));
		// At its column width the text wraps, so its preferred height holds every wrapped line.
		text.setSize(text.getPreferredSize());
		body.add(text, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, getInt("ButtonXGapKey"), 0));
		int[] ids = (int[])typeInfo[1];
		for (int i = 0; i < ids.length; i++)
		{
			JButton button = new JButton();
			for (int k = 0; k < BUTTON_IDS.length; k++)
				if (BUTTON_IDS[k] == ids[i])
					Loc.setText(button, getBundle().getString(BUTTON_KEYS[k]));
			button.setFont((Font)getBundle().getObject("MsgBoxButtonFontKey"));
			button.setActionCommand(Integer.toString(ids[i]));
			button.addActionListener(this);
			buttons.add(button);
			if (i == 0)
				getRootPane().setDefaultButton(button);
		}
		body.add(buttons, BorderLayout.SOUTH);

		getContentPane().add(body);
		pack();
		setResizable(false);
		setLocationRelativeTo(parent);
	}

	/**
	 * A box over any component: its frame is the owner.
	 */
	public NMsgBox(Component parent, String title, String message, int type)
	{
		this(JOptionPane.getFrameForComponent(parent), title, message, type);
	}

	/**
	 * The two strings name the help set and the help topic of the message (some callers pass
	 * null). The box itself offers no help button, so they are not shown.
	 */
	public NMsgBox(Frame parent, String title, String message, int type, String helpSetName, String helpID)
	{
		this(parent, title, message, type);
	}

	public NMsgBox(Frame parent, String title, String message, int type, String helpSetName)
	{
		this(parent, title, message, type);
	}

	/**
	 * Shows the box, waits until it is closed, and returns the button pressed.
	 */
	public int launch()
	{
		setVisible(true);
		return pressedButton;
	}

	public int getPressedButton()
	{
		return pressedButton;
	}

	public void actionPerformed(ActionEvent e)
	{
		pressedButton = Integer.parseInt(e.getActionCommand());
		setVisible(false);
		dispose();
	}

	public static void setBundle(ResourceBundle newBundle)
	{
		bundle = newBundle;
	}

	public static String getBundleName()
	{
		return BUNDLE_NAME;
	}

	private static ResourceBundle getBundle()
	{
		if (bundle == null)
			bundle = ResourceBundle.getBundle(BUNDLE_NAME);
		return bundle;
	}

	private static int getInt(String key)
	{
		return ((Integer)getBundle().getObject(key)).intValue();
	}
}
