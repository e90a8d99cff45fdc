package com.novell.admin.snapins.editors.stream;

import com.novell.admin.common.editors.EditorEvent;
import com.novell.admin.common.editors.ResAccess;
import com.novell.admin.common.editors.ValueExtendedEditor;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.InputStreamFactory;
import com.novell.admin.ns.StreamValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.editor.MainPanel;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public final class StreamValueExtendedEditor extends ValueExtendedEditor {

	/**
	 * Holds the edited bytes without copying them. Each getInputStream call returns a new stream
	 * positioned at the start, so the factory can be read any number of times.
	 */
	private class MyInputStreamReader implements InputStreamFactory {
		private byte[] bytes;

		public MyInputStreamReader(byte[] bytes){
			this.bytes = bytes;
		}
		public InputStream getInputStream(){
			return new ByteArrayInputStream(bytes);
		}
	}

	private boolean dirtyFlag = false;
	protected long lowerBound;
	protected long upperBound;
	protected boolean isSized;
	private MainPanel jeditor;

	public StreamValueExtendedEditor(AttributeDefinition schemaAttr, ValueComponent value, boolean readOnly, JButton okButton) {
		super(schemaAttr, value);	
		setLayout(new BorderLayout());
		// Any failure while reading the stream or building the panel shows a message box instead
		// of propagating. In that case no panel is added.
		try{
			InputStream stream = ((StreamValue)value).getValue();
			JPanel p = new JPanel(new BorderLayout());
			jeditor = new MainPanel(new Frame(), stream, schemaAttr, "Login Script", true, readOnly, false, okButton); 
			p.add(jeditor);
			// The empty border leaves a 10-pixel gap below the editor panel.
			p.setBorder(new EmptyBorder(0,0,10,0));
			add("Center",p);
		}catch(Exception ex){
			new NMsgBox(new Frame(),ResAccess.getString("CANT_READ"),ResAccess.getString("CANT_READ_STREAM"),3).setVisible(true);
		}
	}		

	/**
	 * Builds a new value through the original value's syntax, using the panel's current bytes.
	 */
	public ValueComponent getSelectedEditorValue() throws ComponentCreationException{
		InputStreamFactory factory = new MyInputStreamReader(jeditor.getBytes());
		return getValueComponent().getSyntax().createValueComponent(factory);
	}


	public String getHelpSet(){return "novellcommon";}


	public String getHelpID(){return "texteditor";} 

	protected boolean canClose(){return true;}

	protected void setEditorFocus(){
	}	
 
	private void dispatch(EditorEvent event) {
		getDispatcher().dispatch(event);
	}

}
