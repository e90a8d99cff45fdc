package com.novell.admin.ns.fs;

/**
 * 
 * <p>The <code>FSEntryAttribute</code> class represents 
 * the directory entry flags of an Volume, Directory or File.<br>
 * 
 * An object of this class is created by passing in all or any combination 
 * of the following flags:<br>
 * 
 * <table class="ot" cellspacing="0" cellpadding="3" border="1">
 * <thead>
 * <tr>
 * <th colspan="2">
 * <strong>Attribute (Flag)</strong>
 * </th>
 * <th><strong>Description</strong></th>
 * </tr>
 * </thead>
 * 
 * <tbody>
 * 	<tr>
 * 		<td><i>Basic Directory and File Attributes:</i></td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Dir </td><td>A_ Directory</td>
 * 		<td>This attribute indicates if the entry is a directory</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Read Only </td><td>A_ Read Only</td>
 * 		<td> This attribute indicates if the file or directory is read only</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Hidden  </td><td> A_ Hidden</td>
 * 		<td>This attribute indicates if the file or directory is hidden</td>
 * 	</tr>
 * 	<tr>
 * 		<td>&nbsp;</td><td>A_ Normal</td>
 * 		<td>This attribute indicates if there are any attributes for the file or directory</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Shareable</td><td>A_ Shareable </td>
 * 		<td>This attribute indicates if the file or directory is shareable</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ System</td><td>A_ System File</td>
 * 		<td>This attribute indicates if the file or directory is a system file</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ NeedsArchived </td><td>A_ Needs Archiving</td>
 * 		<td>This attribute indicates if the file or directory needs to be archived</td>
 * 	</tr>
 * 	<tr>
 * 		<td colspan="2">&nbsp;</td><td></td>
 * 	</tr>
 * 	
 * 	<tr>
 *		<td colspan="2"><i>Desktop Application Attributes:</i></td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Rename Inhibit</td><td>A_ Rename Inhibit</td>
 * 		<td>This attribute indicates if a directory or file can be renamed</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Delete Inhibit</td><td>A_ Delete Inhibit</td>
 * 		<td>This attribute indicates if a directory or file can be deleted</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Copy Inhibit</td><td>A_ Copy Inhibit</td>
 * 		<td>This attribute indicates if a file can be copied</td>
 * 	<tr>
 * 	<tr>
 * 		<td>&nbsp;</td><td>A_ Don't Migrate</td>
 * 		<td>This attribute indicates if a directory or file can be migrated</td>
 * 	</tr>
 * 	<tr>
 * 		<td colspan="2">&nbsp;</td><td></td>
 * 	</tr>
 * 
 * 	<tr>
 *		<td colspan="2"><i>Novell Application Developer Attributes:</i></td><td></td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Execute Only</td><td>A_ Execute Only </td>
 * 		<td>This attribute indicates if a file can be executed or not</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Shareable</td><td>A_ Shareable </td>
 * 		<td>This attribute indicates if a directory or file is shareable</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Immediate Purge</td><td>A_ Immediate Purge</td>
 * 		<td>This attribute indicates if a directory or file should be immediately purged or not</td>
 * 	<tr>
 * 	<tr>
 * 		<td>&nbsp;</td><td>A_ Don't Begin Compress</td>
 * 		<td>This attribute indicates if a directory or file can be compressed or not, even if the volume settings enable it.</td>
 * 	<tr>
 * 	<tr>
 * 		<td>&nbsp;</td><td>A_ Don't Compress</td>
 * 		<td>This attribute indicates if a file will not be compressed or not</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Don' t Migrate</td><td>A_ Don't Migrate</td>
 * 		<td>This attribute indicates if a directory or file can be migrated</td>
 * 	</tr>
 * 	<tr>
 * 		<td colspan="2">&nbsp;</td><td></td>
 * 	</tr>
 * 	
 * 	<tr>
 *		<td colspan="2"><i>LAN Manager Attributes:</i></td><td></td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ New File</td><td>A_ New File</td>
 * 		<td>This attribute indicates if a file has been modified or not since last backup</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Shareable</td><td>A_ Shareable </td>
 * 		<td>This attribute indicates if a directory or file is shareable</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ File Compressed</td><td>A_ File Compressed</td>
 * 		<td>This attribute indicates if a file is compressed or not.</td>
 * 	<tr>
 * 	<tr>
 * 		<td>F_ File Migrated</td><td>A_ File Migrated</td>
 * 		<td>This attribute indicates if a file has been migrated or not</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Don' t Compress</td><td>A_ Don't Compress</td>
 * 		<td>This attribute indicates if a file will not be compressed or not</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Can't Compress</td><td>A_ Can't Compress</td>
 * 		<td>This attribute indicates if a file can't compress its contents</td>
 * 	</tr>
 * 	<tr>
 * 		<td>&nbsp;</td><td>A_ Read Audit</td>
 * 		<td>This attribute indicates if a read audit is performed</td>
 * 	</tr>
 * 	<tr>
 * 		<td>&nbsp;</td><td>A_ Write Audit </td>
 * 		<td>This attribute indicates if a write audit is permitted</td>
 * 	</tr>
 * 	<tr>
 * 		<td>F_ Don' t Migrate</td><td>A_ Don't Migrate</td>
 * 		<td>This attribute indicates if a directory or file can be migrated</td>
 * 	</tr>
 * 	<tr>
 * 		<td>&nbsp;</td><td>A_ Transactional</td>
 * 		<td>This attribute indicates if a file has transactional tracking or not</td>
 * 	</tr>
 * 	<tr>
 * 		<td>&nbsp;</td><td>A_ Don't Suballocate</td>
 * 		<td>This attribute indicates that the file cannot be suballocated</td>
 * 	</tr>
 *
 * </tbody>
 * </table>
 * 
 * To query an object of this class about a particular value,
 * use the "hasXxx" methods; to change a value use the "setXxx" methods.
 */
