/*
 * Holds the value type and default value of a typed value vendor capability. Null properties are
 * omitted from the JSON.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.TypedValueCapabilityType;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class TypedValueCapability {
  private TypedValueCapabilityType valueType;

  /**
   * Named Default because default is a Java keyword; the getter and setter still give the JSON key
   * default.
   */
  private String Default;

  public TypedValueCapabilityType getValueType() {
    return valueType;
  }

  public void setValueType(TypedValueCapabilityType valueType) {
    this.valueType = valueType;
  }

  public String getDefault() {
    return Default;
  }

  public void setDefault(String aDefault) {
    Default = aDefault;
  }

  @Override
  public String toString() {
    return "TypedValueCapability{" +
        "valueType=" + valueType +
        ", Default='" + Default + '\'' +
        '}';
  }
}
