package com.novell.application.install;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

/**
 * Runs the install program as its start command does: media built by ShippingProfileBuilder in a
 * temporary folder, the install's "drive" (base folder) in another, the Driver started with a
 * command line. The Driver makes its frames in every mode, so all runs need an X display.
 */
final class InstallTestSupport
{
  final Path tmp;
  final File media;
  final File drive;
  final File dest;
  String out = "";
  String err = "";

  InstallTestSupport(Path tmp) throws Exception
  {
    this.tmp = tmp;
    media = new File(tmp.toFile(), "media");
    ShippingProfileBuilder.build(media);
    drive = new File(tmp.toFile(), "drive");
    dest = new File(tmp.toFile(), "dest");
    System.setProperty("ni.drive", drive.getPath());
    System.setProperty("ni.env.NIPATH", media.getPath());
  }

  static void assumeDisplay()
  {
    assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(),
               "the install program needs an X display (DISPLAY), e.g. Xvfb");
  }

  /** The install's data folder: log, response file, installed profile. */
  File data()
  {
    return new File(drive, "Program Files/COMMON FILES/Novell/ni/data");
  }

  /** A response file that installs to dest, with extra lines. */
  File responseFile(String name, String lines) throws Exception
  {
    File f = new File(tmp.toFile(), name);
    Files.writeString(f.toPath(), "[Locations]\nClusterProduct=" + dest.getPath() + "\n" + lines);
    return f;
  }

  /** Runs the Driver to its end on another thread and returns its exit status. */
  int run(String... args) throws Exception
  {
    Thread t = start(args);
    t.join(120000);
    assertTrue(!t.isAlive(), "the install did not end");
    // after a stop the install's own thread goes on to its end (and may stop again, clearing the
    // shared log): wait until it is idle, so that it does not reach into the next run
    final WizardFrame w = Driver.getInstance().wizard;
    if (w != null && w.serviceThread != null)
      waitFor("the install's thread",
              () -> w.queue == WizardFrame.EMPTY && w.serviceThread.getState() == Thread.State.WAITING
                    || w.serviceThread.getState() == Thread.State.TERMINATED);
    return Driver.getInstance().getExitStatus();
  }

  Thread start(final String... args)
  {
    final PrintStream oldOut = System.out, oldErr = System.err;
    final ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
    Thread t = new Thread(() -> {
      System.setOut(new PrintStream(o, true));
      System.setErr(new PrintStream(e, true));
      try
      {
        new Driver(args);
      }
      finally
      {
        System.setOut(oldOut);
        System.setErr(oldErr);
        out = o.toString();
        err = e.toString();
      }
    });
    t.start();
    return t;
  }

  InstallNode installed(String name) throws Exception
  {
    Profile ip = new Profile(new File(data(), "ip.db").getPath(), Profile.INSTALLED);
    return (InstallNode) Profile.findNode(ip, name);
  }

  // ---- driving the wizard

  static void waitFor(String what, BooleanSupplier condition) throws Exception
  {
    long end = System.currentTimeMillis() + 60000;
    while (!condition.getAsBoolean())
    {
      if (System.currentTimeMillis() > end)
        fail("timed out waiting for " + what);
      Thread.sleep(50);
    }
  }

  static WizardFrame wizard()
  {
    for (Frame f : Frame.getFrames())
      if (f instanceof WizardFrame && ((WizardFrame) f).ppm != null && f.isShowing())
        return (WizardFrame) f;
    return null;
  }

  /** Waits until the wizard shows a panel of the class and is idle, and returns the panel. */
  static <T extends PropertyPanel> T panel(final Class<T> c) throws Exception
  {
    waitFor(c.getSimpleName(), () -> {
      WizardFrame w = wizard();
      return w != null && w.queue == WizardFrame.EMPTY && c.isInstance(w.ppm.getCurrentPanel());
    });
    return c.cast(wizard().ppm.getCurrentPanel());
  }

  static void next() throws Exception
  {
    final WizardFrame w = wizard();
    EventQueue.invokeAndWait(() -> w.bNext.doClick());
  }

  static void click(final AbstractButton b) throws Exception
  {
    EventQueue.invokeAndWait(() -> b.doClick());
  }

  /** Waits for a modal dialog with the title and presses its button with the label. */
  static void answer(final String title, final String button) throws Exception
  {
    final JDialog[] found = new JDialog[1];
    waitFor("dialog " + title, () -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
          found[0] = (JDialog) w;
      return found[0] != null;
    });
    AbstractButton b = find(found[0], button);
    assertTrue(b != null, "no button " + button + " in " + title);
    click(b);
  }

  static AbstractButton find(java.awt.Container c, String label)
  {
    for (java.awt.Component child : c.getComponents())
    {
      if (child instanceof AbstractButton && label.equals(((AbstractButton) child).getText()))
        return (AbstractButton) child;
      if (child instanceof java.awt.Container)
      {
        AbstractButton b = find((java.awt.Container) child, label);
        if (b != null)
          return b;
      }
    }
    return null;
  }
}
