/*
 * A creator panel for the console that lets an administrator optionally name an existing User or
 * Template object whose values are copied onto a newly created object. initSnapin must run first,
 * because it records the shell, its frame and the namespace of the first current selection, which
 * every later lookup uses. layoutControls builds a checkbox, a text field and a browse button, and
 * actionPerformed and keyReleased keep these and the OK button in step through enableControls.
 * canCreate validates the typed name in checkData, which stores the resolved entry in selectedOE.
 * onPostCreate later reads that entry in applyTemplateOrUser, which copies optional attributes and
 * extra CN values and then writes the new object back.
 */
package com.novell.admin.ndssnapins.classes.template;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.snapins.creator.CreatorSnapinPanel;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public final class TemplateCreatorSnapinPanel extends CreatorSnapinPanel implements ActionListener, KeyListener {

   //member variables
   private final String snapinName = template.getString("TEMPLATE_CREATOR_SNAPIN_NAME");
   private final String snapinDescription = template.getString("TEMPLATE_CREATOR_SNAPIN_DESCRIPTION");

   private Shell shell;
   private JFrame parentFrame;
   private NTextField templateTF;
   private JButton browseButton;
   private JCheckBox templateCB;
   /**
    * Set by checkData only while the checkbox is ticked and the name resolves. It is read later by
    * applyTemplateOrUser, so it holds the entry from the last successful validation.
    */
   private ObjectEntry selectedOE;
   /**
    * The first selected entry at init time. Its root name prefixes the typed name in checkData,
    * and its namespace becomes ns.
    */
   private ObjectEntry parentOE;
   private NSObject newNSObject;
   private NDSNamespace ns;

   // exception constants
   private static final int COMPONENT_CREATION_EXCEPTION = 1;
   /**
    * Error codes carried by the AdminError thrown when applyTemplateOrUser meets a namespace or
    * component-creation failure.
    */
   private static final int NAMESPACE_EXCEPTION = 2;
   
   public boolean initSnapin( InitSnapinInfo snapinInfo )
   {
      shell = snapinInfo.getShell();
      parentFrame = shell.getShellFrame();

      // Only the first of the current selections is used. The cast below means init throws
      // ClassCastException unless that selection's namespace is an NDSNamespace.
      parentOE = shell.getCurrentSelections().getFirstElement();
      ns = (NDSNamespace)parentOE.getObjectType().getNamespace();

      return true;
   }

   public void shutdownSnapin()
   {
   }

   public String getSnapinName()
   {
      return snapinName;
   }

   public String getSnapinDescription()
   {
      return snapinDescription;
   }

   public boolean canCreate()
   {
      // Validation shows its own message boxes, so a false result here has already told the user
      // why creation is blocked.
      return checkData();
   }

   public void layoutControls()
   {
      setLayout(new BorderLayout(10,0));
      JPanel pPanel = new JPanel(new NVerticalFlowLayout(true,10));

      JPanel pCheck = new JPanel(new BorderLayout(20,1));
      templateCB = new JCheckBox("",false);
      Loc.setText(templateCB,template.getString("USE_TEMPLATE"));
      templateCB.addKeyListener(this);
      templateCB.addActionListener(this);

      pCheck.add(templateCB, BorderLayout.NORTH);
      // The empty Canvas in the WEST slot, together with the 20-pixel horizontal gap, indents the
      // text-field row under the checkbox.
      pCheck.add(new Canvas(),BorderLayout.WEST);

      JPanel pNText = new JPanel(new BorderLayout(3,0));

      templateTF = new NTextField(20);
      templateTF.addKeyListener(this);
      pNText.add(templateTF, BorderLayout.CENTER);
      // The anonymous subclass pins both preferred and minimum size to 20x20, so the icon button
      // stays square beside the field.
      browseButton = new JButton( uicommon.getImageIcon("Browser.gif") )
      {
         public Dimension getPreferredSize()
         {
            return new Dimension(20,20);
         }

         public Dimension getMinimumSize()
         {
            return new Dimension(20,20);
         }      
      };
      browseButton.addActionListener(this);
      pNText.add( browseButton, BorderLayout.EAST );

      pCheck.add( pNText, BorderLayout.CENTER);
      pPanel.add( pCheck );

      add(pPanel, BorderLayout.CENTER );

      // With the checkbox unticked at start, this disables the field and the button. OK is then
      // enabled explicitly.
      enableControls();      
      setOKButtonEnabled(true);


      templateCB.setName( "TemplateCheckBox");
      templateTF.setName( "TemplateTextField" );
      browseButton.setName( "Browse" );
   }

   public String [] getHandledAttributeNames()
   {
      // Both arrays are empty, so the panel adds nothing at create time; its values are applied
      // afterwards in onPostCreate.
      return new String[0];
   }
   
   public ObjectAttribute [] getAttributes()
   {
      // no attributes to get
      return new ObjectAttribute[0] ;
   }

   public void onNameSet(String name)
   {
   }

   public void actionPerformed( ActionEvent ae )
   {
      if( ae.getSource() == browseButton )
      {
         // The selector offers only these two class names, the same two that checkData accepts.
         String [] validClasses = new String[2];
         validClasses[0] = "User"; //$NON-NLS-1$
         validClasses[1] = "Template"; //$NON-NLS-1$

         ObjectEntrySelector selector = new ObjectEntrySelector(parentFrame, shell.getTreeSelection(), "", validClasses); //$NON-NLS-1$
         selector.setSelectionMode(0);
         selector.show();
         ObjectEntry [] oe = selector.getSelectedObjectEntries();
         // A null result leaves the field unchanged; otherwise only the first chosen entry is
         // used. It is written as an unrooted name so that checkData can prefix the root again.
         if(oe != null)
         {
            templateTF.setText(ns.getUnrootedName(oe[0]));
         }
      }
      
      // Runs for checkbox toggles as well as browse results, so unticking the box clears and
      // disables the field.
      enableControls();
   }


   public void keyReleased(KeyEvent ke)
   {
      enableControls();
      if( templateCB.isSelected() )
      {
         if( templateTF.getText().length() > 0 )
            setOKButtonEnabled( true );
         else
            setOKButtonEnabled( false );
      }
      // Enter in either the checkbox or the text field calls create, which is inherited from
      // CreatorSnapinPanel.
      if( ke.getKeyCode() == KeyEvent.VK_ENTER)
         create();
   }

   public void keyPressed(KeyEvent ke)
   {
   }

   public void keyTyped(KeyEvent ke)
   {
   }

   public void onPostCreate( ObjectEntry oe )
   {
      // Relies on selectedOE having been set by checkData through canCreate before creation.
      if( templateCB.isSelected() )
         applyTemplateOrUser( oe );
   }

   private void enableControls()
   {
      // OK stays enabled unless the box is ticked and the text is empty. Unticking also clears the
      // text, so a stale name is not kept.
      boolean okEnabled = true;
      if( templateCB.isSelected() )
      {
         browseButton.setEnabled( true );
         templateTF.setEnabled( true );
         templateTF.setEditable( true );
         if( templateTF.getText().length() == 0)
            okEnabled = false;
      }
      else
      {
         browseButton.setEnabled( false );
         templateTF.setEnabled( false );
         templateTF.setEditable( false );  
         templateTF.setText("");
      }
      setOKButtonEnabled( okEnabled );
   }


   private boolean checkData()
   {

      if( templateCB.isSelected() )
      {
         try
         {
            // The lookup name is the root name, a slash, then the typed text; for example, root
            // "TREE" and text "admin.acme" give "TREE/admin.acme". A lookup failure shows an
            // error, selects the text and refocuses it.
            selectedOE = ((AdminNamespace)ns).getObjectEntry((parentOE.getRoot().getName() + "/" + templateTF.getText()));
         }
         catch( SnapinException snapinEx )
         {
            NMsgBox msgBox = new NMsgBox(parentFrame, template.getString("ERROR"), template.getString("OBJECT_DOESNT_EXIST"),3); //$NON-NLS-1$ //$NON-NLS-2$
            msgBox.setVisible(true);
            templateTF.selectAll();
            templateTF.requestFocus();
            return false;
         }

         // Only objects whose class name is exactly Template or User pass; any other class shows
         // an error and blocks creation.
         String type = selectedOE.getObjectType().getName();
         if((!type.equals("Template")) && (!type.equals("User"))) //$NON-NLS-1$
         {
            NMsgBox msgBox = new NMsgBox(parentFrame, template.getString("ERROR"), template.getString("MUST_BE_TEMPLATE_OR_USER"),3); //$NON-NLS-1$ //$NON-NLS-2$
            msgBox.setVisible(true);
            templateTF.selectAll();
            templateTF.requestFocus();
            return false;
         }
      }

      return true;
   }
      
   
   
   private void applyTemplateOrUser( ObjectEntry theUser )
   {
      try
      {
         // Both objects are read fresh through getDetails, so the copy uses stored values rather
         // than anything cached in the panel.
         NSObject destinationObject = ((AdminNamespace)ns).getDetails(theUser);
         NSObject selectedObject = ((AdminNamespace)ns).getDetails(selectedOE);
         String [] optionalAttributes = selectedObject.getOptionalAttributes();
         // Only the first class definition of the new object decides which attributes it may take.
         ClassDefinition baseClass = destinationObject.getClassDefinitions()[0];

         for(int i = 0; i < optionalAttributes.length; i++)
         {
            String attrName = optionalAttributes[i];
            if((baseClass.isClassUsingAttribute(attrName)))
            {
               NDSObjectAttribute newAttr = (NDSObjectAttribute)selectedObject.getAttribute(attrName);
               NDSObjectAttribute oldAttr = (NDSObjectAttribute)destinationObject.getAttribute(attrName);
               // An attribute is copied only if it exists on the source, its definition is
               // writable, and the new object lacks it. Values already set on the new object are
               // therefore never overwritten.
               if(newAttr!=null && !newAttr.getAttributeDefinition().isReadOnly() && oldAttr==null)
                  destinationObject.addAttribute(newAttr);
            }
         }

         // CN values are merged first, so the single update call writes every change together.
         handleCN(destinationObject, selectedObject);
         
         ((AdminNamespace)ns).update(destinationObject);
      }
      catch(SPIException e)
      {
         // SPI failures are reported in a dialog and not rethrown.
         NSPIExceptionMsgBox nspiErrorDialog = new NSPIExceptionMsgBox(shell, e, template.getString("UNABLE_TO_USE_TEMPLATE_OR_USER")); //$NON-NLS-1$
         nspiErrorDialog.setVisible(true);
      }
      catch(NamespaceException e)
      {
         // Namespace and component-creation failures become an AdminError carrying the class name.
         throw (new AdminError( NAMESPACE_EXCEPTION, getClass().getName() ));
      }
      catch(ComponentCreationException e)
      {
         throw (new AdminError( COMPONENT_CREATION_EXCEPTION, getClass().getName() ));
      }
      //If using the template was vetoed, inform the user
      catch( SnapinVetoException veto )
      {
         NMsgBox msgBox = new NMsgBox(parentFrame, template.getString("CREATE_TEMPLATE_TITLE"), template.getString("USE_TEMPLATE_VETOED"),2); //$NON-NLS-1$ //$NON-NLS-2$
         msgBox.setVisible(true);
      }
   }

   /**
    * Copies the extra CN values of template onto src. Template values equal to template's own
    * entry name are dropped, and any value equal to src's name is dropped too. For example, with
    * template "T" holding CN values "T" and "Sales" and src named "U1", only "Sales" is added.
    */
   private void handleCN(NSObject src, NSObject template)
           throws NamespaceException, ComponentCreationException
   {
      ObjectEntry oe =  template.getObjectEntry();
      NDSNamespace ns = (NDSNamespace)oe.getObjectType().getNamespace();
      String srcName = oe.getName();

      NDSObjectAttribute cnAttrib = (NDSObjectAttribute)template.getAttribute("CN"); //$NON-NLS-1$
      Enumeration components = cnAttrib.getValueComponents();      //Collect CN's from template
      Vector cnVector = new Vector(10);
      while(components.hasMoreElements())
      {
         ValueComponent vc = (ValueComponent)components.nextElement();
         if (!srcName.equals(vc.toString()))
            cnVector.addElement(vc.toString());
      }
      
      //merge with destination CN attributes
      String destName = src.getObjectEntry().getName();
      NDSObjectAttribute cnAttribDest = (NDSObjectAttribute)src.getAttribute("CN");   //$NON-NLS-1$
      for(int i=0; i < cnVector.size(); i++)
      {
         String aName = (String)cnVector.elementAt(i);
         if (!aName.equals(destName))
         {
            // Each name is wrapped as a case-ignore string value component before being added to
            // the destination CN attribute.
            ValueComponent aVC = ((Syntax)NDSSyntax.SYN_CI_STRING).createValueComponent(aName);
            cnAttribDest.addComponent(aVC);
         }
      }      
   }
   
}
