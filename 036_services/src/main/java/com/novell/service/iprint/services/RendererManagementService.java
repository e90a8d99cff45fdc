package com.novell.service.iprint.services;

import com.novell.service.iprint.commons.enums.RendererState;
import com.novell.service.iprint.components.model.email.Renderer;
import com.novell.service.iprint.persistence.services.ManagementService;

/**
 * <b>Interface for ipp renderer service functions.</b>
 * <p>
 * <pre>
 * This service provide renderer management
 * functions which identifies the push and pull renderers 
 * </pre>
 * </p>
 * 
 * @see RendererManagementService
 */
public interface RendererManagementService extends ManagementService<Renderer,String>{

	void deleteAll();

	/**
	 * Renderers are keyed by a String podId. updateRendererTimeAndState sets both values in one
	 * call instead of two separate updates.
	 */
	void updateRendererTimeStamp(String podId, long val);

	void updateRendererState(String podId, RendererState val);

	void updateRendererTimeAndState(String podId, long val, RendererState rendererState);

}
