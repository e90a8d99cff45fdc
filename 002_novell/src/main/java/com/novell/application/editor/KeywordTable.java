/*
 * Holds a list of keywords with a begin and an end delimiter character and two flags,
 * caseSensitive and isolated. Every value is set once in the constructor and only read back
 * through the getters.
 */
package com.novell.application.editor;

final class KeywordTable
{
   private String keywords[];
   private char beginDelimeter;
   private char endDelimeter;
   private boolean caseSensitive;
   private boolean isolated;

   KeywordTable(String keywords[], char beginDelimeter, char endDelimeter, boolean caseSensitive, boolean isolated)
   {
      super();

      // The array is stored as given, so any change the caller makes to it later shows through
      // getKeywords.
      this.keywords = keywords;
      this.beginDelimeter = beginDelimeter;
      this.endDelimeter = endDelimeter;
      this.caseSensitive = caseSensitive;
      this.isolated = isolated;
   }
   

   String[] getKeywords()
      { return keywords; }
   
   char getBeginDelimeter()
      { return beginDelimeter; }

   char getEndDelimeter()
      { return endDelimeter; }

   boolean isCaseSensitive()                                            
      { return caseSensitive; }

   boolean isIsolated()
      { return isolated; }
}// class KeywordTable
