/*
 * Holds the list of printing speed options for a printer, written under the key option and omitted
 * when the list is null.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class PrintingSpeed {
  /**
   * Package-private field, so Jackson reaches it through getOption and setOption.
   */
  List<PrintingSpeedOption> option;

  public List<PrintingSpeedOption> getOption() {
    return option;
  }


  public void setOption(List<PrintingSpeedOption> option) {
    this.option = option;
  }

  @Override
  public String toString() {
    return "PrintingSpeed{" +
        "option=" + option +
        '}';
  }
}
