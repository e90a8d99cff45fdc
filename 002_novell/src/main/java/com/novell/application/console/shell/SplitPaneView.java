package com.novell.application.console.shell;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The tree on the left, the current view on the right; the divider is kept in percent.
 */
public class SplitPaneView extends JPanel
{
	private final JSplitPane splitPane;
	private int dividerPercent = 25;

	public SplitPaneView(Component left, Component right)
	{
		super(new BorderLayout());
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
		splitPane.setContinuousLayout(true);
		add(splitPane, BorderLayout.CENTER);
	}

	public void setDividerPercent(int percent)
	{
		dividerPercent = Math.max(0, Math.min(100, percent));
		splitPane.setDividerLocation(dividerPercent / 100.0);
	}

	/** The divider's place in percent of the width (the set value until the pane is laid out). */
	public int getDividerPercent()
	{
		int width = splitPane.getWidth() - splitPane.getDividerSize();
		if (width <= 0)
			return dividerPercent;
		return Math.round(splitPane.getDividerLocation() * 100f / width);
	}

	public void setRightView(Component view)
	{
		int location = splitPane.getDividerLocation();
		splitPane.setRightComponent(view);
		splitPane.setDividerLocation(location);
	}

	public void setCursor(Cursor cursor)
	{
		super.setCursor(cursor);
		splitPane.setCursor(cursor);
	}
}
