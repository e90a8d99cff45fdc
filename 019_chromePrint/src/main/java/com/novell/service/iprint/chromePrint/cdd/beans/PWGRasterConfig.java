/*
 * Holds the PWG raster settings of a printer description as a Jackson bean: supported resolutions,
 * supported document types, how the back of a sheet is handled, and two boolean flags. Jackson
 * writes each property under its snake_case name, so documentResolutionSupported appears as
 * document_resolution_supported. Any property whose value is null is skipped. The two flags are
 * primitives, so they are never null and are always written, as false when never set.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.PwgDocumentSheetBack;
import com.novell.service.iprint.chromePrint.cdd.constants.PwgDocumentTypeSupported;

import java.util.List;

/*-------------------------------------------------------------------------*
 * PWGRasterConfig.java - This is a holding place to match the DTO.
 *
 *-------------------------------------------------------------------------*/
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class PWGRasterConfig {
  /**
   * Supported resolutions, each given as cross feed and feed direction values
   * in {@link PWGRasterConfigResolution}.
   */
  private List<PWGRasterConfigResolution> documentResolutionSupported;

  /**
   * Supported PWG document types, see {@link PwgDocumentTypeSupported}.
   */
  private List<PwgDocumentTypeSupported> documentTypeSupported;

  /**
   * Handling of the back side of a sheet, see {@link PwgDocumentSheetBack}.
   */
  private PwgDocumentSheetBack documentSheetBack;

  /**
   * A primitive boolean has no unset state, so a fresh object still serializes
   * reverse_order_streaming as false.
   */
  private boolean reverseOrderStreaming;

  /**
   * Written as rotate_all_pages. Like reverseOrderStreaming, it is always present in the JSON,
   * even when never set.
   */
  private boolean rotateAllPages;

  /**
   * Returns the stored list itself, not a copy, so changes made through the result show in this
   * object and in later serialization.
   */
  public List<PWGRasterConfigResolution> getDocumentResolutionSupported() {
    return documentResolutionSupported;
  }


  public void setDocumentResolutionSupported(List<PWGRasterConfigResolution> documentResolutionSupported) {
    this.documentResolutionSupported = documentResolutionSupported;
  }


  public List<PwgDocumentTypeSupported> getDocumentTypeSupported() {
    return documentTypeSupported;
  }


  public void setDocumentTypeSupported(List<PwgDocumentTypeSupported> documentTypeSupported) {
    this.documentTypeSupported = documentTypeSupported;
  }


  public PwgDocumentSheetBack getDocumentSheetBack() {
    return documentSheetBack;
  }


  public void setDocumentSheetBack(PwgDocumentSheetBack documentSheetBack) {
    this.documentSheetBack = documentSheetBack;
  }


  public boolean isReverseOrderStreaming() {
    return reverseOrderStreaming;
  }


  public void setReverseOrderStreaming(boolean reverseOrderStreaming) {
    this.reverseOrderStreaming = reverseOrderStreaming;
  }


  public boolean isRotateAllPages() {
    return rotateAllPages;
  }


  public void setRotateAllPages(boolean rotateAllPages) {
    this.rotateAllPages = rotateAllPages;
  }


  @Override
  public String toString() {
    // Null lists and a null sheet-back value print as the text null, so this works on a partly
    // filled object.
    return "PWGRasterConfig{" +
        "documentResolutionSupported=" +
        documentResolutionSupported +
        ", documentTypeSupported=" + documentTypeSupported +
        ", documentSheetBack=" + documentSheetBack +
        ", reverseOrderStreaming=" + reverseOrderStreaming +
        ", rotateAllPages=" + rotateAllPages +
        '}';
  }
}
