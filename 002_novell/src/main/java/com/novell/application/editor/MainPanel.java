/*
 * Builds the editor's Swing panel: a menu bar and toolbar generated from whitespace-separated
 * resource lists, a View holding the editor, and a status bar whose message area switches between
 * a label and a progress bar. Both constructors run init, which creates the named Command actions
 * in uiCommands before the menu and toolbar are built, so each item and button can look up its
 * action by command string. The items and buttons that are later toggled are kept in fields. The
 * enable methods switch them on and off, and the Save, cut/copy, Undo and Redo ones force them off
 * when the panel is read-only.
 */
package com.novell.application.editor;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.ImageObserver;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;

/**
 * The main panel containing the view panel and the toolbar and menu.
 */
public final class MainPanel extends JPanel implements ImageObserver
{
	public MainPanel(Frame frame, String[] args, boolean aStandAlone)
	{
		// fullVersion keeps its default of true on this path, so the full menu and toolbar lists
		// are used; init must come first because it creates view.
		init(frame, aStandAlone, false);
		if (args != null && args.length > 0)
		{
			view.openFile(args[0]);
			if(args.length > 0)
			{
				// Starts at 1 because args[0] is already open in this panel; for {a, b, c}, a
				// opens here and b and c each go through engine.newEditorImpl.
				for(int i=1; i<args.length; i++)
				{
					engine.newEditorImpl(args[i], standAlone);
				}
			}
		}
		
		view.getEditor().setLinesOff();
		view.setHScrollPos(0);
	}
	
	public MainPanel(Frame frame, InputStream istream, AttributeDefinition attribDef, String title, 
			boolean aStandAlone, boolean aReadOnly, boolean aFullVersion, JButton hostOKBtn)
	{
		// Set before init because init reads fullVersion when choosing the menu, toolbar and
		// header graphic.
		fullVersion = aFullVersion;
		init(frame, aStandAlone, aReadOnly);
		hostOKButton = hostOKBtn;
		// hostOKBtn is dereferenced here, so this constructor needs a non-null button; it stays
		// disabled until enableUndo(true) turns it on.
		hostOKButton.setEnabled(false);
		// With a null stream the view is left as init created it.
		if(istream != null)
			view.viewStream(istream, attribDef, title, readOnly);
		view.getEditor().setLinesOff();
		view.getEditor().setLineNumsOff();
		view.setHScrollPos(0);
	}

	private void init(Frame frame, boolean aStandAlone, boolean aReadOnly)
	{
		this.frame = frame;
		readOnly = aReadOnly;
		// Must run before createMenubar and createToolbar, whose items are disabled when no action
		// is found under their command string.
		createUICommands();
		standAlone = aStandAlone;
		// The icons are static, so every new panel reloads and replaces them for all panels.
		stopRecordIcon = new ImageIcon(FixedGraphicsPanel.getImage(this, "stopRecordMacro.gif"));
		startRecordIcon = new ImageIcon(FixedGraphicsPanel.getImage(this, "startRecordMacro.gif"));

		setBorder(BorderFactory.createEtchedBorder());
		view = new View(frame, this, readOnly);
		setLayout(new BorderLayout());
		JPanel viewPanel = new JPanel();
		JPanel menuBarToolBarPanel = new JPanel(new BorderLayout());
		JPanel mainMenuPanel = new JPanel(new BorderLayout(2, 1));
		menuBarToolBarPanel.add("Center", mainMenuPanel);
		if(fullVersion)
			menuBarToolBarPanel.add("East", new FixedGraphicsPanel("editor.gif", 87, 65, false));
		
		JPanel statusPanel = new JPanel(new BorderLayout());
		statusPanel.add("Center", posLabel);
		Dimension pref = posLabel.getPreferredSize();
		posLabel.setPreferredSize(new Dimension(150, pref.height));
		// Two cards share the status area: setMsg shows "MsgCard", setProgressMax shows
		// "ProgressCard".
		msgPanel = new JPanel();
		msgPanel.setLayout(msgLayout);
		msgPanel.add(msgLabel, "MsgCard");
		msgPanel.add(progress, "ProgressCard");
		msgLabel.setFont(new Font(msgLabel.getFont().getName(), Font.BOLD, msgLabel.getFont().getSize()));
		JPanel statusPanelRight = new JPanel(new FlowLayout(FlowLayout.LEFT));
		statusPanelRight.add(msgPanel);
		statusPanelRight.add(insertLabel);
		statusPanel.add("East", statusPanelRight);

		NUniformFlowLayout layout = new NUniformFlowLayout();
		viewPanel.setLayout(new GridLayout(1, 10));

		mainMenuPanel.add(createMenubar(), "North");
			mainMenuPanel.add("South", createToolbar());

		JPanel center = new JPanel(new BorderLayout());
		center.add("North", menuBarToolBarPanel);
		center.add("Center", view);
		center.add("South", statusPanel);
		add("Center", center);
		// These calls rely on the item and button fields filled while the menu bar and toolbar
		// were built above, so they must stay after that step.
		enableSave(false);
		enableCopyCut(false);
		enableUndo(false);
		enableRedo(false);
		enableFindAgain(false);
	}//private void init()

