/*
 * Keeps one node of the product tree and the default behaviour of every step the driver's walk
 * calls on it. Parent and child are joined by one NNL object, held in both the parent's childLinks
 * and the child's parentLinks, so a skip flag set from either side affects both. The selected,
 * displayable and processing child views are rebuilt from those links on each call. Destinations
 * and sources a node lacks are taken from its first parent. nodeAdd puts a serialClone of the node
 * into the installed profile's tree, and nodeRemove tears such an installed subtree down from its
 * children up.
 */
package com.novell.application.install;

import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.InstallLog;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.ResponseFile;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

/**
 * Node of the product tree. It holds the identity (vendor, name, version), the texts shown for
 * it, its selection flags, its links to parents and children, its locations and filters, and the
 * default behaviour of every step of the driver's walk.
 */
public class InstallNode extends InstallObject implements InstallNodeProxy
{
  static final long serialVersionUID = 1L;

  String name;
  VendorStringProxy vendorName;
  int majorVersion;
  int minorVersion;
  int revision;
  TranslatableString descriptiveName;
  TranslatableString longDescription;
  String image;
  /**
   * The four Boolean flags that start TRUE are read by accessors that treat null as true;
   * choiceScreen and licenseEnvelope treat null as false.
   */
  Boolean selectedFlag = Boolean.TRUE;
  Boolean changeableFlag = Boolean.TRUE;
  Boolean displayableFlag = Boolean.TRUE;
  Boolean childrenInclusiveFlag = Boolean.TRUE;
  Boolean choiceScreen = Boolean.FALSE;
  Boolean licenseEnvelope = Boolean.FALSE;
  /**
   * Each element is an NNL; addChild puts the same instance in this list and in the child's
   * parentLinks, and removeChild takes it out of both.
   */
  Vector childLinks = new Vector();
  Vector parentLinks = new Vector();
  Vector locations = new Vector();
  Vector filters = new Vector();
  ProductLicenseProxy license;

  /**
   * Transient, so a deserialized node starts again with initialized and displayedFlag false and
   * installedClones null.
   */
  transient boolean initialized;
  transient boolean displayedFlag;
  transient Vector installedClones;

  /**
   * The names attributes() reports; setAttribute and getAttribute also accept wantsLicenseEnvelope
   * and license, which are not listed. vendorName is listed as a String because the accessors wrap
   * and unwrap the VendorString.
   */
  static final ClassInfo[] attributeList = {
    new ClassInfo("name", String.class),
    new ClassInfo("vendorName", String.class),
    new ClassInfo("majorVersion", Integer.class),
    new ClassInfo("minorVersion", Integer.class),
    new ClassInfo("revision", Integer.class),
    new ClassInfo("descriptiveName", TranslatableString.class),
    new ClassInfo("longDescription", TranslatableString.class),
    new ClassInfo("image", String.class),
    new ClassInfo("selected", Boolean.class),
    new ClassInfo("changeable", Boolean.class),
    new ClassInfo("displayable", Boolean.class),
    new ClassInfo("childrenInclusive", Boolean.class),
    new ClassInfo("choiceScreen", Boolean.class)};

  public InstallNode()
  {
  }

  protected ClassInfo[] attributes()
  {
    return attributeList;
  }

  /**
   * Dispatches on the attribute name; names not handled here go to the superclass. A value of the
   * wrong type throws ClassCastException, and a null version value throws NullPointerException at
   * intValue.
   */
  public void setAttribute(String name, Object val)
  {
    if (name.equals("name"))
      this.name = (String) val;
    else if (name.equals("vendorName"))
      setVendorName((String) val);
    else if (name.equals("majorVersion"))
      majorVersion = ((Integer) val).intValue();
    else if (name.equals("minorVersion"))
      minorVersion = ((Integer) val).intValue();
    else if (name.equals("revision"))
      revision = ((Integer) val).intValue();
    else if (name.equals("descriptiveName"))
      descriptiveName = text(val);
    else if (name.equals("longDescription"))
      longDescription = text(val);
    else if (name.equals("image"))
      image = (String) val;
    else if (name.equals("selected"))
      selectedFlag = (Boolean) val;
    else if (name.equals("changeable"))
      changeableFlag = (Boolean) val;
    else if (name.equals("displayable"))
      displayableFlag = (Boolean) val;
    else if (name.equals("childrenInclusive"))
      childrenInclusiveFlag = (Boolean) val;
    else if (name.equals("choiceScreen"))
      choiceScreen = (Boolean) val;
    else if (name.equals("wantsLicenseEnvelope"))
      licenseEnvelope = (Boolean) val;
    else if (name.equals("license"))
      setLicense((ProductLicenseProxy) val);
    else
      super.setAttribute(name, val);
  }

