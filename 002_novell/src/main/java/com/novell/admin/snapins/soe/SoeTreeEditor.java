package com.novell.admin.snapins.soe;

import com.novell.admin.common.editors.EditorEvent;
import com.novell.admin.common.editors.EditorListener;
import com.novell.admin.common.editors.ResAccess;
import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.ValueComponent;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * Cell editor that embeds the node's ValueEditor. It reacts to that editor's accept and cancel
 * events, and keeps the last value read from it in oldVC and newVC.
 */
final class SoeTreeEditor
      implements TreeCellEditor, EditorListener
{
    /** Set to true by default.
     */
    boolean  edit = true;

    private SoeTree        soeTree;
    private SoeTreeModel   model;
    private ValueEditor    editor;
    private SoeNode        node;
    private boolean        passedValidation;
    private SoeObject      soeObject;
    public final static int START = 1;

    public final static int STOP = 2;

    public final static int CANCEL = 3;

    private ValueComponent newVC;

    private ValueComponent oldVC;

    private boolean        editorCanceled;

  /**
   * Creates the cell editor for the given tree.
   */
    public SoeTreeEditor( SoeTree tree )
    {
        soeTree = tree;

        soeObject = soeTree.getObject();

        model = (SoeTreeModel)soeTree.getModel();
    }

/**
 * Returns the component used to edit the given node, or null when the
 * node is not selected or has no value editor.
 *
 * @param tree  the tree that contains the nodes to be edited
 * @param value The node within the tree in question to edit.
 */
    public Component  getTreeCellEditorComponent( JTree tree, Object value,
                                                  boolean selected,
                                                  boolean expanded,
                                                  boolean leaf, int row )
    {
       tree.convertValueToText( value, selected, expanded, leaf, row, true );

        node = (SoeNode) value;

        // Only the selected node gets an editor component. Unselected nodes, and nodes without a
        // ValueEditor, yield null.
        if (!selected)

            return null;

        // Only edit nodes that have an editor
        if ( node != null)
        {
            editor = node.getEditor();

            if ( editor == null)

                return null;

            editor.addEditorListener( this );

            ((JComponent)editor).requestFocus();

            if ( !soeObject.hasWriteRights() )

                editor.setReadOnlyMode( true );

            soeTree.setEditNode( node );

            // Starting an edit marks the book dirty; cancelCellEditing clears it again.
            soeObject.setBookDirty( true );

            // The buttons stay disabled while editing; updateSelection re-enables them from the
            // selected node.
            soeTree.disableButtons();

        } //if node != null

        // editComp is the value editing component - usually a text field
        // Set as it will create a component that has the same size as the
        // text field.
        ((JComponent)editor).setPreferredSize(new Dimension(200,20));

        // will need an extra component to hold a state image and text field
        int spread =  SoeTreeRenderer.gap + GraphicsPanel.gap;

        // layout manager to manage image and text field
        JPanel panel = new JPanel( new BorderLayout(spread,0));

        Color c = UIManager.getColor("List.background");

        // put component on west side.
        panel.add("West", new GraphicsPanel( node.getItem().getImage(), c));

        // put editComp in the center
        panel.add("Center", editor);

	    panel.setBackground( c );

	    // found a problem when the scrollbar shows, there's a line of
	    // different color.  So set the editComp to the same color as well.
        ((JComponent)editor).setBackground( c );

        return panel;
    }

    public ValueComponent getNewVC()
    {
        return newVC;
    }

    public void setNewVC( ValueComponent value )
    {
        newVC = value;
    }

    public ValueComponent getOldVC()
    {
        return oldVC;
    }

    public ValueEditor getValueEditor()
    {
        return editor;
    }

    public boolean passedValidation()
    {   return passedValidation;
    }

    public void setPassedValidation( boolean state)
    {
        passedValidation = state;
    }

	public void processEditorEvent( EditorEvent e )
	{
        Object source = e.getSource();

        SoeNode				  n;
        TreePath              p;

        SoeNode               pNode;
        SoeNode               parentNode;

	    switch (e.getID())
	    {
	       case EditorEvent.EDITOR_ENTER_KEY : // value accepted

            // The value is written only when the object has write rights. Otherwise updateNode
            // treats it as success without saving.
            soeTree.updateNode( node, e.getValueComponent(), true,
                                model.getObject().hasWriteRights() );

	        break;

	       case EditorEvent.EDITOR_ESCAPE_KEY : // editing canceled
            // Makes the next cancelCellEditing drop the editor without reading or validating its
            // value.
            editorCanceled = true;

            // Revert any file editing.
            editor.init();

            if( (node).isNew() )
            {   // Under normal editing
                // Added item get removed, when cancel is clicked
                // If cancel is for the new attribute (not the item),
                // also have to remove the node for the new attribute
                // else leaves an attribute node without any items

                n = Util.getAttributeNode( node );

                // If the attribute is a new node
                if( n.isNew() )
                {
                    // Taken before the delete, since the deleted attribute can no longer give a
                    // neighbour. The early return skips updateSelection.
                    pNode = Util.getNeighborNode( n );

                    // remove the attribute via normal mechanism
                    // Must display first
                    soeTree.selectNode( n );

                    // remove item without a prompt
                    soeTree.deleteSelectedNode(false);

                    // Show original position after restore
                    soeTree.selectNode(pNode);

                    return;
                }
                else
                {
                    // The parent is read before the item is deleted. If that parent is itself new,
                    // it would be left empty, so it is selected and deleted too.
                    parentNode =  (SoeNode)soeTree.getSelectedNode().getParent();

                    n = parentNode;

                    soeTree.deleteSelectedNode(false);

                    soeTree.selectNode( parentNode );

                    parentNode =  Util.getNeighborNode( parentNode );

                    // If the attribute was new deleted item leaves garbage
                    // Attribute node (list), which should be tossed
                    if( n.isNew() )
                    {
                        soeTree.deleteSelectedNode(false);

                        soeTree.selectNode(parentNode);
                    }

                }
            }
            else
            {   // Need cancel to restore and keep selected
                n = soeTree.getSelectedNode();

                // save the path of parent so path to opened path is known
                p = Util.getTreePath( (SoeNode)soeTree.getSelectedNode().getParent() );

                // setEditNode ignores null, so editNode keeps its value here.
                soeTree.setEditNode(null);

                // sets path to original view.
                soeTree.collapsePath(p);

                soeTree.expandPath(p);

                // reselect the node path.
                soeTree.selectNode( n );
            }
         soeTree.updateSelection();
	       break;
	    }
    }
	/**
	 * Returns the editor's current component, or null when no editor is held.
	 */
	public Object getCellEditorValue()
	{
		ValueComponent  vc = null;

		if ( editor != null)

			vc = editor.getValueComponent();
		return vc;
	}

	public boolean isCellEditable( EventObject e )
    {    // Swing asks this before getTreeCellEditorComponent makes the editor: until then the
         // selected node's editor decides
         if ( editor == null && ( soeTree.getSelectedNode() == null || soeTree.getSelectedNode().getEditor() == null ) )
          {
             return false;
          }
          return true;
	}

	public boolean shouldSelectCell( EventObject e )
	{
		return true;
	}

	/**
	 * Always allows editing to stop. Listeners are not kept.
	 */
	public boolean stopCellEditing()
	{
		return true;
	}

    public void     addCellEditorListener( CellEditorListener listener )
    {

    }

    public void     removeCellEditorListener( CellEditorListener listener )
    {
    }

/**
 * Ends editing of the current cell. After a cancel the editor is dropped
 * and the book is marked clean; otherwise the editor value is read and
 * validated before the editor is dropped.
 */

    public void  cancelCellEditing()
    {     if ( editorCanceled)
          {
             editor = null;
             editorCanceled = false;
             newVC = null;

             // If something was canceled, the book is no longer dirty
             // unless it is caused by some actual changes.
             soeObject.setBookDirty( false );

             return;
          }
          else
          if ( editor != null)
          {
             oldVC = editor.getValueComponent();
             try
             {
                newVC = editor.getEditorValue();

                // bypass removal checks and set state to passedValidation
                if( !soeTree.getPanel().isClosing() )
                    passedValidation = editor.canClose(newVC);
                soeTree.getPanel().setClosing(false);

             } // end try
             catch ( ComponentCreationException e )
             {
                 // keep the editor
                 return;
             }
          }

          // Reached after a normal read. A ComponentCreationException returns early and keeps the
          // editor.
          editor = null;
	}

    /** Determine whether the value in the editor can be accepted.
     */
    boolean valueIsValid()
    {  boolean valid;

       valid = false;

       if ( editor != null)
       {
          oldVC = editor.getValueComponent();
          try
          {
            newVC = editor.getEditorValue();

            valid = editor.canClose(newVC);
          }
          catch ( ComponentCreationException e )
          {
          }
       }

       return valid;
    }

    /** @return TRUE if save was successful - else false
    */
    boolean saveCurrentEditor()
    {   boolean   saved;

        saved = false;

        if (editor != null)
        {
            oldVC = editor.getValueComponent();
            try
            {
                newVC = editor.getEditorValue();

                saved = editor.canClose(newVC);

                if ( saved )
                {   SoeNode currentNode;

                    // get currently edited component
                    currentNode = soeTree.getEditNode();

                    saved = soeTree.updateNode( currentNode, newVC, true, true );
                }
            }
            catch ( ComponentCreationException e)
            {
            }
        }

        return saved;
    }

    /** @return TRUE if editor can close - else false */
    boolean canSave( )
    {   boolean   ok;

        ok = true;

        if (editor != null)
        {
            oldVC = editor.getValueComponent();
            try
            {
                newVC = editor.getEditorValue();

                ok = editor.canClose(newVC);
            }
            catch ( ComponentCreationException e)
            {
                new NMsgBox(
                          Util.centerComp, Res.getString("MESSAGE_BOX_EXCEPTION"),
                          ResAccess.getString("COMPONENT_CREATION_EXCEPTION"),
                          3).setVisible(true);
                ok = false;
            }
        }

        return ok;
    }
}
