package com.novell.application.console.snapin;

import com.novell.application.console.shell.Constants;
import com.novell.application.console.shell.Resources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 *  <code>AbstractStatusBarSnapin</code> can be used as a base class for a
 *  status bar snapin.
 *
 */
public abstract class AbstractStatusBarSnapin
		implements StatusBarSnapin {

	/**
	 * The height of a status bar item
	 */
	private static final int statusBarHeight = 21;

	/**
	 * horizontal padding for text
	 */
	private static final int statusBarHorizontalPadding = 2;

	/**
	 * The width of the status bar text will be <code>statusBarWidth</code>
	 * times the width of this letter.
	 */
	private static final String sizingText = "W";

	/**
	 * The text color of all status bar items
	 */
	private static final Color textColor = Constants.AbstractStatusBarTextColorKey;

	/**
	 * the component to use as a status bar item
	 */
	protected Component component;

	/**
	 * the pre-size for the status bar item
	 */
	private int statusBarWidth = 1;

	/**
	 * the label to use as a status bar item
	 */
	private JLabel statusBarLabel;

	/**
	 * The <code>Shell</code> taken from the init info in
	 * <code>initSnapin</code>.
	 */
	protected Shell shell;

	/**
	 * @return   A unique and persistent string naming this snapin.
	 */
	public abstract String getSnapinName();


	/**
	 * @return  The snapin description
	 */
	public abstract String getSnapinDescription();


	/**
	 * Called when this snapin is added to a <code>Shell</code>.
	 *
	 * @param info The initialization information passed into this snapin by the
	 * <code>Shell</code>
	 * @return The result of <code>initAbstractSnapin</code>
	 */
	public final boolean initSnapin(InitSnapinInfo info) {
		// The shell is stored before the hook so subclasses can use it in initAbstractSnapin.
		shell = info.getShell();
		return initAbstractSnapin(info);
	}


	/**
	 * Hook for subclass initialization, called from <code>initSnapin</code>.
	 *
	 * @param info The initialization information passed into this snapin by the
	 * <code>Shell</code>
	 * @return true Always returns true
	 */
	public boolean initAbstractSnapin(InitSnapinInfo info) {
		return true;
	}


	/**
	 * Shuts this snapin down
	 */
	public final void shutdownSnapin() {
		shutdownAbstractSnapin();
	}


	/**
	 * Hook for subclass shutdown
	 */
	public void shutdownAbstractSnapin() {}


	/**
	 * Returns the component which will be added to the status bar,
	 * creating it on first use.
	 *
	 * @return The item to add to the status bar.  Returns a label with the
	 * text specified by <code>getStatusBarText</code>.
	 */
	public Component getStatusBarItem() {
		// The label is built once; setStatusBarWidth called after the first call here no longer
		// changes its size.
		if (component == null) {
			String text = getStatusBarText();
			statusBarLabel = new JLabel(text);
			statusBarLabel.setForeground(textColor);
			statusBarLabel.setFont(Resources.getFont(
					"DefaultSimpleStatusBarFontKey"));
			statusBarLabel.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createLoweredBevelBorder(),
					BorderFactory.createEmptyBorder(0,
					statusBarHorizontalPadding,
					0, statusBarHorizontalPadding)));
			statusBarLabel.getGraphics();

			FontMetrics fontMetrics =
					statusBarLabel.getFontMetrics(statusBarLabel.getFont());
			// Width is the width of one "W" times the character count. If "W" measures 11 pixels
			// and the count is 10, the width is 110.
			int width =
					fontMetrics.stringWidth(sizingText) * statusBarWidth;
			// Never narrower than the label's own preferred width, which covers its text, the
			// 2-pixel padding on each side and the bevel. The height is always 21.
			width = Math.max(width, statusBarLabel.getPreferredSize().width);
			statusBarLabel.setPreferredSize(
					new Dimension(width, statusBarHeight));
			component = statusBarLabel;
		}
		return component;
	}


	/**
	 * Returns the text to display in the status bar item
	 *
	 * @return The text to put in a label in the status bar
	 */
	public abstract String getStatusBarText();


	/**
	 * Updates the text in the status bar item.
	 */
	public void refresh() {
		// Before the item exists this does nothing; the text is read fresh when the label is first
		// built.
		if (statusBarLabel != null) {
			statusBarLabel.setText(getStatusBarText());
		}
	}


	/**
	 * Sets the number of characters the status bar item will be wide.
	 * the final width of the status bar item will be max(chars x [Letter Width],
	 * [Minimum Width]).
	 *
	 * @param charCount The number of characters in the status bar item.
	 */
	public void setStatusBarWidth(int charCount) {
		// A count of zero or less makes the character-based width zero or negative, so the label's
		// preferred width is used.
		statusBarWidth = charCount;
	}

}
