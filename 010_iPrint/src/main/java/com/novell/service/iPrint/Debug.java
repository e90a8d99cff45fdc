/*
 * Prints log lines and times intervals, both gated by one public static flag shared by every
 * caller.
 */
package com.novell.service.iPrint;

import java.util.Date;

public class Debug {
  public static boolean debugEnabled = false;
  private static Date startTime = null;

  public static void println(String logstr){
     if (debugEnabled)
       System.out.println (logstr);
  }

  public static void disableDebug(){
     debugEnabled=false;
  }

  public static void enableDebug() {
      debugEnabled=true;
  }

  public static void setStartTime() {
      if (debugEnabled)
         startTime = new Date();
  }

  /**
   * Milliseconds since the last start recorded while enabled; with none recorded, startTime is
   * null and this throws.
   */
  public static long getTimeDifference() {
      Date endTime = new Date();
      return (endTime.getTime() - startTime.getTime());
  }
}
