/*
 * Describes one printing speed in pages per minute, together with lists of color types and media
 * size names. Null lists are omitted from the JSON.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.novell.service.iprint.chromePrint.cdd.constants.ColorType;
import com.novell.service.iprint.chromePrint.cdd.constants.MediaSizeName;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class PrintingSpeedOption {
  /**
   * A primitive float, so it defaults to 0.0 and is always written as speed_ppm, unlike the two
   * lists, which are left out when null.
   */
  float speedPpm;
  List<ColorType> colorType;
  List<MediaSizeName> mediaSizeName;

  public float getSpeedPpm() {
    return speedPpm;
  }


  public void setSpeedPpm(float speedPpm) {
    this.speedPpm = speedPpm;
  }


  public List<ColorType> getColorType() {
    return colorType;
  }


  public void setColorType(List<ColorType> colorType) {
    this.colorType = colorType;
  }


  public List<MediaSizeName> getMediaSizeName() {
    return mediaSizeName;
  }


  public void setMediaSizeName(List<MediaSizeName> mediaSizeName) {
    this.mediaSizeName = mediaSizeName;
  }

  @Override
  public String toString() {
    // speedPpm prints with Java's float formatting, for example 12.5, or 0.0 when unset.
    return "PrintingSpeedOption{" +
        "speedPpm=" + speedPpm +
        ", colorType=" + colorType +
        ", mediaSizeName=" + mediaSizeName +
        '}';
  }
}
