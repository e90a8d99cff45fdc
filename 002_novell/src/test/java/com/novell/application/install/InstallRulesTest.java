/*
 * Checks three install rules without a display. Version strings compare part by part as numbers.
 * Response files are read regardless of case and written only on a flush. After a language filter
 * is chosen, the product node has a set of processed children and a smaller set of selected ones.
 * The response-file case writes a file into the JUnit temporary folder and reopens it to see what
 * was kept. The file-group case saves a tree from ShippingProfileBuilder and reloads it in
 * shipping mode before walking it.
 */
package com.novell.application.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.install.util.ResponseFile;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Rules the install rests on: version order, reading and writing response files, and which file
 * groups of the product tree are processed.
 */
class InstallRulesTest
{
  @TempDir
  Path tmp;

  @Test
  void versionsCompareByNumberPartByPart()
  {
    assertTrue(InstallNode.compareVersions("1.0.0", "1.1.0") < 0);
    // A plain text compare would put "10" before "9", so this shows the first part is read as a
    // number.
    assertTrue(InstallNode.compareVersions("10.0.0", "9.9.9") > 0);
    // "5.1" and "5.1.0" are equal, so a missing trailing part counts as zero.
    assertEquals(0, InstallNode.compareVersions("5.1", "5.1.0"));
    // The same number rule holds in the last part: 10 beats 9.
    assertTrue(InstallNode.compareVersions("1.0.10", "1.0.9") > 0);
  }

  @Test
  void responseFilesAreReadWithoutRegardToCaseAndWrittenOnFlush() throws Exception
  {
    File f = tmp.resolve("answers.ni").toFile();
    // The text mixes ';' and '#' comments, a line with no '=' and a value that is not a number, so
    // the reader must skip the first three and fall back on a default for the last.
    Files.writeString(f.toPath(), "; comment\n[Initialization]\nInstallationMode = Silent\n"
                      + "# another\nbad line\n[Selected Nodes]\nb=1\na=NONE\n[numbers]\nn=x\n");
    ResponseFile r = new ResponseFile(f.getPath());
    r.initialize(false, false);
    assertEquals("Silent", r.getString("INITIALIZATION", "installationmode"));
    // "bad line" has no '=', so no key of that name is stored.
    assertNull(r.getString("Initialization", "bad line"));
    assertEquals(Vector.class, r.getKeyList("selected nodes", null).getClass());
    // Keys come back in file order (b before a), not sorted.
    assertEquals("[b, a]", r.getKeyList("Selected Nodes", null).toString());
    assertNull(r.getKeyList("missing", null));
    // getFirstEntry and getNextEntry walk the section's keys in turn; the walk ends with null
    // after the last key.
    assertEquals("b", r.getFirstEntry("Selected Nodes"));
    assertEquals("a", r.getNextEntry());
    assertNull(r.getNextEntry());
    // "x" is not a number, so the default 7 is returned.
    assertEquals(7, r.getInt("numbers", "n", 7));
    char[] buffer = new char[3];
    // The default "No Ad,0" is cut to the three chars the buffer holds, so the count is 3 and the
    // buffer reads "No ".
    assertEquals(3, r.getString("Initialization", "missing", "No Ad,0", buffer));
    assertEquals("No ", new String(buffer));

    r.putString("Initialization", "Product", "ClusterProduct");
    // A null value deletes the key; after reopening, a=NONE is gone.
    r.putString("Selected Nodes", "a", null);
    assertFalse(Files.readString(f.toPath()).contains("Product"), "written before the flush");
    // A call with all three arguments null is what writes the pending changes to disk.
    r.putString(null, null, null);
    ResponseFile again = new ResponseFile(f.getPath());
    again.initialize(false, false);
    assertEquals("ClusterProduct", again.getString("initialization", "product"));
    assertNull(again.getString("Selected Nodes", "a"));

    ResponseFile fresh = new ResponseFile(f.getPath());
    // With true as the first argument the stored contents are not seen, so the Product just
    // flushed reads as null.
    fresh.initialize(true, false);
    assertNull(fresh.getString("Initialization", "Product"));
  }

  /**
   * Uses the count and accessor of the same list, so an index never runs past the list it reads
   * from.
   */
  Vector names(InstallNodeProxy parent, boolean selectedOnly)
  {
    Vector v = new Vector();
    int n = selectedOnly ? parent.getSelectedChildCnt() : parent.getProcessChildCnt();
    for (int i = 0; i < n; i++)
      v.addElement((selectedOnly ? parent.getSelectedChild(i) : parent.getProcessingChild(i)).getName());
    return v;
  }

  @Test
  void fileGroupsAreChosenByLanguageFilterAndSelection() throws Exception
  {
    // The tree is written in CREATE mode and then reopened in SHIPPING mode.
    Profile p = new Profile(tmp.resolve("sp.db").toString(), Profile.CREATE);
    p.setTopOfTree(ShippingProfileBuilder.tree());
    p.save();
    Profile sp = new Profile(tmp.resolve("sp.db").toString(), Profile.SHIPPING);
    // The product is the root's first child.
    InstallNode product = (InstallNode) ((RootNode) sp.getTopOfTree()).getChild(0);

    // the driver selects the filter of the display language; it must be found exactly once
    Enumeration e = sp.findObjects(FilterItem.class.getName(), "name", "LangID4");
    FilterItem english = (FilterItem) e.nextElement();
    assertFalse(e.hasMoreElements());
    english.setIsSelected(true);
    // Each child re-evaluates its filters after the selection changes; only then does the
    // processing list match the three names below.
    for (int i = 0; i < product.getChildCnt(); i++)
      product.getChild(i).evaluateFilters();
    assertEquals("[ClusterFiles, EnglishMessages, Readme]", names(product, false).toString());

    // an unselected child is passed over by the install walk
    ((InstallNode) Profile.findNode(sp, "Readme")).unSetSelected();
    // The processing list still holds Readme; only the selected list drops it.
    assertEquals("[ClusterFiles, EnglishMessages]", names(product, true).toString());

    // the folder group leaves out its excluded folders
    FileGroup files = (FileGroup) Profile.findNode(sp, "Novell:ClusterFiles:1.0.0");
    // Paths are joined with File.separator so the same test holds on each platform.
    assertTrue(files.excludeDirectory("media" + File.separator + "cluster" + File.separator + "nls"));
    assertFalse(files.excludeDirectory("media" + File.separator + "cluster" + File.separator + "conf"));
  }
}
