/*
 * Declares a generic contract for managing entities of type T keyed by serializable IDs (listing,
 * lookup, saving, updating, deleting and existence checks), with checked exceptions for missing
 * entities and failed operations.
 */
package com.novell.service.iprint.persistence.services;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.OperationException;

import java.io.Serializable;
import java.util.List;

public interface ManagementService<T, ID extends Serializable> {

	public List<T> findAll();
	
	public List<ID> listAllIds();
	
	public T find(ID id) throws EntityNotFoundException;
	
	public T save(T entity) throws OperationException;
	
	public void update(T entity) throws EntityNotFoundException, OperationException;

	public void delete(ID id) throws EntityNotFoundException;
	
	/**
	 * Unlike find, update and delete, this check declares no EntityNotFoundException for an absent
	 * id.
	 */
	public boolean exists(ID id);
}
