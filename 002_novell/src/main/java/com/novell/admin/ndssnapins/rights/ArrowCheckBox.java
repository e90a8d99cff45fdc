/*
 * Wraps a JCheckBox in a panel that shows an arrow image to its left, and picks one of two cached
 * images from the box's selected state. The panel rebuilds itself whenever that state changes. It
 * listens to its own inner check box and re-sends each item event to its registered listeners,
 * with the panel as the source, so outside code can treat the panel as one ItemSelectable.
 * Selection and enabled state are passed through to the inner box.
 */
package com.novell.admin.ndssnapins.rights;

import com.novell.admin.common.ui.uicommon;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// A check box with arrow displayed next to it.
public class ArrowCheckBox
	extends JPanel
	implements ItemListener, ItemSelectable
{
	static boolean initialized = false;
	private JCheckBox cb;
	private JLabel currentImage;
	private Image downArrow;
	private Image downArrowLine;
	/**
	 * Created lazily by the first addItemListener call, and null until then; itemStateChanged
	 * checks for that before forwarding.
	 */
	private Vector itemListeners;

	// Constructor.
	public ArrowCheckBox(String name, boolean selected)
	{
		super(new BorderLayout(2, 0));

		cb = new JCheckBox(name, selected);
		cb.setHorizontalAlignment(SwingConstants.LEFT);

		// Get images.
		downArrow = uicommon.getCachedImage("downArrow.gif");
		downArrowLine = uicommon.getCachedImage("downArrowLine.gif");
		setArrowImage();

		cb.setName("Checkbox");
		cb.addItemListener(this);

		setSelected(selected);
	}

	public void setArrowImage()
	{
		Image currentImage;

		// The panel is cleared first so the arrow label and the box are never added twice. If
		// either image failed to load, only the box is re-added and no arrow is shown.
		removeAll();

		// Add image to view.
		if (downArrow != null && downArrowLine != null) {
			// figure out which arrow image to use
			currentImage = (cb.isSelected() ? downArrow : downArrowLine);
			this.currentImage = new JLabel(new ImageIcon(currentImage));
			add(this.currentImage, BorderLayout.WEST);
		}

		add(cb, BorderLayout.CENTER);
		validate();
	}

	public void setSelected(boolean selected)
	{
		cb.setSelected(selected);
	}

	public boolean isSelected()
	{
		return cb.isSelected();
	}

	// ItemListener method.
	public void itemStateChanged(ItemEvent ie)
	{
		if (ie.getSource() == cb) {
			setArrowImage();

			if (itemListeners != null) {
				// forward on ItemEvent copy of this ItemEvent
				Enumeration listeners = itemListeners.elements();
				while (listeners.hasMoreElements()) {
					// Each listener gets a fresh event whose source is this panel; the original
					// ID, item and state change are kept.
					ItemEvent e1 = new ItemEvent(this, ie.getID(), ie.getItem(), ie.getStateChange());
					((ItemListener)listeners.nextElement()).itemStateChanged(e1);
				}
			}
		}
	}

	// ItemSelectable method.
	public Object[] getSelectedObjects()
	{
		// Selected = ArrowCheckBox itself, else null.
		if (cb.isSelected()) {
			Object[] sel = new Object[1];
			sel[0] = this;
			return sel;
		}
		return null;
	}


	// ItemSelectable method.
	public void addItemListener(ItemListener il)
	{
		if (itemListeners == null)
			itemListeners = new Vector();

		if (!itemListeners.contains(il))
			itemListeners.addElement(il);
	}


	// ItemSelectable method.
	synchronized public void removeItemListener(ItemListener il)
	{
		if ((itemListeners != null) && itemListeners.contains(il))
			itemListeners.removeElement(il);
	}

	/// OVERRIDEN JCOMPONENT METHODS

	public void setEnabled(boolean enabled)
	{
		cb.setEnabled(enabled);
	}

	public boolean isEnabled()
	{
		return cb.isEnabled();
	}

}
