package com.novell.application.install;

import com.novell.application.install.util.InstallException;

import java.util.Vector;

/**
 * A node of the product tree: the root, a product, bundle, module, file or file group. The
 * driver walks the shipping profile's nodes through these calls: nodeInitialize and nodeAnalyze
 * when a node is reached, registerPanels for its screens, interviewComplete to record the
 * answers, nodeValidate before the copy, nodeAdd to install it into the installed profile,
 * spApplySettings/ipApplySettings and installComplete after the copy; nodeRemove uninstalls a
 * node of the installed profile.
 */
public interface InstallNodeProxy extends InstallObjectProxy
{
  public String getName();

  public void setName(String name);

  /** Vendor, name and version, e.g. "Novell:ClusterProduct:1.0.0". */
  public String getIDName();

  public String getDescriptiveName();

  public String getDisplayName();

  public String getLongDescription();

  public String getImage();

  public void setVendorName(String vendor);

  public void setMajorVersion(int v);

  public void setMinorVersion(int v);

  public void setRevision(int v);

  public String getVersionString();

  // tree
  public int getChildCnt();

  public InstallNodeProxy getChild(long i);

  public NNLProxy getChildNNL(int i);

  public int getSelectedChildCnt();

  public InstallNodeProxy getSelectedChild(int i);

  public int getDisplayableChildCnt();

  public InstallNodeProxy getDisplayableChild(int i);

  public int getProcessChildCnt();

  public InstallNodeProxy getProcessingChild(long i);

  public int getParentCnt();

  public InstallNodeProxy getParent(long i);

  public NNLProxy getParentNNL(int i);

  public void addChild(InstallNodeProxy child);

  public void removeChild(InstallNodeProxy child);

  public void gcChildren();

  // selection
  public boolean selected();

  public boolean nodeSelected();

  public void select();

  public void unSelect();

  public void setSelected();

  public void unSetSelected();

  public boolean changeable();

  public void unSetChangeable();

  public boolean displayable();

  public boolean childrenInclusive();

  public void unSetDisplayedFlag();

  public boolean hasChoiceScreen();

  public boolean wantsLicenseEnvelope();

  public ProductLicenseProxy getLicense();

  // locations and sizes
  public int getDestinationLocationCnt(boolean inherit);

  public InstallLocationProxy getDestinationLocation(int i) throws InstallException;

  public InstallLocationProxy getSourceLocation(boolean inherit);

  public long getCumulativeDiskSpace();

  public long getNumberOfFiles();

  // the walk of the driver
  public void nodeInitialize();

  public boolean nodeAnalyze();

  public boolean nodeValidateSelection();

  public void evaluateFilters();

  public void registerPanels(PanelManager pm);

  public void registerLicensePanels(PanelManager pm);

  public void onRewalk(PanelManager pm);

  public void interviewComplete();

  public void nodeValidate(InstallLocationProxy location) throws InstallException;

  public int nodeAdd(byte addFlag, InstallLocationProxy destination, InstallNodeProxy spParent,
                     InstallNodeProxy ipParent, InstallNodeProxy[] ipNode)
    throws ProfileException, InstallException;

  public void spApplySettings();

  public void ipApplySettings(InstallNodeProxy spNode);

  public Vector getListOfInstalledClones();

  public Vector getListOfInstalledProfiles();

  public void installComplete(InstallLocationProxy location) throws InstallException;

  public int nodeRemove(byte removeFlag, InstallLocationProxy location) throws InstallException;

  public void dumpAll(int depth);
}
