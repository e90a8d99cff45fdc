/*
 * Hosts a ValueExtendedEditor in a dialog above a row of OK, Cancel and Help buttons, and maps
 * both button presses and the editor's EditorEvents onto the same three actions. OK starts
 * disabled and is enabled by the editor's dirty event. OK closes the dialog only if the editor's
 * canClose() agrees; otherwise focus goes back to the editor. Cancel and Escape always close the
 * dialog, and Help and F1 launch the editor's help through the Shell. The pressed button is
 * recorded for the caller to read with getPressedButton.
 */
package com.novell.admin.common.editors;

import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NUniformFlowLayout;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public final class ExtendedEditorDlg extends NDialog implements ActionListener, 
                                                                EditorListener
{

  private ValueExtendedEditor extendedEditor;
  /**
   * Stays 0 until OK or Cancel is pressed; Help never changes it.
   */
  private int pressedButton = 0;
  private Shell shell;
  private JButton okButton;

 
  private JButton cancelButton;
  private JButton helpButton;


  // *******************************************************************
  // Constructor
  // *******************************************************************

  public ExtendedEditorDlg( Component parent,  boolean modal, 
                            ValueExtendedEditor ex, Shell shell  ) 
  {
    super( parent, ResAccess.getString("EX_ED_DLG"), modal );
    this.shell = shell;
    init();
    setExtendedEditor( ex );
  }

  /**
   * Leaves extendedEditor null, so setExtendedEditor has to be called before OK, Cancel or Help is
   * used, since each of them reads the editor.
   */
  public  ExtendedEditorDlg( Component parent, boolean modal, Shell shell  ) 
  {
    super( parent, ResAccess.getString("EX_ED_DLG"), modal );
    this.shell = shell;
    init();
  }

  public void setExtendedEditor( ValueExtendedEditor ex )
  {
    this.extendedEditor = ex;
    extendedEditor.addEditorListener( this );
    // The editor fills the centre of the BorderLayout set in init, above the button row; pack then
    // sizes the dialog to fit it.
    this.add( BorderLayout.CENTER, extendedEditor );
    pack();
  }

  public ValueExtendedEditor getEditor()
  {
     return extendedEditor;
  }

  public void setOKEnabled ( boolean val )
   {
      okButton.setEnabled( val );
   }
  public JButton getOKButton()
  {
      return okButton;
  }
   public void processEditorEvent( EditorEvent event )
  {
     if ( event.getID() == EditorEvent.EDITOR_DIRTY )
     {
         okButton.setEnabled( true );
     }

    if ( event.getID() == EditorEvent.EDITOR_ESCAPE_KEY )
    {
      cancelPressed();
    }

    if ( event.getID() == EditorEvent.EDITOR_ENTER_KEY )
    {
         // Enter inside the editor confirms only once an EDITOR_DIRTY event has enabled OK.
         if ( isButtonEnabled( 1 ) )
        {
          okPressed();
        }

	}
    if ( event.getID() ==EditorEvent.EDITOR_F1_KEY )
    {
      helpPressed();
    }
  }
 public void actionPerformed(java.awt.event.ActionEvent actionEvent)
  {
    Object obj = actionEvent.getSource();

    if ( obj == okButton )
    {
      okPressed();
    }
    else if ( obj == cancelButton )
    {
      cancelPressed();  
    }
	else if ( ( obj == helpButton ) || 
              ( actionEvent.getActionCommand().equals("HELP") ) )
    {
      // The "HELP" command comes from the F1 keyboard action registered in init, so F1 and the
      // Help button take the same path.
      helpPressed();
    }
  }

public void keyReleased(KeyEvent keyEvent) {
  if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
    Object obj = keyEvent.getSource();
    
    if (obj == okButton) {
      okPressed();
    }
    else if (obj == cancelButton) {
      cancelPressed();  
    }
    else if (obj == helpButton) {
      helpPressed();
    }
      
  }
  
    if ((keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)) {
      cancelPressed();
    }     
  }
  
  public void keyPressed(KeyEvent keyEvent) {
    
  }

public void keyTyped(KeyEvent keyEvent) {
    
  }

  
 public int getPressedButton()
  {
        return pressedButton;
  }
  
   // button ids: 1 = OK, 2 = Cancel, 32 = Help
   public boolean isButtonEnabled( int buttonID )
  {
        boolean ret = false;

        switch( buttonID )
        {
        case OK_BUTTON:
                if( okButton.isEnabled() )
                {
                        ret = true;
                }
            break;

        case CANCEL_BUTTON:
                if( cancelButton.isEnabled() )
                {
                        ret = true;
                }
            break;

        case HELP_BUTTON:
                if( helpButton.isEnabled() )
                {
                        ret = true;
                }
            break;
          default:
                ret = false;
           break;
        }

        return ret;
  }


  protected void setPressedButton( int buttonID )
  {
     pressedButton = buttonID;
  }

  private void cancelPressed()
  {
    setPressedButton( CANCEL_BUTTON );

                        
	// A hex editor is shut down before the dialog is disposed, on both the Cancel and the OK path.
	if ( extendedEditor instanceof HexValueExtendedEditor )
		((HexValueExtendedEditor)extendedEditor).shutDown();		

    setVisible(false);
    dispose();
  }

 private void helpPressed(){
    this.shell.launchHelp(extendedEditor.getHelpSet(),extendedEditor.getHelpID());
  }
  
  private void okPressed()
  { 
   setPressedButton( OK_BUTTON );
    // When the editor refuses to close, the dialog stays open but pressedButton already holds OK.
    if(extendedEditor.canClose()){
      
      if ( extendedEditor instanceof HexValueExtendedEditor )
        ((HexValueExtendedEditor)extendedEditor).shutDown();   

      setVisible(false);
      dispose();
    }
    else{
      extendedEditor.setEditorFocus();
    }
  }

private void init(){

  setBackground( SystemColor.control );
  this.setLayout( new BorderLayout(0,5) );

  // Create the ok, cancel and help buttons
  okButton = new JButton( ResAccess.getString("OK_BUTTON") );
  okButton.setEnabled( false );
 getRootPane().setDefaultButton( okButton );
  // Cancel and Help are not default-capable, so Enter on the root pane can only trigger OK, and
  // only after it has been enabled.
  cancelButton = new JButton( ResAccess.getString("CANCEL_BUTTON" ) ){
      public boolean isDefaultCapable()
      {
         return false;
      }   
   };
  helpButton = new JButton( ResAccess.getString("HELP_BUTTON") ){
      public boolean isDefaultCapable()
      {
         return false;
      }   
  };
  Loc.setText(helpButton,ResAccess.getString("HELP_BUTTON"));
  JPanel p = new JPanel();

  p.setLayout( new NUniformFlowLayout() );
  
  p.add(okButton);
  p.add(cancelButton);
  
    p.add( helpButton );
  // F1 anywhere in the focused window fires actionPerformed with the command "HELP".
  p.registerKeyboardAction( this, "HELP", KeyStroke.getKeyStroke( 
              KeyEvent.VK_F1, 0 ), JComponent.WHEN_IN_FOCUSED_WINDOW );
  
  okButton.setName("Ok");
  cancelButton.setName("Cancel");
  helpButton.setName("Help");
  okButton.addActionListener( this );
  cancelButton.addActionListener( this );

    helpButton.addActionListener( this );
  
    add( BorderLayout.SOUTH, p );
  setResizable( false );
  
  pack();

}
}
