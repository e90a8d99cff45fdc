/*
 * Ties each output-bin constant to a keyword string: getValue returns it, and getOutputBinByName
 * finds the constant whose string equals the given name exactly, returning UNKNOWN when none does.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum OutputBin implements KeywordMarshaler
{
   TOP("top"), MIDDLE("middle"), BOTTOM("bottom"), SIDE("side"), LEFT("left"), RIGHT("right"), CENTER("center"),REAR("rear"), FACE_UP("face-up"),
   FACE_DOWN("face-down"), LARGE_CAPACITY("large-capacity"), STACKER1("stacker-1"), STACKER2("stacker-2"), STACKER3("stacker-3"), STACKER4("stacker-4"),
   STACKER5("stacker-5"), STACKER6("stacker-6"), STACKER7("stacker-7"), STACKER8("stacker-8"),STACKER9("stacker-9"), STACKER10("stacker-10"), MAILBOX1("mailbox-1"),
   MYMAILBOX("my-mailbox"), TRAY1("tray-1"), AUTO("auto"), UNKNOWN("unknown");
   
   private String value;
   private OutputBin(String value)
   {
      this.value = value;
   }
   public static OutputBin getOutputBinByName(String svalue) 
   {
      for (OutputBin bins : OutputBin.values()) {
         if (bins.getValue().equals(svalue)) {
            return bins;
         }
      }
      return UNKNOWN;      
   }
   /**
    * Constants are shared singletons, so this changes the string for every user of the constant,
    * and later name lookups match the new string rather than the old one.
    */
   public void setOutputBin(String value)
   {
       this.value = value;
   }
   /*
    * @see com.novell.service.iprint.ipplib.attribute.KeywordMarshaler#getValue()
    */
   public String getValue()
   {
     return value;
   }
}
