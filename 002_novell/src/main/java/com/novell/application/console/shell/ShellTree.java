/*
 * Shows the console's entries as a lazily read JTree and keeps the right-hand view in step with
 * its selection. Each node is an EntryNode whose children load() reads the first time the node is
 * expanded or searched; until then a container carries an empty dummy child, so it shows an expand
 * handle. Any selection, by mouse, key or code, sets the tree focus state and asks ShellActions
 * for that entry's view. rootPath records the entries from My World down to the shown root, and
 * reRoot and hoist move along it. initializeTree must run before the other methods, because it
 * creates the model.
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The left-hand tree. Its root is "My World" or the entry set as root; children are read when a
 * node is first expanded (the child containers, plus what map snapins map the entry to). A new
 * selection shows its view. "Set as root" also keeps the entry under My World, so it is saved
 * with the rooted entries.
 */
public class ShellTree extends JPanel
{
	private final ConsoleShell console;
	/**
	 * Starts with an empty placeholder model; setRoot replaces it, and the model field stays null
	 * until initializeTree has run.
	 */
	private final JTree tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
	private DefaultTreeModel model;
	/** The entries from My World down to the root shown. */
	private Vector rootPath = new Vector();

	/** A node of the tree: its entry with the name and icon shown, read once. */
	private static class EntryNode extends DefaultMutableTreeNode
	{
		String name;
		Icon icon;
		/**
		 * Set before the children are read, so a node is read at most once until reload clears the
		 * flag; entries that are not containers are marked as read when they are created.
		 */
		boolean loaded = false;

		EntryNode(ObjectEntry entry)
		{
			super(entry);
			name = ShellStubs.getDisplayName(entry);
			icon = ShellStubs.getDisplayIcon(entry);
		}

		ObjectEntry entry()
		{
			return (ObjectEntry) getUserObject();
		}

		public String toString()
		{
			return name;
		}
	}