  /**
   * Lets a description arrive as a plain String or a ready TranslatableString; null stays null,
   * any other type throws ClassCastException.
   */
  static TranslatableString text(Object val)
  {
    if (val == null || val instanceof TranslatableString)
      return (TranslatableString) val;
    return new TranslatableString((String) val);
  }

  /**
   * Versions are returned boxed and the vendor as its string, matching the types set in
   * attributeList.
   */
  public Object getAttribute(String name)
  {
    if (name.equals("name"))
      return this.name;
    if (name.equals("vendorName"))
      return vendorName == null ? null : vendorName.getString();
    if (name.equals("majorVersion"))
      return new Integer(majorVersion);
    if (name.equals("minorVersion"))
      return new Integer(minorVersion);
    if (name.equals("revision"))
      return new Integer(revision);
    if (name.equals("descriptiveName"))
      return descriptiveName;
    if (name.equals("longDescription"))
      return longDescription;
    if (name.equals("image"))
      return image;
    if (name.equals("selected"))
      return selectedFlag;
    if (name.equals("changeable"))
      return changeableFlag;
    if (name.equals("displayable"))
      return displayableFlag;
    if (name.equals("childrenInclusive"))
      return childrenInclusiveFlag;
    if (name.equals("choiceScreen"))
      return choiceScreen;
    if (name.equals("wantsLicenseEnvelope"))
      return licenseEnvelope;
    if (name.equals("license"))
      return license;
    return super.getAttribute(name);
  }

  // ------------------------------------------------------------------ identity

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setVendorName(String vendor)
  {
    // A null vendor clears it, so getIDName then starts with an empty vendor part.
    vendorName = vendor == null ? null : new VendorString(vendor);
  }

  public String getVendorName()
  {
    return vendorName == null ? null : vendorName.getString();
  }

  public void setMajorVersion(int v)
  {
    majorVersion = v;
  }

  public void setMinorVersion(int v)
  {
    minorVersion = v;
  }

  public void setRevision(int v)
  {
    revision = v;
  }

  public int getMajorVersion()
  {
    return majorVersion;
  }

  public int getMinorVersion()
  {
    return minorVersion;
  }

  public int getRevision()
  {
    return revision;
  }

  public String getVersionString()
  {
    // E.g. major 5, minor 1, revision 0 gives "5.1.0".
    return majorVersion + "." + minorVersion + "." + revision;
  }

  /**
   * Orders two versions given as "major.minor.revision": negative when a is older than b, 0 when
   * equal, positive when newer. Missing parts count as 0, e.g. "5.1" equals "5.1.0".
   */
  public static int compareVersions(String a, String b)
  {
    // The dot is escaped because split takes a regular expression; an unescaped dot would match
    // every character.
    String[] pa = a.split("\\.");
    String[] pb = b.split("\\.");
    // Runs to the longer array's length, padding the shorter with 0. E.g. "5.1" against "5.1.2":
    // parts 0 and 1 match, at index 2 va is 0 and vb is 2, so -1. A part that is not a number
    // throws NumberFormatException.
    for (int i = 0; i < Math.max(pa.length, pb.length); i++)
    {
      int va = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
      int vb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
      if (va != vb)
        return va < vb ? -1 : 1;
    }
    return 0;
  }

  public String getIDName()
  {
    String vendor = getVendorName();
    // E.g. no vendor, name "Core", version 2.0.1 gives ":Core:2.0.1"; a null name appears as
    // "null".
    return (vendor == null ? "" : vendor) + ":" + name + ":" + getVersionString();
  }

  /** The node's section in the response file. */
  public String getNodeID()
  {
    return getIDName();
  }

  public String getDescriptiveName()
  {
    // Falls back to the plain name when there is no text or it yields no message.
    String s = descriptiveName == null ? null : descriptiveName.getMessage();
    return s == null ? name : s;
  }

  public String getDisplayName()
  {
    return getDescriptiveName();
  }

  public String getLongDescription()
  {
    String s = longDescription == null ? null : longDescription.getMessage();
    return s == null ? "" : s;
  }

