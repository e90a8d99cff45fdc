/*
 * Pairs one page orientation type with a flag telling whether it is the default choice, as a
 * Jackson bean whose null type is left out of the JSON.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.PageOrientationType;

/*-------------------------------------------------------------------------*
 * PageOrientationOption.java - The option object containing information on if an
 * orientation type is default or not, and the orientation being used.
 *-------------------------------------------------------------------------*/
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class PageOrientationOption {
  private PageOrientationType type;
  /**
   * Jackson names this property from the getter isIsDefault: dropping the is prefix leaves
   * isDefault, which snake case turns into is_default. As a primitive, it is written as false when
   * not set.
   */
  private boolean isDefault;

  /**
   * Lets Jackson create the object before filling it through the setters, since the two-argument
   * constructor would otherwise leave the class without one.
   */
  public PageOrientationOption() {

  }

  public PageOrientationOption(PageOrientationType type, boolean isDefault) {
    this.type = type;
    this.isDefault = isDefault;
  }

  public PageOrientationType getType() {
    return type;
  }


  public void setType(PageOrientationType type) {
    this.type = type;
  }


  public boolean isIsDefault() {
    return isDefault;
  }


  public void setIsDefault(boolean isDefault) {
    this.isDefault = isDefault;
  }


  @Override
  public String toString() {
    return "PageOrientationOption{" +
        "type=" + type +
        ", isDefault=" + isDefault +
        '}';
  }
}
