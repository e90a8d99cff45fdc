/*
 * Wraps one directory object behind a single attribute read/write interface, either an LDAP entry
 * or a namespace object from the admin API, with the mode fixed by the constructor. setAttribute
 * and getAttribute check which of MasterObject, MasterAttributeList or MasterEntry is set and
 * route to the matching helper. In LDAP mode, writes gather in MasterAttrSet before the entry
 * exists and in MasterModSet afterwards, and reach the server only when writeToDirectory runs. An
 * existing namespace object is written through at once after a write-rights check, while a new one
 * only queues converted attributes in MasterAttributeList.
 */
package com.novell.den;

import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Enumeration;
import java.util.Vector;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPModification;
import netscape.ldap.LDAPModificationSet;

public class DENObject {

  /**
   * Null until the entry is read or first added; its presence switches LDAP writes from building a
   * new entry to queuing REPLACE modifications.
   */
  protected LDAPEntry MasterEntry;
  protected LDAPConnection MasterConnection;
  protected String MasterDN;
  protected LDAPModificationSet MasterModSet;
  protected LDAPAttributeSet MasterAttrSet;
  protected NSObject MasterObject;
  /**
   * Non-null only after the NDSNamespace constructor; its presence makes setAttribute queue
   * attributes here instead of writing LDAP.
   */
  protected Vector MasterAttributeList;
  protected ObjectEntry MasterObjectEntry;
  protected NDSNamespace MasterNamespaceObject;
  protected DENAttribute objectClass;
  
  protected String objectName;

  /**
   * With no connection, entry or namespace object, every setAttribute goes to MasterAttrSet until
   * writeToDirectory adds the entry.
   */
  public DENObject()
  {
    MasterModSet = new LDAPModificationSet();
    MasterAttrSet = new LDAPAttributeSet();
    objectName = "";
  }

  public DENObject(LDAPConnection conn, String dn) throws LDAPException
  {
    MasterConnection = conn;
    MasterDN = dn;
    MasterModSet = new LDAPModificationSet();
    MasterAttrSet = new LDAPAttributeSet();

    // The read happens before objectclass is fetched, because getLDAPAttribute returns null while
    // MasterEntry is null; a failed read throws LDAPException out of the constructor.
    MasterEntry = conn.read(dn);
    objectClass = getAttribute("objectclass");
    objectName = dn;
  }

  public DENObject(NSObject obj)
  {
    MasterObject = obj;
    // Only MasterObject and objectName are set here, so the LDAP sets stay null and all attribute
    // access goes through the namespace object.
    createLDAPName(MasterObject.getObjectEntry().getFullName());
  }

  /**
   * Turns a dotted name into an LDAP DN: text up to the first '/' is dropped, the first part
   * becomes uid, middle parts ou and the last part o. Example: "T/jsmith.sales.acme" becomes
   * "jsmith.sales.acme"; the loop appends "jsmith", then ",ou=" and "sales", and the tail gives
   * "uid=jsmith,ou=sales,o=acme".
   */
  private void createLDAPName(String dotName) 
  {        
    objectName = "";
    int end = dotName.indexOf('/');
    String myDotName = dotName.substring(end+1);
    int last_idx = 0;
    end = myDotName.indexOf('.');
    objectName += "uid=";
    while(end != -1) {
      String tName = myDotName.substring(last_idx, end);
      objectName += tName;
      last_idx = end+1;
      end = myDotName.indexOf('.', last_idx);
      // The separator is added only when another dot follows, so the last part is left for the
      // ",o=" suffix.
      if (end != -1)
        objectName += ",ou=";
    }
    objectName += ",o="+ myDotName.substring(last_idx);
  }

  public String getObjectName()
  {
    return objectName;
  }

  public DENObject(NDSNamespace ns, ObjectEntry mObjectEntry, String dn)
  {
    MasterNamespaceObject = ns;
    MasterObjectEntry = mObjectEntry;
    MasterAttributeList = new Vector();
    objectName = "";
  }

  /**
   * Asks the namespace for the authenticated identity's effective rights on this one attribute and
   * uses only the single result's write flag; any exception counts as no rights.
   */
  private boolean checkRights(String attrName)
  {
    AdminNamespace ns = null;     
    ObjectEntry entry = MasterObject.getObjectEntry();
    ns = (AdminNamespace)(NDSNamespace)entry.getObjectType().getNamespace();
    String[] attrPropertyRights = new String[1];
    attrPropertyRights[0] = attrName;
    try {
      return (ns.getPropertyEffectiveRights(entry,
        ((AuthenticationNamespace)ns).getAuthenticatedIdentity(entry), attrPropertyRights)[0].hasWriteRights());
    }
    catch (Exception e) {
      System.out.println("No rights to attribute "+ attrName);
      return (false);
    }
  }