	MacroEngine getEngine()
	{
		return engine;
	}//MacroEngine getEngine()

	View getView()
	{
		return view;
	}//View getView()

	Editor getEditor()
	{
		return(view.getEditor());
	}

	void exit()
	{
		// For an EditorFrame the frame's own standAlone flag replaces this panel's value before
		// deciding.
		if (frame instanceof EditorFrame)
		{
			EditorFrame appFrame = (EditorFrame)frame;
			standAlone = appFrame.standAlone;
			// Ends the JVM only when running stand-alone and this frame reports at most one
			// reference; otherwise the frame is just hidden and disposed.
			if (standAlone  &&  ((EditorFrame)frame).getRefCount() <= 1) {
				System.exit(0);
			}
			frame.setVisible(false);
			frame.dispose();
		}
		else if(standAlone)
		{
			frame.setVisible(false);
			frame.dispose();
		}
		else
			this.setVisible(false);
	}//void exit()

	/**
	 * Create the actions and the command table
	 * where they are stored by name. The actions
	 * are used by the menu and toolbar.
	 */
	void createUICommands()
	{
		engine = new MacroEngine(this);
		Action actions[] = new Action[] {
				new Command(engine, "Save"),
				new Command(engine, "SaveAsDlg"),
				new Command(engine, "Undo"),
				new Command(engine, "Redo"),
				new Command(engine, "MacroDlg"),
				new Command(engine, "RecordMacro"),
				new Command(engine, "OpenDlg"),
				new Command(engine, "NewEditor"),
				new Command(engine, "Close"),
				new Command(engine, "Exit"),
				new Command(engine, "Cut"),
				new Command(engine, "Copy"),
				new Command(engine, "Paste"),
				new Command(engine, "DeleteChar"),
				new Command(engine, "SelectAll"),
				new Command(engine, "FindDlg"),
				new Command(engine, "FindAgain"),
				new Command(engine, "GotoDlg"),
				new Command(engine, "SettingsDlg"),
				new Command(engine, "ContentsDlg"),
				new Command(engine, "AboutDlg")};
		for (int i = 0; i < actions.length; i++)
		{
			Action a = actions[i];
			// Keyed by each action's NAME value; menu and toolbar lookups succeed only where that
			// value matches the command string in the resource lists.
			uiCommands.put(a.getValue(Action.NAME), a);
		}
	}//void createUICommands()

	void enableSave(boolean yes)
	{
		// The toolbar may not contain a Save button, so the null check on saveButton decides
		// whether anything is touched.
		if (saveButton != null)
		{
			if (readOnly)
			{
				saveButton.setEnabled(false);
				saveItem.setEnabled(false);
			}
			else
			{
				saveButton.setEnabled(yes);
				saveItem.setEnabled(yes);
			}
		}
	}//void enableSave(boolean yes)

