/*
 * Gathers the capability sections of a printer description into one Jackson bean, some as lists of
 * units or options and others as a single object each. Callers fill it through the setters, and
 * Jackson then writes each non-null section under its snake_case name, so pwgRasterConfig becomes
 * pwg_raster_config. A section that is never set is left out of the JSON. The setters store the
 * references passed in, so the same objects stay shared with whoever built them.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class PrinterDescriptionSection {
  /**
   * These fields have no access modifier, so Jackson's default visibility does not see them
   * directly; property names come from the getter and setter pairs.
   */
  List<SupportedContentType> supportedContentType;
  PrintingSpeed printingSpeed;
  PWGRasterConfig pwgRasterConfig;
  List<InputTrayUnit> inputTrayUnit;
  List<OutputBinUnit> outputBinUnit;
  List<Marker> marker;
  List<Cover> cover;
  List<MediaPath> mediaPath;
  List<VendorCapability> vendorCapability;
  Color color;
  Duplex duplex;
  PageOrientation pageOrientation;
  Copies copies;
  Margins margins;
  DPI dpi;
  FitToPage fitToPage;
  PageRange pageRange;
  MediaSize mediaSize;
  Collate collate;
  ReverseOrder reverseOrder;

  public List<SupportedContentType> getSupportedContentType() {
    return supportedContentType;
  }


  public void setSupportedContentType(List<SupportedContentType> supportedContentType) {
    this.supportedContentType = supportedContentType;
  }


  public PrintingSpeed getPrintingSpeed() {
    return printingSpeed;
  }


  public void setPrintingSpeed(PrintingSpeed printingSpeed) {
    this.printingSpeed = printingSpeed;
  }


  public PWGRasterConfig getPwgRasterConfig() {
    return pwgRasterConfig;
  }


  public void setPwgRasterConfig(PWGRasterConfig pwgRasterConfig) {
    this.pwgRasterConfig = pwgRasterConfig;
  }


  public List<InputTrayUnit> getInputTrayUnit() {
    return inputTrayUnit;
  }


  /**
   * Stores the list reference as given. Passing null removes input_tray_unit from the JSON output.
   */
  public void setInputTrayUnit(List<InputTrayUnit> inputTrayUnit) {
    this.inputTrayUnit = inputTrayUnit;

  }


  public List<OutputBinUnit> getOutputBinUnit() {
    return outputBinUnit;
  }


  public void setOutputBinUnit(List<OutputBinUnit> outputBinUnit) {
    this.outputBinUnit = outputBinUnit;

  }


  public List<Marker> getMarker() {
    return marker;
  }


  public void setMarker(List<Marker> marker) {
    this.marker = marker;

  }

  public List<Cover> getCover() {
    return cover;
  }


  public void setCover(List<Cover> cover) {
    this.cover = cover;

  }

  public List<MediaPath> getMediaPath() {
    return mediaPath;
  }


  public void setMediaPath(List<MediaPath> mediaPath) {
    this.mediaPath = mediaPath;

  }

  public List<VendorCapability> getVendorCapability() {
    return vendorCapability;
  }


  /**
   * Replaces the whole list. Passing null drops vendor_capability from the JSON.
   */
  public void setVendorCapability(List<VendorCapability> vendorCapability) {
    this.vendorCapability = vendorCapability;

  }

  /**
   * Convenience overload for a single capability. It always starts a new ArrayList, so any list
   * set before is discarded: calling it with A and then with B leaves a list holding only B. A
   * null argument yields a one-element list containing null, which is still written because the
   * list itself is not null.
   */
  public void setVendorCapability(VendorCapability vendorCapability) {
    this.vendorCapability = new ArrayList<>();
    this.vendorCapability.add(vendorCapability);
  }

  public Color getColor() {
    return color;
  }


  public void setColor(Color color) {
    this.color = color;
  }


  public Duplex getDuplex() {
    return duplex;
  }


  public void setDuplex(Duplex duplex) {
    this.duplex = duplex;
  }


  public PageOrientation getPageOrientation() {
    return pageOrientation;
  }


  public void setPageOrientation(PageOrientation pageOrientation) {
    this.pageOrientation = pageOrientation;
  }


  public Copies getCopies() {
    return copies;
  }


  public void setCopies(Copies copies) {
    this.copies = copies;
  }


  public Margins getMargins() {
    return margins;
  }


  public void setMargins(Margins margins) {
    this.margins = margins;
  }


  /**
   * The getter name getDpi gives the JSON key dpi, even though the type is named DPI.
   */
  public DPI getDpi() {
    return dpi;
  }


  public void setDpi(DPI dpi) {
    this.dpi = dpi;
  }

  public FitToPage getFitToPage() {
    return fitToPage;
  }


  public void setFitToPage(FitToPage fitToPage) {
    this.fitToPage = fitToPage;
  }


  public PageRange getPageRange() {
    return pageRange;
  }


  public void setPageRange(PageRange pageRange) {
    this.pageRange = pageRange;
  }


  public MediaSize getMediaSize() {
    return mediaSize;
  }


  public void setMediaSize(MediaSize mediaSize) {
    this.mediaSize = mediaSize;
  }


  public Collate getCollate() {
    return collate;
  }


  public void setCollate(Collate collate) {
    this.collate = collate;
  }


  public ReverseOrder getReverseOrder() {
    return reverseOrder;
  }


  public void setReverseOrder(ReverseOrder reverseOrder) {
    this.reverseOrder = reverseOrder;
  }

  @Override
  public String toString() {
    // Prints every section in declaration order. Unset sections appear as null, and nested objects
    // print through their own toString.
    return "PrinterDescriptionSection{" +
        "supportedContentType=" + supportedContentType +
        ", printingSpeed=" + printingSpeed +
        ", pwgRasterConfig=" + pwgRasterConfig +
        ", inputTrayUnit=" + inputTrayUnit +
        ", outputBinUnit=" + outputBinUnit +
        ", marker=" + marker +
        ", cover=" + cover +
        ", mediaPath=" + mediaPath +
        ", vendorCapability=" + vendorCapability +
        ", color=" + color +
        ", duplex=" + duplex +
        ", pageOrientation=" + pageOrientation +
        ", copies=" + copies +
        ", margins=" + margins +
        ", dpi=" + dpi +
        ", fitToPage=" + fitToPage +
        ", pageRange=" + pageRange +
        ", mediaSize=" + mediaSize +
        ", collate=" + collate +
        ", reverseOrder=" + reverseOrder +
        '}';
  }
}
