/*
 * Builds a read-only property page showing a volume's name, its directory-services host name and a
 * fixed version string. layoutControls creates three non-editable text fields and pairs each with
 * a label through createPanel, using sizes it reads from FileSystem resources into static fields.
 * readData then fills the fields from the facade of the object's "Volume Information" attribute
 * and registers the page as that attribute's property-change listener, which shutdownSnapin
 * removes. layoutControls must run before readData, because readData writes into the fields it
 * creates.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.FSObjectAttribute;
import com.novell.admin.ns.fs.VolumeInformationFacade;
import com.novell.admin.ns.nds.EmailAddressFacade;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.widgets.NMved;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.events.MvedEvent;
import com.novell.application.console.widgets.events.MvedListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class VolumeIdentificationPanel
      extends AdminPage
      implements PropertyChangeListener,
                 KeyListener,
                 MvedListener

{
   private NSizedTextField  volumeNameTF;
   private NSizedTextField  hostNameTF;
   private NSizedTextField  versionTF;
   /**
    * Set by layoutControls and shared by every instance; the holder panels in createPanel read
    * them on each size query, so they must be assigned before layout happens.
    */
   public static int RIGHT_PANEL_WIDTH;
   public static int RIGHT_PANEL_HEIGHT;
   public static int DESCRIPTION_HEIGHT;     
   
   /**
    * Kept after readData so shutdownSnapin can detach this page's listener from the same
    * attribute.
    */
   private FSObjectAttribute volumeInfoAttrib;
   /**
    * readData always puts this text in the version field; no attribute supplies it.
    */
   private String              versionAttrib = new String("NetWare 4.11");    
   private EmailAddressFacade emailAddressFacade;
   private static final int INCOMPATIBLE_COMPONENT = 1;
   private static final int NAMESPACE_EXCEPTION = 2;
   /**
    * Holds the facade of the last value component readData saw, and keeps an earlier read's facade
    * if a later attribute has no components.
    */
   private VolumeInformationFacade volumeNameFacade;

   /** open the identification page for volume, parameters
    *  @param initInfo  data for the snapin
    *  @param snapIn  snapin that owns this page
    *  @param obj  object currently being edited
    */
   public VolumeIdentificationPanel(InitSnapinInfo initInfo, PageSnapin snapIn, NSObject obj)
   {
      // snapIn must really be an AdminPageSnapin, or this cast throws ClassCastException.
      super(initInfo,(AdminPageSnapin)snapIn,obj);
      setLayout(new BorderLayout() );      
   }
   /**
    * Every change sets the inherited read flag, whatever the property name.
    */
   public void propertyChange(PropertyChangeEvent e)
   {
      // Assume all properties change the data page.
      super.read = true;
   }
   public void shutdownSnapin()
   {
      // Null when readData never ran or the object had no such attribute.
      if (volumeInfoAttrib != null)
	  {
         volumeInfoAttrib.removePropertyChangeListener(this);
	  }
   }
   protected void checkRights() throws SPIException
   {
   }
   // layoutControls is used to place the controls on the page
   //   this typically includes the fields and label
   protected void layoutControls()
   {
      volumeNameTF = new NSizedTextField(32);	      
      hostNameTF = new NSizedTextField(64);
      versionTF = new NSizedTextField(127);

      // The fields are read-only, but key listeners are still added so that a key press can mark
      // the page modified.
      volumeNameTF.addKeyListener(this);
      hostNameTF.addKeyListener(this);
      versionTF.addKeyListener(this);

      volumeNameTF.setEditable(false);
      hostNameTF.setEditable(false);
      versionTF.setEditable(false);

      JPanel panel = new JPanel(new NVerticalFlowLayout(true,5));
	  
	  // If a resource is missing, intValue throws NullPointerException; if it is not an Integer,
	  // the cast throws ClassCastException.
	  RIGHT_PANEL_WIDTH = ((Integer) FileSystem.getObject("KEY_RIGHT_PANEL_WIDTH")).intValue();
      RIGHT_PANEL_HEIGHT = ((Integer) FileSystem.getObject("KEY_RIGHT_PANEL_HEIGHT")).intValue();
      DESCRIPTION_HEIGHT = ((Integer) FileSystem.getObject("KEY_DESCRIPTION_HEIGHT")).intValue();
      
      panel.add(createPanel(new JLabel(FileSystem.getString("KEY_VOLUME_NAME")),volumeNameTF), "Left");
      panel.add(createPanel(new JLabel(FileSystem.getString("KEY_HOST_NAME")),hostNameTF), "Left");
      panel.add(createPanel(new JLabel(FileSystem.getString("KEY_VERSION")),versionTF), "Left");

      add(panel,"Center");
   }

   private JPanel createPanel(JLabel lab, Component comp)
   {
      JPanel p = new JPanel(new BorderLayout(10,0));
      int gap = 0;
 
      // Text fields, panels and multi-valued editors go into a fixed-size holder on the East side,
      // so their columns line up. Any other component sits beside a label pinned to the top.
      if((comp instanceof NTextField) ||
	  (comp instanceof JPanel) ||
	  ((Object) comp instanceof NMved))
      {
		  // fixed-size holder so all field columns line up
		  JPanel holder = new JPanel(new BorderLayout(gap,gap)){
			  // BorderLayout honours these overrides, so every holder gets the same
			  // RIGHT_PANEL_WIDTH by RIGHT_PANEL_HEIGHT box, whatever its content.
			  public Dimension getPreferredSize(){
				  return new Dimension(RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT);
			  }
			  
			  public Dimension getMinimumSize(){
				  return getPreferredSize();
			  }
			  
		  };	      
		  
		  holder.add(comp,"Center");
		  p.add(lab,"West");
		  p.add(holder,"East");
      }
      else
      {
	 // Putting the label in North of a wrapper keeps it at its preferred height at the top instead
	 // of stretching alongside a tall component.
	 JPanel check = new JPanel(new BorderLayout(gap,gap));
	 check.add(lab,"North");
	 p.add(check,"West");
	 p.add(comp,"East");
      }
      return p;
   }
    /** readData is used to read the data for the page
    */
   protected void readData()
   {
      volumeNameTF.setText("");
      hostNameTF.setText("TT");
      versionTF.setText("");
	  // The cast fails if the attribute named "Volume Information" is not an FSObjectAttribute.
	  volumeInfoAttrib = (FSObjectAttribute)super.nsObj.getAttribute("Volume Information");
	  
      if(volumeInfoAttrib != null)
	  {
		  Enumeration e = volumeInfoAttrib.getValueComponents();
		  new Vector();
		  
		  // the last value component wins
		  while(e.hasMoreElements())
		  {
		      // Each component overwrites the facade, so with two components only the second one's
		      // names are shown.
		      ValueList valueList = (ValueList) e.nextElement();
		      volumeNameFacade = (VolumeInformationFacade) valueList.createFacade();
		  }
		  
		  if (volumeNameFacade != null)
		  {
		      volumeNameTF.setText(volumeNameFacade.getVolumeName());
		      hostNameTF.setText(volumeNameFacade.getDirectoryServicesName());
		  }
		  volumeInfoAttrib.addPropertyChangeListener(this);		  
		  
	  }
      
      if(versionAttrib != null)
	  {
         versionTF.setText(versionAttrib);    
	  }
   }
   /** saveData is used to save the data from the controls on the page
    *  return 'true' if successful
    *  return 'false' if unsuccessful save
    */
   public boolean saveData()
   {
      // Nothing is written back, so every call reports success.
      boolean ok = true;

      return (ok);
   }
   public String[] getHandledAttributeNames()
   {
      String[] ids = new String[1];
      return ids;
   }
   public void keyPressed(KeyEvent e)
   {
      // The first key press marks the page modified, then detaches the listener from all three
      // fields, so later keys do not call setModified again.
      super.propertyBook.setModified(true,super.pageSnapin);
      volumeNameTF.removeKeyListener(this);
      hostNameTF.removeKeyListener(this);
      versionTF.removeKeyListener(this);
   }
   public void keyReleased(KeyEvent e)
   {
      // not used.
   }
   public void keyTyped(KeyEvent e)
   {
      // not used.
   }
   public void mvedChanged(MvedEvent e)
   {
      // A multi-valued edit change marks the page modified the same way and also detaches the key
      // listeners.
      super.propertyBook.setModified(true,super.pageSnapin);
      volumeNameTF.removeKeyListener(this);
      hostNameTF.removeKeyListener(this);
      versionTF.removeKeyListener(this);
   }      
}
