/*
 * Holds one set of property rights as an int of bit flags, with a test and a setter for each flag.
 * Each setter changes its bit only when the current state differs, and only then calls setDirty
 * from RightsData, so repeating an unchanged value marks nothing dirty. Bit 64 means the opposite
 * thing depending on allProperties, so its test and setter branch on that field.
 */
package com.novell.admin.ndssnapins.rights;

/**
 * Property specific rights
 *
 */
public class PropertyRightsData extends RightsData
{
   /** Compare property rights */
   public static final int RIGHTS_COMPARE = 1;

   /** Read property rights */
   public static final int RIGHTS_READ = 2;

   /** Write property rights */
   public static final int RIGHTS_WRITE = 4;

   /** Self property rights */
   public static final int RIGHTS_SELF = 8;

   /** Supervisor property rights */
   public static final int RIGHTS_SUPERVISOR = 32;

   /** Non-inheritable property rights */
   public static final int RIGHTS_INHERITABLE = 64;

   
   /**
    * When true, bit 64 being set means the rights are not inheritable; when false, bit 64 being
    * set means they are.
    */
   private boolean allProperties;

   /**
    * Bit 16 has no constant here; no setter touches it, so it passes through unchanged in
    * getRights.
    */
   private int rights;
      
   /**
    * properties specific rights
    * 
    * @param rights		An int containing the rights bit flags
    * @param allProperties	whether all properties or some specific properties
    */
   public PropertyRightsData(int rights, boolean allProperties)
   {
      this.rights = rights;
      this.allProperties = allProperties;
   }

   /**
    * Returns the raw mask, with bit 64 in its stored sense rather than the meaning
    * hasInheritableRights reports.
    */
   public int getRights()
   {
      return this.rights;
   }

   public boolean hasCompareRights()
   {
      // For example, rights 6 (read plus write) gives 6 & 1 = 0, so compare is reported as absent.
      if ((rights & RIGHTS_COMPARE) == 0)
         return false;
      return true;
   }

   public boolean hasReadRights()
   {
      if ((rights & RIGHTS_READ) == 0)
         return false;
      return true;
   }

   public boolean hasWriteRights()
   {
      if ((rights & RIGHTS_WRITE) == 0)
         return false;
      return true;
   }

   public boolean hasSelfRights()
   {
      if ((rights & RIGHTS_SELF) == 0)
         return false;
      return true;
   }

   public boolean hasSupervisorRights()
   {
      if ((rights & RIGHTS_SUPERVISOR) == 0)
         return false;
      return true;
   }

   public boolean hasInheritableRights()
   {
      // Example: with allProperties true, rights 64 returns false and rights 0 returns true; with
      // it false, the results swap.
      if (allProperties)
      {
         if ((rights & RIGHTS_INHERITABLE) != 0)
            return false;
         return true;
      }
      else
      {
         if ((rights & RIGHTS_INHERITABLE) == 0)
            return false;
         return true;
      }
   }

   public void setCompare(boolean set)
   {
      if (set)
      {
         // The check keeps setDirty from firing when compare is already granted.
         if (!hasCompareRights())
         {
            rights |= RIGHTS_COMPARE;
            setDirty();
         }
      }
      else
      {
         if (hasCompareRights())
         {
            // Clears only bit 1; for example 7 becomes 6, leaving read and write as they were.
            rights &= ~RIGHTS_COMPARE;
            setDirty();
         }
      }
   }

   public void setRead(boolean set)
   {
      if (set)
      {
         if (!hasReadRights())
         {
            rights |= RIGHTS_READ;
            setDirty();
         }
      }
      else
      {
         if (hasReadRights())
         {
            rights &= ~RIGHTS_READ;
            setDirty();
         }
      }
   }

   public void setWrite(boolean set)
   {
      if (set)
      {
         if (!hasWriteRights())
         {
            rights |= RIGHTS_WRITE;
            setDirty();
         }
      }
      else
      {
         if (hasWriteRights())
         {
            rights &= ~RIGHTS_WRITE;
            setDirty();
         }
      }
   }

   public void setSelf(boolean set)
   {
      if (set)
      {
         if (!hasSelfRights())
         {
            rights |= RIGHTS_SELF;
            setDirty();
         }
      }
      else
      {
         if (hasSelfRights())
         {
            rights &= ~RIGHTS_SELF;
            setDirty();
         }
      }
   }

   public void setSupervisor(boolean set)
   {
      if (set)
      {
         if (!hasSupervisorRights())
         {
            rights |= RIGHTS_SUPERVISOR;
            setDirty();
         }
      }
      else
      {
         if (hasSupervisorRights())
         {
            rights &= ~RIGHTS_SUPERVISOR;
            setDirty();
         }
      }
   }

   public void setInheritable(boolean set)
   {
      // In all-properties mode, granting inheritance clears bit 64 and revoking it sets the bit.
      // For example, rights 66 with set true becomes 2 and the data is marked dirty.
      if (allProperties)
      {
         if (set)
         {
            if (!hasInheritableRights())
            {
               rights &= ~RIGHTS_INHERITABLE;
               setDirty();
            }
         }
         else
         {
            if (hasInheritableRights())
            {
               rights |= RIGHTS_INHERITABLE;
               setDirty();
            }
         }
      }
      else
      {
         // For specific properties, bit 64 follows the requested state directly, so 2 with set
         // true becomes 66.
         if (set)
         {
            if (!hasInheritableRights())
            {
               rights |= RIGHTS_INHERITABLE;
               setDirty();
            }
         }
         else
         {
            if (hasInheritableRights())
            {
               rights &= ~RIGHTS_INHERITABLE;
               setDirty();
            }
         }
      }
   }
}
