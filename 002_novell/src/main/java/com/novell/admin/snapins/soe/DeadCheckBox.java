/*
 * Check box that drops all mouse and key events, so only code calling setSelected can change it;
 * it is used purely for display.
 */
package com.novell.admin.snapins.soe;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

final class DeadCheckBox extends JCheckBox
   {
     DeadCheckBox(String name)
     {
        super(name);
     }

     public void processMouseEvent(MouseEvent event)
     {
     }

     public void processKeyEvent(KeyEvent event)
     {
     }
   }
