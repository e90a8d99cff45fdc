/*
 * Builds its buttons and tab pane in the constructor; initPages must run before the dialog is
 * shown, since it sets the shell and page context and fills the tabs. Tab changes go through
 * pageChanged, which keeps activePage and the shown list current and lets the active page refuse
 * to be left. OK and Apply run save, which checks canSave on the shown pages and then calls
 * saveData on them. OK, Cancel, abort and the window's close box all end in close, which does its
 * work once.
 */
package com.novell.utility.mpec;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.PropertyBookEvent;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.Array;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The property book: one tab per page snapin, with OK, Cancel, Apply and Help. OK and Apply ask
 * every page whether it can save, then save all. A book opened for objects tells the shell's
 * property book listeners when it opens and closes; the pages are shut down when it closes.
 * A book that does not persist is modal.
 */
public class MPEC extends JDialog implements PropertyBook
{
	/**
	 * Shared by every book; getString loads it from getBundleName on first use unless setBundle
	 * set it first.
	 */
	private static ResourceBundle bundle;

	/**
	 * When true and a shell is given, initPages posts PROPERTYBOOK_INIT and close posts
	 * PROPERTYBOOK_SHUTDOWN.
	 */
	private final boolean postEvents;
	private final JTabbedPane tabs = new JTabbedPane();
	/**
	 * Pages that initialized and gave a component, in tab order: index i here is tab i, which
	 * pageChanged, save and showThisPage rely on.
	 */
	private final Vector pages = new Vector();
	/** The pages shown at least once: only they can hold changes, and only they are saved. */
	private final Vector shown = new Vector();
	/**
	 * Starts disabled; setModified enables it, and a successful Apply disables it again.
	 */
	private final JButton applyButton = new JButton();
	private Shell shell;
	private PageSnapinContext context;
	/**
	 * The page last made active; null before the first pageChanged or when no tab is selected.
	 */
	private PageSnapin activePage;
	/**
	 * Guards close, so the pages are shut down and the shutdown event is posted once even when
	 * several close paths fire.
	 */
	private boolean closed = false;

