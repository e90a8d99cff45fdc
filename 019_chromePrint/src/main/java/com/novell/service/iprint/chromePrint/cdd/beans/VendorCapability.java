/*
 * Describes one vendor-specific printer capability: an id, a display name with localized variants,
 * a capability type, and three optional capability objects for range, select or typed value
 * settings. Jackson writes each non-null property in snake_case, so rangeCap becomes range_cap and
 * displayNameLocalized becomes display_name_localized.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.VendorCapabilityType;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class VendorCapability {

  /**
   * Machine readable id of the capability.
   */
  private String id;
  private String displayName;
  /**
   * Stored apart from the three capability objects. No setter here sets or checks the others, so
   * keeping them matched is up to the caller.
   */
  private VendorCapabilityType type;

  /**
   * Each capability object left null is omitted from the JSON, so setting only the one that fits
   * type yields a single capability entry.
   */
  private RangeCapability rangeCap;

  private SelectCapability selectCap;

  private TypedValueCapability typedValueCap;

  private List<LocalizedString> displayNameLocalized;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public VendorCapabilityType getType() {
    return type;
  }

  public void setType(VendorCapabilityType type) {
    this.type = type;
  }

  public RangeCapability getRangeCap() {
    return rangeCap;
  }

  public void setRangeCap(RangeCapability rangeCap) {
    this.rangeCap = rangeCap;
  }

  public SelectCapability getSelectCap() {
    return selectCap;
  }

  public void setSelectCap(SelectCapability selectCap) {
    this.selectCap = selectCap;
  }

  public TypedValueCapability getTypedValueCap() {
    return typedValueCap;
  }

  public void setTypedValueCap(TypedValueCapability typedValueCap) {
    this.typedValueCap = typedValueCap;
  }

  public List<LocalizedString> getDisplayNameLocalized() {
    return displayNameLocalized;
  }

  public void setDisplayNameLocalized(List<LocalizedString> displayNameLocalized) {
    this.displayNameLocalized = displayNameLocalized;
  }


  @Override
  public String toString() {
    // id and displayName print in single quotes, and nested capabilities print through their own
    // toString.
    return "VendorCapability{" +
        "id='" + id + '\'' +
        ", displayName='" + displayName + '\'' +
        ", type=" + type +
        ", rangeCap=" + rangeCap +
        ", selectCap=" + selectCap +
        ", typedValueCap=" + typedValueCap +
        ", displayNameLocalized=" + displayNameLocalized +
        '}';
  }
}
