/*
 * Shows a modal dialog in which the user picks the class of a new object to create under the
 * parent entry held in CreatorInfo. run starts a LoadObjects thread and then shows the dialog.
 * setClassInfo takes an Array of ClassInfo groups, adds a type combo when there is more than one,
 * and fills the class list from the first group; updateList refills the list when the combo
 * changes. Enter, OK or a double-click calls captureData, which writes the chosen definition and
 * parent entry into CreatorInfo and sets the flag that isOK returns.
 */
package com.novell.admin.snapins.creator;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.NWrapLabel;
import com.novell.utility.localization.Loc;
import com.objectspace.jgl.Array;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * One object is the key, action, mouse and item listener for its own widgets, so the handlers tell
 * event sources apart by identity.
 */
class ObjectChoiceDlg extends NDialog implements KeyListener, ActionListener, MouseListener, ItemListener
{
	private CreatorInfo info;

	private NList classList;
	private Array classArray;
	private JPanel midPanel;
	private JPanel infoPanel;
	private JPanel typePanel;
	private boolean loaded;

	private JButton okButton = new JButton(Res.getString("OK"));
	private JButton cancelButton = new JButton(Res.getString("CANCEL"));
	private JButton helpButton = new JButton();

	private Thread loadThread;
	/**
	 * Set true only when captureData succeeds; it stays false on cancel, escape or an SPIException
	 * during the schema lookup.
	 */
	private boolean ok;
	/**
	 * Set when the load delivers no classes, in which case the dialog hides itself.
	 */
	private boolean cantCreate;
	private JComboBox typeCombo;
	private JList list;
	private boolean requestedFocus;

	private final static int COMPONENT_CREATION_EXCEPTION = 1;
	private final static int NAMESPACE_EXCEPTION = 2;

	ObjectChoiceDlg(CreatorInfo info)
	{
		super(info.getFrame(),Res.getString("NEW_OBJECT_CAPTION"), true);
		this.info = info;
		setResizable(false);
		setSize(Res.getSize("OBJECT_CHOICE_DLG_SIZE"));

		setLayout(new BorderLayout(0,10));

		// Current container information panel
		JPanel north = new JPanel(new BorderLayout());
		JLabel lab = new JLabel(Res.getString("CREATE_OBJECT"));
		north.add("North",lab);

		String namespace = ((NamespaceSnapin)info.getNamespace()).getUniqueID();
		String objectType = info.getParentClassDef().getName();
		ImageIcon icon = (ImageIcon)info.getShell().getDisplayIcon(namespace,objectType);
		JPanel tempPanel = new JPanel(new BorderLayout(5,5));
		tempPanel.add("West",new GraphicsPanel(icon));
		tempPanel.add("Center",new NWrapLabel(info.getParentOE().getFullName(), true));
		north.add("Center", tempPanel);
		north.setBorder(new EmptyBorder(0,0,10,0));
		// class list panel
		infoPanel = new JPanel(new BorderLayout(5,5));
		typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		midPanel = new JPanel(new BorderLayout(5,4));
		lab = new JLabel();
		midPanel.add("North", lab);
		classList = new NList();
		list = classList.getList();
		list.addKeyListener(this);
		Loc.setText(lab,list,Res.getString("CLASS"));
		midPanel.add("Center", classList);
		infoPanel.add(midPanel);

		list.addKeyListener(this);
		list.addMouseListener(this);

		// Panel housing OK, Cancel, and Help Buttons
		JPanel south = new JPanel(new NVerticalFlowLayout());
		south.add(okButton);
		south.add(cancelButton);
		south.add(helpButton);

		// Add button listeners
		okButton.setEnabled(false);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		okButton.addKeyListener(this);
		cancelButton.addKeyListener(this);
		helpButton.addKeyListener(this);

		// Component names
		list.setName("List");
		okButton.setName("Ok");
		cancelButton.setName("Cancel");
		helpButton.setName("Help");

		JPanel center = new JPanel(new BorderLayout());
		center.add("North",north);
		center.add("Center",infoPanel);
		center.setBorder(new EmptyBorder(0,0,0,10));
		add("East",south);
		add("Center",center);
		Loc.setText(helpButton, Res.getString("HELP"));
	}

	void enableOK()
	{
		okButton.setEnabled(true);
	}

	/**
	 * The thread is started before setVisible because the dialog is modal: setVisible(true) blocks
	 * the caller until the dialog is hidden or disposed, so isOK and cantCreate are meaningful
	 * only after run returns.
	 */
	void run()
	{
		loadThread = new Thread(new LoadObjects(info,this));
		loadThread.setPriority(Thread.NORM_PRIORITY - 1);
		loadThread.setDaemon(false);
		loadThread.start();
		this.setVisible(true);
	}