	void enableCopyCut(boolean yes)
	{
		if (copyButton != null)
		{
			// In read-only mode paste and delete are also forced off; outside it they keep
			// whatever state they have.
			if (readOnly)
			{
				copyButton.setEnabled(false);
				copyItem.setEnabled(false);
				cutButton.setEnabled(false);
				cutItem.setEnabled(false);
				pasteButton.setEnabled(false);
				pasteItem.setEnabled(false);
				deleteItem.setEnabled(false);
			}
			else
			{
				copyButton.setEnabled(yes);
				copyItem.setEnabled(yes);
				cutButton.setEnabled(yes);
				cutItem.setEnabled(yes);
			}
		}
	}//void enableCopyCut(boolean yes)

	void enableFindAgain(boolean yes)
	{
		if (findAgainItem != null)
			findAgainItem.setEnabled(yes);
	}//void enableFindAgain(boolean yes)

	void enableUndo(boolean yes)
	{
		if (undoItem != null)
		{
			if (readOnly)
				undoItem.setEnabled(false);
			else
			{
				// The host dialog's OK button follows undo availability, so it enables once there
				// is an edit to undo.
				if(hostOKButton != null)
					hostOKButton.setEnabled(yes);
				undoItem.setEnabled(yes);
			}
		}
	}//void enableUndo(boolean yes)

	void enableRedo(boolean yes)
	{
		if (redoItem != null)
		{
			if (readOnly)
				redoItem.setEnabled(false);
			else
				redoItem.setEnabled(yes);
		}
	}//void enableRedo(boolean yes)

	boolean isRecording()
	{
		if (recordItem == null)
			return false;

		// Recording state is read from the menu item's text rather than a separate flag, so
		// setRecord changing that text is what changes the answer.
		if (recordItem.getText().equals(Res.getString("STOP_MACRO_RECORD")))
			return true;
		return false;
	}//boolean isRecording()

	void setRecord(boolean yes)
	{
		if (yes)
		{
			setMsg(Res.getString("RECORD"));
			recordItem.setText(Res.getString("STOP_MACRO_RECORD"));
			recordItem.setIcon(stopRecordIcon);
		}
		else
		{
			setMsg("");
			recordItem.setText(Res.getString("START_MACRO_RECORD"));
			recordItem.setIcon(startRecordIcon);
		}
	}//void setRecord(boolean yes)

	void setMsg(String s)
	{
		msgLayout.show(msgPanel, "MsgCard");
		msgLabel.setText(s);
	}//void setMsg(String s)

	void setProgressMax(int max)
	{
		msgLayout.show(msgPanel, "ProgressCard");
		progress.setMaximum(max);
	}//void setProgressMax(int max)

	void setProgress(int v)
	{
		progress.setValue(v);
		// When the value reaches the maximum the status area returns to the message card with
		// empty text; with a maximum of 10, setProgress(10) switches back.
		if (v == progress.getMaximum())
			setMsg("");
	}//void setProgress(int v)

	void setInsertLabel(boolean insert)
	{
		if (insert)
			insertLabel.setText(Res.getString("INSERT"));
		else
			insertLabel.setText(Res.getString("OVERWRITE"));
	}//void setInsertLabel(boolean)

	void setPosLabel(int row, int column, int charPos)
	{
		// The row is shown one-based while column and character position are shown as passed; row
		// 0, column 4, position 12 fill the pattern's {0}, {1}, {2} with 1, 4, 12.
		Object[] args = new Object[] {new Integer(row + 1), new Integer(column), new Integer(charPos)};
		String pattern = Res.getString("POS_PATTERN");
		posLabel.setText(MessageFormat.format(pattern, args));
	}//void setPosLabel(int row, int column, int charPos)

