/*
 * Extends OrientRepository for Renderer, keyed by a UUID string: one lookup returns a Renderer and
 * one query returns UUID strings.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.email.Renderer;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

import java.util.List;

/**
 * Repository for Renderer entity
 * 
 *
 */
public interface RendererRepository extends OrientRepository<Renderer> {

	Renderer findByUuid(String rendererUuid);

	List<String> findDistinctUuid();

}
