package com.novell.utility.mpec;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.PropertyBookEvent;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.widgets.NTabbedPane;
import com.novell.application.console.widgets.NTabsListener;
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
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The property book: one tab per tab name, where its first page stands; a tab that several page
 * snapins share offers them by menu name. The page shown is named above the tabs, and the book
 * grows to show it whole. With OK, Cancel, Apply and Help; OK and Apply ask every page shown
 * whether it can save, then save them. A book opened for objects tells the shell's
 * property book listeners when it opens and closes; the pages are shut down when it closes.
 * A book that does not persist is modal.
 */
public class MPEC extends JDialog implements PropertyBook
{
	private static ResourceBundle bundle;

	private final boolean postEvents;
	private final NTabbedPane tabs = new NTabbedPane();
	private final JLabel header = new JLabel();
	private final Vector pages = new Vector();
	/** The name each page has in the tabs: its tab name when it has a tab alone, else its menu name. */
	private final Hashtable names = new Hashtable();
	/** The pages shown at least once: only they can hold changes, and only they are saved. */
	private final Vector shown = new Vector();
	private final JButton applyButton = new JButton();
	private Shell shell;
	private PageSnapinContext context;
	private PageSnapin activePage;
	private boolean closed = false;

	public MPEC(Frame owner, String title, boolean persist, boolean postEvents)
	{
		super(owner, title, !persist);
		this.postEvents = postEvents;
		getContentPane().setLayout(new BorderLayout());
		header.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		getContentPane().add(header, BorderLayout.NORTH);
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
		getRootPane().setDefaultButton(ok);
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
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
				if (save())
				{
					applyButton.setEnabled(false);
					for (int i = 0; i < pages.size(); i++)
						tabs.dirtyPage((String) names.get(pages.elementAt(i)), false);
				}
			}
		});
		help.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (activePage != null && activePage.hasHelp())
					activePage.showHelp();
				else
					new NMsgBox(getOwnerFrame(), getString("NoHelpTitle"), getString("NoHelpMessage"), NMsgBox.OK).launch();
			}
		});
		tabs.addNTabsListener(new NTabsListener()
		{
			public void pageSelected(String pageName)
			{
				pageChanged(pageName);
			}
		});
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
		if (bundle == null)
			bundle = ResourceBundle.getBundle(getBundleName());
		return bundle.getString(key);
	}

	private Frame getOwnerFrame()
	{
		return getOwner() instanceof Frame ? (Frame) getOwner() : null;
	}

	private static String menuName(PageSnapin page)
	{
		String menu = page.getMenuName();
		return menu == null || menu.length() == 0 ? page.getTabName() : menu;
	}

	/** Adds the pages under their tabs; false (and nothing shown) when there is no page. */
	public boolean initPages(ObjectEntryCollection objects, Array pageSnapins, Shell shell)
	{
		this.shell = shell;
		this.context = new PageSnapinContext(this, objects);
		Vector components = new Vector();
		Hashtable tabPages = new Hashtable();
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
				components.addElement(component);
				Integer count = (Integer) tabPages.get(page.getTabName());
				tabPages.put(page.getTabName(), new Integer(count == null ? 1 : count.intValue() + 1));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (pages.isEmpty())
			return false;
		for (int i = 0; i < pages.size(); i++)
		{
			PageSnapin page = (PageSnapin) pages.elementAt(i);
			String tab = page.getTabName();
			if (((Integer) tabPages.get(tab)).intValue() == 1)
			{
				names.put(page, tab);
				tabs.addPage(tab, null, (Component) components.elementAt(i));
				continue;
			}
			if (!tabs.existsTab(tab))
				tabs.createTab(tab, null);
			// page names are unique, and differ from the names of the tabs that are their own page
			String name = menuName(page);
			for (int n = 2; names.contains(name) || Integer.valueOf(1).equals(tabPages.get(name)); n++)
				name = menuName(page) + " (" + n + ")";
			names.put(page, name);
			tabs.addPage(tab, name, null, (Component) components.elementAt(i));
		}
		if (postEvents && shell != null)
			shell.postPropertyBookEvent(new PropertyBookEvent(context, PropertyBookEvent.PROPERTYBOOK_INIT));
		tabs.showThisPage((String) names.get(pages.firstElement()));
		return true;
	}

	/**
	 * The tabbed pane leaves its size to the book: the book grows to show the tab bar and the
	 * largest page laid out so far (a page may lay out its controls when it is first shown).
	 */
	private void fit()
	{
		JComponent content = (JComponent) getContentPane();
		Dimension need = tabs.getLayout().preferredLayoutSize(tabs);
		content.setPreferredSize(null);
		Dimension size = content.getPreferredSize();
		Dimension now = content.getSize();
		size.width = Math.max(Math.max(400, now.width), Math.max(size.width, need.width));
		size.height = Math.max(Math.max(300, now.height), size.height - tabs.getPreferredSize().height + need.height);
		content.setPreferredSize(size);
		if (!size.equals(now))
			pack();
	}

	private void pageChanged(String pageName)
	{
		PageSnapin page = null;
		for (int i = 0; i < pages.size(); i++)
			if (pageName.equals(names.get(pages.elementAt(i))))
				page = (PageSnapin) pages.elementAt(i);
		if (page == activePage)
			return;
		if (activePage != null)
		{
			// A page that refuses to be left (killActive false) stays shown.
			if (!activePage.killActive())
			{
				tabs.setCurrentPage((String) names.get(activePage));
				return;
			}
			activePage.setActive(false);
		}
		activePage = page;
		if (page != null)
		{
			if (!shown.contains(page))
				shown.addElement(page);
			tabs.displayPage(pageName);
			header.setText(pageName);
			page.setActive(true);
			fit();
		}
	}

	/** Every page must let go of the focus and agree to save before any page saves. */
	private boolean save()
	{
		if (activePage != null && !activePage.killActive())
			return false;
		for (int i = 0; i < pages.size(); i++)
		{
			if (shown.contains(pages.elementAt(i)) && !((PageSnapin) pages.elementAt(i)).canSave())
			{
				tabs.showThisPage((String) names.get(pages.elementAt(i)));
				return false;
			}
		}
		for (int i = 0; i < pages.size(); i++)
		{
			if (shown.contains(pages.elementAt(i)) && !((PageSnapin) pages.elementAt(i)).saveData())
			{
				tabs.showThisPage((String) names.get(pages.elementAt(i)));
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
		if (postEvents && shell != null)
			shell.postPropertyBookEvent(new PropertyBookEvent(context, PropertyBookEvent.PROPERTYBOOK_SHUTDOWN));
		dispose();
	}

	public void setModified(boolean modified, PageSnapin snapin)
	{
		applyButton.setEnabled(modified);
		if (names.containsKey(snapin))
			tabs.dirtyPage((String) names.get(snapin), modified);
	}

	public Enumeration getPages()
	{
		return pages.elements();
	}

	public void showThisPage(PageSnapin pageSnapin)
	{
		if (names.containsKey(pageSnapin))
			tabs.showThisPage((String) names.get(pageSnapin));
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
