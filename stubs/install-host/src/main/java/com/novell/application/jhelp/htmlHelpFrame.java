package com.novell.application.jhelp;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Stand-in for the help viewer library: a window that shows one HTML page of a base folder and
 * follows its links.
 */
public class htmlHelpFrame extends JFrame implements HyperlinkListener
{
  String base = ".";
  JEditorPane pane = new JEditorPane();

  public htmlHelpFrame(Frame owner, String title, int options)
  {
    super(title == null ? "Help" : title);
    pane.setEditable(false);
    pane.addHyperlinkListener(this);
    getContentPane().add(new JScrollPane(pane));
    setSize(600, 450);
    setLocationRelativeTo(owner);
  }

  public void setShowBase(String base)
  {
    this.base = base;
  }

  /** Shows the page (a file name relative to the base folder). */
  public void show(String page)
  {
    File f = new File(base, page);
    try
    {
      pane.setPage(f.toURI().toURL());
    }
    catch (IOException e)
    {
      pane.setContentType("text/plain");
      pane.setText("Help page not found: " + f.getPath());
    }
    setVisible(true);
  }

  public void hyperlinkUpdate(HyperlinkEvent e)
  {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
    {
      try
      {
        pane.setPage(e.getURL());
      }
      catch (IOException ex)
      {
        pane.setText(ex.getMessage());
      }
    }
  }
}
