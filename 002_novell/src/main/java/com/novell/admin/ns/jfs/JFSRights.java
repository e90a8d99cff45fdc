package com.novell.admin.ns.jfs;

import com.novell.admin.ns.Rights;

/**
 * Four fixed flags set once at construction. Constructor arguments are positional in the order
 * read, write, delete, add, and each getter returns its flag unchanged.
 */
public final class JFSRights implements Rights {

  private final boolean canRead;
  private final boolean canWrite;
  private final boolean canDelete;
  private final boolean canAdd;

  public JFSRights(boolean canRead, boolean canWrite, boolean canDelete, 
      boolean canAdd) {

    this.canRead = canRead;
    this.canWrite = canWrite;
    this.canDelete = canDelete;
    this.canAdd = canAdd;
  }

  /**
   * Returns true if we can read, otherwise false.
   */
  public boolean hasReadRights() {
    return canRead;
  }

  /**
   * Returns true if we can write, otherwise false.
   */
  public boolean hasWriteRights() {
    return canWrite;
  }

  /**
   * Returns true if we can delete, otherwise false.
   */
  public boolean hasDeleteRights() {
    return canDelete;
  }

  /**
   * Returns true if we can add, otherwise false.
   */
  public boolean hasAddRights() {
    return canAdd;
  }
}
