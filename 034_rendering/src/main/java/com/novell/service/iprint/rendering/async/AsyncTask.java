package com.novell.service.iprint.rendering.async;

/**
 * The <code>AsyncTask</code> enum acts as the single place to collate
 * different tasks which will be executed asynchronously at a later instance of time.<br>
 * <i><b>Please make sure that you're are defining your enumerated value here before
 * using it in the code.</b></i>
 */
public enum AsyncTask {
	/**
	 * Each constant is a map key in the executor, so a later submit of the same task replaces a
	 * pending payload.
	 */
	NOTIFY_RENDERER_ON_PRINTER_ENABLED, 
	NOTIFY_RENDERER_ON_PRINTER_DISABLED,
	NOTIFY_RENDERER_ON_PRINTER_RENAME,
	UPDATE_RENDERER_STATE
}
