package com.novell.service.iprint.auth.rest.server.controllers;

/**
 * Body of POST /v2/login: the badge id of a card logon.
 */
public class AuthData {
	private String cardId;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
}