	private JMenuBar createMenubar()
	{
		JMenuBar mb = new JMenuBar();
		String[] items = null; 
		// The full version reads MENU_BAR, otherwise SIMPLE_MENU_BAR; each token names one menu.
		if(fullVersion) 
			items = tokenize(Res.getString("MENU_BAR"));
		else
			items = tokenize(Res.getString("SIMPLE_MENU_BAR"));
		for (int i = 0; i < items.length; i++)
		{
			JMenu m = createMenu(items[i]);
			if (m != null)
				mb.add(m);
		}
		return mb;
	}//private JMenuBar createMenubar()

	private JMenu createMenu(String name)
	{
		String items[] = null;
		// The hot-key marker is removed before the name is used as a resource key: a token N
		// yields its item list under N (or "Simple_" + N) and its label under N + "Label".
		name = Loc.removeHotChar(name);
		if(fullVersion)
			items = tokenize(Res.getString(name));
		else
			items = tokenize(Res.getString("Simple_" + name));
		JMenu menu = new JMenu();
		Loc.setText(menu, Res.getString(name + "Label"));
		for (int i = 0; i < items.length; i++)
		{
			// A "-" token becomes a separator instead of an item.
			if (items[i].equals("-"))
				menu.addSeparator();
			else
				menu.add(createMenuItem(items[i]));
		}
		return menu;
	}//private JMenu createMenu(String name)

	private JMenuItem createMenuItem(String cmd)
	{
		JMenuItem mi = new JMenuItem();
		Loc.setText(mi, Res.getCheckedString(cmd + "Label"));
		// The icon key is cmd + "Image"; if that string is absent or the image resource isn't
		// found, the item has no icon.
		String s = Res.getCheckedString(cmd + imageSuffix);
		if (s != null)
		{
			URL u = getClass().getResource("/com/novell/application/editor/images/" + s);
			if (u != null)
			{
				mi.setHorizontalTextPosition(JButton.RIGHT);
				mi.setIcon(new ImageIcon(u));
			}
		}
		mi.setActionCommand(cmd);
		Action action = (Action)uiCommands.get(cmd);
		if (action != null)
			mi.addActionListener(action);
		else
			mi.setEnabled(false);
		// Only these commands are kept, because the enable and record methods change them later.
		if (cmd.equals("Save"))
			saveItem = mi;
		else if (cmd.equals("Copy"))
			copyItem = mi;
		else if (cmd.equals("Paste"))
			pasteItem = mi;
		else if (cmd.equals("Cut"))
			cutItem = mi;
		else if (cmd.equals("DeleteChar"))
			deleteItem = mi;
		else if (cmd.equals("Undo"))
			undoItem = mi;
		else if (cmd.equals("Redo"))
			redoItem = mi;
		else if (cmd.equals("RecordMacro"))
			recordItem = mi;
		else if (cmd.equals("FindAgain"))
			findAgainItem = mi;
		return mi;
	}//private JMenuItem createMenuItem(String cmd)

	private Component createToolbar()
	{
		JToolBar tb = new JToolBar();
		tb.setFloatable(false);
		String items[] = null;
		if(fullVersion)
			items = tokenize(Res.getString("TOOL_BAR"));
		else
			items = tokenize(Res.getString("SIMPLE_TOOL_BAR"));
		for (int i = 0; i < items.length; i++)
		{
			if (items[i].equals("-"))
				tb.add(Box.createHorizontalStrut(5));
			else
				tb.add(createToolbarButton(items[i]));
		}
		return tb;
	}//private Component createToolbar()

