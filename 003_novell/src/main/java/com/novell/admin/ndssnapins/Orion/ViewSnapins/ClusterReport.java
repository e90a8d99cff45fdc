/*
 * Shows a cluster report as read-only HTML in a scrolling pane, with Save and Help buttons below
 * it. The panel registers itself as the listener for both buttons, and actionPerformed tells them
 * apart by source. Save writes the stored html string to a file the user picks, so setContent must
 * keep that string and the pane in step. Help opens a fixed topic through the console Shell.
 */
package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.application.console.snapin.Shell;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class ClusterReport extends JPanel implements ActionListener, HyperlinkListener
{
  private JButton saveButton;

  private JButton helpButton;

  Shell shell;

  private String html;

  private JEditorPane htmlViewer;

  public ClusterReport(Shell theShell, String theHTML)
  {
    JPanel tempPanel;

    shell = theShell;

    html = theHTML;

    setLayout(new BorderLayout(5, 5));

    // With the HTML content type the report string is rendered as markup rather than shown as raw
    // text.
    htmlViewer = new JEditorPane("text/html", html);
    htmlViewer.setEditable(false);
    JScrollPane tempScroller = new JScrollPane(htmlViewer);
    add(tempScroller, BorderLayout.CENTER);

    // Create the button panel
    tempPanel = new JPanel(new GridLayout(1, 3, 5, 0));
    saveButton = new JButton(OrionStrings.getString("SAVE"));
    tempPanel.add(saveButton);
    saveButton.addActionListener(this);

    helpButton = new JButton(OrionStrings.getString("HELP"));
    tempPanel.add(helpButton);
    helpButton.addActionListener(this);

    // Placing the button grid inside a left-aligned flow panel keeps the buttons equal in width
    // without stretching them across the whole bottom edge.
    JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panel2.add(tempPanel);
    panel2.setBorder(new EmptyBorder(5, 5, 5, 5));
    add(panel2, BorderLayout.SOUTH);

    setVisible(true);
  }

  public void setContent(String theHTML)
  {
    // The field is updated as well as the pane because the Save action writes this field, not the
    // pane's current text.
    html = theHTML;
    htmlViewer.setText(html);
  }

  public void hyperlinkUpdate(HyperlinkEvent event) 
  {
    // Only clicks (ACTIVATED) are handled, and they are only logged; entered and exited events are
    // ignored.
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) 
    {
      System.out.println("activated hyperlink: " + event.toString());
    }
  }

  public void showHelp()
  {
    shell.launchHelp("novellcs", "cluster_report");
  }

  public void actionPerformed(ActionEvent theEvent)
  {
    Object srcobj = theEvent.getSource();

    // Buttons are identified by reference, so any other source falls through and is ignored.
    if (srcobj == saveButton)
    {
      // Get the filename
      JFileChooser fileChooser = new JFileChooser();
      fileChooser.setDialogTitle(OrionStrings.getString("CLUSTER_REPORT"));
      fileChooser.setFileFilter(new HtmlFileFilter());

      if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
      {
        File selectedFile = fileChooser.getSelectedFile();
        String filename = selectedFile.getName();

        // Only the bare name is checked, so "report" becomes "report.htm" while "report.v2" is
        // kept as is.
        if (filename.lastIndexOf('.') == -1)
        {
          filename = filename + ".htm";
        }

        // The full path is rebuilt from the selected file's directory plus the possibly extended
        // bare name.
        filename = new File(selectedFile.getParentFile(), filename).getPath();

        System.out.println("Saving HTML to " + filename);

        // Save the HTML content
        try
        {
          // Opening the stream throws FileNotFoundException, an IOException, when the path cannot
          // be created, and that case reaches the dialog below; the text is written in the
          // platform default encoding.
          PrintWriter out = new PrintWriter(new FileOutputStream(filename));
          out.print(html);
          out.close();
        }
        catch (IOException e)
        {
          JOptionPane.showMessageDialog(this, e.getMessage(),
              OrionStrings.getString("CLUSTER_REPORT"), JOptionPane.ERROR_MESSAGE);
        }
      }
    }
    else if (srcobj == helpButton)
    {
      showHelp();
    }
  } // end actionPerformed()

} // end class ClusterReport
