package com.novell.application.console.widgets;

import com.novell.application.console.testing.C1Hooks;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * Dialog base that routes every child into the content pane, maps F1 to help() and Escape to
 * cancel, and centres itself on its parent each time it is shown.
 */
public class NDialog extends JDialog implements ActionListener
{
	protected Component parent;
	private JPanel contentPanel;

	/**
	 * The button ids are distinct powers of two, so they can be OR-ed into a mask; NULL_BUTTON (0)
	 * means no button was recorded.
	 */
	public static final int NULL_BUTTON = 0;
	
	public static final int OK_BUTTON = 1;
	
	public static final int CANCEL_BUTTON = 2;

	public static final int CLOSE_BUTTON = 4;
	
	public static final int YES_BUTTON = 8;
	
	public static final int NO_BUTTON = 16;

	public static final int HELP_BUTTON = 32;

	/**
	 * Stays NULL_BUTTON until setPressedButton or the Escape key sets it.
	 */
	private int	pressedButton = NULL_BUTTON;

	/**
	* Construct an NDialog object with the given component as the parent.
	* The dialog is modal if trueFlag is true.
	*/
	public NDialog(Component parent, String title, boolean trueFlag)
	{
		// A null title becomes an empty string; frameFor supplies an owning Frame even for a null
		// or frameless parent.
		super(NDialog.frameFor(parent), (title != null) ? title : "", trueFlag);
		setResizable(false);
		// With no parent, a new, never-shown Frame stands in, so centerOnParent always has a
		// component and falls back to centring on the screen.
		if (parent == null)
			parent = new Frame();
		this.parent = parent;
		
		// The dialog's content pane is a plain panel that receives the
		// F1 and Escape key bindings.
		this.contentPanel = new JPanel();
		setContentPane(contentPanel);

		KeyStroke	helpKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
		// WHEN_IN_FOCUSED_WINDOW makes F1 and Escape work whichever child inside the dialog has
		// focus.
		contentPanel.registerKeyboardAction(this, "HELP", helpKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		KeyStroke	escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		contentPanel.registerKeyboardAction(this, "CANCEL", escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Put ten pixels of padding between the content panel and the
		// stuff placed within the panel.
		Container pane = getRootPane().getContentPane();
		// The padding is applied only when the content pane is a JComponent; setEmptyBorder
		// replaces it later.
		if (pane instanceof JComponent)
			((JComponent) pane).setBorder(new EmptyBorder(10,10,10,10));

		// Turn this on so that window closing reaches processEvent.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		// Give a name to the dialog
		setName("NDialog");
		
		// Register that this window was created with a subclass.
        C1Hooks.registerWindow(this);

	}

	/**
	 * Replaces the default 10-pixel padding around the content pane with the given insets.
	 */
	protected void setEmptyBorder(int top, int left, int bottom, int right)
	{
		Container parent = getRootPane().getContentPane();
		if (parent instanceof JComponent)
			((JComponent) parent).setBorder(new EmptyBorder(top,left,bottom,right));
	}

	/**
	 * Same as the four-argument form, with equal padding on every side.
	 */
	protected void setEmptyBorder(int space)
	{
		Container parent = getRootPane().getContentPane();
		if (parent instanceof JComponent)
			((JComponent) parent).setBorder(new EmptyBorder(space, space, space, space));
	}

	/**
	* Constructor which sets a default title.
	*/
	public NDialog(Component parent, boolean trueFlag)
	{
		this(parent,"",trueFlag);
	}

	/**
	*  Just makes sure windowClosing dispatches to closeDialog()
	*/
	protected void processEvent(AWTEvent e)
	{
		// closeDialog runs before the normal dispatch, so window listeners see the closing event
		// after the dialog may already be disposed.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			closeDialog();
		super.processEvent(e);
	}

	/**
	*  Called if the user tries to close the dialog
	*/
	protected void closeDialog()
	{
		// if the dialog cares about closing then override this,
		// otherwise the window just goes away.
		dispose();
	}

	/**
	*  Centers the dialog on its parent before showing it.
	*/
	public void show()
	{
	    // center the dialog
	    centerOnParent();
		// Centring has to happen before super.show so the dialog first appears at its final
		// position.
		super.show();
	}

	/**
	 * Centers the dialog on its parent before it becomes visible.
	 */
	public void setVisible(boolean flag)
	{
	    // center the dialog
		if (flag)
	        centerOnParent();

		// Centring happens only on the way to visible; hiding keeps the current location.
		super.setVisible(flag);
	}

	/**
	* launch() sets this to be visible and then returns the pressed button
	*/
	public int launch()
	{
		// For a modal dialog this call blocks until the dialog is hidden or disposed, so the value
		// read next is the button that closed it.
		setVisible(true);
		return pressedButton;
	}
	
	/** Override these JDialog methods so that we put all components
	 * except root panes in the rootpane's content pane
	 */
	public void add(Component comp, Object constraints, int index)
	{
		// JDialog installs its own root pane through add; letting a JRootPane through to the
		// dialog itself keeps that setup from ending up inside the content pane.
		if (comp instanceof JRootPane)
			super.add(comp, constraints, index);
		else
			getContentPane().add(comp, constraints, index);
	}
	
	/** Override these JDialog methods so that we put all components
	 * except root panes in the rootpane's content pane
	 */
	public Component add(Component comp, int index)
	{
		if (comp instanceof JRootPane)
			return super.add(comp, index);
		return getContentPane().add(comp, index);
	}
	
	/** Override these JDialog methods so that we put all components
	 * except root panes in the rootpane's content pane
	 */
	public void add(Component comp, Object constraints)
	{
		if (comp instanceof JRootPane)
			super.add(comp, constraints);
		else
			getContentPane().add(comp, constraints);
	}
	
	/** Override these JDialog methods so that we put all components
	 * except root panes in the rootpane's content pane
	 */
	public Component add(Component comp)
	{
		if (comp instanceof JRootPane)
			return super.add(comp);
		return getContentPane().add(comp);
	}
	
	/** Override these JDialog methods so that we put all components
	 * except root panes in the rootpane's content pane
	 */
	public Component add(String name, Component comp)
	{
		if (comp instanceof JRootPane)
			return super.add(name, comp);
		return getContentPane().add(name, comp);
	}
	
	/**
	 * Override these JDialog methods so that the layout is set on
	 * the rootpane's content pane
	 */
	public void setLayout(LayoutManager layout)
	{
		Container pane = null;
		
		// While the root pane does not exist yet, getContentPane can throw or return null; the
		// layout then goes on the dialog itself.
		try
		{
			pane = getContentPane();
		}
		catch (Exception e)
		{}
		if (pane != null)
		{
			if (getContentPane() instanceof JRootPane)
				super.setLayout(layout);
			else
				getContentPane().setLayout(layout);
		}
		else
			super.setLayout(layout);
	}

	public int getPressedButton()
	{
		return pressedButton;
	}

	/**
	* Applications wanting help for the dialog when the user presses F1 should override this.
	*/
	protected void help()
	{
	}
	/**
	* Pass the int identifier for whatever button the dialog was
	* closed with.
	*/
	protected void setPressedButton(int pressedButton)
	{
		this.pressedButton = pressedButton;
	}

	// for the F1 and escape key
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("CANCEL"))
		{
			// The button is recorded before dispose, so a blocked launch() returns CANCEL_BUTTON
			// once the dialog closes.
			pressedButton = NDialog.CANCEL_BUTTON;

			dispose();
		}
		else if (e.getActionCommand().equals("HELP"))
		{
			help();
		}
	}

