/*
 * Describes a vendor capability whose value lies in a range: a value type plus a default, a
 * minimum and a maximum, all kept as strings whatever the type. Null properties are omitted from
 * the JSON.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.RangeCapabilityType;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class RangeCapability {

  /**
   * Type of range parameters.
   */
  private RangeCapabilityType valueType;

  /**
   * Value of a default range selection.
   */
  private String Default;

  /**
   * The min range of the parameter.
   */
  private String min;

  /**
   * The max range of the parameter.
   */
  private String max;

  public RangeCapabilityType getValueType() {
    return valueType;
  }

  public void setValueType(RangeCapabilityType valueType) {
    this.valueType = valueType;
  }

  /**
   * A field cannot be called default because that is a Java keyword, so the field is named
   * Default. Jackson takes the property name from getDefault and setDefault, so the JSON key is
   * default.
   */
  public String getDefault() {
    return Default;
  }

  public void setDefault(String aDefault) {
    Default = aDefault;
  }

  /**
   * min and max are stored as text and are never parsed or compared here, so a caller must keep
   * them consistent with valueType.
   */
  public String getMin() {
    return min;
  }

  public void setMin(String min) {
    this.min = min;
  }

  public String getMax() {
    return max;
  }

  public void setMax(String max) {
    this.max = max;
  }

  @Override
  public String toString() {
    // String values are wrapped in single quotes, so a null min prints as min='null'.
    return "RangeCapability{" +
        "valueType=" + valueType +
        ", Default='" + Default + '\'' +
        ", min='" + min + '\'' +
        ", max='" + max + '\'' +
        '}';
  }
}