	public MPEC(Frame owner, String title, boolean persist, boolean postEvents)
	{
		// The third argument is modality: persist false gives a modal dialog.
		super(owner, title, !persist);
		this.postEvents = postEvents;
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tabs, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton(getString("OKKey"));
		JButton cancel = new JButton(getString("CancelKey"));
		JButton help = new JButton(getString("HelpKey"));
		applyButton.setText(getString("ApplyKey"));
		applyButton.setEnabled(false);
		buttons.add(ok);
		buttons.add(cancel);
		buttons.add(applyButton);
		buttons.add(help);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter in the dialog presses OK.
		getRootPane().setDefaultButton(ok);
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The book closes only when every shown page saved; otherwise save has already
				// selected the failing tab and the book stays open.
				if (save())
					close();
			}
		});
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				close();
			}
		});
		applyButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Apply stays enabled when save fails, so the user can try again.
				if (save())
					applyButton.setEnabled(false);
			}
		});
		help.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The message box's parent is null when the owner is not a Frame.
				if (activePage != null && activePage.hasHelp())
					activePage.showHelp();
				else
					new NMsgBox(getOwnerFrame(), getString("NoHelpTitle"), getString("NoHelpMessage"), NMsgBox.OK).launch();
			}
		});
		tabs.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				pageChanged();
			}
		});
		// The close box goes through close, so the pages are shut down and the event posted rather
		// than the window only hiding.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				close();
			}
		});
	}

	public static String getBundleName()
	{
		return "com.novell.utility.mpec.MPECResourceBundle";
	}

	public static void setBundle(ResourceBundle newBundle)
	{
		bundle = newBundle;
	}

	private static String getString(String key)
	{
		// A missing key makes ResourceBundle.getString throw MissingResourceException.
		if (bundle == null)
			bundle = ResourceBundle.getBundle(getBundleName());
		return bundle.getString(key);
	}

	private Frame getOwnerFrame()
	{
		return getOwner() instanceof Frame ? (Frame) getOwner() : null;
	}

	/** Adds a tab for each page; false (and nothing shown) when there is no page. */
	public boolean initPages(ObjectEntryCollection objects, Array pageSnapins, Shell shell)
	{
		this.shell = shell;
		// One context for all pages, made before their initSnapin, so each page sees this book and
		// the objects.
		this.context = new PageSnapinContext(this, objects);
		for (int i = 0; i < pageSnapins.size(); i++)
		{
			PageSnapin page = (PageSnapin) pageSnapins.at(i);
			try
			{
				// The shell hands the pages over untracked: the book initializes them.
				if (!page.initSnapin(new InitSnapinInfo(shell, Shell.SNAPIN_PAGE, context)))
					continue;
				Component component = page.getPage();
				if (component == null)
					continue;
				pages.addElement(page);
				tabs.addTab(page.getTabName(), component);
			}
			catch (Exception e)
			{
				// A page that throws is left out and the others still load.
				e.printStackTrace();
			}
		}
		// Returning here leaves the dialog unpacked and posts no INIT event.
		if (pages.isEmpty())
			return false;
		if (postEvents && shell != null)
			shell.postPropertyBookEvent(new PropertyBookEvent(context, PropertyBookEvent.PROPERTYBOOK_INIT));
		// Makes the selected tab's page active and records it as shown, so the first page is saved
		// even if the user never switches tabs.
		pageChanged();
		pack();
		Dimension size = getSize();
		// Example: a packed size of 350 by 500 becomes 400 by 500; the book is at least 400 by
		// 300.
		setSize(Math.max(size.width, 400), Math.max(size.height, 300));
		return true;
	}

	private void pageChanged()
	{
		int index = tabs.getSelectedIndex();
		// An index outside pages, such as -1 for no selection, means no page.
		PageSnapin page = index < 0 || index >= pages.size() ? null : (PageSnapin) pages.elementAt(index);
		// Also ends the second call that setSelectedIndex below triggers, since that call finds
		// the page already active.
		if (page == activePage)
			return;
		if (activePage != null)
		{
			// A page that refuses to be left (killActive false) stays selected.
			if (!activePage.killActive())
			{
				// Puts the selection back on the refusing page.
				tabs.setSelectedIndex(pages.indexOf(activePage));
				return;
			}
			activePage.setActive(false);
		}
		activePage = page;
		if (page != null)
		{
			// The shown list only grows; each page enters it once.
			if (!shown.contains(page))
				shown.addElement(page);
			page.setActive(true);
		}
	}

	/** Every page must let go of the focus and agree to save before any page saves. */
	private boolean save()
	{
		// The active page must accept losing focus first; if it refuses, nothing is saved.
		if (activePage != null && !activePage.killActive())
			return false;
		// First pass: no page saves until every shown page agrees; the tab of the first page that
		// refuses is selected.
		for (int i = 0; i < pages.size(); i++)
		{
			if (shown.contains(pages.elementAt(i)) && !((PageSnapin) pages.elementAt(i)).canSave())
			{
				tabs.setSelectedIndex(i);
				return false;
			}
		}
		// Second pass: a failing saveData stops the loop, so pages before it stay saved and the
		// pages after it are not saved.
		for (int i = 0; i < pages.size(); i++)
		{
			if (shown.contains(pages.elementAt(i)) && !((PageSnapin) pages.elementAt(i)).saveData())
			{
				tabs.setSelectedIndex(i);
				return false;
			}
		}
		return true;
	}

	private void close()
	{
		if (closed)
			return;
		closed = true;
		// Hidden before the pages are shut down.
		setVisible(false);
		for (int i = 0; i < pages.size(); i++)
		{
			try
			{
				((PageSnapin) pages.elementAt(i)).shutdownSnapin();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Before initPages runs, shell is null and no event is posted.
		if (postEvents && shell != null)
			shell.postPropertyBookEvent(new PropertyBookEvent(context, PropertyBookEvent.PROPERTYBOOK_SHUTDOWN));
		dispose();
	}

	public void setModified(boolean modified, PageSnapin snapin)
	{
		// Any page's report sets the single Apply button; the snapin argument is not used.
		applyButton.setEnabled(modified);
	}

	/**
	 * Includes pages that were never shown.
	 */
	public Enumeration getPages()
	{
		return pages.elements();
	}

	public void showThisPage(PageSnapin pageSnapin)
	{
		int index = pages.indexOf(pageSnapin);
		// A page not in this book is ignored; selecting goes through pageChanged, so the active
		// page can still refuse.
		if (index >= 0)
			tabs.setSelectedIndex(index);
	}

	/** Closes without saving. */
	public void abort()
	{
		close();
	}

	public Component getComponent()
	{
		return this;
	}
}
