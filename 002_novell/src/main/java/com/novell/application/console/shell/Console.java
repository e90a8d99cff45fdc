package com.novell.application.console.shell;

/**
 * This class contains the c1 main() entry point which simply calls the standard
 * shell start up code.
 */
public class Console
{

  /**
   * This method begins console execution as a standalone application
   */
  public static void main(String[] args)
  {
    // Arguments are handed on unchanged; start-up happens in ConsoleShell.start.
    ConsoleShell.start (args);
  }

}
