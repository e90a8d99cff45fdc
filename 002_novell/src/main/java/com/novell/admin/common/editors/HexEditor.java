/*
 * Builds a hex-editing panel from three parts: a byte buffer holding the value, an edit panel in
 * the centre and a display panel below. The edit panel is given the buffer, the display panel and
 * this editor, and getEditorValue reads the buffer back as a byte array. Listeners register
 * through addListener and receive the events that dispatch creates.
 */
package com.novell.admin.common.editors;

import com.novell.admin.common.exceptions.AdminError;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class HexEditor extends JPanel {
	private EditorEventDispatcher    dispatcher;
	private HexEditorByteBuffer      editorBuffer;
	private HexEditorEditPanel       editPanel;
    
    private static final int           WRONG_SIZE  =  1;
    
    /**
     * When limitSize is true, input longer than maxSize fails at once with an AdminError carrying
     * code WRONG_SIZE, before any component is built.
     */
    public HexEditor(byte[] valueIn, boolean isRead, boolean limitSize, int maxSize) { 
	    if ( ( limitSize == true ) && ( valueIn.length > maxSize ) )
	    {
	    	throw new AdminError(WRONG_SIZE, "com.novell.admin.common.editors.HexEditor" );
       	}
        setLayout(new BorderLayout());
    	String chooser;
    	
        
        
        // isRead selects the mode name, "Read" or "Insert", that is handed to the display panel.
        if(isRead == true) {
            chooser="Read";
        }
        else {
            chooser= "Insert";
        }
        
        
        editorBuffer = new HexEditorByteBuffer (valueIn, limitSize, maxSize);
        
        // The display panel is sized from the buffer's reported size.
        HexEditorDisplayPanel displayPanel = 
            new HexEditorDisplayPanel (editorBuffer.getSize(), chooser);
        editPanel = new HexEditorEditPanel (editorBuffer, displayPanel, this);

        add(editPanel, BorderLayout.CENTER);
        
        add(displayPanel, BorderLayout.SOUTH);
        
    }//end constructor
    
    
    /** * Adds an editor listener * * @param listener to add * */
    public void addListener (EditorListener listener)  {
        if( dispatcher == null) {
            dispatcher = new EditorEventDispatcher();
        }
        dispatcher.addListener(listener);
    }

    public byte[] getEditorValue() {
        return editorBuffer.toByteArray();
    }
    
   /** * Removes an editor listener * * @param listener to remove * 
    * */
    public void removeEditorListener (EditorListener listener) {
        if( dispatcher != null) {
            dispatcher.removeListener(listener);
        }
    }
    
    public void setEditorFocus() {
	    editPanel.setEditorFocus();
    }
    
    /**
     * Passed straight to the edit panel.
     */
    public void shutDown() {
	    editPanel.shutDown();
    }
    
    // package private method
    void dispatch( int eventId ) { 
        if( dispatcher != null) {
            EditorEvent event = new EditorEvent(eventId, this);
            dispatcher.dispatch (event);
        }
    }
    
}//end class HexEditor
