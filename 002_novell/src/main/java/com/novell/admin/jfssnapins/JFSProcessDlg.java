/*
 * Modal dialog that shows a graphic canvas, a label for the current object and a label for its
 * location while a JFSProcess runs, with a single Cancel button. The Cancel button, the Escape key
 * and closing the window all lead to cancel(), which pauses the process and asks the user whether
 * to stop it. Callers build the dialog, call setProcess before any of these can fire because
 * cancel() uses the process, and then update the two labels while the process runs.
 */
package com.novell.admin.jfssnapins;

import com.novell.application.console.widgets.NUniformFlowLayout;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Creates the information dialog for the Volume snapin.
 *
 */
final class JFSProcessDlg 
	extends JDialog implements KeyListener, ActionListener 
{
	// fields
	private JButton cancelButton = new JButton(Res.getString("CANCEL"));
	private Frame frame;
	private JLabel objectLabel = new JLabel(" ");
	private JLabel locationLabel = new JLabel(" ");
	/**
	 * MessageFormat pattern whose {0} is filled by setLocationLabel with the current location.
	 */
	private String locationPattern; // message pattern
	private JFSGraphicCanvas canvas;
	private JFSProcess process;

	JFSProcessDlg(Frame frame, String title, JFSGraphicCanvas canvas, 
					String locationPattern, Dimension dimension) 
	{
		super( frame, title );

		this.frame = frame;
		this.canvas = canvas;
		this.locationPattern = locationPattern;

		int border = Res.getInt("BORDER_GAP");
		Container dlgContent = getContentPane();

		if (dlgContent instanceof JComponent)
		{
			((JComponent)dlgContent).setBorder( 
				BorderFactory.createEmptyBorder( border, border, border, border ) );
		}
		
		setResizable( false );
		setModal( true );

		Container centeredPanel = new JPanel();
		centeredPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		Container canvasContainer = new JPanel();
		centeredPanel.add(canvasContainer);
		canvasContainer.setLayout(new GridLayout(1,1));
		canvasContainer.add(this.canvas);
			
		dlgContent.setLayout( new BorderLayout() );

		Container labelPanel = new JPanel();
		labelPanel.setLayout(new GridLayout(2,1));
		labelPanel.add(objectLabel);
		labelPanel.add(locationLabel);

		Container displayPanel = new JPanel();
		displayPanel.setLayout( new BorderLayout() );
		displayPanel.add( "North", centeredPanel );
		displayPanel.add( "Center", labelPanel );

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout( new NUniformFlowLayout() );
		buttonPanel.add( cancelButton );
		buttonPanel.setBorder(new EmptyBorder(border, border, border, border));

		cancelButton.addActionListener(this);

		dlgContent.add("North", displayPanel );
		dlgContent.add("Center", buttonPanel );

		addKeyListener(this);

		// pack lays out the children first, then setSize replaces the packed size with the
		// caller's fixed dimension.
		pack();
		setSize( dimension );

		addWindowListener( new WindowAdapter() 
		{
			public void windowClosing( WindowEvent event ) 
			{
				cancel();
			}
		});

		cancelButton.setName("Cancel");
	}

	/**
	 * Sets the process controlled by this dialog.
	 *
	 * @param process - the moving or copying process.
	 */
	void setProcess( JFSProcess process ) 
	{
		this.process = process;
	}

	void setObjectLabel( String text ) 
	{
		objectLabel.setText( text );
	}

	void setLocationLabel( String location ) 
	{
		locationLabel.setText( MessageFormat.format( locationPattern, new Object[]{ location } ) );
	}

	/**
	 * Centres the dialog over the owner frame, or over the whole screen when the frame is hidden
	 * or has zero size, then keeps it on screen before showing or hiding it.
	 */
	public void setVisible( boolean flag ) 
	{
		Rectangle bounds = new Rectangle();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Zero acts as a floor, so centring over a frame near the top-left edge never yields a
		// negative position.
		int dx = 0;
		int dy = 0;

		if( frame.isVisible() && (frame.getSize().width != 0) && (frame.getSize().height != 0) )
		{
			bounds = frame.getBounds();
		}
		else
		{
			bounds.setBounds( dx, dy, screenSize.width, screenSize.height );
		}

		// Example: frame hidden, screen 1024x768, dialog 400x200 gives dx = max(0, (1024-400)/2) =
		// 312 and dy = max(0, (768-200)/2) = 284; the min step below leaves both, since 312 <= 624
		// and 284 <= 568.
		dx = Math.max( dx, bounds.x + (bounds.width - getSize().width)/2 );
		dy = Math.max( dy, bounds.y + (bounds.height - getSize().height)/2 );

		setLocation( Math.min( dx, screenSize.width - getSize().width ), Math.min( dy, 
					screenSize.height - getSize().height ) );

		super.setVisible( flag );
	}

	public void actionPerformed( ActionEvent actionEvent ) 
	{
		if( actionEvent.getSource() == cancelButton )
		{
			cancel();
		}
	}

	// key listener
	public void keyReleased(KeyEvent event){}
	public void keyTyped(KeyEvent event){}

	/**
	 * Only Escape is handled; it behaves like the Cancel button.
	 */
	public void keyPressed( KeyEvent eve ) 
	{
		int keyCode = eve.getKeyCode();

		switch( keyCode ) 
		{
			case KeyEvent.VK_ESCAPE:
				cancel();
				break;
		}
	}

	/**
	 * The process is suspended before the yes/no box opens, so it stays paused while the user
	 * decides; either answer resumes it.
	 */
	void cancel() 
	{
		// suspend the thread
		process.cleanSuspend();

		// yes/no message box
		NMsgBox msgBox = new NMsgBox( 
							frame,
							Res.getString("STOP_OPERATION"),
							Res.getString("ARE_YOU_SURE_MSG"), 
							2 );

		msgBox.setVisible( true );

		// yes pressed
		if( msgBox.getPressedButton() == NMsgBox.YES ) 
		{
			// Stop is requested before resuming, so the process is never resumed without the stop
			// already set; the dialog is then hidden, the canvas flushed and the tree refreshed.
			process.cleanStop();
			process.cleanResume();
			setVisible( false );
			canvas.flush();
			process.refreshTree();
		} 
		else 
		{
			// resume the thread
			process.cleanResume();
		}
	}

	/**
	 * The canvas is flushed after the window is released, as on the cancel path.
	 */
	public void dispose() 
	{
		super.dispose();
		canvas.flush();
	}
}
