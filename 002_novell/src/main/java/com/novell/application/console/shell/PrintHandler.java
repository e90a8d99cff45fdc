/*
 * Prints the shell's current view on a single page. print() hands this Printable to a job and
 * prints only if the user confirms the dialog; the print system then calls print(Graphics,
 * PageFormat, int) for each page index.
 */
package com.novell.application.console.shell;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Prints the current view on one page, scaled to fit, after the print dialog.
 */
public class PrintHandler implements Printable
{
	private final ConsoleShell console;

	public PrintHandler(ConsoleShell console)
	{
		this.console = console;
	}

	public void print()
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setJobName(Resources.getString("PrintJobTitleKey"));
		job.setPrintable(this);
		try
		{
			if (job.printDialog())
				job.print();
		}
		catch (PrinterException e)
		{
			D.reportSnapinError(e);
		}
	}

	public int print(Graphics g, PageFormat format, int page)
	{
		if (page > 0)
			return NO_SUCH_PAGE;
		Component view = console.getCurrentView();
		Graphics2D g2 = (Graphics2D) g;
		g2.translate(format.getImageableX(), format.getImageableY());
		// Shrinks to fit but never enlarges: e.g. an 800x400 view on a 400x600 area gives min(1,
		// min(0.5, 1.5)) = 0.5. Math.max(1, ...) keeps an unsized view from dividing by zero.
		double scale = Math.min(1.0, Math.min(format.getImageableWidth() / Math.max(1, view.getWidth()),
			format.getImageableHeight() / Math.max(1, view.getHeight())));
		g2.scale(scale, scale);
		view.printAll(g2);
		return PAGE_EXISTS;
	}
}
