package com.novell.admin.common.editors;

/**
 * Thrown when a value editor cannot be created or cannot give a value.
 */
public class ValueEditorException extends Exception
{
   public ValueEditorException()
   {
      super();
   }

   public ValueEditorException(String message)
   {
      super(message);
   }
}
