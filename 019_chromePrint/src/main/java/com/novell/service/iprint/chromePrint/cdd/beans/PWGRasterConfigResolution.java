/*
 * Pairs a cross feed value and a feed direction value for one entry of the resolution list in
 * PWGRasterConfig, which Jackson writes as cross_feed_dir and feed_dir.
 */
package com.novell.service.iprint.chromePrint.cdd.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

/*-------------------------------------------------------------------------*
 * PWGRasterConfigResolution.java - This holds the Cross Feed
 * and Feed Direction values used in PWGRasterConfig.
 *
 *-------------------------------------------------------------------------*/
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class PWGRasterConfigResolution {

  /**
   * Both values are primitive ints, so they default to 0 and are never omitted: new
   * PWGRasterConfigResolution() serializes with cross_feed_dir 0 and feed_dir 0.
   */
  private int crossFeedDir;
  private int feedDir;

  /**
   * Declared explicitly because the two-argument constructor removes Java's implicit one, and
   * Jackson needs a no-argument constructor to deserialize this class before calling the setters.
   */
  public PWGRasterConfigResolution() {

  }

  public PWGRasterConfigResolution(int crossFeedDir, int feedDir) {
    this.crossFeedDir = crossFeedDir;
    this.feedDir = feedDir;
  }

  public int getCrossFeedDir() {
    return crossFeedDir;
  }


  public void setCrossFeedDir(int crossFeedDir) {
    this.crossFeedDir = crossFeedDir;
  }


  public int getFeedDir() {
    return feedDir;
  }


  public void setFeedDir(int feedDir) {
    this.feedDir = feedDir;
  }


  @Override
  public String toString() {
    return "PWGRasterConfigResolution{" +
        "crossFeedDir=" + crossFeedDir +
        ", feedDir=" + feedDir +
        '}';
  }
}