  public String getImage()
  {
    return image;
  }

  public String toString()
  {
    return getIDName();
  }

  // ------------------------------------------------------------------ tree

  public int getChildCnt()
  {
    return childLinks.size();
  }

  public InstallNodeProxy getChild(long i)
  {
    // An index out of range gives null rather than an exception; the long index is cast to int
    // only after the bounds check.
    if (i < 0 || i >= childLinks.size())
      return null;
    return ((NNL) childLinks.elementAt((int) i)).child;
  }

  public NNLProxy getChildNNL(int i)
  {
    if (i < 0 || i >= childLinks.size())
      return null;
    return (NNL) childLinks.elementAt(i);
  }

  /** Children that are selected and not passed over. */
  Vector selectedChildren()
  {
    // Rebuilt on every call, so getSelectedChild inside a loop rescans all links each time.
    Vector v = new Vector();
    for (int i = 0; i < childLinks.size(); i++)
    {
      NNL l = (NNL) childLinks.elementAt(i);
      // skipProcessing is set by the child's evaluateFilters on its parentLinks; since the link
      // object is shared, a filtered-out child drops out here too.
      if (!l.skipProcessing() && l.child.selected())
        v.addElement(l.child);
    }
    return v;
  }

  public int getSelectedChildCnt()
  {
    return selectedChildren().size();
  }

  public InstallNodeProxy getSelectedChild(int i)
  {
    Vector v = selectedChildren();
    // Only the upper bound is checked; a negative index throws from elementAt.
    return i < v.size() ? (InstallNodeProxy) v.elementAt(i) : null;
  }

  Vector displayableChildren()
  {
    Vector v = new Vector();
    for (int i = 0; i < childLinks.size(); i++)
    {
      NNL l = (NNL) childLinks.elementAt(i);
      if (!l.skipProcessing() && l.child.displayable())
        v.addElement(l.child);
    }
    return v;
  }

  public int getDisplayableChildCnt()
  {
    return displayableChildren().size();
  }

  public InstallNodeProxy getDisplayableChild(int i)
  {
    Vector v = displayableChildren();
    return i < v.size() ? (InstallNodeProxy) v.elementAt(i) : null;
  }

  /**
   * Ignores selection and displayability; only links marked to be passed over are left out.
   */
  Vector processChildren()
  {
    Vector v = new Vector();
    for (int i = 0; i < childLinks.size(); i++)
    {
      NNL l = (NNL) childLinks.elementAt(i);
      if (!l.skipProcessing())
        v.addElement(l.child);
    }
    return v;
  }

  public int getProcessChildCnt()
  {
    return processChildren().size();
  }

  public InstallNodeProxy getProcessingChild(long i)
  {
    Vector v = processChildren();
    return i < v.size() ? (InstallNodeProxy) v.elementAt((int) i) : null;
  }

  public int getParentCnt()
  {
    return parentLinks.size();
  }

  public InstallNodeProxy getParent(long i)
  {
    if (i < 0 || i >= parentLinks.size())
      return null;
    return ((NNL) parentLinks.elementAt((int) i)).parent;
  }

  public NNLProxy getParentNNL(int i)
  {
    if (i < 0 || i >= parentLinks.size())
      return null;
    return (NNL) parentLinks.elementAt(i);
  }

  public void addChild(InstallNodeProxy child)
  {
    // Other implementations of the proxy interface throw ClassCastException here. Adding the same
    // child twice makes two links, as nothing checks for duplicates.
    InstallNode c = (InstallNode) child;
    NNL link = new NNL(this, c);
    childLinks.addElement(link);
    c.parentLinks.addElement(link);
    // Only when this node already has a profile is it pushed down the whole new subtree; otherwise
    // the child keeps its own.
    if (profile != null)
      c.setProfileOfTree(profile);
  }

  public void removeChild(InstallNodeProxy child)
  {
    for (int i = 0; i < childLinks.size(); i++)
    {
      NNL l = (NNL) childLinks.elementAt(i);
      // Compared by identity, and only the first link to that child is removed.
      if (l.child == child)
      {
        childLinks.removeElementAt(i);
        l.child.parentLinks.removeElement(l);
        return;
      }
    }
  }

