package com.novell.application.install;

import static com.novell.application.install.InstallTestSupport.answer;
import static com.novell.application.install.InstallTestSupport.click;
import static com.novell.application.install.InstallTestSupport.next;
import static com.novell.application.install.InstallTestSupport.panel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.install.util.ResponseFile;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTree;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The wizard: welcome, language, licence agreement, licences, choices, summary, copy, finish;
 * and /INTERVIEW, which walks the same screens and only records the answers.
 */
class WizardTest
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

  /** Walks from the welcome screen to the summary, leaving out the readme on the choice screen. */
  void walkToSummary() throws Exception
  {
    panel(Welcome.class);
    next();
    SelectLanguage language = panel(SelectLanguage.class);
    assertEquals("English", language.getList().getSelectedValue().toString());
    next();
    ProductLicenseAgreement agreement = panel(ProductLicenseAgreement.class);
    next();  // not accepted yet: refused
    answer("License agreement", "OK");
    panel(ProductLicenseAgreement.class);
    click(agreement.getAcceptButton());
    next();
    // the licence screen: no licence file given, so the product goes on without licences
    panel(LicenseEnvelopeUI.class);
    next();
    answer("No licenses selected", "Yes");
    ChoicePanel choice = panel(ChoicePanel.class);
    Vector buttons = choice.getButtons();
    assertEquals(3, buttons.size(), "files, English messages, readme (German filtered out)");
    AbstractButton readme = (AbstractButton) buttons.elementAt(2);
    assertEquals("Readme", readme.getText());
    click(readme);
    next();
    panel(Summary.class);
    assertEquals("Finish", InstallTestSupport.wizard().bNext.getText());
  }

  @Test
  void theWizardInstallsTheChosenFiles() throws Exception
  {
    File rsp = s.responseFile("dest.ni", "");
    Thread t = s.start("/TEMPLATE=" + rsp.getPath());
    walkToSummary();
    next();
    answer("Install complete", "Close");
    t.join(60000);
    assertFalse(t.isAlive());
    assertEquals(0, Driver.getInstance().getExitStatus());
    assertTrue(new File(s.dest, "conf/cluster.conf").isFile());
    assertTrue(new File(s.dest, "cluster.msg").isFile());
    assertFalse(new File(s.dest, "readme.txt").exists(), "the readme was left out");
    InstallNode product = s.installed("ClusterProduct");
    assertNotNull(product);
    assertEquals(2, product.getChildCnt());
  }

  @Test
  void interviewRecordsTheAnswersWithoutCopying() throws Exception
  {
    File rsp = s.responseFile("dest.ni", "");
    Thread t = s.start("/INTERVIEW", "/TEMPLATE=" + rsp.getPath());
    walkToSummary();
    next();
    t.join(60000);
    assertFalse(t.isAlive());
    // the summary checks (and so creates) the destination folder, but nothing is copied
    assertFalse(new File(s.dest, "cluster.msg").exists(), "the interview copied files");
    assertFalse(new File(s.dest, "conf").exists(), "the interview copied files");
    ResponseFile answers = new ResponseFile(new File(s.data(), Driver.DEFAULT_RESPONSEFILE).getPath());
    answers.initialize(false, true);
    assertEquals("Novell:ClusterFiles:1.0.0,Novell:EnglishMessages:1.0.0",
                 answers.getString(Driver.RFSELECTED, "Novell:ClusterProduct:1.0.0"));
    assertEquals("Novell:ClusterProduct:1.0.0", answers.getString(Driver.RFSECTION, Driver.VERSIONKEY));
    assertEquals(s.dest.getPath(), answers.getString("Locations", "ClusterProduct"));
  }

  static <T extends java.awt.Component> T component(java.awt.Container c, Class<T> type)
  {
    for (java.awt.Component child : c.getComponents())
    {
      if (type.isInstance(child))
        return type.cast(child);
      if (child instanceof java.awt.Container)
      {
        T found = component((java.awt.Container) child, type);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  @Test
  void backAfterASelectionChangedInCustomizeLeadsToTheStartNotToTheOldSummary() throws Exception
  {
    Thread t = s.start("/TEMPLATE=" + s.responseFile("dest.ni", "").getPath());
    walkToSummary();
    EventQueue.invokeLater(InstallTestSupport.wizard().bAdvanced::doClick);
    JDialog[] custom = new JDialog[1];
    InstallTestSupport.waitFor("customize", () -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && component((JDialog) w, JTree.class) != null)
          custom[0] = (JDialog) w;
      return custom[0] != null;
    });
    JTree tree = component(custom[0], JTree.class);
    EventQueue.invokeAndWait(() -> tree.setSelectionRow(1));
    assertEquals("English messages", tree.getSelectionPath().getLastPathComponent().toString());
    JCheckBox selected = component(custom[0], JCheckBox.class);
    click(selected);  // unselected
    click(selected);  // selected again: the selections changed, and the wizard walks the tree anew
    click(InstallTestSupport.find(custom[0], "Done"));
    panel(LicenseEnvelopeUI.class);
    click(InstallTestSupport.wizard().bBack);
    panel(SelectLanguage.class);

    EventQueue.invokeLater(InstallTestSupport.wizard().bCancel::doClick);
    answer("Quit install", "Yes");
    t.join(60000);
    assertFalse(t.isAlive());
  }

  /** A choice screen class set in the root node: the root node makes that panel. */
  public static class OwnChoicePanel extends PropertyPanel
  {
  }

  @Test
  void theConfiguredChoiceScreenClassIsUsed() throws Exception
  {
    RootNode root = new RootNode();
    root.setAttribute("choiceScreen", OwnChoicePanel.class.getName());
    assertEquals(OwnChoicePanel.class, root.getChoiceScreen().getClass());
  }

  /** A click just after the service thread has finished a request is serviced, not dropped for good. */
  @Test
  void everyClickOnAnIdleWizardIsServiced() throws Exception
  {
    WizardFrame w = new WizardFrame("world16.gif")
    {
      public void serviceOnAdvanced() { }
    };
    w.serviceThread = new Thread(w);
    w.serviceThread.setDaemon(true);
    w.serviceThread.start();
    try
    {
      for (int i = 1; i <= 20000; i++)
      {
        w.onAdvanced();
        long end = System.currentTimeMillis() + 5000;
        while (w.queue != WizardFrame.EMPTY && System.currentTimeMillis() < end)
          Thread.yield();
        assertEquals(WizardFrame.EMPTY, w.queue, "click " + i + " was never serviced");
      }
    }
    finally
    {
      w.dispose();
    }
  }
}