  /**
   * Only acts without a namespace object, and then only when attributes are being queued or no
   * LDAP entry exists yet. It clears the queue and reapplies objectClass; when objectClass is
   * null, setAttribute returns at once and nothing is re-added.
   */
  public void Update()
  {
    if (MasterObject == null) {
      if ( MasterAttributeList != null || MasterEntry == null ) {
    if ( MasterAttributeList != null )
          MasterAttributeList.removeAllElements();
        setAttribute(objectClass);
    }
    }
  }

  public NSObject getMasterObject()
  {
    return MasterObject;
  }

  /**
   * A first call adds MasterAttrSet as a new entry under the given name and keeps it as
   * MasterEntry, so later calls send MasterModSet as a modify instead.
   */
  public void writeToDirectory(LDAPConnection conn, String name) throws LDAPException
  {
    if (MasterEntry == null) {
      LDAPEntry newEntry = new LDAPEntry(name, MasterAttrSet);
      conn.add(newEntry);
      MasterEntry = newEntry;
    }
    else {
      conn.modify(name, MasterModSet);
    }
  }

  protected void setLDAPAttribute(DENAttribute attr)
  {
    // The check here must match writeToDirectory: values go to the attribute set for an add until
    // the entry exists, then become REPLACE modifications.
    if (MasterEntry == null)
      MasterAttrSet.add(attr.getLDAPAttribute());
    else
      MasterModSet.add(LDAPModification.REPLACE, attr.getLDAPAttribute());
  }

  protected void setNewConsoleOneAttribute(DENAttribute attr)
    {
      // Builds the attribute for a new ConsoleOne object and queues it in MasterAttributeList
      NDSAttributeDefinition namespaceAttribute = null;
      NDSSyntax syntax = null;
      NDSObjectAttribute baseAttribute;

      try {
        // Need to resolve Attribute to correct syntax
        namespaceAttribute = (NDSAttributeDefinition) ( (AdminNamespace)MasterNamespaceObject ).getAttributeDefinition(MasterObjectEntry, attr.getAttributeName() );
        ObjectAttribute tempOA = new NDSObjectAttribute( namespaceAttribute );
        ObjectAttribute tempAttr = tempOA;
        syntax = (NDSSyntax)tempAttr.getAttributeDefinition().getSyntax();
        Vector values = attr.toVector();
        ValueComponent[] valComps = new ValueComponent[values.size()];
        for (int i = 0; i < values.size(); i++)
          valComps[i] = syntax.createValueComponent((String)values.elementAt(i));
        baseAttribute = new NDSObjectAttribute(namespaceAttribute, valComps);
        MasterAttributeList.addElement(baseAttribute);
        return;
      }
      catch (Exception e)
        {
          // Any failure in lookup or conversion leaves MasterAttributeList unchanged, so the
          // attribute is silently missing from the new object.
          System.out.println("Error adding attribute(1-new) " + attr.getAttributeName() + " : " + e.toString());
          return;
        }
    }

  protected void setConsoleOneAttribute(DENAttribute attr)
  {
    // Without write rights the call returns before any value is converted or any change is made.
    if (!checkRights(attr.getAttributeName()))
      return;
    /* Updates the attribute on the existing ConsoleOne object */
    boolean hasAttr = false;
    NDSAttributeDefinition namespaceAttribute = null;
    NDSSyntax syntax = null;
    Object attrComponent;
    NDSObjectAttribute baseAttribute = null;
    NDSObjectAttribute tAttr = null;
    AdminNamespace ns = null;     

    ObjectEntry entry = MasterObject.getObjectEntry();
    ns = (AdminNamespace)(NDSNamespace)entry.getObjectType().getNamespace();
    tAttr = (NDSObjectAttribute)MasterObject.getAttribute(attr.getAttributeName());
    // An attribute the object does not yet have is built from its definition, and hasAttr marks
    // that it must be attached before the update.
    if (tAttr == null) {
      try {
        namespaceAttribute = (NDSAttributeDefinition) ( ns ).getAttributeDefinition(entry, attr.getAttributeName() );
        baseAttribute = new NDSObjectAttribute( namespaceAttribute );
        hasAttr = true;
      }
      catch (Exception e)
        {
          System.err.println("Error updating attribute (1) " + attr.getAttributeName() + " : " + e.toString());
          return;
        }
    }
    else {
      // Clearing the existing components once the new values convert gives replace semantics.
      baseAttribute = tAttr;
    }

    Vector values = attr.toVector();
    syntax = (NDSSyntax)baseAttribute.getAttributeDefinition().getSyntax();
    try {
        // All values are converted before any existing component is removed.
        ValueComponent[] newComps = new ValueComponent[values.size()];
        for ( int i = 0; i < values.size(); i++) {
          // Dereferencing Attribute Value;
          attrComponent = values.elementAt(i);
          String aString = (String)attrComponent;
          newComps[i] = syntax.createValueComponent(aString);
        }
        if (tAttr != null)
          baseAttribute.removeAllComponents();
        for (int i = 0; i < newComps.length; i++)
          baseAttribute.addComponent( newComps[i] );
      }
      catch (Exception e)
      {
        // On a conversion failure the attribute is left as it was and no update runs.
        System.out.println("Error updating attribute (2) " + attr.getAttributeName() + " : " + e.toString());
        return;
      }

    try {
      if (hasAttr)
          MasterObject.addAttribute(baseAttribute);
      // The whole object is saved through its namespace, so the change is persisted here rather
      // than in a later write step.
      ns.update(MasterObject);
    }
    catch (Exception e)
    {
    System.out.println("Error updating attribute (3) " + attr.getAttributeName() + " : " + e.toString());
    }
  }

