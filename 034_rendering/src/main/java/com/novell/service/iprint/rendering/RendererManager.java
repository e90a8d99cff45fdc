/*
 * Manages renderer records through RendererRepository, keyed by uuid. find throws
 * EntityNotFoundException when no record matches. save and update turn a failed repository result
 * into OperationException, and update first checks that the uuid exists. The three update helpers
 * load the record through find, change its heartbeat and/or state, and write it back with
 * saveAndFlush. For an unknown id they do nothing.
 */
package com.novell.service.iprint.rendering;

import com.novell.service.iprint.commons.enums.RendererState;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.components.model.email.Renderer;
import com.novell.service.iprint.persistence.repository.RendererRepository;
import com.novell.service.iprint.services.RendererManagementService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service("rendererManager")
public class RendererManager implements RendererManagementService {

	private RendererRepository rendererRepository;

	public RendererManager(RendererRepository rendererRepository) {
		this.rendererRepository = rendererRepository;
	}

	public List<Renderer> findAll() {
		return this.rendererRepository.findAll();
	}

	public List<String> listAllIds() {
		// Returns only the distinct uuids, not the full records.
		return this.rendererRepository.findDistinctUuid();
	}

	@Override
	public Renderer find(String id) throws EntityNotFoundException {
		Renderer renderer = this.rendererRepository.findByUuid(id);
		if (renderer == null) {
			throw new EntityNotFoundException("RendererBean not found: " + id);
		}
		return renderer;
	}

	@Override
	public Renderer save(Renderer entity) throws OperationException {
		// A null result from saveAndGet is treated as a failed save.
		Renderer renderer = this.rendererRepository.saveAndGet(entity);
		if (renderer == null) {
			throw new OperationException("Failed to save RendererBean : " + entity.getUuid());
		}
		return renderer;
	}

	@Override
	public void update(Renderer entity) throws EntityNotFoundException, OperationException {
		// Existence is checked by uuid with a separate lookup, so an unknown uuid fails before any
		// write.
		if (!this.exists(entity.getUuid())) {
			throw new EntityNotFoundException("RendererBean not found: " + entity.getUuid());
		}
		if (!this.rendererRepository.saveAndFlush(entity)) {
			throw new OperationException("Failed to save RendererBean : " + entity.getUuid());
		}
	}

	@Override
	public void delete(String id) throws EntityNotFoundException {
		this.rendererRepository.delete(id);
	}

	@Override
	public boolean exists(String id) {
		Renderer renderer = this.rendererRepository.findByUuid(id);
        return renderer != null;
	}

	public void deleteAll() {
		this.rendererRepository.deleteAll();
	}

	/**
	 * An unknown id is ignored, so heartbeats from a renderer without a stored record are dropped
	 * silently.
	 */
	public void updateRendererTimeStamp(String id, long timestamp) {
		try {
			Renderer renderer = find(id);
			renderer.setLastHeartBeat(timestamp);
			this.rendererRepository.saveAndFlush(renderer);
		} catch (EntityNotFoundException e) {
		}
	}

	public void updateRendererState(String id, RendererState state) {
		try {
			Renderer renderer = find(id);
			renderer.setRendererState(state);
            this.rendererRepository.saveAndFlush(renderer);
		} catch (EntityNotFoundException e) {
		}
	}

    /**
     * Heartbeat and state are changed together and written in one save.
     */
    public void updateRendererTimeAndState(String id, long timestamp, RendererState state) {
        try {
            Renderer renderer = find(id);
            renderer.setLastHeartBeat(timestamp);
            renderer.setRendererState(state);
            this.rendererRepository.saveAndFlush(renderer);
        } catch (EntityNotFoundException e) {
        }
    }

}
