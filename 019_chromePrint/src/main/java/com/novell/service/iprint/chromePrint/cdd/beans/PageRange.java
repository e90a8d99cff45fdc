/*
 * Wraps a list of page range intervals, written to JSON under the key interval and left out
 * entirely when the list is null.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class PageRange {

  private List<PageRangeInterval> interval;

  public List<PageRangeInterval> getInterval() {
    return interval;
  }

  public void setInterval(List<PageRangeInterval> interval) {
    this.interval = interval;
  }

  @Override
  public String toString() {
    // A null list prints as interval=null rather than failing.
    return "PageRange{" +
        "interval=" + interval +
        '}';
  }
}
