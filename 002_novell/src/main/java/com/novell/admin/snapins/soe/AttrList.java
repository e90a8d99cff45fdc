/*
 * List used by AddAttrDlg that hands Enter to the dialog's keyPressed and consumes it, while other
 * keys get the list's normal handling.
 */
package com.novell.admin.snapins.soe;

import com.novell.application.console.widgets.NList;

import java.awt.event.KeyEvent;
import java.util.Vector;

public class AttrList extends NList
   {
     private AddAttrDlg dlg;

     public AttrList(AddAttrDlg dlg, Vector v)
     {
        super(v);
        this.dlg = dlg;
     }

     public void processKeyEvent(KeyEvent e)
     {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
           dlg.keyPressed(e);
           e.consume();
        }
        else
        {
           super.processKeyEvent(e);
        }
     }
   }
