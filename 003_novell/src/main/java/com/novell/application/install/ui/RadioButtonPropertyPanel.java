/*
 * A property panel page that shows a caption and a group of radio buttons, each bound to an int
 * value. The selection is synchronised with an int field of the InstallNode named by fieldName,
 * through reflection. onTop reads the field, selects the matching button and builds the layout;
 * onNext writes the selection back. Items must therefore be added before onTop. Reflection errors
 * are only printed.
 */
package com.novell.application.install.ui;

import com.novell.application.install.InstallNode;
import com.novell.application.install.PropertyPanel;

import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class RadioButtonPropertyPanel extends PropertyPanel {
   InstallNode installer;
   String captionText;
   Vector rbList;
   ButtonGroup group;
   /**
    * Looked up with getDeclaredField on the installer's runtime class, so the field must be
    * declared there, not inherited. No setAccessible is called, so normal access rules apply.
    */
   String fieldName;

   /**
    * Pairs each button with the value written to the field when it is selected.
    */
   class RadioButtonItem {
      JRadioButton rb;
      int value;
      RadioButtonItem(JRadioButton rb, int value) {
         this.rb = rb;
         this.value = value;
      }
   }
   
   public RadioButtonPropertyPanel(InstallNode installer, String NodeName, String captionText, String fieldName) {
      super("Radio Button Property Panel",null,"RadioButtonPropertyPanel");
      this.setTitle(NodeName);  // Set the title of the InstallNode
      this.installer = installer;
      this.captionText = captionText;
      this.fieldName = fieldName;
      rbList = new Vector();
      group = new ButtonGroup();
   }

   /**
    * Joining the group lets only one button be selected. The panel's font is copied at the time
    * the item is added.
    */
   public void addItem(String label, int value) {
       JRadioButton rb = new JRadioButton(label);
       rb.setFont(this.getFont());
       this.group.add(rb);
       RadioButtonItem item = new RadioButtonItem(rb, value);
       rbList.addElement(item);
   }

   /**
    * value is read in parallel with label and must be at least as long.
    */
   public void addItems(String[] label, int[] value) {
      for (int i=0; i<label.length; i++) {
         JRadioButton rb = new JRadioButton(label[i]);
         rb.setFont(this.getFont());
         this.group.add(rb);
         RadioButtonItem item = new RadioButtonItem(rb, value[i]);
         rbList.addElement(item);
      }
   }
   
   void doDisplay() {
       com.novell.application.install.ui.MultiLineLabel msg = new com.novell.application.install.ui.MultiLineLabel(captionText);

      // The caption is fixed at 40 pixels high, and the first button sits 20 pixels below it.
      String layoutSpec = "caption.left=form.left+5,"+
                     "caption.top=form.top+5,"+
                     "caption.right=form.right-5,"+
                     "caption.bottom=caption.top+40,"+
                     "rb0.top=caption.bottom+20,"+
                     "rb0.left=caption.left+10,"+
                     "rb0.right=form.right-5,";
      
      // Each later button sits 5 pixels below the previous one, and its right edge is 5 pixels
      // further in, so rb2.right is rb1.right-5, which is form.right-15.
      for (int i=1; i<rbList.size(); i++) {
         layoutSpec += "rb"+i+".top=rb"+(i-1)+".bottom+5,"+
                     "rb"+i+".left=rb"+(i-1)+".left,"+
                     "rb"+i+".right=rb"+(i-1)+".right-5,";
      }

      this.setLayout(new com.novell.application.install.util.XmFormLayout(layoutSpec));

      // These names must match the ones used in layoutSpec.
      this.add("caption",msg);

      for (int i=0; i<rbList.size(); i++) {
         this.add("rb"+i,((RadioButtonItem)(rbList.elementAt(i))).rb);
      }
   }

   public void onTop(boolean fromNext) {
      super.onTop(fromNext);
      try {
         java.lang.reflect.Field field = installer.getClass().getDeclaredField(fieldName);
         int value = field.getInt(installer);
         // The selection is set before layout. If no item has this value, the existing selection
         // is left unchanged.
         this.setSelectedValue(value);
         doDisplay();
      } catch (NoSuchFieldException e) {
         e.printStackTrace();
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
      } catch (IllegalAccessException e) {
         e.printStackTrace();
      } catch (ArrayIndexOutOfBoundsException e) {
         e.printStackTrace();
      }
   }

   public boolean onNext() {
      super.onNext();
      try {
         java.lang.reflect.Field f = installer.getClass().getDeclaredField(fieldName);
         // Writes -1 when no button is selected.
         f.setInt(installer, getSelectedValue());
       } catch (NoSuchFieldException e) {
          e.printStackTrace();
       } catch (IllegalArgumentException e) {
          e.printStackTrace();
       } catch (IllegalAccessException e) {
          e.printStackTrace();
       } catch (ArrayIndexOutOfBoundsException e) {
          e.printStackTrace();
       }
       // Always true, so reflection errors never block moving to the next page.
       return true;
   }

   /**
    * Returns the value of the first selected item in insertion order, or -1 when none is selected.
    */
   public int getSelectedValue() {
      for (int i=0; i<rbList.size(); i++) {
         RadioButtonItem item = (RadioButtonItem)rbList.elementAt(i);
         if (item.rb.isSelected()) {
            return item.value;
         }
      }
      return -1;
   }

   /**
    * With duplicate values, only the first matching item is selected.
    */
   public void setSelectedValue(int value) {
      for (int i=0; i<rbList.size(); i++) {
         RadioButtonItem item = (RadioButtonItem)rbList.elementAt(i);
         if (item.value == value) {
            item.rb.setSelected(true);
            return;
         }
      }
   }
}
