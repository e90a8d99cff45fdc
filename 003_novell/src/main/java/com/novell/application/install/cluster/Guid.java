package com.novell.application.install.cluster;

/**
 * Global unique identifier.
 */
class Guid
{
  /* Guid items */
  int guid0;
  int guid1;
  int guid2;
  int guid3;

  /**
   * Converts Guid items to strings.
   * 
   * @return String
   */
  public String toString()
  {
    String n;

    // Get all the individual DWORDs and store in a string
    n = Integer.toHexString(guid0);
    // toHexString adds no leading zeros, so the result has no fixed width: 1 then 0x23 and 0x12
    // then 3 both begin "123".
    n = n + Integer.toHexString(guid1);
    n = n + Integer.toHexString(guid2);
    n = n + Integer.toHexString(guid3);

    // Return ASCII string
    return n;
  }

  /**
   * Compares global unique identifiers.
   * 
   * @param inguid2 Guid to compare with.
   * @return int
   */
  int compare(Guid inguid2)
  {
    // Check each DWORD against the corresponding DWORD in the second GUID
    if (((guid0 == inguid2.guid0) && (inguid2.guid0 != 0x0))
	&& ((guid1 == inguid2.guid1) && (inguid2.guid1 != 0x0))
	&& ((guid2 == inguid2.guid2) && (inguid2.guid2 != 0x0))
	&& ((guid3 == inguid2.guid3) && (inguid2.guid3 != 0x0)))
      {
      // Returns 0 only when all four words match and none of the argument's words is zero. There
      // is never a positive result.
      return 0;
    }
    else
    {
      return -1;
    }
  }
}
