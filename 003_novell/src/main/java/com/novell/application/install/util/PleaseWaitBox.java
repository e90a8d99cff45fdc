package com.novell.application.install.util;

import com.novell.application.install.ui.FeImagePanel;
import com.novell.application.install.ui.MultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Dialog telling user to wait a while
 * Display a pleasewait icon and a message
 * until told to dispose.
 * For waits with no time bar.
 * @see PleaseWaitAction
 */

public class PleaseWaitBox extends JDialog {
	/**
	 * Icon used when no file name is given.
	 */
	public static final String PLEASE_WAIT_IMAGE = "pw.gif";

	// internal members

	MultiLineLabel intro;
	private FeImagePanel	img;
	private int minTimeToSleep = 2000;
	JFrame parent;
	boolean modalFlag;
	private boolean ownsParent;

	PropertiesMsgFile mf;

	/**
	 * Constructor: Displays a non-modal dialog box with please wait message
	 * @param message Message shown in the dialog; the title is the default wait text
	 */
	public PleaseWaitBox( String message ){
	   // The title starts empty and is then replaced with the default wait text.
	   this("", message);

	   if( mf == null ) {
		   mf = new PropertiesMsgFile();
	   }

	   setTitle( mf.getMessage("PleaseWaitBox.Wait") );

	}

	/**
	 * Constructor: Displays a non-modal dialog box with please wait message
	 * @param title Title for dialog
	 * @param message Message shown in the dialog
	 */

	public PleaseWaitBox( String title, String message ) {

		  // The new frame serves only as the owner and is never shown.
		  this( new JFrame(), title, message );
		  ownsParent = true;
	}

	public PleaseWaitBox( JFrame parent, String title, String message ){
		   this( parent, title, message, null, false );
	}

	/**
	 * Constructor: Builds a please wait dialog; a non-modal one is displayed at once
	 * @param title Title for dialog
	 */

	public PleaseWaitBox( JFrame parent, String title, String message,
				 String iconFileName, boolean modalFlag ) {

		   // A non-modal box shows itself at the end of construction. A modal one is left for the
		   // caller, since its setVisible(true) blocks.
		   super(parent, modalFlag /*modal*/);
	   this.parent = parent;
		   setTitle(title);

		   JPanel bp = new JPanel();

		   intro = new MultiLineLabel(message, 0, 0);
		   intro.setSize(250,60);

		   if( iconFileName == null ){
			   iconFileName = PLEASE_WAIT_IMAGE;
		   }

		   img = new FeImagePanel( iconFileName );
		   img.setBackground(this.getBackground());

		   bp.setLayout( new BorderLayout( 20, 20 ) );
		   bp.setBorder( new EmptyBorder( new Insets( 5,5,5,5 ) ) );

		   Panel np = new Panel();
		   np.setLayout( new FlowLayout( FlowLayout.LEFT, 10, 10 )  );

		   // pack all the pieces together

		   bp.add( img, BorderLayout.WEST );
		   bp.add( np, BorderLayout.CENTER );

		   getContentPane().add(bp);

		   np.add(intro);

		   // pack it and get it's positoning sorted out

		   pack();

		   FontMetrics fm = getFontMetrics( getFont() );
		   int fw = fm.stringWidth( title );
		   // Minimum width is the title width plus a fifth, plus 90: a 100-pixel title gives at
		   // least 210.
		   fw  += (fw/5);

		   Dimension ms = this.getSize();

		   if (ms.width < (fw + 90)) {
			   ms.width = fw + 90;
		   }

		   this.setSize( ms.width, ms.height + img.yinset );

		   Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();

		   Dimension wd = this.getSize();
		   // Centered on screen: a 300x120 box on a 1024x768 screen goes to (362, 324).
		   this.setLocation( (sd.width - wd.width)/2, (sd.height - wd.height)/2 );

		   if( !modalFlag ){
			   setVisible(true);
		   }
	}

	/* overides */

	public void setVisible(boolean visible){

		if (visible){
			// parent is dereferenced here, so a box needs a non-null parent. The wait cursor shows
			// on both windows while the box is visible.
			parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		} else {
			parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}


		super.setVisible(visible);
	}

	/**
	 * call dispose (after a minimum sleep time) to stop the PleaseWaitBox dialog
	 */

	public void dispose()	{
		try {
			// Blocks the calling thread for the minimum time before hiding. An interrupt cuts the
			// sleep short, and the box still closes.
			java.lang.Thread.sleep(minTimeToSleep);
		} catch (java.lang.InterruptedException iExe )
		{
			System.out.println("PleaseWaitBox was interrupted!");
		}

		setVisible(false);
		super.dispose();
		if( ownsParent ){
			// Disposing the owner calls this method again for the box it owns; that call must
			// neither sleep nor dispose the owner again.
			ownsParent = false;
			minTimeToSleep = 0;
			parent.dispose();
		}
	}

	/**
	 * Set the minimimum amount to sleep before exiting dispose in the Please Wait box
	 * @param milliSeconds to sleep
	 */

	public void setMinTimeToSleep( int milliSeconds ) {
		this.minTimeToSleep = milliSeconds;
	}

}
