package com.novell.application.install.ui;

import com.novell.application.install.images.ZipImage;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Panel that paints one image, e.g. the picture at the left of the wizard or an icon. The image
 * is given as a file name (loaded by ZipImage) or as an image.
 */
public class FeImagePanel extends JPanel {
   /** Space kept above and below the image. */
   public int yinset = 4;
   public int xinset = 4;
   Image image;

   public FeImagePanel(String imageName) {
      setImage(imageName);
   }

   public FeImagePanel(Image image) {
      setImage(image);
   }

   public void setImage(String imageName) {
      setImage(imageName == null ? null : new ZipImage().getImage(imageName));
   }

   public void setImage(Image image) {
      this.image = image;
      revalidate();
      repaint();
   }

   public Image getImage() {
      return image;
   }

   public Dimension getPreferredSize() {
      if (image == null)
         return new Dimension(2 * xinset, 2 * yinset);
      return new Dimension(Math.max(0, image.getWidth(this)) + 2 * xinset,
                         Math.max(0, image.getHeight(this)) + 2 * yinset);
   }

   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (image != null)
         g.drawImage(image, xinset, yinset, this);
   }
}
