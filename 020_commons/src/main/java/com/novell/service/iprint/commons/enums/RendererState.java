/*
 * Renderer states, including creation and configuration failures.
 */
package com.novell.service.iprint.commons.enums;

public enum RendererState {

	PRE_CREATION,
	CREATED,
	CREATION_FAILED,
	CONFIGURING,
	ACTIVE,
    INACTIVE,
    DEAD,
    DELETED,
    CONFIGURATION_FAILED
}
