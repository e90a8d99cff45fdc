package com.novell.admin.ndssnapins.classes.group;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This dialog allows the user to create a new group object.
 *
 * @see JDialog
 */
public final class CreateGrpObjDlg extends NDialog implements ActionListener,
						      KeyListener,
						      ItemListener
{
   /**
    * Error codes passed to AdminError when creation fails.
    */
   private static final int COMPONENT_CREATION_EXCEPTION = 1;
   private static final int NAMESPACE_EXCEPTION = 2;

   private static final String CN_ATTR_NAME= "CN";   
   private static final String OBJECT_CLASS_NAME = "Group";
   private static final String OBJECT_CLASS_ATTR_NAME= "Object Class";
   private static final String HELP_DIR = "Novell_Mach1";
   private static final String HTML_FILE = "CreateGrpObjDlg.html";

   
   private JButton createButton;
   private JButton cancelButton;
   private JButton helpButton;
   private NSizedTextField groupNameTF;
   private JCheckBox additionalPropertiesCB;
   private JCheckBox anotherGroupCB;

   private JFrame parentFrame;
   private Shell sh;

   private ObjectEntry objEntry;//object entry representing the group container
   private ObjectEntry groupObjectEntry; //object entry representing the group object

   /**
    * The container's full name plus the group name is kept within 256 characters. textFieldSize
    * defaults to 64 and is narrowed only by setTextFieldSize.
    */
   private int MAX_DN_LENGTH = 256;
   private int textFieldSize = 64;
   
   private boolean additionalPropertiesFlag;
   private boolean anotherGroupFlag;
   private boolean createSuccessfulFlag;
   private boolean objectExistsFlag;
   
/**
 * This is the constructor for <code>CreateGrpObjDlg</code> class.
 *
 * @param parentFrame The parent frame of the dialog window.
 * @param sh The Shell interface
 * @param objEntry The ObjectEntry of the container for the new group.
 */

   public CreateGrpObjDlg(JFrame parentFrame, Shell sh, ObjectEntry objEntry)
   {
      // The dialog is modal, so the caller reads the result flags only after it closes.
      super(parentFrame,group.getString("CREATE_GROUP_TITLE"),true);
   
		this.parentFrame = parentFrame;
		this.sh = sh;
		this.objEntry = objEntry;
		
		getContentPane().setLayout(new BorderLayout(10,5));
		
		// Must run before addFields, because the name field is built with textFieldSize.
		setTextFieldSize();
		addFields();
		addButtons();

		pack();

   }//end constructor

/** 
 * If checked, this function returns a true value.                                                
 *                                                                                            
 * @return this function returns a value depending on the additionalPropeties checkbox.       
 */                                                                                            
   public boolean isAdditionalPropertiesChecked()
   {                                                                                          
      return additionalPropertiesFlag;                                                                   
   }//end isAdditionalPropertiesChecked

/** 
 * If checked, this function returns a true value.                                                
 *                                                                                            
 * @return this function returns a value depending on the anotherGroup checkbox. 
 */                                                                               
   public boolean isAnotherGroupChecked()
   {                                                                                          
      return anotherGroupFlag;                                                                   
   }//end isAnotherGroupChecked

   /** 
 * If a group object creation is successful, it returns a true value.                                                
 *                                                                                            
 * @return this function returns a value depending on the whether object creation was successfull.
 */                                                                               
   public boolean isCreateSuccessful()
   {                                                                                          
      return createSuccessfulFlag;                                                                   
   }//end isCreateSuccessful

/**
 * This function returns the ObjectEntry object of the group object that was created.
 *
 * @return the ObjectEntry of the created group, or null if none was created.
 */   
   public ObjectEntry getObjectEntry()
   {
	   return groupObjectEntry;
   }//end getObjectEntry

/**
 * This function returns whether an object with the entered name already existed.
 *
 * @return true if the object already existed.
 */   
   public boolean doesObjectExist()
   {
	   return objectExistsFlag;
   }//end doesObjectExist
   

/**
 * This function displays Help content.
 */   
   public void showHelp()
   {
	   String helpFile = sh.getHelpPath(HELP_DIR) + File.separator + HTML_FILE;
	   sh.launchHelp(helpFile);
   }//end showHelp


/**
 * This function adds the labels and text fields to the dialog.
 * A <code> GridLayout </code> is set with 4 rows and 1 column.
 * The <code>JLabel</code> and <code> JTextField </code> are added to the dialog. 
 */   
    private void addFields()
    {
		//Create a panel with GridLayout.
		JPanel fieldPanel = new JPanel(new GridLayout(4,1,10,5));

		//Create the Labels and text fields
		//TextField for group name
		JLabel groupNameLabel = new JLabel(group.getString("GROUP_NAME"));
		groupNameTF = new NSizedTextField(textFieldSize);
		// Key handling is attached only to the name field, so Enter, F1 and Esc work only while it
		// has focus.
		groupNameTF.addKeyListener(this);
		
		additionalPropertiesCB = new JCheckBox(group.getString("DEFINE_ADDITIONAL_P"));
		additionalPropertiesCB.setHorizontalAlignment(SwingConstants.LEFT);
		additionalPropertiesCB.addItemListener(this);
		anotherGroupCB = new JCheckBox(group.getString("CREATE_ANOTHER_GROUP"));
		anotherGroupCB.setHorizontalAlignment(SwingConstants.LEFT);
		anotherGroupCB.addItemListener(this);
			
		//add fields to the dialog
		fieldPanel.add(groupNameLabel);
		fieldPanel.add(groupNameTF);
		fieldPanel.add(additionalPropertiesCB);
		fieldPanel.add(anotherGroupCB);
	
		getContentPane().add("West",fieldPanel);

	}//end addFields


/**
 * This functions adds buttons to this dialog.
 * A <code> GridLayout </code> is set with 4 rows and 1 column.
 * The <code>JButton Create</code> is added disabled.
 * The <code>JButton Cancel</code> also added to the dialog.
 * The <code>JButton Help </code> is alos added to the dialog. 
 */   
	private void addButtons()
	{
		JPanel buttonPanel = new JPanel(new GridLayout(4,1,10,5));
		
	
		createButton = new JButton(group.getString("CREATE"));
		// Stays disabled until keyReleased sees a non-empty name.
		createButton.setEnabled(false);
		buttonPanel.add(createButton);
		createButton.addActionListener(this);

		cancelButton = new JButton(group.getString("CANCEL"));
		buttonPanel.add(cancelButton);
		cancelButton.addActionListener(this);
		
		helpButton = new JButton(group.getString("HELP"));
		buttonPanel.add(helpButton);
		helpButton.addActionListener(this);
	
		getContentPane().add("East",buttonPanel);

	}//end addButtons

/**
 * This functions sets the max length of the text field used to enter group name.
 * The max length of the text field is the difference between MAX_DN_LENGTH
 * and the length of the full name of the container specified at the time of
 * initialization of the dialog, if that difference is between 1 and 63.
 */   
	private  void setTextFieldSize() 
	{
		// A container name of 200 characters gives 56, so the field size becomes 56. A name of 192
		// gives 64, which is not below 64, so 64 stays. A name of 256 or more gives 0 or less, so
		// 64 stays.
		int maxSize = MAX_DN_LENGTH - objEntry.getFullName().length(); 
		//using the difference to set max length of text field for group name
		if ((maxSize > 0) && (maxSize < 64)){
			textFieldSize = maxSize;
		}
	}//end setTextFieldSize

/**
 * This functions is the engine that actually creates a group object.
 * The <code>groupName</code> is got from the text field. A group object is
 * created with this name at the container specified by the <code>ObjectEntry</code>
 * object. To set the group name value, we call the namespace's create method.
 */   
  private void createNewGroup()
  {
	String groupName;
	AdminNamespace nns = (NDSNamespace)objEntry.getObjectType().getNamespace();

	groupName  = groupNameTF.getText();

	
	// Both checkbox flags are captured before any check. They hold even when the name exists or
	// creation fails.
	additionalPropertiesFlag = additionalPropertiesCB.isSelected();
	anotherGroupFlag = anotherGroupCB.isSelected();
	
  	try
  	{
		// An existing name shows a message, sets objectExistsFlag and returns. No object is
		// created and the tree is not refreshed.
		if(!nns.doesExist(objEntry, groupName))
		{
	   		
	   		ValueComponent[] valueComps = new ValueComponent[1];
	   		// The only attribute sent is Object Class, with the value "Group". The name goes in
	   		// through createObjectEntry.
	   		valueComps[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent(OBJECT_CLASS_NAME);
			NDSAttributeDefinition attrDef = (NDSAttributeDefinition)nns.getAttributeDefinition(objEntry,OBJECT_CLASS_ATTR_NAME);
			NDSObjectAttribute objClassAttr = new NDSObjectAttribute(attrDef,valueComps);
			Vector attrVec = new Vector();
			attrVec.addElement(objClassAttr);

			//Note: That an object entry at a container has the attribute name specified 
			// in the namingattribute field of the ClassDefinition object specified 
			// in the container.
			// In our case, the namingattribute of group class definition is 'CN'.
			groupObjectEntry = nns.createObjectEntry(objEntry,
	                                         groupName,
	                                         OBJECT_CLASS_NAME);

		//to create the new group object, call the create method in create object manager
		nns.create(nns.createNSObject(groupObjectEntry, attrVec, 0L));
		
		// Set only after create returns without an exception. Every failure path leaves it false.
		createSuccessfulFlag = true;
		
	  }
		else
		{
		
			NMsgBox msgBox = new NMsgBox (parentFrame,group.getString("CREATE_GROUP_TITLE"),
			                              group.getString("OBJ_ALREADY_EXISTS"),3);               
			msgBox.setVisible(true);
			objectExistsFlag = true;
         	return;
		}
		// The tree refreshes only on the success path, because the exists branch and every catch
		// return or throw first.
		sh.refreshCurrentTreeSelection();
  	}
    
	catch (SPIException e)
  	{
			// Schema or server errors are shown to the user and the method returns.
			NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(sh,e);
            msgBox.setVisible(true);
            return;
   	}

	catch (SnapinVetoException e)
	{
		// A veto is shown as a message. createSuccessfulFlag stays false.
		NMsgBox msgBox = new NMsgBox(parentFrame,group.getString("CREATE_GROUP_TITLE"),group.getString("CREATE_NSOBJ_VETOED"), 2);
		msgBox.setVisible(true);
		return;
	}
  	catch(ComponentCreationException e)
    {
        // Component and namespace failures are turned into AdminError with the codes defined
        // above.
        throw new AdminError(COMPONENT_CREATION_EXCEPTION, this.getClass());
    }
  	catch (NamespaceException nse)
	{
        throw new AdminError(NAMESPACE_EXCEPTION, this.getClass());
	}
   }//end createNewGroup

/**
 * This method defines the actions to be done when a button is pressed.
 * @param e ActionEvent class object.
 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == createButton)
		{
			// The dialog closes after a create attempt whatever its outcome. Callers check
			// isCreateSuccessful and doesObjectExist.
			createNewGroup();
			dispose();       
		}
		else if (source == cancelButton)
		{
			dispose();
		}
		else if (source == helpButton)
		{
			showHelp();
		}
   	}//end action performed

/**
 * This method defines the actions to be done when on key release.
 *  It also enables the create button when there is something to create.
 * @param e KeyEvent class object
 */

	public void keyReleased(KeyEvent e)
	{
		if (e.getSource() == groupNameTF)
		{
			// Create is enabled exactly while the field holds at least one character.
			int length = groupNameTF.getText().length();

			if (length == 0)
			{
				createButton.setEnabled(false);
			}
			else
			{
				createButton.setEnabled(true);
			}
		}
	}//end keyReleased

/**
 * This method defines the actions to be done when a key is pressed.
 *  KeyEvents for VK_ENTER, VK_ESCAPE and VK_F1 are defined to 
 * handle create, cancel and help actions respectively.
 * @param e KeyEvent class object
 */
	public void keyPressed(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
			// Does the same create-and-close as the Create button.
			case (KeyEvent.VK_ENTER):
			{
				if (groupNameTF.getText().length() == 0)
				{
					break;
				}
				createNewGroup();
				this.dispose(); 
				break;
			}
	
			case (KeyEvent.VK_F1):
			{
				showHelp();
				break;
			}
	
			case (KeyEvent.VK_ESCAPE):
			{
				this.dispose();  //If the user presses the ESC, close this dialog
				break;
			}
			
			default:
			{
				break;
			}
		}
	}//end keyPressed

/**
 * Not used.
 * @param e KeyEvent class object
 */
	public void keyTyped(KeyEvent e)
	{

	}//end keyTyped
	

/**
 * This method defines the actions to be done when clicking a checkbox.
 * 
 * @param e ItemEvent class object.
 */

	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();
		// Checking one of the two checkboxes disables the other.                             
    	if ((source == additionalPropertiesCB) || (source == anotherGroupCB))
    	{
      		// Both boxes are recomputed on either event, so unchecking one re-enables the other.
      		if (additionalPropertiesCB.isSelected())
       			 anotherGroupCB.setEnabled(false);
      		else
         		anotherGroupCB.setEnabled(true);

      		if (anotherGroupCB.isSelected())
      		{
         		additionalPropertiesCB.setEnabled(false);
      		}
      		else
         		additionalPropertiesCB.setEnabled(true);

    	}  
	}//end itemStateChanged	
   
}//end class CreateGrpObjDlg
