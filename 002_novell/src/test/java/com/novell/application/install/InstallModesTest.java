package com.novell.application.install;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.install.util.ResponseFile;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The modes of the install program without screens: /SILENT with a response file, /REMOVE,
 * /DUMP, upgrade detection, missing files with and without /SKIP_MISSING_FILES, and an installed
 * profile that cannot be read.
 */
class InstallModesTest
{
  @TempDir
  Path tmp;
  InstallTestSupport s;

  @BeforeEach
  void media() throws Exception
  {
    InstallTestSupport.assumeDisplay();
    s = new InstallTestSupport(tmp);
  }

  int silent(String... more) throws Exception
  {
    File rsp = s.responseFile("silent.ni", "[Initialization]\nInstallationMode=Silent\n");
    String[] args = new String[more.length + 1];
    args[0] = "/TEMPLATE=" + rsp.getPath();
    System.arraycopy(more, 0, args, 1, more.length);
    return s.run(args);
  }

  @Test
  void silentInstallCopiesTheFilesOfTheLanguageAndWritesTheInstalledProfile() throws Exception
  {
    assertEquals(0, silent());
    assertEquals("node.joined=Node {0} joined the cluster.",
                 Files.readAllLines(new File(s.dest, "cluster.msg").toPath()).get(0));
    assertTrue(new File(s.dest, "conf/cluster.conf").isFile());
    assertTrue(new File(s.dest, "scripts/load.ncf").isFile());
    assertTrue(new File(s.dest, "readme.txt").isFile());
    assertFalse(new File(s.dest, "nls").exists(), "the excluded folder was copied");
    InstallNode product = s.installed("ClusterProduct");
    assertEquals("Novell:ClusterProduct:1.0.0", product.getIDName());
    assertNull(s.installed("GermanMessages"));
    ResponseFile remove = new ResponseFile(new File(s.data(), "remove.ni").getPath());
    remove.initialize(false, true);
    assertEquals("ClusterProduct", remove.getString("Initialization", "Product"));
  }

  @Test
  void removeDeletesTheInstalledFilesAndTheProduct() throws Exception
  {
    assertEquals(0, silent());
    // command-line values end at a space, and the data folder has one ("Program Files")
    File removeRsp = tmp.resolve("remove.ni").toFile();
    Files.copy(new File(s.data(), "remove.ni").toPath(), removeRsp.toPath());
    assertEquals(0, s.run("/REMOVE", "/TEMPLATE=" + removeRsp.getPath()));
    assertFalse(new File(s.dest, "cluster.msg").exists());
    assertFalse(new File(s.dest, "conf").exists());
    assertNull(s.installed("ClusterProduct"));
  }

  @Test
  void dumpPrintsTheInstalledTree() throws Exception
  {
    assertEquals(0, silent());
    assertEquals(0, silent("/DUMP"));
    assertTrue(s.out.contains("***Installed Profile***"), s.out);
    assertTrue(s.out.contains("InstallProduct Novell:ClusterProduct:1.0.0"), s.out);
    assertTrue(s.out.contains("  DirectoryFileGroup Novell:ClusterFiles:1.0.0"), s.out);
  }

  /** Writes the shipping profile again with another version of the product. */
  void shipVersion(int major, int minor) throws Exception
  {
    RootNode root = ShippingProfileBuilder.tree();
    InstallNode product = (InstallNode) root.getChild(0);
    product.setMajorVersion(major);
    product.setMinorVersion(minor);
    Profile p = new Profile(new File(s.media, "data/sp.db").getPath(), Profile.CREATE);
    p.setTopOfTree(root);
    p.save();
  }

  @Test
  void upgradeDetectionReportsTheInstalledVersion() throws Exception
  {
    assertEquals(0, silent());
    shipVersion(1, 1);
    assertEquals(0, silent());
    assertTrue(s.out.contains("Cluster Services 1.0.0 is installed; it will be upgraded to 1.1.0."), s.out);
    assertEquals("1.1.0", s.installed("ClusterProduct").getVersionString());

    // an older shipping profile keeps the newer installed product
    shipVersion(0, 9);
    Files.delete(new File(s.dest, "readme.txt").toPath());
    assertEquals(0, silent());
    assertTrue(s.out.contains("Cluster Services 1.1.0 is installed, which is newer than 0.9.0; it is kept."), s.out);
    assertEquals("1.1.0", s.installed("ClusterProduct").getVersionString());
    assertFalse(new File(s.dest, "readme.txt").exists());
  }

  @Test
  void aMissingFileStopsTheInstallUnlessSkipped() throws Exception
  {
    Files.delete(new File(s.media, "readme/readme.txt").toPath());
    assertEquals(-1, silent());
    assertTrue(s.err.contains("The file readme.txt is missing from"), s.err);

    assertEquals(0, silent("/SKIP_MISSING_FILES"));
    assertTrue(new File(s.dest, "conf/cluster.conf").isFile());
    assertFalse(new File(s.dest, "readme.txt").exists());
    assertNotNull(s.installed("ClusterProduct"));
  }

  @Test
  void anInstalledProfileThatCannotBeReadStopsTheInstallAndIsKept() throws Exception
  {
    assertEquals(0, silent());
    Path ip = new File(s.data(), "ip.db").toPath();
    byte[] cut = Arrays.copyOf(Files.readAllBytes(ip), 40);
    Files.write(ip, cut);
    assertEquals(-1, silent());
    assertArrayEquals(cut, Files.readAllBytes(ip));
  }

  static void tag(DataOutputStream out, int tag, String value) throws Exception
  {
    byte[] b = value.getBytes("UTF-8");
    out.writeInt(tag);
    out.writeInt(b.length);
    out.write(b);
  }

  @Test
  void aLicenceCertificateThatCannotBeVerifiedIsRefused() throws Exception
  {
    // a licence envelope in the layout LicenseEnvelope reads, with one certificate for the product
    File nlf = tmp.resolve("cluster.nlf").toFile();
    DataOutputStream out = new DataOutputStream(new FileOutputStream(nlf));
    tag(out, LicenseEnvelope.BEGIN_ENVELOPE_TAG, "");
    tag(out, LicenseEnvelope.BEGIN_ENVELOPE_HEADER_TAG, "");
    tag(out, LicenseEnvelope.ENVELOPE_ACTIVATION_KEY_TAG, "ABCDEFGHIJKLMNOP");
    tag(out, LicenseEnvelope.END_ENVELOPE_HEADER_TAG, "");
    tag(out, LicenseEnvelope.BEGIN_CERTIFICATE_HEADER_TAG, "");
    tag(out, LicenseEnvelope.PUBLISHER_NAME_TAG, "Novell");
    tag(out, LicenseEnvelope.PRODUCT_NAME_TAG, "ClusterProduct");
    tag(out, LicenseEnvelope.VERSION_TAG, "1.0.0");
    tag(out, LicenseEnvelope.CERTIFICATE_DATA_TAG, "certificate without a valid signature");
    tag(out, LicenseEnvelope.END_CERTIFICATE_HEADER_TAG, "");
    tag(out, LicenseEnvelope.END_ENVELOPE_TAG, "");
    out.close();

    File rsp = s.responseFile("licence.ni", "[Initialization]\nInstallationMode=Silent\n"
                              + "[NWI:License]\nPrompt=false\nLicense File=" + nlf.getPath() + "\n");
    assertEquals(0, s.run("/TEMPLATE=" + rsp.getPath()));
    assertTrue(s.err.contains("The license certificate of unknown product cannot be verified."), s.err);
    // the product needs no licence to be installed
    assertTrue(new File(s.dest, "conf/cluster.conf").isFile());
  }
}