  /** The child of the given name (any version), or null. */
  public InstallNode findChild(String childName)
  {
    for (int i = 0; i < childLinks.size(); i++)
    {
      InstallNode c = ((NNL) childLinks.elementAt(i)).child;
      // Case-insensitive and ignores version, so an installed "core" of any version matches
      // "Core"; a null childName never matches.
      if (c.name != null && c.name.equalsIgnoreCase(childName))
        return c;
    }
    return null;
  }

  void setProfileOfTree(Profile p)
  {
    setMyProfile(p);
    for (int i = 0; i < locations.size(); i++)
      ((InstallLocation) locations.elementAt(i)).setMyProfile(p);
    // Recursion reaches a node once for each parent link leading to it.
    for (int i = 0; i < childLinks.size(); i++)
      ((NNL) childLinks.elementAt(i)).child.setProfileOfTree(p);
  }

  /** Drops what the copy of the children left behind. */
  public void gcChildren()
  {
    // Only direct children are cleared, so their next serialClone builds a new copy instead of
    // returning the cached one.
    for (int i = 0; i < childLinks.size(); i++)
      ((NNL) childLinks.elementAt(i)).child.serialIpObject = null;
  }

  // ------------------------------------------------------------------ selection

  public boolean selected()
  {
    return selectedFlag == null || selectedFlag.booleanValue();
  }

  /** Selected, and so are all of its parents. */
  public boolean nodeSelected()
  {
    // A node counts as selected only if every parent chain up to the root is selected. E.g. a
    // selected module under an unselected product gives false.
    if (!selected())
      return false;
    for (int i = 0; i < parentLinks.size(); i++)
    {
      NNL l = (NNL) parentLinks.elementAt(i);
      // RootNode parents are not asked, so the root's own flag never deselects a top-level node.
      if (!(l.parent instanceof RootNode) && !l.parent.nodeSelected())
        return false;
    }
    return true;
  }

  public void setSelected()
  {
    selectedFlag = Boolean.TRUE;
  }

  public void unSetSelected()
  {
    selectedFlag = Boolean.FALSE;
  }

  /**
   * The user's choice. A parent that does not take all of its children (childrenInclusive false)
   * keeps only this one selected.
   */
  public void select()
  {
    // Marks this node only; its descendants and its parents' own flags are not touched.
    setSelected();
    for (int i = 0; i < parentLinks.size(); i++)
    {
      InstallNode p = ((NNL) parentLinks.elementAt(i)).parent;
      // For a parent with childrenInclusive false, e.g. children A, B, C, selecting B unselects A
      // and C. This goes through unSetSelected, so it ignores changeable, unlike unSelect.
      if (!p.childrenInclusive())
        for (int j = 0; j < p.childLinks.size(); j++)
        {
          InstallNode sibling = ((NNL) p.childLinks.elementAt(j)).child;
          if (sibling != this)
            sibling.unSetSelected();
        }
    }
  }

  public void unSelect()
  {
    // A node whose changeable flag is false stays selected.
    if (changeable())
      unSetSelected();
  }

  public boolean changeable()
  {
    return changeableFlag == null || changeableFlag.booleanValue();
  }

  public void unSetChangeable()
  {
    changeableFlag = Boolean.FALSE;
  }

  public boolean displayable()
  {
    return displayableFlag == null || displayableFlag.booleanValue();
  }

  public boolean childrenInclusive()
  {
    return childrenInclusiveFlag == null || childrenInclusiveFlag.booleanValue();
  }

  public void unSetDisplayedFlag()
  {
    displayedFlag = false;
  }

  public boolean hasChoiceScreen()
  {
    // The choice screen needs both the flag and at least one displayable child that is not passed
    // over.
    return choiceScreen != null && choiceScreen.booleanValue() && getDisplayableChildCnt() > 0;
  }

  public boolean wantsLicenseEnvelope()
  {
    return licenseEnvelope != null && licenseEnvelope.booleanValue();
  }

  public ProductLicenseProxy getLicense()
  {
    return license;
  }

  public void setLicense(ProductLicenseProxy license)
  {
    // The back link is set only for a concrete ProductLicense; other implementations get no owner.
    this.license = license;
    if (license instanceof ProductLicense)
      ((ProductLicense) license).owner = this;
  }

  // ------------------------------------------------------------------ filters

  public void addFilter(FilterItem f)
  {
    filters.addElement(f);
  }

  public Vector getFilters()
  {
    return filters;
  }

