/*
 * A Swing frame that edits one object entry, building its content from a SoePanel over the entry's
 * details plus OK, Cancel and Help buttons. Several static fields are shared across frames. pairs
 * holds one FramePair per open frame: the constructor adds one and close removes it. size holds
 * the frame size, which every new frame reuses. The constructor first checks SnapinPage.oes for an
 * equal entry and shows a message box if it finds one. OK, Escape, Cancel and the window close box
 * all end in close(), which must run so the frame leaves pairs.
 */
package com.novell.admin.snapins.soe;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.Array;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class SoeFrame extends JFrame implements ActionListener,
	KeyListener, ComponentListener
{
	private Frame parent;
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	private Shell shell;
	private SoeObject soeObject;
	private SoePanel soePanel;
	private FramePair pair;	
	/**
	 * Shared by all frames; when it is empty, no editor frame is open.
	 */
	public static Array pairs = new Array();
	/**
	 * Read from the SOE_FRAME_SIZE resource only while null, then overwritten on every resize, so
	 * new frames open at the last size a user chose.
	 */
	private static Dimension size;
	
	public SoeFrame(Frame parent, ObjectEntry entry, Shell shell)
	{
		super(Res.getString("SOE_PRO") + ": [" + entry.getName() + "]");

		// Set before the duplicate check so the message box below gets this frame as its parent.
		Util.centerComp = this;
		Util.parentFrame = this;
		this.parent = parent;
		this.shell = shell;

		if (SnapinPage.oes != null)
		{
			for (int i = 0; i < SnapinPage.oes.size(); i++)
			{
				ObjectEntry oe = (ObjectEntry)SnapinPage.oes.at(i);

				if (oe.equals(entry))
				{
					NMsgBox alreadyOpenMsg = new NMsgBox(
						Util.parentFrame, 
						Res.getString("ALREADY_EDITING"), 
						Res.getString("ALREADY_EDITING_BOOK"),
						1);

					alreadyOpenMsg.setVisible(true);
					
					// aborts construction with a NullPointerException
					JComponent op = null;
					
					op.getPreferredSize();
				}
			}
		}
		
		// now that we know no other frames are open, we can set the defaults for
		// showing read only attributes and showing all details
		if (pairs.size() < 1)
		{
			SoePanel.showReadOnly = true;
			SoePanel.showDetails = true;
		}
		
		pair = new FramePair(entry, this);
		pairs.add(pair);

			
		setResizable(true);
		// Needed so processEvent sees WINDOW_CLOSING and can run close().
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		// load editor snapins here.
		EditorRegistry.loadEditorSnapins(shell);

		getContentPane().setLayout(new BorderLayout(0, 0));
		
		JPanel panel = new JPanel(new GridLayout(1, 1));
		panel.add(getSnapinPanel(entry));
		panel.setBorder(new EmptyBorder(10, 10, 0, 0));
		getContentPane().add("Center", panel);
		getContentPane().add("South", getButtonPanel());
		
		if (size == null)
		{
			size = Res.getSize("SOE_FRAME_SIZE");
		}
		
		setSize(size);
		// From here on, componentResized copies each new size into the shared size field.
		addComponentListener(this);
	}
	
	void resize()
	{
		setSize(size);
	}
	
	private JPanel getButtonPanel()
	{
		JPanel middlePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		// The 1x3 grid with 7-pixel gaps gives the three buttons equal widths, and the centered
		// FlowLayout keeps the group at its preferred size.
		Container buttonPanel = new JPanel(new GridLayout(1, 3, 7, 0));
		okButton = new JButton(Res.getString("OK"));
		cancelButton = new JButton(Res.getString("CANCEL"));
		helpButton = new JButton();
		Loc.setText(helpButton, Res.getString("HELP"));

		// Lets Enter on a focused button act like clicking it, and Escape close the frame.
		okButton.addKeyListener(this);
		cancelButton.addKeyListener(this);
		helpButton.addKeyListener(this);
		
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(helpButton);
		
		middlePanel.add(buttonPanel);
		middlePanel.setBorder(new EmptyBorder(15, 0, 5, 0));
		
		return middlePanel;
		
	}
	
	/**
	 * If getDetails throws SPIException, an empty panel is returned and soeObject and soePanel
	 * stay null, so the OK button then does nothing. Otherwise the frame icon is looked up by
	 * namespace unique ID and object class.
	 */
	public JPanel getSnapinPanel(ObjectEntry entry)
	{
		AdminNamespace ns = 
			(AdminNamespace)entry.getNamespace();
		
		NSObject fobject = null;
		
		try 
		{
			fobject = ns.getDetails(entry);
		}
		catch (SPIException spie)
		{
			return new JPanel();
		}

		this.soeObject = new SoeObject(shell, this, 
			fobject, null, null, null, true);

		String objectClass = soeObject.getClassName();
		String namespaceName = ((NamespaceSnapin)soeObject.getNamespace()).
			getUniqueID();
		
		setIconImage(((ImageIcon)shell.getDisplayIcon(
			namespaceName, objectClass)).getImage());

		this.soePanel = new SoePanel(true, true, this);
		soePanel.init(soeObject);
	
		return soePanel;
	}
	
	/**
	 * OK saves only when canSave and saveObject both return true, then refreshes the selected tree
	 * entry and closes; if the save fails, the frame stays open.
	 */
	public void handleSource(Object source)
	{
		if (source == okButton)
		{
			if (soePanel != null && soePanel.canSave())
			{
				if (soePanel.saveObject())
				{
					shell.refreshTreeEntry(shell.getTreeSelection());
					close();
				}
			}
		}
		else if (source == cancelButton)
		{
			close();
		}
		else if (source == helpButton)
		{
			Util.msg("Will show help");
		}
	}
	
	public void actionPerformed(ActionEvent event)
	{
		handleSource(event.getSource());
	}

	public void keyTyped(KeyEvent event)
	{
	}
		
	public void keyReleased(KeyEvent event)
	{
	}
		
	/**
	 * Enter is passed to handleSource with the focused button as the source. Escape closes without
	 * saving.
	 */
	public void keyPressed(KeyEvent event)
	{
		Object source = event.getSource();
		int code = event.getKeyCode();

		switch (code)
		{
			case KeyEvent.VK_ENTER:
				handleSource(source);
				break;
			case KeyEvent.VK_ESCAPE:
				close();
		}
	}
	
		protected void processEvent(AWTEvent event)
		{
			// close() runs before the default handling so the pair is removed however the window
			// is closed.
			if (event.getID() == WindowEvent.WINDOW_CLOSING)
			{
				close();
			}
			
			super.processEvent(event);
		}

		/**
		 * Removing the pair first means a later frame no longer counts this one, and the panel is
		 * marked closing before dispose.
		 */
		private void close()
		{
			pairs.remove(pair);
			if (soePanel != null)
			{
				soePanel.setClosing(true);
			}
			dispose();
		}

	/**
	 * Centers on every call, even for hiding. For example, with a 1280x1024 screen and a 600x400
	 * frame: x = max(0, (1280-600)/2) = 340 and y = (1024-400)/2 = 312. Neither exceeds 680 or
	 * 624, so the frame sits at (340, 312).
	 */
	public void setVisible(boolean visible)
	{
		int x=0, y=0;
		Rectangle visibleRect = new Rectangle();
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension screenDim = tk.getScreenSize();
		visibleRect.setBounds(x, y, 
			screenDim.width, screenDim.height);
		int frameX = Math.max(x, visibleRect.x +
			((visibleRect.width - getSize().width) / 2));
		int frameY = Math.max(y, visibleRect.y +
			((visibleRect.height - getSize().height) / 2));
		
		setLocation(Math.min(frameX, screenDim.width - getSize().width),
				Math.min(frameY, screenDim.height - getSize().height));
							
		super.setVisible(visible);
	}

	public void componentMoved(ComponentEvent event){}
	public void componentShown(ComponentEvent event){}
	public void componentHidden(ComponentEvent event){}
	
	public void componentResized(ComponentEvent event)
	{
		size = getSize();
	}
}