public final class FSEntryAttribute
{
	
/**
 *  <b><i>A_DONT_SUBALLOC</i></b> :	This attribute indicates that the file cannot be suballocated. 
 */
	private static final int A_DONT_SUBALLOC 	=	0x00000800; //F_DONT_SUBALLOCATE
	
	/**
	 * The whole entry attribute mask. Each has method tests one bit and each set method flips one
	 * bit. Bits that no method names stay as they were given.
	 */
	private long attribute;
	
	/**
	 * Construct a <code>FSEntryAttribute</code> object with the specified
	 * attribute mask variable.
	 *
	 * @param attribute	The attribute mask from which to construct a <code>FSEntryAttribute</code>.
	 *
	 * @see FSEntryAttribute#hasDeleteInhibit()
	 * @see FSEntryAttribute#hasCantCompress()
	 * @see FSEntryAttribute#hasCopyInhibit()
	 * @see FSEntryAttribute#isDirectory()
	 * @see FSEntryAttribute#hasExecuteOnly()
	 * @see FSEntryAttribute#hasFileCompressed()
	 * @see FSEntryAttribute#hasFileMigrated()
	 * @see FSEntryAttribute#hasHidden()
	 * @see FSEntryAttribute#hasImmediateCompress()
	 * @see FSEntryAttribute#hasImmediatePurge()
	 * @see FSEntryAttribute#hasIndexed()
	 * @see FSEntryAttribute#hasNeedsArchived()
	 * @see FSEntryAttribute#hasReadAudit()
	 * @see FSEntryAttribute#hasReadOnly()
	 * @see FSEntryAttribute#hasRenameInhibit()
	 * @see FSEntryAttribute#hasShareable()
	 * @see FSEntryAttribute#hasSystem()
	 * @see FSEntryAttribute#hasTransactional()
	 * @see FSEntryAttribute#hasWriteAudit()
	 */
	public FSEntryAttribute(long attribute)
	{
		// Stored unchecked, so every bit passed in, including ones no method tests, comes back
		// unchanged from getObjAttribute.
		this.attribute = attribute;
		
	}
	
	/**
	 * To query this object about a specified value
	 *
	 * @param	value		a long value to be compared to this object's value
	 *
	 * @return <code>true</code> if contains specified value and
	 * <code>false</code> otherwise
	 */
	public boolean isEqual(long value)
	{
		// Compares the whole mask, not one flag. With a mask of 0x11 (directory plus read only),
		// isEqual(0x10) returns false; use the has methods to test a single flag.
		if (value == this.attribute) 
			return true;
		else 
			return false;
		
	}
	
	/**
	 * Returns the attribute mask of this object
	 *
	 * @return long value 
	 */
	public long getObjAttribute()
	{
		// Includes every change made through the set methods so far.
		return attribute;
	}
	
    /**
	 * Tests the delete inhibit flag
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set)
	 */
    public boolean hasDeleteInhibit() 
    {
    	 // Delete inhibit is bit 0x40000. setDeleteInhibit uses the same literal, so the two must
    	 // change together.
    	 if((attribute & 0x40000L	) == 0)
    		return false;
    	 else
    		 return true;
    }

	 /**
	 * Tests the can't compress flag
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *                        
	 */
    public boolean hasCantCompress() 
    {
   	     // Can't compress is bit 0x20000000, the highest bit any method here uses.
   	     if((attribute & 0x20000000L		) == 0)
			return false;
		 else
			return true;
    }

