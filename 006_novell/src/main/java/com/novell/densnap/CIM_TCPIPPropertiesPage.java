/*
 * Shows a TCP/IP object's description, IP address and netmask in three text fields on a
 * property-book page, and writes edits back. The constructor places the fields at fixed positions,
 * registers the page as their key listener, then calls initControls. initControls reads the first
 * object of the snap-in context through its NDS namespace, wraps it in a CIM_TCPIP, and fills the
 * fields from its description and from option strings tagged "IP:" and "MASK:". Any key press
 * marks the page modified in the book, and saveData writes the fields back and clears that flag.
 */
package com.novell.densnap;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.den.CIM_TCPIP;

import java.awt.Panel;
import java.util.Vector;

public class CIM_TCPIPPropertiesPage extends Panel implements java.awt.event.KeyListener, java.awt.event.ActionListener
{
	/**
	 * Set only by initControls when wrapping the object succeeds; if it stays null, saveData
	 * returns false and writes nothing.
	 */
	CIM_TCPIP	tcpipObject;
	Shell shell;
	PageSnapin parent;
	PropertyBook book;
	javax.swing.JLabel jLabel1;
	javax.swing.JTextField description;
	javax.swing.JLabel jLabel2;
	javax.swing.JTextField ipAddress;
	javax.swing.JLabel jLabel3;
	javax.swing.JTextField netMask;
	
	CIM_TCPIPPropertiesPage(InitSnapinInfo info, PageSnapin parent, PropertyBook book)
	{
		super();
		setLayout(null);
		setSize(504,229);
		jLabel1 = new javax.swing.JLabel();
		jLabel1.setText("Description:");
		jLabel1.setBounds(12,12,156,12);
		jLabel1.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel1.setForeground(new java.awt.Color(-10066279));
		jLabel1.setBackground(new java.awt.Color(-3355444));
		add(jLabel1);
		description = new javax.swing.JTextField();
		description.setBounds(180,12,168,24);
		description.setFont(new java.awt.Font("SansSerif", 0, 12));
		description.setForeground(new java.awt.Color(0));
		description.setBackground(new java.awt.Color(16777215));
		add(description);
		jLabel2 = new javax.swing.JLabel();
		jLabel2.setText("IP Address:");
		jLabel2.setBounds(12,48,156,12);
		jLabel2.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel2.setForeground(new java.awt.Color(-10066279));
		jLabel2.setBackground(new java.awt.Color(-3355444));
		add(jLabel2);
		ipAddress = new javax.swing.JTextField();
		ipAddress.setBounds(180,48,168,24);
		ipAddress.setFont(new java.awt.Font("SansSerif", 0, 12));
		ipAddress.setForeground(new java.awt.Color(0));
		ipAddress.setBackground(new java.awt.Color(16777215));
		add(ipAddress);
		jLabel3 = new javax.swing.JLabel();
		jLabel3.setText("Netmask:");
		jLabel3.setBounds(12,84,156,12);
		jLabel3.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel3.setForeground(new java.awt.Color(-10066279));
		jLabel3.setBackground(new java.awt.Color(-3355444));
		add(jLabel3);
		netMask = new javax.swing.JTextField();
		netMask.setBounds(180,84,168,24);
		netMask.setFont(new java.awt.Font("SansSerif", 0, 12));
		netMask.setForeground(new java.awt.Color(0));
		netMask.setBackground(new java.awt.Color(16777215));
		add(netMask);
		description.addKeyListener(this);
		ipAddress.addKeyListener(this);
		netMask.addKeyListener(this);

		// shell is assigned before initControls runs because every error path in initControls
		// reports through shell.launchMsgBox.
		this.book = book;
		this.parent = parent;
		shell = info.getShell();
		initControls(info);
	}
	
	private void initControls(InitSnapinInfo info)
	{
		PageSnapinContext context = null;
		ObjectEntryCollection objList = null;
		NDSNamespace ns = null;
		NSObject theObject = null;
		try
		{
			context = (PageSnapinContext)info.getSnapinContext();
			if (context != null)
			{
				objList = context.getObjectCollection();
				if (objList != null)
				{
                    // Only the first entry of the collection is read, so with several selected
                    // objects the others are neither shown nor saved.
                    ns = (NDSNamespace)objList.getFirstElement().getNamespace();
					theObject = ns.getDetails(objList.getFirstElement());
					try 
					{
						tcpipObject = new CIM_TCPIP(theObject);
						description.setText(tcpipObject.getDescription());
						Vector options = tcpipObject.getProtocolStandardOptions();
						for (int i=0; i<options.size(); i++)
						{
							String option = (String) options.elementAt(i);
							if (option.startsWith("IP:"))
							{
								ipAddress.setText(option.substring(3));
							}
							else if (option.startsWith("MASK:"))
							{
								netMask.setText(option.substring(5));
							}
						}
					}
					catch (Exception mse)
					{
						// This inner handler reports failures while wrapping or reading the
						// object; failures fetching the context, namespace or details fall to the
						// outer handler and get the "Snapin Error" prefix instead.
						shell.launchMsgBox("Error", "Error instantiating object: " + mse.toString(), 1);
					}
				}
			}
        }
        catch (Exception e)
        {
            shell.launchMsgBox("Error", "Snapin Error: " + e.toString(), 1);
        }
	}
	
	/**
	 * Returns false when initControls did not create tcpipObject. The option list is replaced by exactly
	 * two entries, "IP:" and "MASK:", so options with any other tag are not written back.
	 */
	public boolean saveData()
    {
		if (tcpipObject == null)
			return false;
		tcpipObject.setDescription(description.getText());
		Vector stdOptions = new Vector(0);
		String ip = new String(""), mask = new String("");
		stdOptions.addElement("IP:" + ipAddress.getText());
		stdOptions.addElement("MASK:" + netMask.getText());
		tcpipObject.setProtocolStandardOptions(stdOptions);
		// The two setters above only change the wrapper; Update is what pushes them out, and only
		// then is the page's modified flag cleared.
		tcpipObject.Update();
		book.setModified(false, parent);
		// Removing and re-adding leaves the page registered on each field, so later key presses
		// mark the page modified again.
		description.removeKeyListener(this);
		description.addKeyListener(this);
		ipAddress.removeKeyListener(this);
		ipAddress.addKeyListener(this);
		netMask.removeKeyListener(this);
		netMask.addKeyListener(this);
		return true;
	}
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
	}
	/**
	 * Every key press counts, including Tab or arrow keys, because no comparison with the loaded
	 * values is made.
	 */
	public void keyPressed(java.awt.event.KeyEvent e)
	{
		book.setModified(true, parent);
	}
	public void keyReleased(java.awt.event.KeyEvent e)
	{
	}
	public void keyTyped(java.awt.event.KeyEvent e)
	{
	}
}
