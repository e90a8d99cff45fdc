package com.novell.admin.snapins.soe;

import com.novell.admin.ns.StreamStrategy;
import com.novell.admin.ns.ValueComponent;

import javax.swing.JComponent;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Vetoes a selection change while the node being edited holds a value that failed validation or
 * could not be written.
 */
final class SoeSelectionModel extends DefaultTreeSelectionModel
{
	private SoeTree		    tree;
	private SoeTreeEditor	editor;

	//---------------------------------------------------------
	public SoeSelectionModel( SoeTree tree, SoeTreeEditor editor )
	{
		this.tree = tree;
		this.editor = editor;
	}//end constructor

	//---------------------------------------------------------
	// selection model override
	// need to run validation here
	public void setSelectionPaths( TreePath[] paths )
	{

		// Only the first path is used. A path with no SoeNode leaves the selection unchanged.
		SoeNode soeNode = Util.getNodeFromPath( paths[0] );
		if ( soeNode == null )
			return;

		//---------------------------------------------------------
		//validation?
		if( tree.getEditNode( ) != null && soeNode != tree.getEditNode( ) )
		{
		    // reveal the editor for the node we're editing.
			if( !editor.passedValidation() )
			{
			    // The selection stays put and the editor for the node is reopened. Resetting the
			    // flag lets the next attempt go on to updateNode.
			    if ( tree.getSelectedNode() != soeNode ) {
				    tree.editSelectedNode(  );
				}
	    		editor.setPassedValidation( true );
			    return;
			}
			else
			{
				//updateNode will return false on an unsuccessful operation
				if (!updateNode(tree.getEditNode( ), editor.getNewVC( ), soeNode ) )
				{
					// A failed write blocks the selection and marks the book dirty. A successful
					// one marks it dirty too.
					tree.getObject( ).setBookDirty( true );
					return;
				}
				else
				{
					tree.getObject( ).setBookDirty( true );
				}
			}
			
		}//end if

		//---------------------------------------------------------
		//select node
		tree.setSelectedNode( soeNode );

		// The selection is applied only after any pending edit has been committed.
		super.setSelectionPaths( paths );

		//set focus to tree
	    ((JComponent)tree).requestFocus();
		// Scrolls back to the left edge for each new selection. This needs the panel's scroll pane
		// to exist.
		tree.getPanel().setHScroll(0);
	}//end setSelectionPaths 

	// update the node and set the text of this node
	private boolean updateNode( SoeNode soeNode, ValueComponent newVC, SoeNode nextNodeToSelect )
	{
	    // not valid
	    if ( newVC == null )
	        return true;
	    
	    // don't worry about this one
	    if ( soeNode.isReadOnly( ) )
	        return true;

	    // True means the selection may proceed. A missing value, a read-only node, or an unchanged
	    // existing value is not written.
	    ValueComponent oldVC = editor.getOldVC( );

	    // do we need to do it?
	    if ( !soeNode.isNew( ) )
	    {
	        // do we have the same value?
	        if ( oldVC.equals( newVC ) )
	        {
	            // Values with stream syntax are written even when they compare equal.
	            if ( !( oldVC.getSyntax( ).getStrategy( ) instanceof StreamStrategy ) )
	                return true;
	        }
	    }

	    // now see about setting it
	    boolean canWrite = tree.getObject().hasWriteRights();
	    return tree.updateNode( soeNode, newVC, false, canWrite );
	}
}//end class SoeSelectionModel
