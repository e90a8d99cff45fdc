/*
 * Shows an object's attributes and values as a single-selection Swing tree, with inline editing,
 * keyboard commands and type-to-find over attribute names. init must run before anything else,
 * because it builds the SoeTreeModel, the SoeTreeEditor, the selection model and the renderer, and
 * registers the tree as its own key and mouse listener. Key presses go through processKeyEvent
 * into keyPressed, while Enter and Insert are handled on release. An accepted edit comes back
 * through updateNode, which saves through the model, rebuilds the affected branch and picks the
 * next selection. The selectedNode, editNode, searchBuffer and dontEditAgain fields carry state
 * between these calls.
 */
package com.novell.admin.snapins.soe;

import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.widgets.NTree;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

final class SoeTree extends NTree
                    implements KeyListener,
                               MouseListener
{
    /**
     * Null until init runs, so every method that touches the model needs init to have run first.
     */
    private SoeTreeModel model;
    /**
     * Kept next to the Swing selection: selectNode updates both, while setSelectedNode updates
     * only this field.
     */
    private SoeNode      selectedNode;
    /**
     * Node whose value editor is open; updateNode sets it back to null when an edit ends.
     */
    private SoeNode      editNode;
    /**
     * Makes paint request focus only once, on the first paint.
     */
    private boolean      requestedFocus;
    private Engine       engine;
    private SoePanel     soePanel;
    private SoeTreeEditor treeEditor;
    private boolean      searchAgain;
    /**
     * Characters typed since the last reset, searched as a prefix of attribute names;
     * searchToAttribute shortens or clears it when nothing matches.
     */
    private String       searchBuffer = "";
    /**
     * Most recently typed search character, used to restart the search when the whole buffer finds
     * nothing.
     */
    private String       lastChar;
    private SoeObject    soeObject;
    /**
     * Key codes taken from the hot characters of the button labels; keyPressed compares them with
     * Alt key presses in the non-full version.
     */
    private int          addKey = Res.getHotChar( Res.getString( "ADD" ) );
    private int          modifyKey = Res.getHotChar( Res.getString( "MODIFY" ) );
    private int          viewKey = Res.getHotChar( Res.getString( "VIEW" ) );
    private int          deleteKey=Res.getHotChar( Res.getString( "DELETE" ) );
    private int          showKey = Res.getHotChar( Res.getString( "SHOW_READONLY" ) );
    /**
     * Set by updateNode when an edit is committed, so the next Enter release only clears it
     * instead of reopening the editor.
     */
    private boolean      dontEditAgain;

    SoeTree( SoePanel soePanel )
    {
        super();

        this.soePanel = soePanel;
    }

    void init( SoeObject soeObject, Engine engine )
    {
        this.engine = engine;

        this.soeObject = soeObject;

        this.soeObject.setTree( this );

        // The model is built from the object and from the panel's full-version flag.
        this.model = new SoeTreeModel( soeObject, soePanel.isFullVersion() );

        setModel( model );

        model.setTree( this );

        // The editor's constructor reads getModel() and getObject() from this tree, so it must be
        // created after setModel and after the model field is assigned.
        setCellEditor( treeEditor = new SoeTreeEditor( this ) );

        setEditable( true );

        // The selection model receives the editor just created, which is why it is installed after
        // setCellEditor.
        setSelectionModel( new SoeSelectionModel( this, treeEditor ) );

        setRootVisible( false );

        setCellRenderer( new SoeTreeRenderer( this ) );

        // The cast holds because the renderer was set on the line above; it makes the renderer
        // hear model changes.
        model.addTreeModelListener( (SoeTreeRenderer)getCellRenderer() );

        addKeyListener( this );

        addMouseListener( this );

        setRowHeight( 16 );

        // only allow a single selected node
        getSelectionModel().setSelectionMode
            ( TreeSelectionModel.SINGLE_TREE_SELECTION );

        // Invalidating, repainting and revalidating lets a repeated init, as from resetAll, show
        // the new model.
        invalidate();

        repaint();
        
        revalidate();

    }

    /**
     * The neighbor is looked up before the delete, because afterwards the node is no longer in the
     * tree. It is selected only when the model reports that the delete happened and a neighbor
     * exists.
     */
    void deleteSelectedNode(boolean prompt)
    {   SoeNode node = Util.getNeighborNode( selectedNode );

        if (model.deleteNode( selectedNode, prompt ) && node != null )
            selectNode( node );
    }

    SoeNode getSelectedNode()
    {
        return selectedNode;
    }

    SoeNode getEditNode()
    {
        return editNode;
    }

    /**
     * Moves both the tracked node and the Swing selection to the node's path.
     */
    void selectNode( SoeNode node )
    {
        selectedNode = node;

        setSelectionPath( Util.getTreePath( selectedNode ) );

    }

    void setSelectedNode( SoeNode node )
    {
        // sets the variable only, does not change the actual selection
        selectedNode = node;
    }

    void makeSelectedNodeVisible()
    {
        scrollPathToVisible( Util.getTreePath( selectedNode ) );
    }

    /**
     * The model adds a value under the selected node; if it returns one, that value is selected
     * and its editor opened at once.
     */
    void addNewValue()
    {
        SoeNode node = model.addNewValue( selectedNode );

        if ( node != null )
        {
            selectNode( node );

            editFirstEditableNode( node );
        }
    }

    SoeObject getObject()
    {
        return model.getObject();
    }

    SoePanel getPanel()
    {
        return soePanel;
    }

    /**
     * Returns true once an editor is open on the new attribute. If no editable node is found, the
     * new attribute is removed without a prompt, a message is shown, focus is restored and the
     * title node is selected.
     */
    boolean addNewAttribute( String name )
    {
        SoeNode node = model.addNewAttribute(name);

        if ( node != null )
        {
            try
            {   editFirstEditableNode( node );
            }
            catch ( ArrayIndexOutOfBoundsException e )
            {   selectNode( node );
                // Removing without a prompt keeps an attribute node that has no editable value
                // from staying in the tree.
                deleteSelectedNode(false);

                new NMsgBox( Util.centerComp,
                             Res.getString( "ADD_ATTR_FAILED"),
                             Res.getString( "NO_EDITOR"),
                             3 ).setVisible(true);
                fixFocus();
                selectNode( model.getTitleNode() );
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Starts at the root's first child, since the root itself is hidden by setRootVisible(false).
     */
    void editFirstEditableNode()
            throws ArrayIndexOutOfBoundsException
    {
        Object root = model.getRoot();

        SoeNode node = (SoeNode)model.getChild( root, 0 );

        if ( node == null )
            return;

        editFirstEditableNode( node );
    }

    /**
     * Descends only along first children until it finds a node with an editor; siblings are never
     * tried. Example: an attribute node with no editor, whose first child is a value with an
     * editor, opens the editor on that value. When the descent reaches a node with no children,
     * getChildAt(0) may throw, and callers catch that.
     */
    void editFirstEditableNode( SoeNode node )
            throws ArrayIndexOutOfBoundsException
    {
        SoeNode newNode = null;

        if ( node != null )
        {
            // first check for an editor
            if ( node.getEditor() != null )
            {
                editNode( node );

                return;
            }

            newNode = (SoeNode)node.getChildAt( 0 );

            if ( newNode != null )
            {
                if ( newNode.getEditor() != null )
                {
                    editNode( newNode );

                    return;
                }
                else
                {
                    // Recurses one level down when this child has no editor either.
                    editFirstEditableNode( newNode );
                }
            }

        }
    }

    /**
     * A null argument leaves editNode as it was, so only updateNode clears it.
     */
    void setEditNode( SoeNode node )
    {
        if ( node != null )
            editNode = node;
    }

    public void addSelectionListener( TreeSelectionListener selectionListener )
    {
        getSelectionModel().addTreeSelectionListener( selectionListener );
    }

    public void removeSelectionListener(TreeSelectionListener selectionListener)
    {
        getSelectionModel().removeTreeSelectionListener(selectionListener);
    }

    /**
     * Opens the Swing cell editor on the selected node after scrolling it into view. If
     * startEditingAtPath throws, the selection falls back to the title node.
     */
    void editSelectedNode()
    {
        SoeNode node = selectedNode;

        if ( node != null )
        {
            makeSelectedNodeVisible();

            selectNode( node );

         try
         {  startEditingAtPath( Util.getTreePath( selectedNode ) );
            return;
         }
         catch (Exception e)
         {  // didn't start editing
         }
         selectNode( model.getTitleNode() );
        }
    }

    /**
     * Records the node as the edit node before editing starts, so SoeTreeEditor and updateNode can
     * find it.
     */
    void editNode( SoeNode node )
    {
        if ( node != null )
        {
            selectNode( node );

            editNode = node;

            makeSelectedNodeVisible();

            editSelectedNode();
        }
    }

    /**
     * Focus is requested only on the first paint, when the tree is showing; later repaints do not
     * take focus back.
     */
    public void paint(Graphics g)
    {
        if (!requestedFocus)
        {
            requestFocus();

            requestedFocus = true;
        }

        super.paint( g );
    }

    private void endEditMode()
    {
        requestFocus();

        repaint();
    }

    /**
     * The panel's buttons reflect the tracked selectedNode, not the Swing selection.
     */
    void updateSelection()
    {
        soePanel.updateButtons( selectedNode );
    }

    void disableButtons()
    {
        soePanel.disableButtons();
    }

    public void  keyTyped( KeyEvent e )
    {
    }

    /**
     * Enter and Insert act on release, using the tracked selectedNode; every other key is ignored
     * here.
     */
    public void  keyReleased( KeyEvent e )
    {   SoeNode  node = selectedNode;

        switch ( e.getKeyCode() )
        {
            case KeyEvent.VK_ENTER:
                // After a commit, dontEditAgain makes this Enter clear the flag instead of
                // reopening the editor.
                if ( !dontEditAgain )
                {
                    if( node.getEditor() == null )
                        return;

                    e.consume();

                    editSelectedNode();

                    // give the value editor the focus
                    JComponent editorComp;
                    // The editor is only set once the cell editor component has been built, so it
                    // can still be null here.
                    editorComp = (JComponent)treeEditor.getValueEditor();
                    if ( editorComp != null)
                        editorComp.requestFocus();
                }
                else
                    dontEditAgain = false;
                return;

            case KeyEvent.VK_INSERT:
                // Insert needs add rights. An addable node gets a new value; the title node opens
                // the add-attribute dialog instead.
                if ( model.getObject().hasAddRights() )
                {
                    if ( node.isAddable() )
                    {
                        // Clears any value component left over from an earlier edit before the new
                        // value is created.
                        treeEditor.setNewVC( null );

                        addNewValue();

                        return;
                    }

                    if ( node == model.getTitleNode() )
                        engine.showAddAttributeDlg( soePanel.isFullVersion() );
                }
                return;

            default:
                return;
        }
    }

    /**
     * Only navigation keys are passed to the superclass handling. All others are handled here or
     * dropped, so the tree's default key actions never see them.
     */
    public void  keyPressed( KeyEvent e )
    {   int           keyCode;
        char          c;
        SoeNode       node = selectedNode;
        boolean       consumed;

        // only navigation keys are passed on to the tree
        consumed = true;

        switch ( e.getKeyCode() )
        {
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_PAGE_DOWN:
            case KeyEvent.VK_END:
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_DOWN:
                consumed = false;

                break;

            // Left and Right first scroll the selected node into view, then pass on to the tree's
            // default expand and collapse handling.
            case KeyEvent.VK_RIGHT:
                consumed = false;

                makeSelectedNodeVisible();
                break;

            case KeyEvent.VK_LEFT:
                consumed = false;

                makeSelectedNodeVisible();
                break;

            case KeyEvent.VK_ESCAPE:
               break;

            case KeyEvent.VK_F3:
               if ( soePanel.isFullVersion() )
                  engine.findAgain();
               break;

            // Delete needs delete rights and a removable node, and it always asks before removing.
            case KeyEvent.VK_DELETE:
                if ( model.getObject().hasDeleteRights() &&
                     node.isRemovable() )
                    deleteSelectedNode(true);
                break;

            default:
                // Ctrl+F opens the find dialog in the full version; any other Ctrl combination
                // returns without further handling.
                if ( e.isControlDown() )
                {
                    switch ( e.getKeyCode() )
                    {
                        case KeyEvent.VK_F:
                           if ( soePanel.isFullVersion() )
                              engine.showFindDlg();
                           break;

                        default:
                            return;
                    }
                }
                else if (e.isAltDown() )
                {
                  // Alt hot keys apply only in the non-full version, where the panel's button
                  // actions are triggered; break then keeps the key from the tree.
                  if ( !soePanel.isFullVersion() )
                  {
                    keyCode = e.getKeyCode();

                    if ( keyCode == addKey )
                       soePanel.addAction();

                    else if ( keyCode == modifyKey ||
                              keyCode == viewKey)
                       soePanel.modifyAction();

                    else if ( keyCode == deleteKey )
                       soePanel.deleteAction();

                    else if ( keyCode == showKey)
                       soePanel.toggleShowReadOnly();
                  }
                  break;
                }
                else
                {
                  // A plain valid character extends the search buffer. Example: typing "d" and
                  // then "e" searches for names that start with "de".
                  c = e.getKeyChar();

                  if ( Util.isValidCharacter(c) )
                  {  lastChar = String.valueOf(c);
                     searchBuffer += lastChar;
                     searchToAttribute( searchBuffer );
                  }
                  else
                     return;
                }
            }

        if ( !consumed )

            super.processKeyEvent( e );
    }

    /**
     * Pressed events are routed to keyPressed; typed and released events go through the
     * superclass, which reaches the registered listeners. Events with any other ID are dropped.
     */
    public void processKeyEvent( KeyEvent e )
    {
        if ( e.getID() == KeyEvent.KEY_PRESSED )

            keyPressed( e );

        else if ( e.getID() == KeyEvent.KEY_TYPED )

            super.processKeyEvent( e );

        else if ( e.getID() == KeyEvent.KEY_RELEASED )

            super.processKeyEvent( e );
    }

    /**
     * Clicks and releases are consumed, while a press with click count 2 scrolls the selected node
     * into view.
     */
    public void  mouseClicked( MouseEvent e )
    {
        e.consume();
    }

    public void  mouseEntered( MouseEvent e )
    {
    }

    public void  mouseExited( MouseEvent e )
    {
    }

    public void  mouseReleased( MouseEvent e )
    {
        e.consume();
    }

    public void  mousePressed( MouseEvent e )
    {
        if ( e.getClickCount() == 2 )
        {
            makeSelectedNodeVisible();
        }
    }

    // move the selection cursor to the next attribute that begins with
    // the search string.  To get to this method have to monitor keypresses
    boolean searchToAttribute( String searchString )
    {   SoeNode          node;
        SoeNode          listNode;
        SoeItem          item;
        int              nodeCount, i;
        AttrNodePair    a[];
        String           s, search;
        int              startIndex;

        // Searches the title node's children from the one after the current selection, wrapping to
        // the start. The whole buffer is tried first, then only the last character, and the buffer
        // is cleared if that fails too. Example: with Cn, Description and City, and Cn selected,
        // typing "c" selects City. Typing "c" again wraps to Cn, finds no match for "cc", resets
        // the buffer to "c", and selects Cn.
        listNode = model.getTitleNode();

        nodeCount = model.getChildCount( listNode);

        // With no attributes there is nothing to move to, and this is reported as success.
        if ( nodeCount < 1 )
            return true;

        a = new AttrNodePair[nodeCount];

        // Make array of attribute names / node pairs
        for ( i = 0; i < nodeCount; i++ )
        {
            node = (SoeNode)model.getChild( listNode, i );

            a[i] = new AttrNodePair( node );

        }

        // get the currently selected node
        node = Util.getNodeFromPath(getSelectionPath());

        // Returns false without clearing the buffer when nothing is selected.
        if ( node == null)
            return false;

        // if on titleNode position points at first attribute
        if ( node == model.getTitleNode() )
        {
            // tolerate no-child attribute
            try
            {
                node = (SoeNode)node.getFirstChild();
            }
            catch (Exception e)
            {
                //do nothing
            }
        }
        else  // either roll through titles or set to top
        {
            // get next sibling node
            node = (SoeNode)node.getNextSibling();

            // if at the end, set to top
            if ( node == null )
                node = (SoeNode)model.getTitleNode().getFirstChild();
        }

        if ( node == null)
            return false;

        startIndex = 0;

        item = node.getItem();

        s = item.getAttribute().getName();

        // Get index of current node attribute
        for ( i = 0; i < nodeCount; i++ )
        {
            // The start index is the position of the candidate node's attribute name; if the name
            // is not found, the search starts at index 0.
            if ( s.equals( a[i].getName() ) )
            {
                startIndex = i;

                break;
            }
        }

        // Search on copy of typed characters
        search = searchString;

        // reset search case
        search = search.toLowerCase();

        // sequence through node items starting at the current item
        for ( i = startIndex; i < nodeCount; i++ )
        {
            // put name string in same case for compare
            s = a[i].getName();

            s = s.toLowerCase();

            // Both sides are lower-cased, so the prefix match ignores case.
            if ( s.startsWith(search) )
            {
                node = a[i].getNode();

                selectNode( node );

                makeSelectedNodeVisible();

                return true;
            }
        }

        // now sequence through remaining top nodes
        // up to the current item.
        for ( i = 0; i < startIndex; i++ )
        {
            // put name string in same case for compare
            s = a[i].getName();

            s = s.toLowerCase();

            if ( s.startsWith(search) )
            {
                selectNode( a[i].getNode() );

                makeSelectedNodeVisible();

                return true;
            }
        }

        // no match for the whole buffer, so restart the search
        // with the last typed character only
        searchBuffer = lastChar.toLowerCase();
        search = searchBuffer;

        // sequence through entire node list
        // starting at current position and circling back
        for ( i = startIndex; i < nodeCount; i++ )
        {
            // put name string in same case for compare
            s = a[i].getName();

            s = s.toLowerCase();

            if ( s.startsWith(search) )
            {
                node = a[i].getNode();

                selectNode( node );

                makeSelectedNodeVisible();

                return true;
            }
        }
        // Test each string to see if string begins with search char
        for ( i = 0; i < startIndex; i++ )
        {
            // put name string in same case for compare
            s = a[i].getName();

            s = s.toLowerCase();

            if ( s.startsWith(search) )
            {
                selectNode( a[i].getNode() );

                makeSelectedNodeVisible();

                return true;
            }
        }

        // no match at all.  set cycle value to reset search
        searchBuffer = "";

        return false;
    }

    /**
     * Commits an edit. Read-only nodes are never saved and are treated as a success. After a
     * successful save, the branch is rebuilt and a new selection is chosen; after a failure, the
     * neighbor's editor is opened. Returns false when a namespace error occurs or when a
     * neighbor's editor opens, and true otherwise; saveCurrentEditor passes that value back as its
     * own result.
     */
    boolean updateNode( SoeNode node, ValueComponent vc,
                        boolean changeNodeData, boolean saveChanges )
    {   SoeNode         selectNode;
        boolean         success;
        boolean         repaint;

        success = false;
        repaint = true;
        if ( node == null )
            return false;
        else if (saveChanges && (node.isReadOnly()) )
                saveChanges = false;

        // save the value
        if ( saveChanges )
        {
            try
            {
                 success = model.modifyValue( node, vc );
            }
            catch (NamespaceException e)
            {
                // After a namespace error the tree is not repainted, and an existing node keeps
                // its selection.
                repaint = false;
                if (!node.isNew())
                    selectNode(selectedNode);
            }
        }
        else
            success = true;

        // The edit has ended, so the edit node and any pending value component are cleared.
        editNode = null;

        treeEditor.setNewVC( null );

        if ( success )
        {   TreePath path;
            TreeNode tNode;

            // find the topmost list node above this node
            selectNode = getTopListNode(node);

            // otherwise use the attribute node that holds the node
            if ( selectNode == null )
            {
                selectNode = Util.getAttributeNode( node );
            }

            // Collapsing and re-expanding the path, then reloading the model there, rebuilds the
            // rows below that node with the saved values.
            path = Util.getTreePath( selectNode );

            // drop the node
            collapsePath( path );

            // now reexpand
            expandPath( path );

            model.reload( selectNode );

            // for a list with children, show its first element
            if ( node.getItem() instanceof SoeList )
            {
                if (node.getChildCount() > 0 )
                {
                    // Selecting the first child scrolls the list's elements into view; the
                    // selection then goes back to the list node itself.
                    selectNode((SoeNode)node.getFirstChild());
                    makeSelectedNodeVisible();
                    selectNode( node );
                }
            }

            if ( node.isNew() )
            {
               // Reset node state
               node.setNew( false );

                // Reset attribute node state
               selectNode = Util.getAttributeNode( node );

               if ( !selectNode.isNew() )
               {
                   // Uses the parent of the tracked selectedNode, which may differ from the node
                   // being updated.
                   tNode = selectedNode.getParent();

                   if ( tNode instanceof SoeNode )
                        selectNode( (SoeNode)tNode );
               }
               else
               {
                   // Both the value and the new attribute are marked as no longer new, and the
                   // value stays selected.
                   selectNode.setNew( false );
                   selectNode( node );
                   makeSelectedNodeVisible();
               }
            }
            else if ( changeNodeData )
            {   selectNode( selectedNode );
            }

        }
        else
        {   selectNode = Util.getNeighborNode( node );

            if ( selectNode != null )
            {
                editNode( selectNode );
                repaint = false;
            }
        }

        if ( repaint )
        {
            updateSelection();

            // Resets horizontal scrolling to the left edge after the redraw.
            soePanel.setHScroll(0);
        }

        dontEditAgain = true;

        return repaint;
    }

    /**
     * Example: for a value whose parent and grandparent are lists and whose great-grandparent is
     * an attribute, this returns the grandparent. If the direct parent is not a list, it returns
     * null.
     */
    SoeNode getTopListNode(SoeNode node)
    {   SoeNode  currentNode;
        SoeNode  listNode;

        listNode = null;
        // walk up through the parents that are lists and return
        // the topmost of them, or null if the parent is not a list
        currentNode = (SoeNode)node.getParent();

        while ( currentNode != null &&
                currentNode.getItem() instanceof SoeList )
        {
           listNode = currentNode;

           currentNode = (SoeNode)currentNode.getParent();
        }

        return listNode;
    }

    /**
     * Hiding read-only attributes can remove the selected node, so a failing reselect falls back
     * to the last visible node.
     */
    void showReadOnlyAttrs( boolean showAll )
    {
        model.showReadOnlyAttrs( showAll );

        try
        {
            selectNode( selectedNode );

        } catch( Exception e1 )
        {
            selectLastOpenNode();
        }
    }

    /**
     * If finding the last open node throws, the title node is selected, and either way the result
     * is scrolled into view.
     */
    void selectLastOpenNode()
    {
        try
        {
            selectNode( getLastOpenNode(model.getTitleNode()));

        } catch( Exception e1 )
        {
            selectNode( model.getTitleNode() );
        }
        makeSelectedNodeVisible();
    }

    /**
     * Follows the last child of each expanded node down the tree. Example: an expanded title whose
     * last attribute is expanded with three values returns the third value. A node that is not
     * expanded is returned as it is.
     */
    private SoeNode getLastOpenNode( SoeNode node )
    {   SoeNode lastNode, span, cur ;

         lastNode = null;
         cur = node;

            if ( isExpanded(Util.getTreePath(node)) )
            {
              span = (SoeNode)node.getFirstChild();

               while ( span != null)
               {
                  lastNode = span;
                  span = (SoeNode )span.getNextSibling();
               }

               cur = getLastOpenNode( lastNode );
            }
        return cur;
    }

    boolean isFullVersion()
    {
        return soePanel.isFullVersion();
    }

    void resetSelectedNode()
    {
        model.resetSelectedNode();
    }

    /**
     * Rebuilds the model, editor, selection model and renderer from the stored object and engine.
     */
    void resetAll()
    {
        init( soeObject, engine );
    }

    /**
     * Returns true when no editor is open; otherwise SoeTreeEditor validates the value and commits
     * it through updateNode.
     */
    boolean saveCurrentNode()
    {   boolean result;

        result = true;

        if (treeEditor.getValueEditor() != null)

               result = treeEditor.saveCurrentEditor();

      return result;
    }

    /** Returns whether the value in the current editor can be saved.
     */
    boolean canSave()
    {   boolean result;

        // With no editor open there is nothing to validate, so saving is allowed.
        result = true;

        if (treeEditor.getValueEditor() != null)

            result = treeEditor.canSave();

        return result;
    }

    SoeTreeModel  getSoeModel()
    {   return  model;
    }

    /** Give the object panel focus.
     *  To be used in scenario where soe needs focus after dialog pops up
     */
    void fixFocus()
    {
        // give the book back focus
        if( !soePanel.isFullVersion() )
            soeObject.getBook().getComponent().requestFocus();

        // give the tree focus
        requestFocus();
    }

    void setEditorNewVC( ValueComponent vc )
    {
        treeEditor.setNewVC( vc );
    }

    /**
     * Null whenever no cell editor is open, because SoeTreeEditor sets this when an edit starts
     * and clears it when editing ends.
     */
    ValueEditor getValueEditor()
    {
        return treeEditor.getValueEditor();                
    }

}
