package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NTextArea;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Page for the single "Login Script" stream attribute. The first keystroke marks the property book
 * modified, and the key listener is then dropped until a save re-arms it.
 */
public final class LoginScriptPanel extends AdminPage implements KeyListener
{
	/**
	 * Login Script  
	 */
	private final static String LOGIN_SCRIPT = "Login Script";

	/**
	 * login script text area
	 */	
	private NTextArea 				loginScriptTA;

	/**
	 * login script attribute
	 */	
	private NDSObjectAttribute 	loginScriptAttrib;

	/**
	 * rights array
	 */
	private Rights[] 				rights = null;
	/**
	 * Login Script Constructor
	 */
	public LoginScriptPanel(InitSnapinInfo initInfo, AdminPageSnapin pageSnapin, NSObject nsObject)
	{
	    super(initInfo, pageSnapin, nsObject);               

		this.setLayout(new BorderLayout(0,10));  
	}

	/**
	 * @param active is the focus over this panel
	 */
	public void setActive(boolean active)
	{
		super.setActive(active);
		// Needs layoutControls to have run, because loginScriptTA is created there.
		loginScriptTA.requestFocus();
	}

	/**
	 * shuts down snapin
	 */
	public void shutdownSnapin()
	{
		if (loginScriptAttrib != null)
			loginScriptAttrib.removePropertyChangeListener(this);
		
		super.shutdownSnapin(); // unregisters help
	}

	/**
	 * KeyListener interface method
	 */
	public void keyPressed(KeyEvent e) 
	{
		// One call is enough to flag the page, so the listener removes itself rather than
		// repeating this on every key.
		propertyBook.setModified(true, pageSnapin);
		loginScriptTA.removeKeyListener(this);
	}	

	/**
	 * KeyListener interface method
	 */
	public void keyReleased(KeyEvent e) {} 

	/**
	 * KeyListener interface method
	 */
	public void keyTyped(KeyEvent e) {}  

	/**
	 * write out the fields to the store
	 */
	public boolean saveData()
	{
		try
		{
			// Nothing is written when the text was not changed.
			if (loginScriptTA.isModified())
			{
				if (loginScriptAttrib != null)
				{
					AttributeModifier.modifyStreamAttr(loginScriptAttrib, loginScriptTA);
				}
				else
				{
					// With no existing attribute one is created and kept, so the next save
					// modifies it instead of creating another.
					loginScriptAttrib = 
					AttributeCreator.createStreamAttr(nsObj, LOGIN_SCRIPT, loginScriptTA, this);
				}
			}
		}
		catch (SPIException e)
		{
			NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(shell, e, shared.getString("ERROR_WRITING_LOGIN_SCRIPT"));
			msgBox.setVisible(true);
			//set focus back to the login script panel 
			fixFocus();
			// On failure focus is restored and the key listener is not re-armed on this path.
			return false;
		}

		// Re-arms modification tracking after a successful save, since keyPressed removed the
		// listener.
		loginScriptTA.removeKeyListener(this);
		loginScriptTA.addKeyListener(this);
		return true;
	}

	/** 
	 * returns the attributes handled by this panel
	 */
	public String[] getHandledAttributeNames()
	{
		// rights[0] in layoutControls relies on this array holding exactly this one name.
		String[] attribs = new String[1];
		attribs[0] = LOGIN_SCRIPT;
		return attribs;
	}

	/**
	 * checks rights
	 */
	protected void checkRights() throws SPIException
	{    
		ObjectEntry objEntry;
		NDSNamespace ns;
		objEntry = nsObj.getObjectEntry();
		ns = (NDSNamespace) objEntry.getObjectType().getNamespace();
	
		AuthenticationNamespace authNamespace = (AuthenticationNamespace)ns;

		// Must run before layoutControls, which reads rights[0].
		rights = ((AdminNamespace)ns).getPropertyEffectiveRights(objEntry, authNamespace.getAuthenticatedIdentity(objEntry), getHandledAttributeNames());
	}	

	/**
	 * all data gets layed out on the panel
	 */
	protected void layoutControls()
	{
		loginScriptTA = new NTextArea();
		loginScriptTA.addKeyListener( this );
		loginScriptTA.setName("LoginScript");

		// Grey out the entry control(s) if not permitted
		boolean enabled = ((NDSPropertyRights)rights[0]).canModify();
		if (!enabled)
		{
			// Read-only when the user lacks modify rights on the attribute. The background is
			// greyed to show it.
			loginScriptTA.setEditable(enabled);
			loginScriptTA.setBackground(uicommon.bgColor);
		}

		// get the label for the login script text area
		JLabel scriptLabel = new JLabel();
		Loc.setText(scriptLabel, loginScriptTA, shared.getString("LOGIN_SCRIPT"));
		add(scriptLabel, BorderLayout.NORTH);        
		JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS)
		{
			// A fixed preferred size keeps the scroll pane from growing with the script's length;
			// the scroll bars cover the rest.
			public Dimension getPreferredSize()
			{
				return new Dimension(300, 50);
			}				
			
			public float getAlignmentX()
			{
				return (float) 0.0;
			}
		};
		scrollPane.getViewport().add(loginScriptTA);
		add(scrollPane, BorderLayout.CENTER);     
    }

	/**
	 * all data is displayed on the panel
	 */
	protected void readData()
	{
		// Cleared first so an object without the attribute shows an empty script rather than text
		// left from an earlier read.
		loginScriptTA.setText("");
		loginScriptAttrib = (NDSObjectAttribute) nsObj.getAttribute(LOGIN_SCRIPT);
		if ( loginScriptAttrib != null )
		{
			try
			{
				AttributeReader.readStreamAttr(loginScriptAttrib, loginScriptTA, this);
			}
			catch (SPIException e)
			{
				NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(shell, e, shared.getString("ERROR_READING_LOGIN_SCRIPT"));
				msgBox.setVisible(true);
				//set focus back to the login script panel 
				fixFocus();
			}
			catch (IOException e )
			{
				NMsgBox msgBox = new NMsgBox(parentFrame, shared.getString("ERROR"), shared.getString("ERROR_READING_LOGIN_SCRIPT"), 3);
				msgBox.setVisible(true);
				//set focus back to the login script panel 
				fixFocus();
			}
		}
	}
}
