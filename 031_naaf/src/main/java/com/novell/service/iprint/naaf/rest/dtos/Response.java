/*
 * Jackson-bound wrapper for a single card_uid string, which is omitted from the output when null.
 */
package com.novell.service.iprint.naaf.rest.dtos;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("card_uid")
public class Response {

    @JsonProperty("card_uid")
    private String cardUid;

    @JsonProperty("card_uid")
    public String getCardUid() {
        return cardUid;
    }

    @JsonProperty("card_uid")
    public void setCardUid(String cardUid) {
        this.cardUid = cardUid;
    }
}