  /**
   * A node with filters passes when at least one of them is selected; otherwise its links are
   * marked to be passed over.
   */
  public void evaluateFilters()
  {
    // A node without filters always passes. E.g. two filters, neither selected: pass stays false
    // and every parent link is marked, so the node leaves its parents' selected, displayable and
    // processing lists. Running it again after a filter is selected clears the marks.
    boolean pass = filters.size() == 0;
    for (int i = 0; i < filters.size(); i++)
      if (((FilterItem) filters.elementAt(i)).isSelected())
        pass = true;
    for (int i = 0; i < parentLinks.size(); i++)
      ((NNL) parentLinks.elementAt(i)).setSkipProcessing(!pass);
  }

  // ------------------------------------------------------------------ locations

  public void addLocation(InstallLocation location)
  {
    // The location takes this node's current profile, which may be null until setProfileOfTree
    // runs.
    locations.addElement(location);
    location.owner = this;
    location.setMyProfile(profile);
  }

  Vector destinations()
  {
    Vector v = new Vector();
    for (int i = 0; i < locations.size(); i++)
    {
      InstallLocation l = (InstallLocation) locations.elementAt(i);
      if (l.destination())
        v.addElement(l);
    }
    return v;
  }

  /** Own destination locations, or with inherit those of the first parent that has any. */
  public int getDestinationLocationCnt(boolean inherit)
  {
    // Inheritance follows only the first parent, up through its first parents. E.g. a file node
    // with no destinations under a module with two gives 2 with inherit and 0 without.
    int n = destinations().size();
    if (n > 0 || !inherit || parentLinks.size() == 0)
      return n;
    return ((NNL) parentLinks.elementAt(0)).parent.getDestinationLocationCnt(true);
  }

  /**
   * This overload never inherits.
   */
  public long getDestinationLocationCnt()
  {
    return getDestinationLocationCnt(false);
  }

  public InstallLocationProxy getDestinationLocation(int i) throws InstallException
  {
    // Falls back to the parent only when this node has no destinations at all; with its own list,
    // an index past its end throws instead of asking the parent.
    Vector v = destinations();
    if (v.size() > 0)
    {
      if (i >= v.size())
        throw new InstallException(new PropertiesMsgFile().getMessage("InstallNode.NoLocation",
                                   new Object[] {getIDName()}));
      return (InstallLocationProxy) v.elementAt(i);
    }
    if (parentLinks.size() == 0)
      throw new InstallException(new PropertiesMsgFile().getMessage("InstallNode.NoLocation",
                                 new Object[] {getIDName()}));
    return ((NNL) parentLinks.elementAt(0)).parent.getDestinationLocation(i);
  }

  /**
   * The first source location in the order added wins.
   */
  public InstallLocationProxy getSourceLocation(boolean inherit)
  {
    for (int i = 0; i < locations.size(); i++)
    {
      InstallLocation l = (InstallLocation) locations.elementAt(i);
      if (l.source())
        return l;
    }
    if (!inherit || parentLinks.size() == 0)
      return null;
    return ((NNL) parentLinks.elementAt(0)).parent.getSourceLocation(true);
  }

  /** Bytes the node itself copies; file nodes tell their size. */
  public long getDiskSpace()
  {
    return 0;
  }

  public long getCumulativeDiskSpace()
  {
    // Adds up this node and, recursively, its selected children that are not passed over; a child
    // linked under two parents is counted on each path.
    long sum = getDiskSpace();
    Vector v = selectedChildren();
    for (int i = 0; i < v.size(); i++)
      sum += ((InstallNode) v.elementAt(i)).getCumulativeDiskSpace();
    return sum;
  }

  public long getNumberOfFiles()
  {
    // The base node counts no files of its own, so a leaf of this class gives 0.
    long sum = 0;
    Vector v = selectedChildren();
    for (int i = 0; i < v.size(); i++)
      sum += ((InstallNode) v.elementAt(i)).getNumberOfFiles();
    return sum;
  }

  // ------------------------------------------------------------------ the walk

  /** Reads the node's settings once per run. */
  public void nodeInitialize()
  {
    // The flag is transient, so each run that reads the tree fresh initializes each node once,
    // however many parents lead to it.
    if (initialized)
      return;
    initialized = true;
    initialize();
  }

  /** Takes the settings of the response file; locations read their paths. */
  public void initialize()
  {
    for (int i = 0; i < locations.size(); i++)
      ((InstallLocation) locations.elementAt(i)).initialize();
  }

