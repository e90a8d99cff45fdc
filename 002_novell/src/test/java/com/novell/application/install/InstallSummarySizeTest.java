/*
 * Takes the wizard through the same screens as bin/install, up to the Summary. There it checks
 * that one label shows the product's cumulative disk space as formatted by Util.formatMB, and that
 * no label reads "0.00 MB". It then cancels and waits for the driver thread to end.
 */
package com.novell.application.install;

import static com.novell.application.install.InstallTestSupport.answer;
import static com.novell.application.install.InstallTestSupport.click;
import static com.novell.application.install.InstallTestSupport.next;
import static com.novell.application.install.InstallTestSupport.panel;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Summary of the wizard as bin/install runs it: the product's size is shown as its files
 * add up, also when that is less than a hundredth of a megabyte.
 */
class InstallSummarySizeTest
{
  @TempDir
  Path tmp;

  /**
   * Walks the component tree depth first and adds the text of each JLabel in component order. A
   * JLabel is itself a Container, so its children are searched too.
   */
  static List<String> labels(Component c, List<String> found)
  {
    if (c instanceof JLabel)
      found.add(((JLabel) c).getText());
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
        labels(child, found);
    return found;
  }

  @Test
  void theSummaryShowsTheSizeOfTheProductsFiles() throws Exception
  {
    InstallTestSupport.assumeDisplay();
    InstallTestSupport s = new InstallTestSupport(tmp);
    // The template response file names the dest folder as the product's location.
    Thread t = s.start("/TEMPLATE=" + s.responseFile("dest.ni", "").getPath());
    panel(Welcome.class);
    next();
    panel(SelectLanguage.class);
    next();
    click(panel(ProductLicenseAgreement.class).getAcceptButton());
    next();
    panel(LicenseEnvelopeUI.class);
    next();
    // No licence file is given, so the "No licenses selected" dialog must be answered before the
    // choice screen appears.
    answer("No licenses selected", "Yes");
    panel(ChoicePanel.class);
    next();
    Summary summary = panel(Summary.class);
    // The product is read from the driver's own shipping profile, as the first child of its top
    // node.
    InstallNode product = (InstallNode) ((InstallNode) Driver.getInstance().getShippingProfile().getTopOfTree()).getChild(0);
    long size = product.getCumulativeDiskSpace();
    assertTrue(size > 0);
    List<String> shown = labels(summary, new ArrayList<>());
    // The message lists every label found, to show what the Summary did display.
    assertTrue(shown.contains(com.novell.application.install.util.Util.formatMB(size) + " MB"), shown.toString());
    assertFalse(shown.contains("0.00 MB"), shown.toString());

    // invokeLater is used because the click opens a modal dialog; invokeAndWait would block until
    // that dialog closed.
    java.awt.EventQueue.invokeLater(InstallTestSupport.wizard().bCancel::doClick);
    answer("Quit install", "Yes");
    // Waits at most 60 seconds for the driver thread.
    t.join(60000);
    assertFalse(t.isAlive());
  }
}
