/*
 * Maps the member names of a media-col collection to enum constants and back, with UNKNOWN as the
 * fallback for names outside the list. Each constant keeps its wire name, which getValue returns
 * and the lookup compares against.
 */
package com.novell.service.iprint.ipplib.attribute.keywords;

import com.novell.service.iprint.ipplib.attribute.KeywordMarshaler;

/**
 * Member attribute names of the "media-col" collection, as listed in "media-col-supported".
 */
public enum MediaColSupported implements KeywordMarshaler
{
   MEDIA_BACK_COATING("media-back-coating"), MEDIA_BOTTOM_MARGIN("media-bottom-margin"), MEDIA_COLOR("media-color"),
   MEDIA_FRONT_COATING("media-front-coating"), MEDIA_GRAIN("media-grain"), MEDIA_HOLE_COUNT("media-hole-count"),
   MEDIA_INFO("media-info"), MEDIA_KEY("media-key"), MEDIA_LEFT_MARGIN("media-left-margin"),
   MEDIA_ORDER_COUNT("media-order-count"), MEDIA_PRE_PRINTED("media-pre-printed"), MEDIA_RECYCLED("media-recycled"),
   MEDIA_RIGHT_MARGIN("media-right-margin"), MEDIA_SIZE("media-size"), MEDIA_SIZE_NAME("media-size-name"),
   MEDIA_SOURCE("media-source"), MEDIA_SOURCE_PROPERTIES("media-source-properties"), MEDIA_THICKNESS("media-thickness"),
   MEDIA_TOOTH("media-tooth"), MEDIA_TOP_MARGIN("media-top-margin"), MEDIA_TYPE("media-type"),
   MEDIA_WEIGHT_METRIC("media-weight-metric"), UNKNOWN("unknown");

   /**
    * Set once by the constructor and returned by getValue.
    */
   private String value;
   private MediaColSupported(String value)
   {
      this.value = value;
   }
   /**
    * Matching is exact and case-sensitive. Null or unlisted member names yield UNKNOWN.
    */
   public static MediaColSupported getMediaColSupportedByName(String svalue)
   {
      // Linear scan over every constant in declaration order, UNKNOWN included, so the name
      // unknown also maps to UNKNOWN.
      for (MediaColSupported member : MediaColSupported.values()) {
         if (member.getValue().equals(svalue)) {
            return member;
         }
      }
      return UNKNOWN;
   }
   /*
    * @see com.novell.service.iprint.ipplib.attribute.KeywordMarshaler#getValue()
    */
   public String getValue()
   {
     return value;
   }
}
