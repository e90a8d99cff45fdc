/*
 * Shows and edits a cluster resource's unload script, a stream attribute, and its unload timeout,
 * an integer attribute, in a scrolled text area and a number field. checkRights loads effective
 * rights, and layoutControls builds the fields and makes them read-only unless both attributes are
 * writable. readData fills the fields from the directory. The first key press marks the property
 * book modified and detaches the key listeners. saveData writes each field whose own modified flag
 * is set, updates the directory, bumps the resource revision and reattaches the listeners.
 */
package com.novell.admin.ndssnapins.Orion.PageSnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.Orion.OrionNds;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.widgets.NIntTextField;
import com.novell.application.console.widgets.NTextArea;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class ResourceUnloadScriptPanel extends AdminPage implements KeyListener
{
    public 
    ResourceUnloadScriptPanel(InitSnapinInfo info, AdminPageSnapin snapin, NSObject obj)
    {
        super(info, snapin, obj);

        setLayout(new BorderLayout(0, 10));
    }

    //---------------------------------------------------------------------
    //	components
    //---------------------------------------------------------------------
    private  NTextArea			unloadScriptTA;         
    private  JLabel				unloadScriptLabel;
    private  NIntTextField		unloadTimeoutTF;
    private  JLabel				unloadTimeoutLabel;
	/**
	 * Filled by checkRights and read at index 0 and 1 in layoutControls, which therefore needs
	 * checkRights to have run first.
	 */
	private  Rights[]			rights;

    //---------------------------------------------------------------------
    //	handle attributes
    //---------------------------------------------------------------------
    private  NDSObjectAttribute	unloadScriptAttrib;
    /**
     * Null when the object has no value yet; saveData then creates the attribute and keeps the
     * returned handle.
     */
    private  NDSObjectAttribute	unloadTimeoutAttrib;

  public void 
    shutdownSnapin()
    {
        // Detach from whichever handles exist before the base class shuts down.
        if (null != unloadScriptAttrib)
            ((ObjectAttribute)unloadScriptAttrib).removePropertyChangeListener(this);
        if (null != unloadTimeoutAttrib)
            ((ObjectAttribute)unloadTimeoutAttrib).removePropertyChangeListener(this);

        super.shutdownSnapin();
    }

    public void 
    keyPressed(KeyEvent e)
    {
        // Any key, including ones that change nothing, marks the page modified; what actually gets
        // written is decided later by the fields' own modified flags.
        propertyBook.setModified(true, pageSnapin);

        // Detaching both listeners stops further key presses from re-marking the page until
        // saveData attaches them again.
        unloadScriptTA.removeKeyListener(this);
        unloadTimeoutTF.removeKeyListener(this);
    }

    public void 
    keyReleased(KeyEvent evt)
    {
    }

    public void 
    keyTyped(KeyEvent evt)
    {
    }

    //---------------------------------------------------------------------
    //	Abstract Methods
    //---------------------------------------------------------------------
    public boolean
    saveData()
    {
		boolean writeOperationNeeded = false;
        NMsgBox msgBox;

		// Script and timeout are staged in separate try blocks so each failure gets its own
		// message; a script failure returns before the timeout is touched.
		try
		{
			// isModified decides whether to write. The flags are cleared only once the directory
			// update succeeds, so a save that failed writes the changes again.
			if(unloadScriptTA.isModified())
			{
				writeOperationNeeded = true;
				// Modify the existing attribute, or create it from the text area when the object
				// has none.
				if (null != unloadScriptAttrib)
					AttributeModifier.modifyStreamAttr(unloadScriptAttrib, unloadScriptTA);
				else
					unloadScriptAttrib = AttributeCreator.createStreamAttr(nsObj, "NCS:CRM Unload Script", unloadScriptTA, this);
			}
		}
		catch (SPIException ex)
		{
			msgBox = new NSPIExceptionMsgBox(shell,ex,OrionStrings.getString("ERROR_WRITING_RESOURCE_SCRIPT"));
			msgBox.setVisible(true);
			return false;
		}

		try
		{
			if (unloadTimeoutTF.isModified())	
			{
				writeOperationNeeded = true;
				if (null != unloadTimeoutAttrib)
					AttributeModifier.modifyInteger(unloadTimeoutAttrib, unloadTimeoutTF, NDSSyntax.SYN_INTEGER);
				else
					unloadTimeoutAttrib = AttributeCreator.createInteger(nsObj, "NCS:CRM Unload Timeout", unloadTimeoutTF, NDSSyntax.SYN_INTEGER,this);
			}
		}
		catch (SPIException ex)
		{
			msgBox = new NSPIExceptionMsgBox(shell,ex,OrionStrings.getString("DATA_NOT_SAVED"));
			msgBox.setVisible(true);
			return false;
		}

		if (writeOperationNeeded)
		{
			// Apply changes to the directory
			try
			{
				((AdminNamespace)ns).update(nsObj);
				// The revision increases only after a successful update; its value is only
				// printed.
				int revision = OrionNds.incResourceRevision(nsObj);
				System.out.println("ResourceUnloadScriptPanel: revision = "+Integer.toString(revision));
			}
			catch (SPIException ex)
			{
				msgBox = new NSPIExceptionMsgBox(shell,ex,OrionStrings.getString("DATA_NOT_SAVED"));
				msgBox.setVisible(true);
				return false;            
			}
			catch( SnapinVetoException e)
			{
				String error_msg = OrionStrings.getString("OPERATION_VETOED");
				msgBox = new NMsgBox(parentFrame, OrionStrings.getString("RESOURCE_PROPERTIES"), error_msg, 1);
				msgBox.setVisible(true);
				return false;
			}
			unloadScriptTA.setModified(false);
			unloadTimeoutTF.setModified(false);

			// Info for the administrator that the changes are applied but the resource is online
			if (OrionNds.isResourceOnline(nsObj))
			{
				System.out.println("ResourceUnloadScriptPanel: resource is online");
				String strTitle = OrionStrings.getString("RESOURCE_PROPERTIES");
				String strMsg = OrionStrings.getString("WARN_RESOURCE_IS_ONLINE");
	
				msgBox = new NMsgBox(parentFrame, strTitle, strMsg, 1);
				msgBox.setVisible(true);
			}
		}

		// Removing before adding leaves one registration per field, whether or not keyPressed had
		// already detached them.
		unloadScriptTA.removeKeyListener(this);
		unloadScriptTA.addKeyListener(this);
		unloadTimeoutTF.removeKeyListener(this);
		unloadTimeoutTF.addKeyListener(this);
        return true;
    }

    public String[]
    getHandledAttributeNames()
    {
        String[] attributes = {"NCS:CRM Unload Script", "NCS:CRM Unload Timeout"};
        return attributes;
    }



	private NDSNamespace	ns = (NDSNamespace)nsObj.getObjectEntry().getObjectType().getNamespace();

    protected void
    checkRights() throws SPIException
    {
        ObjectEntry entry = nsObj.getObjectEntry();
        NDSNamespace namespace = (NDSNamespace) entry.getObjectType().getNamespace();
        
        ObjectEntry ae = ((AuthenticationNamespace)namespace).getAuthenticatedIdentity(entry);
        rights = ((AdminNamespace)namespace).getPropertyEffectiveRights(entry, ae, getHandledAttributeNames());
    }

    protected void
    layoutControls()
    {
        unloadScriptTA = new NTextArea();
        unloadScriptLabel = new JLabel(OrionStrings.getString("UNLOAD_SCRIPT"));
        unloadTimeoutTF = new NIntTextField(10, 0L, 999999999L);
        unloadTimeoutLabel = new JLabel(OrionStrings.getString("UNLOAD_TIMEOUT"));

        // Add listeners to all components that change the data
        unloadScriptTA.addKeyListener(this);
        unloadTimeoutTF.addKeyListener(this);

        // Based on rights, set the GUI control activation.
        if (!rights[0].hasWriteRights() || !rights[1].hasWriteRights())
        {
            // Lacking write rights to either attribute locks both fields; the timeout field is
            // also disabled, while the script area stays enabled and is only made read-only.
            unloadScriptTA.setEditable(false);
            unloadTimeoutTF.setEditable(false);
            unloadTimeoutTF.setEnabled(false);
        }

        // Bring all stuff together
		add(unloadScriptLabel, BorderLayout.NORTH);
		// Anonymous subclass fixing the preferred size at 300 by 50 and the alignment at the left,
		// with both scroll bars always shown; the center region still stretches it to the free
		// space.
		JScrollPane scroller = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS)
		{
			public Dimension getPreferredSize() { return new Dimension(300,50); }
			public float getAlignmentX() {return 0.0f;}
		};
		scroller.getViewport().add(unloadScriptTA);
		add(scroller, BorderLayout.CENTER);

		Container	timeoutPanel = new JPanel(new BorderLayout(10, 0));
		timeoutPanel.add(unloadTimeoutLabel, BorderLayout.CENTER);
		timeoutPanel.add(unloadTimeoutTF, BorderLayout.EAST);
		// Wrapping in a left-aligned FlowLayout keeps the label and field at their preferred width
		// instead of stretching them across the south region.
		Container timeoutPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		timeoutPanel2.add(timeoutPanel);
		add(timeoutPanel2, BorderLayout.SOUTH);
    }

    protected void
    readData()
    {
		
		// Initialize the fields
		unloadScriptTA.setText("");
		// Fields are cleared first so an absent attribute shows as empty rather than keeping
		// earlier text.
		unloadTimeoutTF.setText("");

		unloadScriptAttrib	= (NDSObjectAttribute)nsObj.getAttribute("NCS:CRM Unload Script");
		unloadTimeoutAttrib = (NDSObjectAttribute)nsObj.getAttribute("NCS:CRM Unload Timeout");

        if (null != unloadScriptAttrib)
		{
			try
			{
				AttributeReader.readStreamAttr(unloadScriptAttrib, unloadScriptTA, this);
			}
			catch (SPIException ex)
			{
				// A directory error while reading the script is reported and reading continues
				// with the timeout.
				NMsgBox msgBox = new NSPIExceptionMsgBox(shell, ex, OrionStrings.getString("ERROR_READING_RESOURCE_SCRIPT"));
				msgBox.setVisible(true);
			}
			catch (IOException ex)
			{
				NMsgBox msgBox = new NMsgBox(parentFrame, OrionStrings.getString("ERROR"), OrionStrings.getString("ERROR_READING_RESOURCE_SCRIPT"), 3);
				msgBox.setVisible(true);
				// An I/O error instead returns at once, so the timeout field stays empty.
				return;
			}
		}

        // No key listener needs detaching here, since setting text from code fires no key events.
        if (null != unloadTimeoutAttrib)
			AttributeReader.readInteger(unloadTimeoutAttrib, unloadTimeoutTF, this);
    }
}
