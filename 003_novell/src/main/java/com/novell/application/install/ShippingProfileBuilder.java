package com.novell.application.install;

import com.novell.application.install.cluster.Installer;
import com.novell.application.install.cluster.NCSLicense;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builds the install media of the cluster product in a folder: the shipping profile
 * data/sp.db, made from the engine's own node classes, and the files it installs, the licence
 * agreement and the help pages, copied from the class path (.../install/media/).
 * Run: java ... com.novell.application.install.ShippingProfileBuilder <media folder>
 *
 * The product tree: RootNode / InstallProduct "Novell:ClusterProduct:1.0.0" (with the licence
 * screen and an NLSLicense, whose certificates the licensing stand-in refuses; destination
 * location "ClusterProduct", by default the folder "cluster" below the install's base folder)
 * with the children ClusterFiles (the folder tree cluster/ without nls/), EnglishMessages
 * (filter LangID4) and GermanMessages (filter LangID7), each with the file cluster.msg of its
 * language, and Readme (readme/readme.txt).
 * With the second argument cluster.Installer the profile holds the cluster services product
 * instead (clusterServicesTree).
 */
public class ShippingProfileBuilder
{
  public static final String PRODUCT = "ClusterProduct";
  public static final String VENDOR = "Novell";

  /** Media files, relative to the media folder and to the class path folder MEDIA. */
  static final String MEDIA = "/com/novell/application/install/media/";
  static final String[] FILES = {
    "license/license.txt", "readme/readme.html",
    "help/welcome.html", "help/licAgree.html", "help/choice.html", "help/summary.html",
    "help/custom.html", "help/license.html", "help/noHelp.html",
    "readme/readme.txt", "cluster/conf/cluster.conf", "cluster/scripts/load.ncf",
    "cluster/scripts/unload.ncf", "cluster/nls/4/cluster.msg", "cluster/nls/7/cluster.msg",
    "ncs/sbd.nlm", "ncs/cluster.nlm", "ncs/sbd.ncf", "ncs/cluster.ncf", "ncs/snapins.txt"};

  public static void main(String[] args) throws Exception
  {
    if (args.length != 1 && (args.length != 2 || !args[1].equals("cluster.Installer")))
    {
      System.err.println("usage: ShippingProfileBuilder <media folder> [cluster.Installer]");
      System.exit(2);
    }
    File sp = build(new File(args[0]), args.length == 1 ? tree() : clusterServicesTree());
    System.out.println("Shipping profile written: " + sp.getPath());
  }

  /** Writes the media into folder and returns the shipping profile file. */
  public static File build(File folder) throws IOException, ProfileException
  {
    return build(folder, tree());
  }

  /** Writes the media with the product tree into folder and returns the shipping profile file. */
  public static File build(File folder, RootNode tree) throws IOException, ProfileException
  {
    for (int i = 0; i < FILES.length; i++)
      copyResource(FILES[i], new File(folder, FILES[i]));
    File sp = new File(new File(folder, "data"), "sp.db");
    Profile p = new Profile(sp.getPath(), Profile.CREATE);
    p.setTopOfTree(tree);
    p.save();
    p.close();
    return sp;
  }

  static void copyResource(String name, File to) throws IOException
  {
    InputStream in = ShippingProfileBuilder.class.getResourceAsStream(MEDIA + name);
    if (in == null)
      throw new IOException("Missing media resource " + name);
    to.getParentFile().mkdirs();
    OutputStream out = new FileOutputStream(to);
    try
    {
      byte[] b = new byte[8192];
      int n;
      while ((n = in.read(b)) > 0)
        out.write(b, 0, n);
    }
    finally
    {
      out.close();
      in.close();
    }
  }

  static InstallLocation location(String name, String path, boolean source)
  {
    InstallLocation l = new InstallLocation();
    l.setAttribute("name", name);
    l.setPath(path);
    if (source)
    {
      l.unSetDestination();
      l.setSource();
    }
    return l;
  }

  static void identify(InstallNode n, String name, String nameKey)
  {
    n.setName(name);
    n.setVendorName(VENDOR);
    n.setMajorVersion(1);
    n.setMinorVersion(0);
    n.setRevision(0);
    if (nameKey != null)
      n.setAttribute("descriptiveName", new TranslatableString("$NIMsg:" + nameKey));
  }

  /** The product tree of the shipping profile. */
  public static RootNode tree()
  {
    RootNode root = new RootNode();
    root.setName("ROOT");
    root.setVendorName("NOVELL");
    root.setMajorVersion(1);
    root.setMinorVersion(2);
    root.setRevision(0);

    InstallProduct product = new InstallProduct();
    identify(product, PRODUCT, "ClusterProduct.Name");
    product.setAttribute("longDescription", new TranslatableString("$NIMsg:ClusterProduct.Description"));
    product.setAttribute("choiceScreen", Boolean.TRUE);
    // the licence screen comes up for the product; its certificates are checked by NLSLicense
    product.setAttribute("wantsLicenseEnvelope", Boolean.TRUE);
    product.setLicense(new NLSLicense());
    product.addLocation(location(PRODUCT, "cluster", false));
    // sources are relative to the folder of sp.db (data/)
    product.addLocation(location("ClusterSource", ".." + File.separator + "cluster", true));
    root.addChild(product);

    DirectoryFileGroup files = new DirectoryFileGroup();
    identify(files, "ClusterFiles", "ClusterProduct.Files");
    files.setAttribute("longDescription", new TranslatableString("$NIMsg:ClusterProduct.FilesDescription"));
    files.setAttribute("excludeDirectories", "nls");
    product.addChild(files);

    String[][] languages = {{"EnglishMessages", "ClusterProduct.English", "4"},
                            {"GermanMessages", "ClusterProduct.German", "7"}};
    for (int i = 0; i < languages.length; i++)
    {
      InstallModule module = new InstallModule();
      identify(module, languages[i][0], languages[i][1]);
      module.addFilter(new FilterItem("LangID" + languages[i][2], languages[i][0]));
      module.addLocation(location(languages[i][0] + "Source",
        ".." + File.separator + "cluster" + File.separator + "nls" + File.separator + languages[i][2], true));
      InstallFile msg = new InstallFile();
      identify(msg, languages[i][0] + "File", null);
      msg.setAttribute("sourceFileName", "cluster.msg");
      msg.setAttribute("displayable", Boolean.FALSE);
      module.addChild(msg);
      product.addChild(module);
    }

    InstallFile readme = new InstallFile();
    identify(readme, "Readme", "ClusterProduct.Readme");
    readme.setAttribute("sourceFileName", "readme.txt");
    readme.addLocation(location("ReadmeSource", ".." + File.separator + "readme", true));
    product.addChild(readme);
    return root;
  }

  /**
   * The tree of the cluster services product: cluster.Installer "Novell:ClusterProduct:1.0.0"
   * (the ID NCSLicense finds it by; destination location ClusterProduct). Its file sets, by
   * position: the folder cluster/conf, the server modules and the start scripts with and without
   * a split-brain partition (ncs/sbd.nlm, ncs/cluster.nlm, ncs/sbd.ncf, ncs/cluster.ncf) and the
   * console snap-ins (ncs/snapins.txt). The product copies them to each node itself, so they are
   * not selected for the engine's own copy. Last comes the licence node ClusterServices, which
   * the Installer selects or unselects by install type: it brings up the licence screen and
   * carries the cluster's licence, NCSLicense.
   */
  public static RootNode clusterServicesTree()
  {
    RootNode root = new RootNode();
    root.setName("ROOT");
    root.setVendorName("NOVELL");
    Installer product = new Installer();
    identify(product, PRODUCT, null);
    product.addLocation(location(PRODUCT, "cluster", false));
    DirectoryFileGroup group = new DirectoryFileGroup();
    identify(group, "ClusterFiles", null);
    group.addLocation(location("ClusterFilesSource", ".." + File.separator + "cluster" + File.separator + "conf", true));
    group.unSetSelected();
    product.addChild(group);
    String[] sets = {"sbd.nlm", "cluster.nlm", "sbd.ncf", "cluster.ncf", "snapins.txt"};
    for (int i = 0; i < sets.length; i++)
    {
      InstallFile file = new InstallFile();
      identify(file, sets[i], null);
      file.setAttribute("sourceFileName", sets[i]);
      file.addLocation(location(sets[i] + "Source", ".." + File.separator + "ncs", true));
      file.unSetSelected();
      product.addChild(file);
    }
    InstallModule licence = new InstallModule();
    identify(licence, "ClusterServices", null);
    licence.setAttribute("wantsLicenseEnvelope", Boolean.TRUE);
    licence.setLicense(new NCSLicense());
    product.addChild(licence);
    root.addChild(product);
    return root;
  }
}
