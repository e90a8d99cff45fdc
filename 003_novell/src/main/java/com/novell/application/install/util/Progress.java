/*
 * Shows a frame with a message line, a bar and a Cancel button as soon as it is constructed, so
 * callers never call a separate show step. The copy reports finished units through increment, and
 * the bar shows count against maxCount in thousandths. Cancel stops nothing by itself: it only
 * sets cancelStatus, and the copy loop must poll getCancelStatus and end the work. dispose closes
 * the frame.
 */
package com.novell.application.install.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Progress window of the copy: a bar over maxCount units (bytes), a message line and a Cancel
 * button. getCancelStatus turns 1 once Cancel was pressed.
 */
public class Progress implements ActionListener
{
	JFrame frame;
	JProgressBar bar;
	JLabel text;
	JButton cancel;
	long maxCount;
	long count;
	int cancelStatus;
	boolean debug;

	public Progress(long units, boolean center)
	{
		this(units, center, 400, 110);
	}

	public Progress(long units, boolean center, int width, int height)
	{
		maxCount = units;
		PropertiesMsgFile mf = new PropertiesMsgFile();
		frame = new JFrame(mf.getMessage("Progress.Title"));
		// The bar runs from 0 to 1000 rather than 0 to 100, so small steps still move it; for
		// example, 1 of 3 units gives 333, painted as 33%.
		bar = new JProgressBar(0, 1000);
		bar.setStringPainted(true);
		text = new JLabel(" ");
		cancel = new JButton(mf.getMessage("FeButton.Cancel"));
		cancel.addActionListener(this);
		JPanel p = new JPanel(new BorderLayout(6, 6));
		p.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		p.add(text, BorderLayout.NORTH);
		p.add(bar, BorderLayout.CENTER);
		JPanel south = new JPanel();
		south.add(cancel);
		p.add(south, BorderLayout.SOUTH);
		frame.getContentPane().add(p);
		frame.setSize(width, height);
		if (center)
		{
			Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
			// Centers on the screen; for example, a 400x110 frame on a 1280x1024 screen is placed
			// at (440, 457).
			frame.setLocation((s.width - width) / 2, (s.height - height) / 2);
		}
		frame.setVisible(true);
	}

	/** Percent done, 0 to 100. */
	public int getPercent()
	{
		if (maxCount <= 0)
			return 100;
		// For example, 750 of 1500 units gives 50; a count beyond maxCount stays at 100.
		return (int) Math.min(100, count * 100 / maxCount);
	}

	public synchronized void increment(int units)
	{
		// A negative step can move the bar back, but the count never drops below zero.
		count = Math.max(0, count + units);
		if (debug)
			System.out.println("Progress: " + count + " of " + maxCount);
		show();
	}

	void show()
	{
		// For example, 512 of 2048 units gives 250; a maxCount of zero or less shows a full bar.
		int permille = maxCount <= 0 ? 1000 : (int) Math.min(1000, count * 1000 / maxCount);
		bar.setValue(permille);
	}

	public void updateMessage(String message)
	{
		text.setText(message == null || message.equals("") ? " " : message);
	}

	public void setMaxCount(long units)
	{
		// The count is kept, so the bar rescales at once to the new total.
		maxCount = units;
		show();
	}

	/** Fills the bar. */
	public void maxCount()
	{
		count = maxCount;
		show();
	}

	public void setDebug(boolean debug)
	{
		this.debug = debug;
	}

	public int getCancelStatus()
	{
		return cancelStatus;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Nothing resets the status, so one press stays in effect for the rest of the copy.
		cancelStatus = 1;
		cancel.setEnabled(false);
	}

	public void toFront()
	{
		frame.toFront();
	}

	public void dispose()
	{
		frame.dispose();
	}
}