  /** Writes the node's settings and the choice among its children to the response file. */
  public void saveSettingsToResponseFile()
  {
    // Locations save their settings even when there is no response file.
    ResponseFile rsp = Driver.getInstance().getResponseFile();
    for (int i = 0; i < locations.size(); i++)
      ((InstallLocation) locations.elementAt(i)).saveSettingsToResponseFile();
    // Only nodes with children record a choice. E.g. two selected children give their ID names
    // joined by Driver.SELECT_DELIMIT, and none gives Driver.NONE, under the RFSELECTED section
    // keyed by this node's ID name.
    if (childLinks.size() > 0 && rsp != null)
    {
      Vector v = selectedChildren();
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < v.size(); i++)
      {
        if (i > 0)
          sb.append(Driver.SELECT_DELIMIT);
        sb.append(((InstallNodeProxy) v.elementAt(i)).getIDName());
      }
      rsp.putString(Driver.RFSELECTED, getIDName(), v.size() == 0 ? Driver.NONE : sb.toString());
    }
  }

  public boolean nodeAnalyze()
  {
    return nodeAnalyze(Driver.getInstance().getPM());
  }

  public boolean nodeAnalyze(PanelManager pm)
  {
    return true;
  }

  public boolean nodeValidateSelection()
  {
    return true;
  }

  public void registerPanels(PanelManager pm)
  {
    registerSettingsPanels(pm);
  }

  /** Adds the node's own screens; the base node has none. */
  public void registerSettingsPanels(PanelManager pm)
  {
  }

  public void registerLicensePanels(PanelManager pm)
  {
    // Only a concrete ProductLicense registers screens.
    if (license instanceof ProductLicense)
      ((ProductLicense) license).registerPanels(pm, 0, getIDName());
  }

  public void onRewalk(PanelManager pm)
  {
  }

  public void interviewComplete()
  {
    saveSettingsToResponseFile();
  }

  public void nodeValidate(InstallLocationProxy location) throws InstallException
  {
  }

  /**
   * Installs the node: its installed form goes under ipParent (an installed node of the same
   * name is replaced, which is an upgrade), then nodeAddCustom copies its files. Returns 0 to go
   * on with the children, 1 to stop the install and 2 for a node that is not selected (it and
   * its children are left out).
   */
  public int nodeAdd(byte addFlag, InstallLocationProxy destination, InstallNodeProxy spParent,
                     InstallNodeProxy ipParent, InstallNodeProxy[] ipNode)
    throws ProfileException, InstallException
  {
    // Returns before any clone, so an unselected node leaves no trace in the installed profile.
    if (!selected())
      return 2;
    // May return the copy already cached in serialIpObject, which is why the checks below compare
    // old with ip before removing or adding.
    InstallNode ip = (InstallNode) serialClone();
    if (ipParent != null)
    {
      // A child of the same name is replaced whatever its version, which makes a second install an
      // upgrade.
      InstallNode old = ((InstallNode) ipParent).findChild(name);
      if (old != null && old != ip)
        ipParent.removeChild(old);
      if (old != ip)
        ipParent.addChild(ip);
    }
    if (installedClones == null)
      installedClones = new Vector();
    if (!installedClones.contains(ip))
      installedClones.addElement(ip);
    // ipNode is an out parameter; its first slot receives the installed copy for the caller.
    if (ipNode != null && ipNode.length > 0)
      ipNode[0] = ip;
    log(2, 0, "InstallNode.Add", getIDName());
    // Any nonzero result from nodeAddCustom becomes 1.
    return nodeAddCustom(destination) == 0 ? 0 : 1;
  }

  /** Copies the node's files to the location; 0 when done, 1 when the user cancelled. */
  public int nodeAddCustom(InstallLocationProxy location) throws InstallException
  {
    return 0;
  }

  /**
   * The installed form keeps the identity, texts and flags, and the destination locations with
   * their full paths.
   */
  public InstallObjectProxy serialClone()
  {
    // An existing serialIpObject is returned as is; gcChildren clears it on children.
    if (serialIpObject != null)
      return serialIpObject;
    // serializeCustom then copies what the base copy does not: licenseEnvelope and the installed
    // forms of the destination locations. Source locations are not carried over.
    InstallNode copy = (InstallNode) super.serialClone();
    serializeCustom(copy);
    return copy;
  }

  public void serializeCustom(InstallNode target)
  {
    target.licenseEnvelope = licenseEnvelope;
    for (int i = 0; i < locations.size(); i++)
    {
      InstallLocation l = (InstallLocation) locations.elementAt(i);
      if (l.destination())
        target.addLocation((InstallLocation) l.getIPLocation());
    }
  }

  public void spApplySettings()
  {
    applySettings();
  }

  /** Applies the node's settings once its files are in place; the base node has none. */
  public void applySettings()
  {
  }

  public void ipApplySettings(InstallNodeProxy spNode)
  {
  }

  public Vector getListOfInstalledClones()
  {
    return installedClones;
  }

  /** The installed profiles of the node's clones, or the local one before any was made. */
  public Vector getListOfInstalledProfiles()
  {
    // Collects each distinct profile once; getListOfInstalledClones, by contrast, gives null
    // before the first nodeAdd.
    Vector v = new Vector();
    if (installedClones != null)
      for (int i = 0; i < installedClones.size(); i++)
      {
        Profile p = ((InstallNode) installedClones.elementAt(i)).getMyProfile();
        if (p != null && !v.contains(p))
          v.addElement(p);
      }
    // With no clones yet, the driver's installed profile stands in for the node.
    if (v.size() == 0)
      v.addElement(Driver.getInstance().getInstalledProfile());
    return v;
  }

  public void installComplete(InstallLocationProxy location) throws InstallException
  {
  }

  /**
   * Uninstalls this installed node: first its children, then the files its locations recorded.
   * Returns 0 when done.
   */
  public int nodeRemove(byte removeFlag, InstallLocationProxy location) throws InstallException
  {
    int rc = 0;
    // Always takes index 0, because removeChild shrinks the list; the loop ends when no child is
    // left.
    while (childLinks.size() > 0)
    {
      InstallNode c = ((NNL) childLinks.elementAt(0)).child;
      removeChild(c);
      Vector d = c.destinations();
      // A child removes from its own first destination, or from the location passed in when it has
      // none. A failed child sets rc to 1 but the rest are still removed.
      if (c.nodeRemove(removeFlag, d.size() > 0 ? (InstallLocationProxy) d.elementAt(0) : location) != 0)
        rc = 1;
    }
    // This node's own recorded files go only after all of its children, and even when a child
    // failed.
    Vector d = destinations();
    for (int i = 0; i < d.size(); i++)
      ((InstallLocation) d.elementAt(i)).removeInstalledFiles();
    log(1, 0, "InstallNode.Removed", getIDName());
    return rc;
  }

  public void dumpAll(int depth)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < depth; i++)
      sb.append("  ");
    // Prints the class name without its package, indented two spaces per level, e.g. at depth 2 "
    // InstallModule :Core:1.0.0 (not selected)".
    sb.append(getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1))
      .append(' ').append(getIDName());
    if (!selected())
      sb.append(" (not selected)");
    for (int i = 0; i < locations.size(); i++)
      sb.append(" [").append(locations.elementAt(i)).append(']');
    System.out.println(sb.toString());
    for (int i = 0; i < childLinks.size(); i++)
      ((NNL) childLinks.elementAt(i)).child.dumpAll(depth + 1);
  }

  public boolean dbValidate(InstallLog log)
  {
    // A null or empty name fails validation and is logged.
    if (name == null || name.equals(""))
    {
      log.writeLogFile(this, 1, 1, 3, new PropertiesMsgFile().getMessage("InstallNode.NoName"));
      return false;
    }
    return true;
  }

  public boolean dbValidRelationship(InstallNodeProxy parentProxy, InstallNodeProxy childProxy)
  {
    // Rejects only a node linked to itself.
    return parentProxy != childProxy;
  }

  void log(int verbosity, int severity, String key, String arg)
  {
    // Logging does nothing when there is no driver or no log file.
    Driver d = Driver.getInstance();
    if (d == null)
      return;
    InstallLog l = d.getLogFile();
    if (l != null)
      l.writeLogFile(this, verbosity, severity, d.getMsgFile().getMessage(key, new Object[] {arg}));
  }

  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
  {
    stream.defaultReadObject();
    // When the stream gives no filters value, an empty vector is put in so addFilter and
    // evaluateFilters do not meet null.
    if (filters == null)
      filters = new Vector();
  }
}
