package com.novell.admin.ndssnapins.rights;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.ObjectACLFacade;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.objectspace.jgl.HashSet;

import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.ListSelectionModel;

/**
 * Derived from an NList which creates a list of rights nodes.
 *
 */
public class PropertyRightsList extends NList implements DirtyListener
{
   /**
    * Being a set, it records each dirtied node once, however often it changes.
    */
   private HashSet dirtyList;

   private RightsObject rObj;

   private String trustee;

   private Vector trustees;

   private static final int NAMESPACE_EXCEPTION = 1;

   
   /**
    * Rights list with all rights for a single trustee.
    * 
    * @param trustee		Single current trustee
    * @param rObj		rights object
    */
   PropertyRightsList(String trustee, RightsObject rObj)
   {
      super();
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.rObj = rObj;
      this.trustee = trustee;
      trustees = null;
      dirtyList = new HashSet();
      // Cache the icons images
      PropertyRightsNode.createImages();
      getVerticalScrollBar().setUnitIncrement(getFontMetrics(getList().getFont()).getHeight());
   }

   
   /**
    * Rights list with all rights for a set of trustees.
    * 
    * @param trustees	Vector containing the trustees
    * @param rObj		rights object
    */
   PropertyRightsList(Vector trustees, RightsObject rObj)
   {
      // The vector must hold at least one trustee, and its first element becomes the single
      // trustee used for filling. getTrustees returns null only when the other constructor was
      // used.
      this((String)trustees.elementAt(0), rObj);
      this.trustees = trustees;
   }

   
   /**
    * Fills the list with property rights for this object
    * 
    * @param allProperties whether all properties or some specific properties
    */
   public void fill(boolean allProperties)
   {
      try
      {
         ClassDefinition cd =
            ((AdminNamespace)rObj.getNameSpace()).getSchemaDefinition(rObj.getNSObject().getObjectEntry()).getClassDefinition(rObj.getNSObject().getObjectEntry().getObjectType().getName());

         ObjectAttribute attr = rObj.getACLAttribute();
         // With no ACL attribute the list stays empty.
         if (attr != null)
         {
            for (Enumeration e=attr.getValueComponents(); e.hasMoreElements();)
            {
               ObjectACLFacade acl = (ObjectACLFacade)((ValueList)e.nextElement()).createFacade();
               // Only ACL entries whose subject matches the trustee string exactly become nodes;
               // others are skipped.
               if (trustee.equals(acl.getSubjectName()))
               {
                  PropertyRightsNode n =
                     new PropertyRightsNode(acl.getProtectedAttrName(), this, allProperties,
                                            cd.isClassUsingAttribute(acl.getProtectedAttrName()));

                  // Registering here routes every later edit of the node into dirtyList through
                  // itemDirtied.
                  n.addDirtyListener(this);
                  n.setACLState(true);
                  n.setInheritableState((int)(acl.getPrivileges()));
                  addNode(n);
               }
            }
         }
      }
      catch (SPIException spix)
      {
         new NSPIExceptionMsgBox(rObj.getShell(), spix).setVisible(true);
      }
      catch (NamespaceException nsx)
      {
         throw new AdminError(NAMESPACE_EXCEPTION, getClass());
      }

      // Move all nodes reporting inheritable rights to the end
      int x = 0;
      int count = 0;
      NListNode[] nonInheritableNodes = new NListNode[getNumNodes()];

      for (int i=0; i<nonInheritableNodes.length; i++)
      {
         PropertyRightsNode pln = (PropertyRightsNode)getNodeAt(x);
         if (pln.getData().hasInheritableRights())
         {
            nonInheritableNodes[count++] = pln;
            removeNodeAt(x);
            x--;
         }
         x++;
      }

      for (int y=0; y < count; y++)
      {
         addNode(nonInheritableNodes[y]);
      }
      
      sort();
   }

   
   /** Reload the list with all the rights from the directory. */
   public void refresh()
   {
      // Only existing nodes are reloaded; none are added or removed.
      for (int i=0; i<getNumNodes(); i++)
         ((PropertyRightsNode)getNodeAt(i)).refreshData();
   }

   
   /**
    * Returns a HashSet of dirty rights
    * 
    * @return The dirty rights list
    */
   public HashSet getDirtyList()
   {
      return dirtyList;
   }

   
   /** Evented whenever an ACL is changed. */
   public void itemDirtied(EventObject eo)
   {
      // The source is the node that changed.
      dirtyList.add(eo.getSource());
   }

   
   /**
    *  Returns the rights object associated with the list.
    *  
    * @return The RightList rights object.
    */
   public RightsObject getRightsObject()
   {
      return rObj;
   }

   
   /**
    * Returns the current trustee. If a set of trustees exist, it will return the first one.
    * 
    * @return The current trustees DN
    */
   public String getTrustee()
   {
      return trustee;
   }

   
   /**
    * Returns a vector of trustees. If only one trustee exists, null is returned.
    * 
    * @return The trustees vector
    */
   public Vector getTrustees()
   {
      return trustees;
   }

   
   /**
    * Has the list been modified?
    * 
    * @return boolean dirtyList empty or not
    */
   public boolean isDirty()
   {
      if (dirtyList.isEmpty())
         return false;
      else
         return true;
   }

   
   /**
    * Select a node.
    * 
    * @param pn	PropertyRightsNode
    */
   public void selectNode(PropertyRightsNode pn)
   {
      // A node matches on both its text and its inheritable state, so one property can appear as
      // two nodes that differ only in that state. A null argument selects the first row, and when
      // nothing matches the selection is left unchanged.
      if (pn != null)
      {
         NListNode[] nodes = getNodes();

         for (int x=0; x < getNumNodes(); x++)
         {
            PropertyRightsNode p = (PropertyRightsNode)nodes[x];

            if (p.getText().equals(pn.getText()) &&
                p.getData().hasInheritableRights() == pn.getData().hasInheritableRights())
            {
               setSelectedIndex(x);
               break;
            }
         }
      }
      else
         setSelectedIndex(0);
   }
}
