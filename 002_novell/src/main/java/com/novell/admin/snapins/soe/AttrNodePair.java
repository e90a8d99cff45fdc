/*
 * Holds a SoeNode together with its name, which is read once when the pair is built.
 */
package com.novell.admin.snapins.soe;

class AttrNodePair
   {
     private String name;
     private SoeNode node;

     AttrNodePair(SoeNode node)
     {
        name = node.getName();
        this.node = node;
     }

     String getName()
     {
        return (name);
     }

     SoeNode getNode()
     {
        return (node);
     }
   }