	/**
	 * Example: parent at (100,50) sized 800x600 and dialog 300x200 give (100+250, 50+200) =
	 * (350,250); on a 1024x768 screen the right and bottom limits 724 and 568 leave it unchanged.
	 */
	private void centerOnParent()
	{
	    int x = 0;
	    int y = 0;
	    int width = 0;
	    int height = 0;

	    Dimension	desktopSize = Toolkit.getDefaultToolkit().getScreenSize();
		// A hidden or zero-sized parent is ignored, and the whole screen from (0,0) is used
		// instead.
		if (parent.isShowing() && parent.getSize().width != 0 && parent.getSize().height != 0)
		{
			x = parent.getLocationOnScreen().x;
			y = parent.getLocationOnScreen().y;
			width = parent.getSize().width;
			height = parent.getSize().height;
		}
		else
		{
			width = desktopSize.width;
			height = desktopSize.height;
		}
		// The right and bottom limits are applied after the zero floor, so a dialog larger than
		// the screen can still end up at a negative position.
		x = Math.max(0, x + (width - getSize().width)/2);
		y = Math.max(0, y + (height - getSize().height)/2);
		// Don't place dialog off the right side of the screen.
		x = Math.min(x, desktopSize.width - getSize().width);
		// Don't place dialog off the bottom of the screen.
		y = Math.min(y, desktopSize.height - getSize().height);
		setLocation(x, y);
	}

	/**
	 * Returns the parent itself if it is a Frame, else its nearest Frame ancestor, else a new
	 * Frame that is never shown.
	 */
	private static Frame frameFor(Component parent)
	{
		Frame found = null;
		Component	comp = null;

		if (parent == null)
			return new Frame();

		// if the parent is a Frame then just return it.
		if (parent instanceof Frame)
		{
			found = (Frame)parent;
		}
		else
		{
			// see if one of the parent's ancestors is a frame...
			for (comp = parent.getParent(); comp != null; comp = comp.getParent())
			{
				if (comp instanceof Frame)
					break;
			}
			if (comp != null)
				found = (Frame)comp;
			else
			{
				// create a Frame to use as the parent to the dialog.
				found = new Frame();
			}
		}
		return found;
	}	
}
