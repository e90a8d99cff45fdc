package com.novell.application.console.snapin;

import com.novell.application.console.shell.Resources;

import java.io.Serializable;

/**
 * Identifies a kind of snapin or extension by a numeric type code.
 */
public class ConsoleOneSnapinType implements Serializable {

  /***************************************************************
   * Variables
   **************************************************************/

  /**
   * The numeric type value for this instance of ConsoleOneSnapinType.
   */
  private Integer typeCode;


  /***************************************************************
   * Constructors
   **************************************************************/

  ConsoleOneSnapinType(int typeCode) {
    // Package-private, so only this package creates types. Equality and hashing rest entirely on
    // this code.
    this.typeCode = new Integer(typeCode);
  }


  /***************************************************************
   * Methods
   **************************************************************/
  
  @Override
  public String toString() {
    String key = null;
    // The switch unboxes the code. Codes outside 1 to 15 map to "SnapinUnknown".
    switch (typeCode) {
      case 1:   key = "SnapinPage"; break;
      case 2:   key = "SnapinView"; break;
      case 3:   key = "SnapinMenu"; break;
      case 4:   key = "SnapinToolbarItem"; break;
      case 5:   key = "SnapinStatusbarItem"; break;
      case 6:   key = "SnapinService"; break;
      case 7:   key = "SnapinNamespace"; break;
      case 8:   key = "SnapinExtendChildren"; break;
      case 9:   key = "SnapinDisplayName"; break;
      case 10:  key = "SnapinDisplayIcon"; break;
      case 11:  key = "SnapinPopupMenu"; break;
      case 12:  key = "SnapinPersistence"; break;
      case 13:  key = "SnapinDynamic"; break;
      case 14:  key = "SnapinMapObjectEntry"; break;
      case 15:  key = "SnapinResultModifier"; break;
      default:  key = "SnapinUnknown"; break;
    }
    // The strings above are resource keys; the returned text is what Resources holds for them.
    return Resources.getString(key);
  }


  /***************************************************************
   * Overridden methods from java.lang.Object
   **************************************************************/

  /**
   * This class conforms to the 'hashCode' contract as
   * specified in the documentation for java.lang.Object.
   */
  public int hashCode() {
    // Consistent with equals: equal codes give equal hashes.
    return typeCode.hashCode();
  }


  /**
   * This class conforms to the 'equals' contract as
   * specified in the documentation for java.lang.Object.
   */
  public boolean equals(Object object) {
    if (object instanceof ConsoleOneSnapinType) {
      // instanceof also admits subclasses, so any two instances with the same code are equal.
      return typeCode.equals(((ConsoleOneSnapinType) object).typeCode);
    }
    else {
      return false;
    }
  }
}