	public ShellTree(ConsoleShell console)
	{
		super(new BorderLayout());
		this.console = console;
		add(new JScrollPane(tree), BorderLayout.CENTER);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setCellRenderer(new DefaultTreeCellRenderer()
		{
			public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean exp,
				boolean leaf, int row, boolean focus)
			{
				super.getTreeCellRendererComponent(t, value, sel, exp, leaf, row, focus);
				if (value instanceof EntryNode && ((EntryNode) value).icon != null)
					setIcon(((EntryNode) value).icon);
				return this;
			}
		});
		tree.addTreeWillExpandListener(new TreeWillExpandListener()
		{
			public void treeWillExpand(TreeExpansionEvent e)
			{
				// Reading here, before the expansion completes, lets the new children appear as
				// the node opens.
				load((EntryNode) e.getPath().getLastPathComponent());
			}

			public void treeWillCollapse(TreeExpansionEvent e)
			{
			}
		});
		tree.addTreeSelectionListener(new TreeSelectionListener()
		{
			public void valueChanged(TreeSelectionEvent e)
			{
				// A null lead path means the selection was cleared, and then nothing is shown
				// anew.
				if (e.getNewLeadSelectionPath() != null)
				{
					// The tree focus state is set first; then the selection's view is built and
					// the selection event is posted.
					ShellTree.this.console.getNavigationController().treeGainedFocus();
					ShellTree.this.console.getShellActions().treeSelectionChanged(
						((EntryNode) e.getNewLeadSelectionPath().getLastPathComponent()).entry());
				}
			}
		});
		tree.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				ShellTree.this.console.getNavigationController().treeGainedFocus();
			}
		});
		tree.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)
			{
				// Some platforms report the popup trigger on press rather than on release, so a
				// right-button release also opens the menu.
				if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3)
				{
					TreePath path = tree.getPathForLocation(e.getX(), e.getY());
					if (path != null)
					{
						// Selecting first makes the clicked node the selection, which also shows
						// its view, before its context menu opens.
						tree.setSelectionPath(path);
						ListenerManager.showPopupMenu(new DefaultObjectEntryCollection(
							((EntryNode) path.getLastPathComponent()).entry()), e.getX(), e.getY(), tree,
							ShellTree.this.console.getShell());
					}
				}
			}
		});
	}

	JTree getTree()
	{
		return tree;
	}

	public void initializeTree()
	{
		rootPath = new Vector();
		rootPath.addElement(ShellNamespace.getRootObjectEntry());
		setRoot(ShellNamespace.getRootObjectEntry());
	}

	/** Opens the root and selects it, which shows its view. */
	public void activateTree()
	{
		// Expanding fires the will-expand listener, which reads the root's children; selecting
		// then shows the root's view.
		EntryNode root = (EntryNode) model.getRoot();
		tree.expandPath(new TreePath(root));
		tree.setSelectionPath(new TreePath(root));
	}

	private void setRoot(ObjectEntry entry)
	{
		// With asksAllowsChildren false, a node counts as a leaf when it has no children, which is
		// why containers get a dummy child.
		model = new DefaultTreeModel(new EntryNode(entry), false);
		tree.setModel(model);
		tree.setShowsRootHandles(true);
	}

	/** Reads the children of a node once; an error shows a message and leaves it empty. */
	private void load(EntryNode node)
	{
		if (node.loaded)
			return;
		node.loaded = true;
		try
		{
			ObjectEntryEnumeration children = ShellStubs.getChildContainers(node.entry(), null);
			while (children != null && children.hasMoreElements())
			{
				ObjectEntry child = children.next();
				EntryNode childNode = new EntryNode(child);
				// A container gets an empty placeholder child, so it shows an expand handle and
				// fires the will-expand event; other entries are marked as read and are never
				// queried.
				if (ShellStubs.isContainer(child))
					childNode.add(new DefaultMutableTreeNode(""));
				else
					childNode.loaded = true;
				node.add(childNode);
			}
		}
		catch (Exception e)
		{
			D.reportSnapinError(e);
		}
		finally
		{
			// Runs on success and on error. It drops every child that is not an EntryNode, the
			// dummy included, so a failed read keeps only the children read before the error.
			for (int i = node.getChildCount() - 1; i >= 0; i--)
			{
				if (!(node.getChildAt(i) instanceof EntryNode))
					node.remove(i);
			}
			model.nodeStructureChanged(node);
		}
	}

	public ObjectEntry getSelectedEntry()
	{
		TreePath path = tree.getSelectionPath();
		return path == null ? null : ((EntryNode) path.getLastPathComponent()).entry();
	}

	private EntryNode selectedNode()
	{
		TreePath path = tree.getSelectionPath();
		// Without a selection the root stands in, so refreshes and lookups start there.
		return path == null ? (EntryNode) model.getRoot() : (EntryNode) path.getLastPathComponent();
	}

	/** Selects the entry: a child of the selection, or any node read so far. */
	public void setSelectedEntry(ObjectEntry entry)
	{
		// The selection's children are read if needed; the breadth-first fallback searches only
		// nodes already read and never reads more.
		EntryNode node = findChild(selectedNode(), entry);
		if (node == null)
			node = find((EntryNode) model.getRoot(), entry);
		if (node != null)
		{
			TreePath path = new TreePath(node.getPath());
			tree.setSelectionPath(path);
			tree.scrollPathToVisible(path);
		}
	}

	/** Opens a child of the selection (double click in the view). */
	public void promote(ObjectEntry entry)
	{
		setSelectedEntry(entry);
	}

	private EntryNode findChild(EntryNode parent, ObjectEntry entry)
	{
		load(parent);
		for (int i = 0; i < parent.getChildCount(); i++)
		{
			EntryNode child = (EntryNode) parent.getChildAt(i);
			if (child.entry().equals(entry))
				return child;
		}
		return null;
	}

	private EntryNode find(EntryNode node, ObjectEntry entry)
	{
		for (Enumeration e = node.breadthFirstEnumeration(); e.hasMoreElements();)
		{
			Object n = e.nextElement();
			if (n instanceof EntryNode && ((EntryNode) n).entry().equals(entry))
				return (EntryNode) n;
		}
		return null;
	}

	public void refreshTree()
	{
		reload((EntryNode) model.getRoot());
	}

	public void refreshEntry(ObjectEntry entry)
	{
		EntryNode node = find((EntryNode) model.getRoot(), entry);
		if (node != null)
			reload(node);
	}

	public void refreshCurrentSelection()
	{
		reload(selectedNode());
	}

	public void refreshParentSelection()
	{
		EntryNode node = selectedNode();
		// The root's parent is not an EntryNode, so at the root the root itself is read again.
		reload(node.getParent() instanceof EntryNode ? (EntryNode) node.getParent() : node);
	}

	/**
	 * Reads a node's children again; what was expanded or selected below it stays so where the
	 * entries still exist. The view is built again.
	 */
	private void reload(EntryNode node)
	{
		Vector expanded = new Vector();
		// getExpandedDescendants gives null for a collapsed node. Expanded paths are kept as lists
		// of entries because the nodes themselves are about to be replaced.
		for (Enumeration e = tree.getExpandedDescendants(new TreePath(node.getPath())); e != null && e.hasMoreElements();)
			expanded.addElement(entries((TreePath) e.nextElement()));
		TreePath selected = tree.getSelectionPath();
		Vector selectedEntries = selected == null ? null : entries(selected);
		node.removeAllChildren();
		node.loaded = false;
		load(node);
		for (int i = 0; i < expanded.size(); i++)
		{
			// pathOf reads children along the way; a path whose entry has vanished gives null and
			// stays collapsed.
			TreePath path = pathOf((Vector) expanded.elementAt(i));
			if (path != null)
				tree.expandPath(path);
		}
		TreePath newSelected = selectedEntries == null ? null : pathOf(selectedEntries);
		if (newSelected == null)
			newSelected = new TreePath(node.getPath());
		// A selection at or above the node keeps the same node objects, so its path is equal;
		// setting it would fire no event, so the view is rebuilt directly. A selection below the
		// node lies on new nodes, so setting it fires valueChanged, which shows the view.
		if (newSelected.equals(tree.getSelectionPath()))
			console.getShellActions().refreshCurrentView();
		else
			tree.setSelectionPath(newSelected);
	}

	private static Vector entries(TreePath path)
	{
		Vector v = new Vector();
		for (int i = 0; i < path.getPathCount(); i++)
			v.addElement(((EntryNode) path.getPathComponent(i)).entry());
		return v;
	}

	/** The path of nodes for a list of entries from the root, reading children as needed. */
	private TreePath pathOf(Vector entries)
	{
		EntryNode node = (EntryNode) model.getRoot();
		// An entry list that does not start at the current root, as after a re-root, gives no
		// path.
		if (entries.isEmpty() || !node.entry().equals(entries.elementAt(0)))
			return null;
		for (int i = 1; i < entries.size() && node != null; i++)
			node = findChild(node, (ObjectEntry) entries.elementAt(i));
		return node == null ? null : new TreePath(node.getPath());
	}

	public void replaceEntry(ObjectEntry original, ObjectEntry replacement)
	{
		EntryNode node = find((EntryNode) model.getRoot(), original);
		if (node != null)
		{
			// The node itself is kept and only its entry, name and icon change; nodeChanged
			// repaints that row.
			node.setUserObject(replacement);
			node.name = ShellStubs.getDisplayName(replacement);
			node.icon = ShellStubs.getDisplayIcon(replacement);
			model.nodeChanged(node);
		}
	}

	/** Shows the entry as the root of the tree and keeps it as a rooted entry under My World. */
	public void reRoot(ObjectEntry entry)
	{
		TreePath selected = tree.getSelectionPath();
		// Re-rooting at the selection extends rootPath by the selected path below the current
		// root, so hoist can climb back through it. E.g. rootPath [My World, A] with selection
		// A|B|C becomes [My World, A, B, C]; any other entry gives [My World, entry].
		if (selected != null && ((EntryNode) selected.getLastPathComponent()).entry().equals(entry))
		{
			Vector path = new Vector(rootPath);
			Vector below = entries(selected);
			for (int i = 1; i < below.size(); i++)
				path.addElement(below.elementAt(i));
			rootPath = path;
		}
		else
		{
			rootPath = new Vector();
			rootPath.addElement(ShellNamespace.getRootObjectEntry());
			rootPath.addElement(entry);
		}
		ObjectEntry[] top = ShellNamespace.getShellNamespace().toEntryArray();
		// The entry is added to the shell namespace unless it already belongs to it or equals one
		// of its top-level entries, so rooting the same entry twice adds it once.
		boolean kept = entry.getNamespace() == ShellNamespace.getShellNamespace();
		for (int i = 0; i < top.length && !kept; i++)
			kept = top[i] != null && top[i].equals(entry);
		if (!kept)
			ShellNamespace.getShellNamespace().addEntry(entry, true);
		setRoot(entry);
		activateTree();
	}

	/** Goes up one level: the entry above the root becomes the root. */
	public void hoist()
	{
		// Two or fewer entries mean the root is My World or an entry just below it, so going up
		// resets to My World through initializeTree.
		if (rootPath.size() <= 2)
		{
			setMyWorldAsRoot();
			return;
		}
		rootPath.removeElementAt(rootPath.size() - 1);
		setRoot((ObjectEntry) rootPath.lastElement());
		activateTree();
	}

	public void setMyWorldAsRoot()
	{
		initializeTree();
		activateTree();
	}

	public boolean isRooted()
	{
		return rootPath.size() > 1;
	}

	public void setWaitCursor()
	{
		tree.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void setDefaultCursor()
	{
		tree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public synchronized void addKeyListener(KeyListener listener)
	{
		tree.addKeyListener(listener);
	}

	public synchronized void removeKeyListener(KeyListener listener)
	{
		tree.removeKeyListener(listener);
	}

	/** Test hook: selects the node at a path of display names ("My World|Volumes"); null when done. */
	static String hooksTreeSelect(ShellTree shellTree, String path)
	{
		TreePath treePath = shellTree.pathOfNames(path);
		// A failure comes back to the caller as a message string rather than as an exception.
		if (treePath == null)
			return "Error:C1Hooks.treeSelect, not found: " + path;
		shellTree.tree.setSelectionPath(treePath);
		shellTree.tree.scrollPathToVisible(treePath);
		return null;
	}

	static String hooksTreeSelectExpand(ShellTree shellTree, String path)
	{
		String result = hooksTreeSelect(shellTree, path);
		if (result == null)
			shellTree.tree.expandPath(shellTree.tree.getSelectionPath());
		return result;
	}

	static String hooksTreeReset(ShellTree shellTree)
	{
		// Collapses from the last row up to row 1, so each index still names a row that has not
		// yet been handled; row 0, the root, is left as it is and then selected.
		for (int i = shellTree.tree.getRowCount() - 1; i > 0; i--)
			shellTree.tree.collapseRow(i);
		shellTree.tree.setSelectionRow(0);
		return null;
	}

	private TreePath pathOfNames(String path)
	{
		StringTokenizer st = new StringTokenizer(path, ShellHooks.tokenSeparators);
		EntryNode node = (EntryNode) model.getRoot();
		// The first name must equal the root's display name. The rest are matched against children
		// read on demand, and the first name not found gives null.
		if (!st.hasMoreTokens() || !st.nextToken().equals(node.name))
			return null;
		while (st.hasMoreTokens() && node != null)
		{
			String name = st.nextToken();
			load(node);
			EntryNode found = null;
			for (int i = 0; i < node.getChildCount() && found == null; i++)
			{
				if (name.equals(((EntryNode) node.getChildAt(i)).name))
					found = (EntryNode) node.getChildAt(i);
			}
			node = found;
		}
		return node == null ? null : new TreePath(node.getPath());
	}
}
