package com.novell.service.iprint.persistence.orientdb.repository;

import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;

import java.util.List;

/**
 * Persistence contract for one entity type. Ids are OrientDB record id strings such as "#12:3".
 * The shown implementation swallows store errors, so the return values carry the outcome: false,
 * null, 0 or an empty list, not an exception.
 */
public interface OrientRepository<T> {

	/**
	 * Saves the given entity.
	 * @param entity entity to save
	 * @return whether any changes were done or not
	 */
	public boolean save(T entity);
	
	/**
	 * Saves the given entity and returns the saved copy.
	 * @param entity entity to save
	 * @return saved entity copy if succeeded otherwise <code>null</code>
	 */
	public <S extends T> S saveAndGet(S entity);
	
	/**
	 * Saves the given entity and flushes changes instantly.
	 * @param entity entity to save
	 * @return whether any changes were done or not
	 */
	public boolean saveAndFlush(T entity);

	/**
	 * Retrives an entity by its id.
	 * @param id the id to search for
	 * @return the entity with the given id or null if none found
	 */
	public T findOne(String id);

	/**
	 * Returns whether an entity with the given id exists.
	 * @param id the id to search for
	 * @return true if an entity with the given id exists, false otherwise
	 */
	public boolean exists(String id);

	/**
	 * Returns all instances of the type.
	 * @return all entities
	 */
	public List<T> findAll();

	/**
	 * Returns the number of entities available.
	 * @return the number of entities
	 */
	public long count();

	/**
	 * Deletes the entity with the given {@code id}.
	 * @param id the id of the entity to delete
	 */
	public void delete(String id);
	
	/**
	 * Deletes the given entity.
	 * @param entity the entity to delete
	 */
	public void delete(T entity);

	/**
	 * Deletes all entities managed by the repository.
	 */
	public void deleteAll();

	/**
	 * Execute a native query expressed in {@link OSQLSynchQuery} syntax.
	 *
	 * @param query the query to be executed
	 * @param arguments the query arguments to be passed
	 * @return the result list of entities
	 */
	public List<T> query(OSQLSynchQuery<T> query, Object... arguments);
	
	/**
	 * Execute a native query expressed in {@link OSQLSynchQuery} syntax. Only returns one entity.
	 *
	 * @param query the query to be executed
	 * @param arguments the query arguments to be passed
	 * @return the entity or null if none found
	 */
	public T queryOne(OSQLSynchQuery<T> query, Object... arguments);

	/**
	 * Returns the non-empty values of the given field from the query results.
	 *
	 * @param query the query to be executed
	 * @param queryFieldName the distinct Field to be queried,
	 * @param arguments the query arguments to be passed
	 * @return the results
	 */
	public List<String> queryDistinct(OSQLSynchQuery<String> query, String queryFieldName, Object... arguments);
	
}