     /**
	 * Tests the copy inhibit flag
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *                        
	*/
    public boolean hasCopyInhibit() 
    {
		 // Copy inhibit is bit 0x80000. It sits next to delete inhibit (0x40000) and rename
		 // inhibit (0x20000).
		 if((attribute & 0x80000L	    ) == 0)
			 return false;
		 else
			 return true;
    }

     /**
	 * Tests the directory flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *                        
	*/
    public boolean isDirectory() 
    {
    	// Directory is bit 0x10. A mask that describes a file or volume leaves it clear.
    	if((attribute & 0x10L		) == 0)
			return false;
		else
			return true;
    }

     /**
	 * Tests the don't compress flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *
	*/
     public boolean hasDontCompress()
     {
    	// Don't compress is bit 0x8000000. It is tested apart from can't compress (0x20000000) and
    	// file compressed (0x4000000); any combination may be set.
    	if((attribute & 0x8000000L		) == 0)
    		return false;
    	else
    		return true;
     }
     
     /**
 	 * Tests the don't migrate flag <br>
 	 *
 	 * @return <code>true</code> if flag is set 
 	 *		  <code>false</code> otherwise (if not set) 
 	 */
    public boolean hasDontMigrate()
    {
    	 // Don't migrate is bit 0x800000. File migrated is the neighbouring bit 0x400000.
    	 if((attribute & 0x800000L		) == 0)
    		 return false;
    	 else
    		 return true;
    }
    
    /**
 	 * Tests the execute only flag <br>
 	 *
 	 * @return <code>true</code> if flag is set 
 	 * 		  <code>false</code> otherwise (if not set) 
 	 *
 	 */
    public boolean hasExecuteOnly()
    {
   		// Execute only is bit 8. It is one of the low bits, with read only 1, hidden 2 and system
   		// 4.
   		if((attribute & 8L	    ) == 0)
   			return false;
   		else
   			return true;
    }

   /**
	 * Tests the file compressed flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 *		  <code>false</code> otherwise (if not set) 
	 *
	*/
   public boolean hasFileCompressed()
   {
		// File compressed is bit 0x4000000.
		if((attribute & 0x4000000L		) == 0)
			return false;
		else
			return true;
   }
  
	 
   /**
	 * Tests the file migrated flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 *		  <code>false</code> otherwise (if not set) 
	 *
	*/
   public boolean hasFileMigrated()
   {
		// File migrated is bit 0x400000.
		if((attribute & 0x400000L		) == 0)
			return false;
		else
			return true;
   }
   
 
   /**
	 * Tests the hidden flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *
	*/
   public boolean hasHidden() 
   {
		// Hidden is bit 2.
		if((attribute & 2L	) == 0)
			return false;
		else
			return true;
   }

   /**
	 * Tests the immediate compress flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *
	*/
   public boolean hasImmediateCompress() 
   {
		// Immediate compress is bit 0x2000000, just below file compressed at 0x4000000.
		if((attribute & 0x2000000L) == 0)
			return false;
		else
			return true;
   }
 
   /**
	 * Tests the immediate purge flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *
	*/
   public boolean hasImmediatePurge()
   {
		// Immediate purge is bit 0x10000.
		if((attribute & 0x10000L	) == 0)
			return false;
		else
			return true;
   }
    
  /**
	 * Tests the indexed flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *
	*/
    public boolean hasIndexed() 
    {
    	 // Indexed is bit 0x2000.
    	 if((attribute & 0x2000L		    ) == 0)
    		  return false;
    	 else
    		  return true;
    }

   /**
	 * Tests the needs archived flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *
	*/
   public boolean hasNeedsArchived()
   {
		 // Needs archived is bit 0x20.
		 if((attribute & 0x20L	) == 0)
			 return false;
    	 else
    		 return true;
   }
   
    /**
	 * Tests the normal flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *
	*/
    public boolean hasNormal()
    {
		// the normal mask is 0, so this never reports true
		if((attribute & 0x0L) == 0)
			return false; 
		else
			return true;
    }
 
   /**
	 * Tests the read audit flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *
	*/
    public boolean hasReadAudit()
    {
    	 // Read audit is bit 0x4000. Write audit is the next bit up, 0x8000.
    	 if((attribute & 0x4000L		) == 0)
    		  return false;
    	 else
    		  return true;
    }

