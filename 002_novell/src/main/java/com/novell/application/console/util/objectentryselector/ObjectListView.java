package com.novell.application.console.util.objectentryselector;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The entries of the selector: the special-case entries, then the children of the context that
 * are containers or pass the type filter. Double-click or Enter opens a container and presses OK
 * on another entry that passes the filter. A change of context is posted as the bound property "context".
 */
final class ObjectListView extends JScrollPane implements ListSelectionListener
{
    ObjectTypeFilter typeFilter = new ObjectTypeFilter(null, null);

    private final DefaultListModel model = new DefaultListModel();
    private final JList list = new JList(model);
    private ObjectEntrySelector selector;
    private ObjectEntry context;
    private ObjectEntry [] specialCaseEntries = new ObjectEntry[0];
    private boolean rootSelectable = true;

    ObjectListView()
    {
        setViewportView(list);
        list.setCellRenderer(new DefaultListCellRenderer(){
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean hasFocus)
            {
                JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
                label.setText(getShell().getDisplayName((ObjectEntry)value));
                label.setIcon(getShell().getDisplayIcon((ObjectEntry)value));
                return label;
            }
        });
        list.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e)
            {
                if (e.getClickCount() == 2 && list.getSelectedValue() != null)
                    open((ObjectEntry)list.getSelectedValue());
            }
        });
        list.addKeyListener(new KeyAdapter(){
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER && list.getSelectedValue() != null)
                    open((ObjectEntry)list.getSelectedValue());
            }
        });
        list.addListSelectionListener(this);
    }

    private Shell getShell()
    {
        return MainShell.getInstance();
    }

    /**
     * Key listeners and focus go to the list inside, which has the keyboard.
     */
    public synchronized void addKeyListener(KeyListener l)
    {
        list.addKeyListener(l);
    }

    public void requestFocus()
    {
        list.requestFocus();
    }

    void addListSelectionListener(ListSelectionListener l)
    {
        list.addListSelectionListener(l);
    }

    void setSelectionMode(int selectionMode)
    {
        list.setSelectionMode(selectionMode);
    }

    void setSelector(ObjectEntrySelector selector)
    {
        this.selector = selector;
    }

    void setRootSelectable(boolean rootSelectable)
    {
        this.rootSelectable = rootSelectable;
        updateOk();
    }

    /**
     * The filter expression is not evaluated here; the types decide what may be chosen.
     */
    void setFilter(String ldapFilterExpr, ObjectType [] objectTypes)
    {
        typeFilter = new ObjectTypeFilter(objectTypes, selector);
    }

    ObjectTypeFilter getTypeFilter()
    {
        return typeFilter;
    }

    void setSpecialCaseObjectEntries(ObjectEntry [] specialCaseObjectEntries)
    {
        specialCaseEntries = (specialCaseObjectEntries == null) ? new ObjectEntry[0] : specialCaseObjectEntries;
    }

    ObjectEntry getContext()
    {
        return context;
    }

    void setContext(ObjectEntry newContext)
    {
        ObjectEntry oldContext = context;
        context = newContext;
        model.removeAllElements();
        for (int i = 0; i < specialCaseEntries.length; i++){
            model.addElement(specialCaseEntries[i]);
        }
        if (context != null){
            try{
                for (ObjectEntryEnumeration children = getShell().getChildren(context); children.hasMoreElements();){
                    ObjectEntry child = children.next();
                    if (getShell().isContainer(child) || typeFilter.accepts(child))
                        model.addElement(child);
                }
            } catch(SnapinException e) {
                getShell().handleSnapinException(e);
            }
        }
        if (selector != null)
            selector.upButton.setEnabled(true);
        updateOk();
        firePropertyChange("context", oldContext, newContext);
    }

    /**
     * The entry selected in the list, else the context itself when the root may be chosen.
     */
    ObjectEntry getSelectedObject()
    {
        ObjectEntry oe = getSelectedEntry();
        return (oe == null && rootSelectable) ? context : oe;
    }

    ObjectEntry getSelectedEntry()
    {
        return (ObjectEntry)list.getSelectedValue();
    }

    ObjectEntryCollection getSelectedObjects()
    {
        Object [] values = list.getSelectedValues();
        if (values.length == 0){
            ObjectEntry oe = getSelectedObject();
            return new DefaultObjectEntryCollection(oe == null ? new ObjectEntry[0] : new ObjectEntry[] {oe});
        }
        ObjectEntry [] entries = new ObjectEntry[values.length];
        System.arraycopy(values, 0, entries, 0, values.length);
        return new DefaultObjectEntryCollection(entries);
    }

    boolean isModelEmpty()
    {
        return model.isEmpty();
    }

    boolean isListEmpty()
    {
        return model.isEmpty();
    }

    /**
     * Selects the entry shown under this name and opens it when it is a container.
     */
    void selectByName(String name)
    {
        for (int i = 0; i < model.size(); i++){
            ObjectEntry oe = (ObjectEntry)model.elementAt(i);
            if (getShell().getDisplayName(oe).equalsIgnoreCase(name)){
                list.setSelectedIndex(i);
                if (getShell().isContainer(oe))
                    open(oe);
                return;
            }
        }
    }

    public void valueChanged(ListSelectionEvent e)
    {
        updateOk();
    }

    private void open(ObjectEntry oe)
    {
        if (getShell().isContainer(oe))
            setContext(oe);
        else if (typeFilter.accepts(oe))
            new OkActionListener(selector).actionPerformed(null);
    }

    private void updateOk()
    {
        if (selector != null)
            selector.setOkEnabled(typeFilter.accepts(getSelectedObject()));
    }
}
