/*
 * Replacement of the policy database API com.ukiah.dbapi (not served), with only the members the
 * agent (006 com.novell.jcma) calls: a list head and a cursor that the caller walks itself.
 */
package com.ukiah.dbapi;

public class ENTITY_INFO {
	private Object head;
	private Object curPos;

	public Object GetHead() {
		return head;
	}

	public void SetHead(Object head) {
		this.head = head;
	}

	public Object GetCurPos() {
		return curPos;
	}

	public void SetCurPos(Object curPos) {
		this.curPos = curPos;
	}
}