   /**
	 * Tests the read only flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *
	*/
   public boolean hasReadOnly() 
   {
		 // Read only is bit 1, the lowest bit of the mask.
		 if((attribute & 1L	) == 0)
			 return false;
		 else
			 return true;
   }

    
  /**
	 * Tests the rename inhibit flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 *		  <code>false</code> otherwise (if not set) 
	 *
	*/
   public boolean hasRenameInhibit() 
   {
		// Rename inhibit is bit 0x20000.
		if((attribute & 0x20000L	    ) == 0)
			return false;
		else
			return true;
   }

   /**
	 * Tests the shareable flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set)  
	 *
	*/
    public boolean hasShareable()
    {
    	 // Shareable is bit 0x80.
    	 if((attribute & 0x80L		) == 0)
    		  return false;
    	 else
    		  return true;
    }

    /**
	 * Tests the system flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *                        
	*/
   
  public boolean hasSystem()
  {
	    // System is bit 4.
	    if ((attribute & 4L		) == 0)
	    	return false;
	    else
	    	return true;
  }
  
  
     /**
	 * Tests the transactional flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *
	*/
    public boolean hasTransactional()
    {
    	 // Transactional is bit 0x1000.
    	 if((attribute & 0x1000L	    ) == 0)
    		return false;
    	 else
    		return true;
    }

   /**
	 * Tests the write audit flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *
	*/
   public boolean hasWriteAudit() 
   {
		// Write audit is bit 0x8000.
		if((attribute & 0x8000L		) == 0)
			return false;
		else
			return true;
   }

   /**
	 * Tests the don't suballocate flag <br>
	 *
	 * @return <code>true</code> if flag is set 
	 * 		  <code>false</code> otherwise (if not set) 
	 *
	*/
  public boolean hasDontSuballoc()
  {
	     // The int constant 0x800 is widened to long before the AND. Its bit 31 is clear, so the
	     // widening adds no high bits.
	     if((attribute & A_DONT_SUBALLOC		) == 0)
	         return false;
	     else
    		 return true;
  }

  //Additional setAttribute methods to set any combination flags
  
  /**
   * Sets or clears the delete inhibit flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setDeleteInhibit(boolean enabled)
  {
	  // Setting ORs the bit in; clearing ANDs with its complement. Other bits are left alone.
	  // ~0x40000L is a long complement, so bits above 31 survive a clear.
	  if(enabled)
		  attribute = attribute | 0x40000L;
	  else
		  attribute = attribute & ~0x40000L;
  }
  
  /**
   * Sets or clears the can't compress flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setCantCompress(boolean enabled)
  {
      // Uses bit 0x20000000, the same as hasCantCompress.
      if(enabled)
    	  attribute = attribute | 0x20000000L;
      else
    	  attribute = attribute & ~0x20000000L;
  }

  /**
   * Sets or clears the copy inhibit flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setCopyInhibit(boolean enabled)
  {
      // Uses bit 0x80000, the same as hasCopyInhibit.
      if(enabled)	
    	  attribute = attribute | 0x80000L;
      else
    	  attribute = attribute & ~0x80000L;
  }

  /**
   * Sets or clears the directory flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setDirectory(boolean enabled)
  {
      // Uses bit 0x10, the same as isDirectory.
      if(enabled)	
    	  attribute = attribute | 0x10L;
      else
    	  attribute = attribute & ~0x10L;
  }

  /**
   * Sets or clears the don't compress flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setDontCompress(boolean enabled)
  {
      // Uses bit 0x8000000, the same as hasDontCompress.
      if(enabled)	
    	  attribute = attribute | 0x8000000L;
      else
    	  attribute = attribute & ~0x8000000L;
  }

  /**
   * Sets or clears the don't migrate flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setDontMigrate(boolean enabled)
  {
      // Uses bit 0x800000, the same as hasDontMigrate.
      if(enabled)	
    	  attribute = attribute | 0x800000L;
      else
    	  attribute = attribute & ~0x800000L;
  }

  /**
   * Sets or clears the execute only flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setExecuteOnly(boolean enabled)
  {
      // Uses bit 8, the same as hasExecuteOnly.
      if(enabled)	
    	  attribute = attribute | 8L;
      else
    	  attribute = attribute & ~8L;
  }

  /**
   * Sets or clears the file compressed flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setFileCompressed(boolean enabled)
  {
      // Uses bit 0x4000000, the same as hasFileCompressed.
      if(enabled)	
    	  attribute = attribute | 0x4000000L;
      else
    	  attribute = attribute & ~0x4000000L;
  }

  /**
   * Sets or clears the file migrated flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setFileMigrated(boolean enabled)
  {
      // Uses bit 0x400000, the same as hasFileMigrated.
      if(enabled)	
    	  attribute = attribute | 0x400000L;
      else
    	  attribute = attribute & ~0x400000L;
  }

  /**
   * Sets or clears the hidden flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setHidden(boolean enabled)
  {
      // Uses bit 2, the same as hasHidden.
      if(enabled)	
    	  attribute = attribute | 2L;
      else
    	  attribute = attribute & ~2L;
  }

  /**
   * Sets or clears the immediate compress flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setImmediateCompress(boolean enabled)
  {
      // Uses bit 0x2000000, the same as hasImmediateCompress.
      if(enabled)	
    	  attribute = attribute | 0x2000000L;
      else
    	  attribute = attribute & ~0x2000000L;
  }

  /**
   * Sets or clears the immediate purge flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setImmediatePurge(boolean enabled)
  {
      // Uses bit 0x10000, the same as hasImmediatePurge.
      if(enabled)	
    	  attribute = attribute | 0x10000L;
      else
    	  attribute = attribute & ~0x10000L;
  }

  /**
   * Sets or clears the indexed flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setIndexed(boolean enabled)
  {
      // Uses bit 0x2000, the same as hasIndexed.
      if(enabled)	
    	  attribute = attribute | 0x2000L;
      else
    	  attribute = attribute & ~0x2000L;
  }

  /**
   * Sets or clears the needs archived flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setNeedsArchived(boolean enabled)
  {
      // Uses bit 0x20, the same as hasNeedsArchived.
      if(enabled)	
    	  attribute = attribute | 0x20L;
      else
    	  attribute = attribute & ~0x20L;
  }

  /**
   * Sets the normal flag; the normal mask is 0, so the attribute
   * is left unchanged
   *
   * @param	enabled ignored
   * 
   */
  public void setNormal(boolean enabled)
  {
      // Both branches leave the attribute unchanged. x | 0 is x, and ~0 has every bit set, so x &
      // ~0 is also x.
      if(enabled)	
    	  attribute = attribute | 0x0L;
      else
    	  attribute = attribute & ~0x0L;
  }