  /**
   * Routing order matters: a namespace object takes priority, then a queued new object, and LDAP
   * is the fallback. A null attribute is ignored.
   */
  protected void setAttribute(DENAttribute attr)
  {
    if (attr == null)
      return;

    if (MasterObject != null)
      setConsoleOneAttribute(attr);
    else if (MasterAttributeList != null) {
      setNewConsoleOneAttribute(attr);
    }
    else
      setLDAPAttribute(attr);
  }

  protected DENAttribute getLDAPAttribute(String attr)
  {
    LDAPAttribute lattr = null;
    DENAttribute myDENAttribute = null;
    // Returns null both when no entry has been read or added and when the entry lacks the
    // attribute.
    if (MasterEntry == null )
      return (null);
    lattr = MasterEntry.getAttribute(attr);

    if (lattr != null)
    {
      myDENAttribute = new DENAttribute(attr);
      Enumeration values = lattr.getStringValues();
      // If the attribute exists but yields no string values, an attribute with no values is still
      // returned.
      if (values != null)
      {
        while (values.hasMoreElements())
          myDENAttribute.addValue((String)values.nextElement());
        return (myDENAttribute);
      }
    }
    return (myDENAttribute);
  }

  /**
   * Returns null when the attribute is absent or has zero components.
   */
  protected DENAttribute getConsoleOneAttribute(String attr)
  {

    NDSObjectAttribute ldapAttribute = null;
    ValueComponent[] valComps;
    DENAttribute myDENAttribute = null;
    int attrCount = 0;

    try {
        ldapAttribute = (NDSObjectAttribute)MasterObject.getAttribute(attr);
        if (ldapAttribute != null) {
          NDSSyntax syntax = null;
          syntax = (NDSSyntax)ldapAttribute.getAttributeDefinition().getSyntax();
          Enumeration components = ldapAttribute.getValueComponents();
          attrCount = ldapAttribute.getComponentCount();
          valComps = new ValueComponent[attrCount ];

          for (int i = 0; i < attrCount; i++)
          {
            valComps[i] = (ValueComponent)(components.nextElement());
          }
          if (valComps.length > 0)
              myDENAttribute = new DENAttribute(attr);
          for (int i = 0; i < valComps.length; i++)
          {
            String gAttribute = new String("");
            // Integer values become decimal text through string concatenation, such as 42 to "42",
            // and booleans become "true" or "false"; any other syntax is cast to StringValue.
            if (syntax == NDSSyntax.SYN_INTEGER)
              myDENAttribute.addValue(gAttribute + ((LongValue)valComps[i]).getValue());
            else if (syntax == NDSSyntax.SYN_BOOLEAN)
            {
              if (((BooleanValue)valComps[i]).getValue())
                myDENAttribute.addValue("true");
              else
                myDENAttribute.addValue("false");
            }
            else
              myDENAttribute.addValue(((StringValue)valComps[i]).getValue());
          }
        }
      }
      catch (Exception e) {
        // Any exception, such as a cast failure on an unhandled syntax, is only printed, and
        // whatever was built before it, possibly null or partly filled, is returned.
        System.err.println("Error: GetAttribute :" + e.toString());
      }
      return (myDENAttribute);
  }

  /**
   * Reads follow MasterObject alone, so a DENObject that is only queuing new attributes reads
   * through LDAP, where a null MasterEntry gives null.
   */
  protected DENAttribute getAttribute(String attr)
  {
    if (MasterObject != null)
      return (getConsoleOneAttribute(attr));
    else
      return (getLDAPAttribute(attr));
  }
}
