/*
 * Kind of job; Job starts as EMAIL until setJobType changes it.
 */
package com.novell.service.iPrint.mobile.domain.bean;

public enum JobType {
	EMAIL,
	IPP,
	WEB
}