  /**
   * Sets or clears the read audit flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setReadAudit(boolean enabled)
  {
      // Uses bit 0x4000, the same as hasReadAudit.
      if(enabled)	
    	  attribute = attribute | 0x4000L;
      else
    	  attribute = attribute & ~0x4000L;
  }

  /**
   * Sets or clears the read only flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setReadOnly(boolean enabled)
  {
      // Uses bit 1, the same as hasReadOnly.
      if(enabled)	
    	  attribute = attribute | 1L;
      else
    	  attribute = attribute & ~1L;
  }

  /**
   * Sets or clears the rename inhibit flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setRenameInhibit(boolean enabled)
  {
      // Uses bit 0x20000, the same as hasRenameInhibit.
      if(enabled)	
    	  attribute = attribute | 0x20000L;
      else
    	  attribute = attribute & ~0x20000L;
  }

  /**
   * Sets or clears the shareable flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setShareable(boolean enabled)
  {
      // Uses bit 0x80, the same as hasShareable.
      if(enabled)	
    	  attribute = attribute | 0x80L;
      else
    	  attribute = attribute & ~0x80L;
  }

  /**
   * Sets or clears the system flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setSystem(boolean enabled)
  {
      // Uses bit 4, the same as hasSystem.
      if(enabled)	
    	  attribute = attribute | 4L;
      else
    	  attribute = attribute & ~4L;
  }

  /**
   * Sets or clears the transactional flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setTransactional(boolean enabled)
  {
      // Uses bit 0x1000, the same as hasTransactional.
      if(enabled)	
    	  attribute = attribute | 0x1000L;
      else
    	  attribute = attribute & ~0x1000L;
  }

  /**
   * Sets or clears the write audit flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setWriteAudit(boolean enabled)
  {
      // Uses bit 0x8000, the same as hasWriteAudit.
      if(enabled)	
    	  attribute = attribute | 0x8000L;
      else
    	  attribute = attribute & ~0x8000L;
  }

  /**
   * Sets or clears the don't suballocate flag
   *
   * @param	enabled if set to <code>true</code>, sets the flag, 
   * 		   otherwise clears it
   * 
   */
  public void setDontSuballoc(boolean enabled)
  {
      // ~A_DONT_SUBALLOC is an int complement, 0xFFFFF7FF, which is negative. It sign-extends to
      // 0xFFFFFFFFFFFFF7FF, so a clear still keeps the upper 32 bits of the attribute.
      if(enabled)	
    	  attribute = attribute | A_DONT_SUBALLOC;
      else
    	  attribute = attribute & ~A_DONT_SUBALLOC;
  }
    
}
