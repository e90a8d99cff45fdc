package com.novell.application.console.widgets;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * The rows of an NList: NListNodes, searched and sorted by their text (case ignored).
 */
class NListModel extends AbstractListModel
{
    private final Vector nodes;

    NListModel(Vector nodes)
    {
        this.nodes = nodes;
    }

    public int getSize()
    {
        return nodes.size();
    }

    /** No row (null) for an index out of range, e.g. the -1 of an empty selection. */
    public Object getElementAt(int index)
    {
        return index < 0 || index >= nodes.size() ? null : nodes.elementAt(index);
    }

    /** The first row from start on whose text begins with prefix, or -1. */
    int find(int start, String prefix)
    {
        String p = prefix.toLowerCase();
        for (int i = Math.max(start, 0); i < nodes.size(); i++)
        {
            if (((NListNode) nodes.elementAt(i)).getText().toLowerCase().startsWith(p))
                return i;
        }
        return -1;
    }

    void addNode(NListNode node)
    {
        nodes.addElement(node);
        fireIntervalAdded(this, nodes.size() - 1, nodes.size() - 1);
    }

    void addNodes(Vector items)
    {
        int first = nodes.size();
        nodes.addAll(items);
        if (nodes.size() > first)
            fireIntervalAdded(this, first, nodes.size() - 1);
    }

    void setNodes(Vector items)
    {
        removeAllNodes();
        addNodes(items);
    }

    void setNodes(NListNode[] items)
    {
        Vector v = new Vector();
        Collections.addAll(v, items);
        setNodes(v);
    }

    void insertNodeAt(NListNode node, int index)
    {
        nodes.insertElementAt(node, index);
        fireIntervalAdded(this, index, index);
    }

    void removeNode(NListNode node)
    {
        int index = nodes.indexOf(node);
        if (index >= 0)
            removeNodesAt(index, index);
    }

    void removeNodesAt(int first, int last)
    {
        for (int i = last; i >= first; i--)
            nodes.removeElementAt(i);
        fireIntervalRemoved(this, first, last);
    }

    void removeAllNodes()
    {
        if (!nodes.isEmpty())
            removeNodesAt(0, nodes.size() - 1);
    }

    void sort()
    {
        Collections.sort(nodes, new Comparator()
        {
            public int compare(Object a, Object b)
            {
                return ((NListNode) a).getText().compareToIgnoreCase(((NListNode) b).getText());
            }
        });
        fireContentsChanged(this, 0, Math.max(0, nodes.size() - 1));
    }

    /** As sort; kept for callers that ask for the stable variant. */
    void slowSort()
    {
        sort();
    }
}
