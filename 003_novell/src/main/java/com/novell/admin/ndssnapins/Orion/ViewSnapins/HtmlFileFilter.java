/*
 * Lets a Swing file chooser show folders and files ending in .htm or .html, matched without regard
 * to case.
 */
package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing folders and .htm/.html files.
 */
public final class HtmlFileFilter extends FileFilter
{
  public boolean accept(File file)
  {
    String name = file.getName().toLowerCase();

    return file.isDirectory() || name.endsWith(".htm") || name.endsWith(".html");
  }

  public String getDescription()
  {
    return "HTML (*.htm, *.html)";
  }
}
