/*
 * Maps job-selection keywords to enum constants: each constant carries its keyword string,
 * getValue returns it for marshaling, and getWhichJobsByName maps a keyword back to its constant.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

public enum WhichJobs implements KeywordMarshaler
{
   COMPLETED("completed"), NOT_COMPLETED("not-completed"), ABORTED("aborted"), ALL("all"), CANCELED("canceled"), PENDING("pending"),
   PENDING_HELD("pending-held"), PROCESSING("processing"), PROCESSING_STOPPED("processing-stopped"), PROOF_PRINT("proof-print"), SAVED("saved"),
   UNKNOWN("unknown"); 
   
   private String value;
   private WhichJobs(String value)
   {
      this.value = value;
   }
   /**
    * Lookup uses the keyword, so "pending-held" returns PENDING_HELD, while null or anything
    * unlisted returns UNKNOWN.
    */
   public static WhichJobs getWhichJobsByName(String svalue) 
   {
      for (WhichJobs jobs : WhichJobs.values()) {
         if (jobs.getValue().equals(svalue)) {
              return jobs;
         }
      }
      return UNKNOWN;      
   }
   /*
    * @see com.novell.service.iprint.ipplib.attribute.KeywordMarshaler#getValue()
    */
   public String getValue()
   {
     return value;
   }
   
   /**
    * Rewrites the keyword on the shared constant, so getWhichJobsByName stops matching the old
    * string and matches the new one instead.
    */
   public void setWhichJobs(String value)
   {
       this.value = value;
   }

}
