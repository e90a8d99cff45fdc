/*
 * A JLabel that shortens long path text to fit its width. setText passes every string through
 * parseString. parseString returns text that already fits unchanged; otherwise it strips the first
 * matching prefix in implIDs, keeps everything up to the first separator, adds dots, and appends a
 * tail grown by buildString. The width limit starts at 150 and is reset to the component's width
 * on each paint. It applies only to text set afterwards.
 */
package com.novell.application.install.ui;

import com.novell.application.install.util.ToolKit;
import com.novell.application.install.util.Util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;

public class FileCopyLabel extends JLabel {
   public FileCopyLabel() {
      this("");
   }

   /**
    * Used until the first paint replaces it with the real width.
    */
   private int maxWidth = 150;
   private String fileSep = Util.getFileSeparator();
   private String dots = "...";
   private FontMetrics fm;
   private Font font;
   /**
    * Cached pixel width of dots; setThisFont and setDots recompute it.
    */
   private int dotwidth;

   public FileCopyLabel(String StartLabel) {
      findFont();
      setText(StartLabel);
   }

   /**
    * Prefers the font the label already has, falling back to the toolkit font.
    */
   private void findFont() {
      font = getFont();
      if (font == null)
         font = new ToolKit().getFont();
      setThisFont(font);
   }

   /**
    * Text already shown keeps the shortening made with the old metrics.
    */
   public void setThisFont(Font f) {
      font = f;
      fm = getFontMetrics(f);
      dotwidth = fm.stringWidth(dots);
      super.setFont(f);
   }

   /**
    * Grows the tail leftward one separator at a time. While width plus dots plus the tail fits
    * maxWidth, it takes the substring from the previous separator and recurses with that position.
    * When the longer tail would not fit, or no separator lies after position 0, the last fitting
    * tail is returned.
    */
   private String buildString(String word, String currentString, int width, int index) {
      String str = "";

      if ((width+dotwidth+fm.stringWidth(currentString)) < maxWidth) {
         index = index -1;
         int ndx = word.lastIndexOf(fileSep, index); // Look for a file separator
         if (ndx > 0) {
            str = word.substring(ndx);
            if ((width+dotwidth+fm.stringWidth(str)) < maxWidth) {
               String temp = str;
               index = word.lastIndexOf(fileSep, index);
               if ((width+dotwidth+fm.stringWidth(temp)) < maxWidth)
                  str = buildString(word, temp, width, index);  // still fits
               else
                  str = temp;
            } else
               str = currentString;
         } else
            str = currentString;
      } else
         str = currentString;
      return str;
   }

   protected static String[] implIDs =
   {
   "file:///", // Default setting
   "netware://Servers", // NetWare Bindery Impl Id
   "netware://Trees", // NetWare NDS Impl Id
   "netware://", // New NetWare Impl Id
   "http://" // http impl id
   };

   private String removeJNDI(String word) {
      // Remove the JNDI/ leader
      String remove;
      String string = word;
      int ndx, i;

      for (i=0; i<implIDs .length; i++) {
         remove = implIDs [i];
         ndx = word.indexOf(remove);
         // A prefix is cut only if text follows it, wherever in the string it appears.
         if (ndx != -1  && (ndx + remove.length()) < word.length()) {
            String str = word.substring(0, ndx);
            String str2 = word.substring(ndx + remove.length());
            string = str + str2;
            break;
         }
      }
      return string;
   }

   private String removeFileSystem(String word) {
      String remove = "FileSystem/";
      String string = word;
      int ndx;

      ndx = word.lastIndexOf(remove);
      if (ndx+remove.length() < word.length()) {
         String str = word.substring(0, ndx);
         String str2 = word.substring(ndx + remove.length());
         string = str + str2;
      }
      return word;
   }

   private String parseString(String word) {
      // Null and one-character strings return before fm is read.
      if (word==null || word.length()<=1) return word;  // too short, not safe to parse
      java.lang.StringBuffer returnValue = new java.lang.StringBuffer();

      String currentString = "";
      int first=0, last=0, ndx;

      if (fm.stringWidth(word) <= maxWidth)  // big enough, no need to change
         return word;              // 表示すべき文字列を返す

      word = removeJNDI(word);
      if (fm.stringWidth(word) <= maxWidth)
         return word;

      ndx = word.indexOf(fileSep);
      if (ndx < 0) //ファイル名セパレータがない→そのまま表示
         return word;
      last = word.lastIndexOf(fileSep);
      if (ndx>=last) // only one separator, nothing to shorten
         return word;
      String leader = word.substring(0, ndx+1); // up to and including the first separator

      // The second separator is searched from two past the first. sofar is the pixel width of the
      // text before it, and buildString uses that as its starting width.
      first = ndx+2;
      ndx = word.indexOf(fileSep, first);
      currentString = word.substring(last); // from last separator to end

      // With only two separators there is no middle part to replace with dots.
      if (ndx >= last || ndx < 0)
         return word;
      else {
         int sofar = fm.stringWidth(word.substring(0,ndx));
         currentString = buildString(word, currentString, sofar, last);
      }
      // For example, C:\Program Files\App\lib\x.jar can become C:\...\lib\x.jar, depending on the
      // font and width.
      returnValue.append(leader).append(dots).append(currentString);
      return returnValue.toString();
   }

   /**
    * Affects only later setText calls.
    */
   public void setSeparator(String sep) {
      fileSep = sep;
   }

   public void setDots(String newDots) {
      dots = newDots;
      dotwidth = fm.stringWidth(dots);
   }

   public void update(Graphics g) {
      paint(g);
   }

   public void paint(Graphics g) {
      // Text is not parsed again here, so a new width takes effect at the next setText.
      maxWidth = getSize().width;
      super.paint(g);
   }

   public void setText(String t) {
      super.setText(parseString(t));
   }
}
