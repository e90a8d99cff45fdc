package com.novell.application.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class AboutDlg extends JDialog implements ActionListener, KeyListener {

   private Frame parentFrame;
   private JLabel copyrightLabel1;
   private JLabel copyrightLabel2;
   private JLabel copyrightLabel3;
   private JLabel copyrightLabel4;
   private JLabel versionLabel;
   private JLabel supportLabel;
   private JButton okButton;

   private boolean requestedFocus;

   /**
    * Sizing happens here: pack() must follow layoutControls() so the preferred size includes the
    * splash image, and that size is what show() centres.
    */
   AboutDlg(Frame parentFrame)
   {
      super(parentFrame, Res.getString("ABOUT_TITLE"), true);
      this.parentFrame = parentFrame;
      layoutControls();
      pack();
      setResizable(false);
   }

   private void layoutControls()
   {
      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout());

      // ABOUT_HEIGHT and ABOUT_WIDTH size both the text panel and the button panel; only their
      // offsets differ.
      Integer height = new Integer(Res.getInt("ABOUT_HEIGHT"));
      Integer width = new Integer(Res.getInt("ABOUT_WIDTH"));

      // Six rows, one per label, filled in the order the labels are added below, so the version
      // line comes first and the support line last.
      JPanel linesPanel = new JPanel(new GridLayout(6, 1));
      linesPanel.setOpaque(false);

      copyrightLabel1 = new JLabel(Res.getString("COPYRIGHT_TEXT1"));
      copyrightLabel2 = new JLabel(Res.getString("COPYRIGHT_TEXT2"));
      copyrightLabel3 = new JLabel(Res.getString("COPYRIGHT_TEXT3"));
      copyrightLabel4 = new JLabel(Res.getString("COPYRIGHT_TEXT4"));
      versionLabel = new JLabel(Res.getString("RELEASE_VER_TEXT"));
      supportLabel = new JLabel(Res.getString("SUPPORT_URL_TEXT"));

      linesPanel.add(versionLabel);
      linesPanel.add(copyrightLabel1);
      linesPanel.add(copyrightLabel2);
      linesPanel.add(copyrightLabel3);
      linesPanel.add(copyrightLabel4);
      linesPanel.add(supportLabel);

      JPanel textPanel = new JPanel(new BorderLayout(10, 10));
      textPanel.setOpaque(false);
      Integer textLeft = new Integer(Res.getInt("TEXT_LEFT"));
      Integer textTop = new Integer(Res.getInt("TEXT_TOP"));
      // Bounds are the frame insets plus resource offsets, because the parent splash label has no
      // layout manager to position children.
      textPanel.setBounds(insets().left + textLeft.intValue(),
                          insets().top + textTop.intValue(),
                          width.intValue(),height.intValue());
      textPanel.add(linesPanel, "West");

      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      buttonPanel.setOpaque(false);
      Integer buttonLeft = new Integer(Res.getInt("BUTTON_LEFT"));
      Integer buttonTop = new Integer(Res.getInt("BUTTON_TOP"));
      buttonPanel.setBounds(insets().left + buttonLeft.intValue(),
                          insets().top + buttonTop.intValue(),
                          width.intValue(),height.intValue());
      okButton = new JButton(Res.getString("OK_BTTN"));
      okButton.addActionListener(this);
      // The key listener goes on the button, so the keyboard shortcuts in keyReleased work only
      // while the button has focus.
      okButton.addKeyListener(this);
      okButton.setBackground(Color.lightGray);
      okButton.setOpaque(true);
      buttonPanel.add(okButton);
      okButton.setName("Ok");

      // The image is the dialog's background; the two panels are transparent so it shows through.
      Image image = Res.getImage("AboutSplash.gif", this);
      JLabel splash = new JLabel(new ImageIcon(image));
      splash.setLayout(null);
      splash.add(textPanel);
      splash.add(buttonPanel);

      contentPane.add(splash, "Center");
   }

   /**
    * Worked example: a parent at x=100 and 800 wide with a 400-wide dialog gives x = 100 +
    * (800-400)/2 = 300. The result is then capped at screen width minus dialog width, and negative
    * values become 0.
    */
   public void show()
   {

       Rectangle  parentRect = new Rectangle();
       Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
       int x = 0;
       int y = 0;

       // A hidden or zero-sized parent gives no useful bounds, so the whole screen is used as the
       // centring area.
       if ((parentFrame != null)&&(parentFrame.isVisible())&&
           (parentFrame.getSize().width!=0) &&
           (parentFrame.getSize().height!=0)) {
           parentRect = parentFrame.getBounds();
       } else {

           parentRect.setBounds(0, 0, screenDim.width, screenDim.height);
       }

       x = Math.max(0, parentRect.x + (parentRect.width - this.getSize().width) / 2);
       y = Math.max(0, parentRect.y + (parentRect.height - this.getSize().height) / 2);

       this.setLocation(Math.min(x, screenDim.width - this.getSize().width) , Math.min(y, screenDim.height - this.getSize().height));

      super.show();
      requestFocus();
   }


   public void actionPerformed(ActionEvent ae)
   {
      if (ae.getSource() == okButton) {
         setVisible(false);
         dispose();
      }
   }

   /**
    * For KeyListener
    */
   public void keyTyped(KeyEvent ke)
   {
   }

   public void keyPressed(KeyEvent ke)
   {
   }

   public void keyReleased(KeyEvent ke)
   {
      // Enter, Space and Escape all close the dialog in the same way as clicking OK.
      if ( (ke.getKeyCode() == KeyEvent.VK_ENTER) ||
           (ke.getKeyCode() == KeyEvent.VK_SPACE) ||
           (ke.getKeyCode() == KeyEvent.VK_ESCAPE) )
      {
         setVisible(false);
         dispose();
      }
      // The event is consumed for every key, including keys that do not close the dialog.
      ke.consume();
   }

   /**
    * The focus request waits for the first paint, when the button is displayable; the flag stops
    * later repaints from taking focus again.
    */
   public void paint(Graphics g)
   {
      if(requestedFocus == false) {
         okButton.requestFocus();
         requestedFocus = true;
      }
      super.paint(g);
   }

}
