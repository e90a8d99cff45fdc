/*
 * Loads the first selected directory object as a CIM_Router, shows its configuration with password
 * words masked and its parse class, and writes them back in saveData. The constructor lays out the
 * controls and attaches key listeners, then initControls fills the controls and records the masked
 * text in shownConfiguration. saveData compares the area against that text, so the asterisks are
 * written back only if the user edited the area. Key listeners are dropped on the first key press
 * and re-attached by saveData, so each edit cycle marks the property book modified once.
 */
package com.novell.densnap;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.den.CIM_Router;

import java.awt.Font;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Property page showing a router's configuration text, with passwords masked, and its
 * configuration parse class. The first key press marks the book modified, and saveData writes the
 * parse class back, and the configuration only when its text was changed.
 */
public class CIM_RouterConfigurationPage extends java.awt.Panel 
	implements java.awt.event.KeyListener {
	PropertyBook book;
	PageSnapin parent;
	Shell shell;
	CIM_Router routerObject;

	JLabel jLabel1;
	java.awt.TextArea configurationArea;
	JLabel jLabel2;
	JTextField configurationParseClass;
	/**
	 * Masked text exactly as read back from the area after loading; saveData writes the
	 * configuration only when the area differs from it, so an untouched page never replaces the
	 * stored passwords with asterisks.
	 */
	String shownConfiguration;

	/**
	 * Forwards container add events to the page's handler, but only when the page itself is the
	 * source; that handler is empty.
	 */
	class SymContainer extends java.awt.event.ContainerAdapter {
		CIM_RouterConfigurationPage owner;
		public void componentAdded(java.awt.event.ContainerEvent event) {
			Object object = event.getSource();
			if (object == owner)
				owner.CIMRouterConfigurationPage_ComponentAdded(event);
		}
		SymContainer(CIM_RouterConfigurationPage target) {
			owner = target;
		}
	}

	/**
	 * Controls use absolute bounds because the layout is null, so each setBounds call alone fixes
	 * position and size. shell is assigned before initControls because that method's catch blocks
	 * use it for their message boxes.
	 */
	CIM_RouterConfigurationPage(InitSnapinInfo initSnapinInfo, PageSnapin pageSnapin, PropertyBook propertyBook) {
		setLayout(null);
		setSize(533,471);
		jLabel1 = new JLabel();
		jLabel1.setText("Configuration:");
		jLabel1.setBounds(12,12,96,24);
		jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
		jLabel1.setForeground(new java.awt.Color(-10066279));
		jLabel1.setBackground(new java.awt.Color(-3355444));
		add(jLabel1);
		configurationArea = new java.awt.TextArea("",20,20,java.awt.TextArea.SCROLLBARS_BOTH);
		configurationArea.setText("No Configuration Available");
		configurationArea.setBounds(48,48,444,252);
		configurationArea.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 12));
		configurationArea.setForeground(new java.awt.Color(0));
		configurationArea.setBackground(new java.awt.Color(16777215));
		add(configurationArea);
		jLabel2 = new JLabel();
		jLabel2.setText("Configuration Parse Class:");
		jLabel2.setBounds(12,312,216,12);
		jLabel2.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
		jLabel2.setForeground(new java.awt.Color(-10066279));
		jLabel2.setBackground(new java.awt.Color(-3355444));
		add(jLabel2);
		configurationParseClass = new JTextField();
		configurationParseClass.setBounds(48,336,216,24);
		configurationParseClass.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		configurationParseClass.setForeground(new java.awt.Color(0));
		configurationParseClass.setBackground(new java.awt.Color(16777215));
		add(configurationParseClass);

		// The listeners start attached so that the first keystroke in either field marks the book
		// modified.
		configurationArea.addKeyListener((KeyListener) this);
		configurationParseClass.addKeyListener((KeyListener) this);

		book                  = propertyBook;
		parent                = pageSnapin;
		shell                 = initSnapinInfo.getShell();
		initControls(initSnapinInfo);

		addContainerListener(new SymContainer(this));
	}

	/**
	 * Only the first entry of the page's object collection is read; its details are fetched
	 * through the directory namespace and wrapped as the router. A null context or collection
	 * leaves the default text and routerObject null, and then saveData returns false. Failures
	 * while fetching details show a "Snapin Error" box. Failures while building or reading the
	 * router show "Error instantiating object"; this includes a null configuration, which throws
	 * inside parsePassword.
	 */
	public void initControls(InitSnapinInfo snapinInfo) {

		SnapinContext context = null;
		PageSnapinContext pageContext = null;
		NDSNamespace      ns = null;
		ObjectEntryCollection entries = null;
		ObjectEntry entry = null;
		NSObject masterObject = null;
		String configuration = null;
		
		try {
			context = snapinInfo.getSnapinContext();
			pageContext = (PageSnapinContext)context;

			if (pageContext != null) {

				entries = pageContext.getObjectCollection();

				if (entries != null) {
					entry = entries.getFirstElement();
					ns = (NDSNamespace)entry.getNamespace();
					masterObject = ns.getDetails(entry);

					try {
						routerObject = new CIM_Router(masterObject);
						configuration = parsePassword(routerObject.getConfiguration());
						configurationArea.setText(configuration);
						// Read back from the area rather than copied from configuration, so the
						// comparison in saveData uses the area's own form of the text.
						shownConfiguration = configurationArea.getText();
						configurationParseClass.setText(routerObject.getConfigurationParseClass());
					} catch (Exception ex) {
						String m1 = "Error instantiating object: ";
						m1 = m1 + ex.toString();
						shell.launchMsgBox("Error", m1, 1);
					}
				}
			}
		} catch (Exception ex) {
			String m1 = "Snapin Error: ";
			m1 = m1 + ex.toString();
			shell.launchMsgBox("Error", m1, 1);
		}
	}

	// Replaces every word that follows "password " with asterisks.
	String parsePassword(String sourceString) {

		int i=0;
		int i2=0;
		int i3=0;
		int length=0;
		String passwordString = "password ";
		String tempString = sourceString;
		char passwordChar = '*';
		char source;
		StringBuffer starBuffer;
		StringBuffer tempBuffer;

		// i3 marks where the last masked word ended, so each search resumes after it; the loop
		// leaves through the return once indexOf finds no further match. Example: "enable password
		// abc\nx" matches at 7, the word starts at 16, and the scan stops at the newline at 19,
		// giving "enable password ***\nx".
		while (i != -1) {
			i2 = i3; // restart at the end of the last password string;

			if ((i=sourceString.indexOf(passwordString,i2)) == -1) {
				return tempString;
			}

			i3 = i + passwordString.length();

			// A word ends at a space, line feed, carriage return or the end of the string; a match
			// directly followed by a space or by the end gives an empty word and no asterisks.
			while ((i3 < sourceString.length())
					&& ((source = sourceString.charAt(i3)) != ' ') && (source != (char)0x000A) && (source != (char)0x000D)) {
				i3++;
			}

			// The search-text variable is reused to hold the secret word here, so it is reset to
			// "password " at the bottom of the loop.
			passwordString = sourceString.substring(i+passwordString.length(),i3);
			length = passwordString.length();
			// Asterisks replace the word one for one, so the rebuilt string keeps its length and
			// i3 stays a valid index into it for the next search.
			starBuffer = new StringBuffer(sourceString.substring(0,i3-length));
			tempBuffer = new StringBuffer(starBuffer.toString());

			for (int i4 = 0; i4 < length; i4++) {
				tempBuffer.append(passwordChar);
			}

			tempBuffer.append(sourceString.substring(i3));
			tempString = tempBuffer.toString();
			sourceString = tempString;
			passwordString = "password ";
		}

		return tempString;
	}

	/**
	 * Returns false without writing when loading failed. The parse class is always written, and
	 * the configuration only when the area differs from shownConfiguration. After Update the book
	 * is marked unmodified. The key listeners are removed and then re-added, which restores them
	 * if a key press had dropped them and avoids attaching them twice if none had.
	 */
	public boolean saveData() {
		if (routerObject == null)
			return false;
		routerObject.setConfigurationParseClass(configurationParseClass.getText());
		String text = configurationArea.getText();
		if (!text.equals(shownConfiguration)) {
			routerObject.setConfiguration(text);
		}
		routerObject.Update();
		book.setModified(false,parent);
		configurationArea.removeKeyListener((KeyListener) this);
		configurationParseClass.removeKeyListener((KeyListener) this);
		configurationArea.addKeyListener((KeyListener) this);
		configurationParseClass.addKeyListener((KeyListener) this);
		return true;
	}

	/**
	 * Detaching the listeners first means later keystrokes do not call setModified again until
	 * saveData re-attaches them.
	 */
	public void keyPressed(java.awt.event.KeyEvent e) {
		configurationArea.removeKeyListener((KeyListener) this);
		configurationParseClass.removeKeyListener((KeyListener) this);
		book.setModified(true, parent);
	}

	public void keyReleased(java.awt.event.KeyEvent e) {}

	public void keyTyped(java.awt.event.KeyEvent e) {}

	void CIMRouterConfigurationPage_ComponentAdded(java.awt.event.ContainerEvent event) {}
}
