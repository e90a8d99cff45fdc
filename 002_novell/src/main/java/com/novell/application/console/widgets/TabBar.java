package com.novell.application.console.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.ToolTipManager;

/**
 * The row of tabs on top of an NTabbedPane. A click on a tab without a menu makes its page the
 * current page; a tab with a menu (marked by an arrow) lists its pages by name to choose from.
 * The current tab is raised and named in the select font; a tab or menu entry of a page marked
 * dirty ends in " *". Each change of the current page is told to the NTabsListeners.
 */
public class TabBar extends JComponent
{
    private static final int GAP = 2;
    private static final int PAD = 8;
    private static final int ARROW = 14;
    private static final String DIRTY = " *";

    private Color fg;
    private Color bg;
    private Vector groups = new Vector();
    private Vector listeners = new Vector();
    private TabPage current;

    public TabBar(Color f, Color b)
    {
        fg = f;
        bg = b;
        ToolTipManager.sharedInstance().registerComponent(this);
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                TabGroup group = groupAt(e.getPoint());
                if (group == null || group.getPages().isEmpty())
                    return;
                if (group.menu)
                    showMenu(group);
                else
                    showPage(((TabPage) group.getPages().firstElement()).getId());
            }
        });
    }

    public void addNTabsListener(NTabsListener l)
    {
        listeners.addElement(l);
    }

    public void removeNTabsListener(NTabsListener l)
    {
        listeners.removeElement(l);
    }

    public void addTab(String tabName, String tip, boolean menu)
        throws IllegalArgumentException
    {
        if (hasTab(tabName))
            throw new IllegalArgumentException(tabName + " exists.");
        groups.addElement(new TabGroup(tabName, tip, menu));
        revalidate();
        repaint();
    }

    public void addPage(String tabName, String pageName, String tip)
        throws IllegalArgumentException
    {
        if (!hasTab(tabName) || hasPage(pageName))
            throw new IllegalArgumentException(tabName + ", " + pageName);
        getGroup(tabName).getPages().addElement(new TabPage(pageName, tip));
    }

    public boolean hasTab(String tabName)
    {
        return getGroup(tabName) != null;
    }

    public boolean hasPage(String pageName)
    {
        return getPage(pageName) != null;
    }

    public Vector getGroups()
    {
        return groups;
    }

    public String getCurrentPage()
    {
        return current == null ? null : current.getId();
    }

    /** Makes the page of that name, or else the first page of the tab of that name, current
     * without telling the listeners. */
    public void setCurrentPage(String name)
    {
        TabPage page = getPage(name);
        if (page == null && hasTab(name) && !getGroup(name).getPages().isEmpty())
            page = (TabPage) getGroup(name).getPages().firstElement();
        if (page != null)
        {
            current = page;
            repaint();
        }
    }

    /** Makes the page current and tells the listeners; false for an unknown page. */
    public boolean showPage(String pageName)
    {
        TabPage page = getPage(pageName);
        if (page == null)
            return false;
        current = page;
        repaint();
        for (Enumeration e = ((Vector) listeners.clone()).elements(); e.hasMoreElements(); )
            ((NTabsListener) e.nextElement()).pageSelected(pageName);
        return true;
    }

    public void dirtyPage(String pageName, boolean isTabDirty)
    {
        TabPage page = getPage(pageName);
        if (page != null)
        {
            page.dirty = isTabDirty;
            repaint();
        }
    }

    public String getToolTipText(MouseEvent e)
    {
        TabGroup group = groupAt(e.getPoint());
        return group == null ? null : group.tip;
    }

    /** One row of all tabs, each wide enough for its name in the select font and a dirty mark. */
    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics(widgets.getFont("NTabbedPaneSelectFontKey"));
        int width = GAP;
        for (Enumeration e = groups.elements(); e.hasMoreElements(); )
            width += tabWidth((TabGroup) e.nextElement(), fm) + GAP;
        return new Dimension(width, fm.getHeight() + PAD + 4);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    protected void paintComponent(Graphics g)
    {
        layoutTabs();
        Font normal = widgets.getFont("NTabbedPaneNormalFontKey");
        Font select = widgets.getFont("NTabbedPaneSelectFontKey");
        int base = getHeight() - 1;
        g.setColor(bg);
        g.fillRect(0, 0, getWidth(), getHeight());
        Rectangle on = new Rectangle(-1, 0, 0, 0);
        for (Enumeration e = groups.elements(); e.hasMoreElements(); )
        {
            TabGroup group = (TabGroup) e.nextElement();
            Rectangle r = group.getBounds();
            boolean selected = current != null && group.getPages().contains(current);
            int top = selected ? 0 : 2;
            if (selected)
                on = r;
            g.setColor(Color.white);
            g.drawLine(r.x, base, r.x, top + 2);
            g.drawLine(r.x, top + 2, r.x + 2, top);
            g.drawLine(r.x + 2, top, r.x + r.width - 3, top);
            g.setColor(bg.darker());
            g.drawLine(r.x + r.width - 2, top + 1, r.x + r.width - 1, top + 2);
            g.drawLine(r.x + r.width - 1, top + 2, r.x + r.width - 1, base);
            g.setColor(fg);
            g.setFont(selected ? select : normal);
            FontMetrics fm = g.getFontMetrics();
            g.drawString(group.getName() + (isDirty(group) ? DIRTY : ""), r.x + PAD, top + PAD / 2 + fm.getAscent() + 1);
            if (group.menu)
            {
                int x = r.x + r.width - PAD - 7;
                int y = top + PAD / 2 + fm.getHeight() / 2;
                g.fillPolygon(new int[] {x, x + 7, x + 3}, new int[] {y, y, y + 4}, 3);
            }
        }
        g.setColor(Color.white);
        g.drawLine(0, base, on.x, base);
        g.drawLine(on.x + on.width - 1, base, getWidth(), base);
    }

    private int tabWidth(TabGroup group, FontMetrics fm)
    {
        return fm.stringWidth(group.getName() + DIRTY) + 2 * PAD + (group.menu ? ARROW : 0);
    }

    private void layoutTabs()
    {
        FontMetrics fm = getFontMetrics(widgets.getFont("NTabbedPaneSelectFontKey"));
        int x = GAP;
        for (Enumeration e = groups.elements(); e.hasMoreElements(); )
        {
            TabGroup group = (TabGroup) e.nextElement();
            group.getBounds().setBounds(x, 0, tabWidth(group, fm), getHeight());
            x += group.getBounds().width + GAP;
        }
    }

    private TabGroup groupAt(Point p)
    {
        layoutTabs();
        for (Enumeration e = groups.elements(); e.hasMoreElements(); )
        {
            TabGroup group = (TabGroup) e.nextElement();
            if (group.getBounds().contains(p))
                return group;
        }
        return null;
    }

    private void showMenu(TabGroup group)
    {
        JPopupMenu menu = new JPopupMenu();
        for (Enumeration e = group.getPages().elements(); e.hasMoreElements(); )
        {
            final TabPage page = (TabPage) e.nextElement();
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(page.getId() + (page.dirty ? DIRTY : ""), page == current);
            item.setToolTipText(page.tip);
            item.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showPage(page.getId());
                }
            });
            menu.add(item);
        }
        menu.show(this, group.getBounds().x, getHeight());
    }

    private boolean isDirty(TabGroup group)
    {
        for (Enumeration e = group.getPages().elements(); e.hasMoreElements(); )
            if (((TabPage) e.nextElement()).dirty)
                return true;
        return false;
    }

    private TabGroup getGroup(String tabName)
    {
        for (Enumeration e = groups.elements(); e.hasMoreElements(); )
        {
            TabGroup group = (TabGroup) e.nextElement();
            if (group.getName().equals(tabName))
                return group;
        }
        return null;
    }

    private TabPage getPage(String pageName)
    {
        for (Enumeration e = groups.elements(); e.hasMoreElements(); )
            for (Enumeration p = ((TabGroup) e.nextElement()).getPages().elements(); p.hasMoreElements(); )
            {
                TabPage page = (TabPage) p.nextElement();
                if (page.getId().equals(pageName))
                    return page;
            }
        return null;
    }
}