	/**
	 * An empty array sets cantCreate and hides the dialog, which releases a blocked run. With two
	 * groups the combo gets two namespace names at indexes 0 and 1, which map straight to
	 * classArray. The list always starts from group 0 with its first node selected.
	 */
	void setClassInfo(Array cInfo)
	{
		// classArray is assigned before the combo is filled because adding the first item to an
		// empty JComboBox selects it and can fire itemStateChanged, which calls updateList and
		// reads classArray.
		classArray = cInfo;
		if(classArray.size()==0)
		{
			cantCreate = true;
			setVisible(false);
			return;
		}
		if(classArray.size()>1)
		{
			typePanel.add(new JLabel(Res.getString("OBJECT_TYPE")));
			typeCombo = new JComboBox();
			typePanel.add(typeCombo);
			infoPanel.add("North", typePanel);
			typeCombo.setPreferredSize(new Dimension(100,typeCombo.getPreferredSize().height));
			typeCombo.addItemListener(this);
			infoPanel.revalidate();
			infoPanel.layout();
			for(int i=0;i<classArray.size();i++)
			{
				ClassInfo ci = (ClassInfo)classArray.at(i);
				typeCombo.addItem(ci.getNSName());
			}
		}
		ClassInfo ci = (ClassInfo)classArray.at(0);
		ci.getClassDefs();
		Vector list = ci.getListNodes();
		classList.removeAllNodes();
		classList.addNodes(list);
		if(list.size()>0)
			classList.setSelectedIndex(0);
		loaded = true;
		this.list.requestFocus();
	}

	/**
	 * Uses group 0 when no combo exists, that is, when only one group was loaded.
	 */
	void updateList()
	{
		int index = 0;
		if(typeCombo!=null)
			index = typeCombo.getSelectedIndex();
		ClassInfo ci = (ClassInfo)classArray.at(index);
		ci.getClassDefs();
		classList.removeAllNodes();
		Vector list = ci.getListNodes();
		classList.addNodes(list);
		if(list.size()>0)
			classList.setSelectedIndex(0);
		this.list.requestFocus();
	}

	/**
	* Handles Key Release Event
	*/
	public void keyReleased( KeyEvent keyevent )
	{
	}

	/**
	* Handles Key Typed Event
	*/
	public void keyTyped( KeyEvent keyevent )
	{
	}

	/**
	* Handles Key Pressed Event
	*/
	public void keyPressed( KeyEvent keyevent )
	{
		// Enter passes the source to handlePressEvent, Escape closes without choosing, and Tab
		// does nothing here.
		switch( keyevent.getKeyCode() )
		{
			case KeyEvent.VK_ENTER:
				handlePressEvent(keyevent.getSource());
				break;
			case KeyEvent.VK_ESCAPE:
				closeDown();
				break;
			case KeyEvent.VK_TAB:
				break;
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		handlePressEvent(event.getSource());
	}

	private void handlePressEvent(Object src)
	{
		// The list and OK button act only once canCapture confirms loaded data and a selection;
		// otherwise the event falls through and does nothing.
		if(((src == okButton) || (src == classList) || (src == list)) && canCapture())
		{
			captureData();
			setVisible(false);
		}
		else if(src == cancelButton)
		{
			closeDown();
		}
		else if(src == helpButton)
		{
			info.getShell().launchHelp("novellcommon", "newobject");
		}
	}

	/**
	 * The combo and list indexes must match those used by updateList: with combo index 1 and list
	 * index 2, the third definition of the second group is taken. That definition is then re-read
	 * from the schema by name, and the group's entry replaces the parent in CreatorInfo.
	 */
	private void captureData()
	{
		int index = classList.getSelectedIndex();
		int cbIndex = 0;
		ClassDefinition classDef = null;
		if(typeCombo!=null)
			cbIndex = typeCombo.getSelectedIndex();
		try
		{
			ClassInfo ci = (ClassInfo)classArray.at(cbIndex);
			Array classes = ci.getClassDefs();
			classDef = (ClassDefinition)classes.at(index);
			info.setParentOE(ci.getOE());

			// look up the definition by name in the schema
			classDef = info.getSchemaDef().getClassDefinition(classDef.getName());
			info.setNewClassDef(classDef);
		}
		catch(NamespaceException nse)
		{
			throw new AdminError(NAMESPACE_EXCEPTION,this.getClass());
		}
		catch(SPIException spi)
		{
			ok = false;
			return;
		}
		this.ok = true;
	}

	/**
	 * False before setClassInfo runs or while nothing is selected, so early clicks and keys are
	 * ignored.
	 */
	private boolean canCapture()
	{
		return classArray!=null && classList.getSelectedIndex()>=0;
	}

	boolean isOK()
	{
		return this.ok;
	}

	boolean cantCreate()
	{
		return cantCreate;
	}

	CreatorInfo getInfo()
	{
		return this.info;
	}

	/**
	 * Interrupts the loader if run started one, then disposes; any exception from dispose is
	 * swallowed so closing does not fail.
	 */
	private void closeDown()
	{
		if(loadThread!=null)
			loadThread.interrupt();
		try
		{
			dispose();
		}
		catch (Exception e)
		{
		}
	}
	/****************************************************************
	 * 			MouseListener interface methods
	 ***************************************************************/

	/**
	* Mouse Listener - mouseClicked event
	*/
	public void mouseClicked(MouseEvent event)
	{
	}

	/**
	* Mouse Listener - mouseEntered event
	*/
	public void mouseEntered (MouseEvent event)
	{
	}

	/**
	* Mouse Listener - mouseExited event
	*/
	public void mouseExited (MouseEvent event)
	{
	}

	/**
	* Mouse Listener - mouseReleased event
	*/
	public void mouseReleased(MouseEvent event)
	{
	}

	/**
	* Mouse Listener - mousePressed event
	*/
	public void mousePressed(MouseEvent me)
	{
		// A double-click with a valid selection captures the choice and disposes the dialog, which
		// also ends a blocked run.
		if ( me.getClickCount() == 2 && canCapture() )
		{
			this.captureData();
			this.dispose();
		}
	}
	public void itemStateChanged(ItemEvent e)
	{
		updateList();
	}
}