	protected JButton createToolbarButton(String cmd)
	{
		JButton b = null;
		// A toolbar button is made only when cmd + "Image" resolves; otherwise this method returns
		// null.
		String s = Res.getCheckedString(cmd + imageSuffix);
		if (s != null)
		{
			URL url = getClass().getResource("/com/novell/application/editor/images/" + s);
			b = new JButton(new ImageIcon(url))
			{
				public float getAlignmentY()
				{
					// Returns 0.5 so every button lines up on its vertical centre within the
					// toolbar.
					return 0.5f;
				}
			};
			if (cmd.equals("Save"))
				saveButton = b;
			else if (cmd.equals("Copy"))
				copyButton = b;
			else if (cmd.equals("Paste"))
				pasteButton = b;
			else if (cmd.equals("Cut"))
				cutButton = b;
			// Clicking the button doesn't take focus, so keyboard focus stays where it was.
			b.setRequestFocusEnabled(false);
			b.setMargin(new Insets(1, 1, 1, 1));
			Action action = (Action)uiCommands.get(cmd);
			if (action != null)
			{
				b.setActionCommand(cmd);
				b.addActionListener(action);
			}
			else
				b.setEnabled(false);
			// The tooltip comes from cmd + "Tooltip" and is set only when that lookup isn't null.
			s = Res.getString(cmd + tipSuffix);
			if (s != null)
				b.setToolTipText(s);
		}
		return b;
	}//protected JButton createToolbarButton(String cmd)

	/**
	 * Parse a string into words tokens. Words are separated
	 * by one or more whitespace characters.
	 */
	private String[] tokenize(String input)
	{
		Vector v = new Vector();
		// StringTokenizer with no delimiters splits on whitespace, so an empty or all-space string
		// gives a zero-length array.
		StringTokenizer t = new StringTokenizer(input);
		String cmd[] = null;
		while (t.hasMoreTokens())
			v.addElement(t.nextToken());
		cmd = new String[v.size()];
		for (int i = 0; i < cmd.length; i++)
		{
			cmd[i] = (String)v.elementAt(i);
		}
		return cmd;
	}//private String[] tokenize(String input)

	/**
	 * A variant of Component.imageUpdate that calls pack() on the frame
	 * if the width and height of the image are being fetched.
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h)
	{
		boolean rv = super.imageUpdate(img, infoflags, x, y, w, h);
		// Both WIDTH and HEIGHT bits must be set, meaning the image's size is now known; the frame
		// is then packed to fit it.
		if ((infoflags & (WIDTH | HEIGHT)) == (WIDTH | HEIGHT))
		{
			frame.pack();
			// Forcing true asks for further updates even where the superclass would have stopped
			// them.
			rv = true;
		}
		return rv;
	}//public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h)

	void updateZoomUI()
	{
		if (view != null)
			view.updateScrollbars();
	}//void updateZoomUI()

	public void setFrame(Frame aFrame)
	{
		frame = aFrame;
		// The view gets the same frame so both refer to one window.
		view.setFrame(frame);
	}
	
	public byte[] getBytes()
	{
		return view.getBytes();
	}
	
	boolean isFullVersion()
	{
		return fullVersion;
	}
	
	/**
	 * The label starts with padding text, which gives the message area its initial width.
	 */
	private JLabel msgLabel = new JLabel(Res.getString("MSG_LABEL_PADDING"));
	JLabel insertLabel = new JLabel(Res.getString("INSERT") + Res.getString("GAP_AFTER_INSERT"));
	JLabel posLabel = new JLabel("");
	private JPanel msgPanel;
	private JButton saveButton;
	private JButton copyButton;
	private JButton cutButton;
	private JButton pasteButton;
	private JMenuItem saveItem;
	private JMenuItem copyItem;
	private JMenuItem pasteItem;
	private JMenuItem deleteItem;
	private JMenuItem cutItem;
	private JMenuItem undoItem;
	private JMenuItem redoItem;
	private JMenuItem findAgainItem;
	private JMenuItem recordItem;
	private static final String imageSuffix = "Image";
	private static final String tipSuffix = "Tooltip";
	private static final String labelSuffix = "Label";
	private static ImageIcon stopRecordIcon, startRecordIcon;
	private Frame frame;
	private JProgressBar progress = new JProgressBar();
	private CardLayout msgLayout = new CardLayout();
	private View view;
	private MacroEngine engine;
	private Hashtable uiCommands = new Hashtable();
	private String currentDir;
	private String currentType;
	private boolean standAlone;
	private boolean fullVersion = true;
	private boolean readOnly;
	private JButton hostOKButton;
}
