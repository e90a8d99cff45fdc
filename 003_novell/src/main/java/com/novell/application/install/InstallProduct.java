package com.novell.application.install;

import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.InstallLog;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.ResponseFile;

import java.io.Serializable;

/**
 * A product of the shipping profile. When it is reached it looks for an installed product of the
 * same name and reports the installed version: an older one is upgraded, the same one is
 * installed again, and a newer one is kept (the product is not selected) unless newer versions
 * may be overwritten.
 */
public class InstallProduct extends InstallNode implements Serializable
{
  static final long serialVersionUID = 1L;

  /** Version found in the installed profile, or null. */
  transient String installedVersion;

  public InstallProduct()
  {
  }

  public String getInstalledVersion()
  {
    return installedVersion;
  }

  public boolean nodeAnalyze(PanelManager pm)
  {
    Driver d = Driver.getInstance();
    InstallLocationProxy dest = null;
    try
    {
      if (getDestinationLocationCnt(true) > 0)
        dest = getDestinationLocation(0);
    }
    catch (InstallException e)
    {
      dest = null;
    }
    Profile ip = d.getInstalledProfile(dest);
    InstallNode old = null;
    try
    {
      old = ip == null ? null : (InstallNode) Profile.findNode(ip, getName());
    }
    catch (ProfileException e)
    {
      old = null;
    }
    installedVersion = old == null ? null : old.getVersionString();
    if (old == null)
      return true;
    int c = compareVersions(getVersionString(), installedVersion);
    String key = c > 0 ? "InstallProduct.Upgrade" : c == 0 ? "InstallProduct.Reinstall"
                 : "InstallProduct.NewerInstalled";
    String msg = d.getMsgFile().getMessage(key,
                   new Object[] {getDescriptiveName(), installedVersion, getVersionString()});
    System.out.println(msg);
    d.getLogFile().writeLogFile(this, 1, c < 0 ? 1 : 0, msg);
    if (c < 0 && !d.getOverwriteNewerVersion())
    {
      unSetSelected();
      return false;
    }
    return true;
  }

  /** Records the product, so that the response file can be used to remove it. */
  public void saveSettingsToResponseFile()
  {
    super.saveSettingsToResponseFile();
    ResponseFile rsp = Driver.getInstance().getResponseFile();
    if (rsp.getString(Driver.RFSECTION, "Product") == null)
      rsp.putString(Driver.RFSECTION, "Product", getName());
  }

  public int nodeAdd(byte addFlag, InstallLocationProxy destination, InstallNodeProxy spParent,
                     InstallNodeProxy ipParent, InstallNodeProxy[] ipNode)
    throws ProfileException, InstallException
  {
    int rc = super.nodeAdd(addFlag, destination, spParent, ipParent, ipNode);
    if (rc == 0 && install(destination) != 0)
      return 1;
    return rc;
  }

  /** The product's own install step after its node was added; 0 when done. */
  public int install(InstallLocationProxy location)
  {
    return 0;
  }

  public boolean dbValidate(InstallLog log)
  {
    boolean ok = super.dbValidate(log);
    if (getVendorName() == null)
    {
      log.writeLogFile(this, 1, 1, 3, new PropertiesMsgFile().getMessage("InstallProduct.NoVendor"));
      ok = false;
    }
    return ok;
  }
}
