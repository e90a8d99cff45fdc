package com.novell.admin.snapins;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ServiceSnapin;
import com.novell.application.console.snapin.Shell;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * Service snapin behind View > Debug Output. Each writer made by newWriter gets a page of the debug
 * dialog named after it; what is printed shows there while the dialog is open.
 */
public class DebugOutputSnapin implements ServiceSnapin
{
	private static final Vector writers = new Vector();
	private static DebugDlg dlg;
	/** The console's shell, from the instance the shell started (the menu may ask another one). */
	private static Shell shell;

	/**
	 * A print writer that flushes on every println into the page called name.
	 */
	public static synchronized PrintWriter newWriter(String name)
	{
		DebugStringWriter writer = new DebugStringWriter(name);
		writers.addElement(writer);
		if (dlg != null)
			writer.ta = dlg.addPage(name);
		writer.printWriter = new PrintWriter(writer, true);
		return writer.printWriter;
	}

	public void showOutputDialog()
	{
		synchronized (DebugOutputSnapin.class)
		{
			if (dlg == null)
				dlg = new DebugDlg(shell == null ? null : shell.getShellFrame());
			for (int i = 0; i < writers.size(); i++)
			{
				DebugStringWriter writer = (DebugStringWriter)writers.elementAt(i);
				writer.ta = dlg.addPage(writer.name);
			}
		}
		dlg.setVisible(true);
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		shell = info.getShell();
		return true;
	}

	public void shutdownSnapin()
	{
	}

	public String getSnapinName()
	{
		return "Debug Output";
	}

	public String getSnapinDescription()
	{
		return "Debug output pages";
	}
}
