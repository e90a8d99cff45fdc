/*
 * A tabbed container that splits the work between a TabBar along the top and a CardLayout panel
 * below it. The TabBar holds tab and page names, selection and listeners; the card panel holds one
 * component per page name. Pages must be registered in the tab bar before content is added or
 * displayed, and addContent and displayPage throw IllegalArgumentException otherwise. A loading
 * placeholder is the first card, so it shows until another page is displayed, and clearPage
 * returns to it. contents mirrors the card panel for lookup by page name.
 */
package com.novell.application.console.widgets;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class NTabbedPane extends JPanel
{
    private CardPanel cardPanel;
    private TabBar tabBar;

    /**
     * Maps page name to component and is kept in step with cardPanel by addPage and addContent;
     * adding again under the same name replaces the lookup entry.
     */
    private Hashtable contents;

    public NTabbedPane(Color f, Color b)
    {
        setLayout(new BorderLayout());
        setBackground(b);
        tabBar = new TabBar(f,b);
        add("North", tabBar);
        contents = new Hashtable();

        cardPanel = new CardPanel();
        // Gaps of 5 pixels horizontally and vertically around each card.
        cardPanel.setLayout(new CardLayout(5,5));

        Container dummy = new Panel();
        dummy.setLayout(new BorderLayout());

        JPanel dummypanel = new JPanel();
        dummypanel.setLayout(new BorderLayout());
        dummypanel.setBackground(b);
        dummypanel.add("Center",
                       new Label(widgets.getString("NTabbedPaneLoading"),
                                 Label.CENTER));

        //empty panel
        dummy.add("Center", dummypanel);

        // Registered under BlankPage, the name that clearPage shows.
        cardPanel.add("BlankPage", dummy);

        add("Center", cardPanel);
    }

    public NTabbedPane()
    {
        // Foreground and background colors come from the look and feel's Panel defaults.
        this(UIManager.getColor("Panel.foreground"),
             UIManager.getColor("Panel.background"));
    }

    public void addNTabsListener(NTabsListener l)
    {
        tabBar.addNTabsListener(l);
    }

    public void removeNTabsListener(NTabsListener l)
    {
        tabBar.removeNTabsListener(l);
    }

    public void createTab(String tabName, String tip)
        throws IllegalArgumentException
    {
        // Adds a tab with no page of content; addPage passes false for the same flag.
        tabBar.addTab(tabName,tip,true);
    }

    public boolean existsTab(String tabName)
    {
        return tabBar.hasTab(tabName);
    }

    public void addPage(String tabName, String tip, Component c)
        throws IllegalArgumentException
    {
        // A single-page tab whose page takes the tab's name.
        tabBar.addTab(tabName, tip, false);
        addPage(tabName, tabName, tip, c);
    }

    public void addPage(String tabName, String pageName,
                        String tip, Component c)
        throws IllegalArgumentException
    {
        tabBar.addPage(tabName, pageName, tip);
        // A null component registers the page in the tab bar only; addContent can supply the
        // component later.
        if (c != null)
        {
            cardPanel.add(pageName, c);
            contents.put(pageName, c);
        }
    }

    public Dimension getPreferredSize()
    {
        // A fixed 50-pixel height with zero width, so the enclosing layout decides the width.
        return new Dimension(0,50);
    }

    public Dimension getMinimumSize()
    {
        return new Dimension(0,50);
    }

    public String getCurrentPage()
    {
        return tabBar.getCurrentPage();
    }

    public void setCurrentPage(String tabName)
    {
        tabBar.setCurrentPage(tabName);
    }

    public void addContent( String pageName, Component c )
        throws IllegalArgumentException
    {
        if (tabBar.hasPage(pageName))
        {
            cardPanel.add( pageName, c );
            contents.put(pageName, c);
        }
        else
        {
            throw new IllegalArgumentException(
                new StringBuffer(String.valueOf(pageName)).append(" dosn't exist.").toString());
        }
    }

    public Component getContent(String pageName)
    {
        // Returns null when no content has been registered under that name.
        return (Component) contents.get( pageName );
    }

    public void clearPage()
    {
        CardLayout cl = (CardLayout) cardPanel.getLayout();
        cl.show( cardPanel, "BlankPage" );
        // Paints at once rather than queueing a repaint, so the placeholder appears even while the
        // event thread is still busy; the painted region starts at y = 1.
        cardPanel.paintImmediately( 0, 1, cardPanel.getWidth(), cardPanel.getHeight() );
    }

    public void displayPage( String pageName )
        throws IllegalArgumentException
    {
        if (tabBar.hasPage(pageName))
        {
            // Content that is already visible is only invalidated and repainted; otherwise
            // CardLayout brings its card to the front.
            if (getContent(pageName).isVisible())
            {
                Component tmp = getContent(pageName);
                tmp.invalidate();
                tmp.repaint();
            }
            else
            {
                CardLayout cl = (CardLayout) cardPanel.getLayout();
                cl.show(cardPanel, pageName);
            }
        }
        else
        {
            throw new IllegalArgumentException(
                new StringBuffer(String.valueOf(pageName)).append(" dosn't exist.").toString());
        }
    }

    public void showThisPage( String pageName )
        throws IllegalArgumentException
    {
        // Unlike displayPage, the tab bar itself selects the page; a false result means it does
        // not know the name.
        if (!tabBar.showPage( pageName))
        {
            throw new IllegalArgumentException(
                new StringBuffer(String.valueOf(pageName)).append(" dosn't exist.").toString());
        }
    }

    public void dirtyPage( String pageName, boolean isTabDirty )
    {
        tabBar.dirtyPage(pageName, isTabDirty);
    }

    /**
     * Maps "tab,page" keys, both counted from 1, to each page's id; for example, the second page
     * of the first group gets the key "1,2".
     */
    public Hashtable getMPECPageIDs()
    {
        int tabindex = 0;
        Hashtable ht = new Hashtable();
        for ( Enumeration enum_tg = tabBar.getGroups().elements();
             enum_tg.hasMoreElements(); )
        {
            TabGroup tg = (TabGroup)enum_tg.nextElement();
            // Tab numbers follow the order in which the tab bar's group collection enumerates its
            // groups.
            tabindex++;
            // page numbers restart for every tab group
            int i = 0;
            for ( Enumeration enum_tp = tg.getPages().elements();
                  enum_tp.hasMoreElements(); )
            {
                TabPage tp = (TabPage)enum_tp.nextElement();
                i++;

                Integer iTab = new Integer(tabindex);
                Integer iPage = new Integer(i);
                ht.put(
                    new StringBuffer(iTab.toString()).append(",").append(iPage.toString()).toString(),
                    tp.getId());
            }
        }
        return ht;
    }
}
