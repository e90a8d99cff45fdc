/*
 * Extends OrientRepository for User with lookups by name or email id, a query of name strings, and
 * a read and two writes of the default printer keyed by user name.
 */
package com.novell.service.iprint.persistence.repository;

import com.novell.service.iprint.components.model.email.User;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

import java.util.List;

/**
 * Repository for User Entity
 * 
 *
 */
public interface UserRepository extends OrientRepository<User> {

	User findByNameIgnoreCase(String userName);

	List<String> findDistinctName();
	
	User getUserByEmailId(String emailId);
	
	void updateUserDefaultPrinter(String userName, String primter);

	/**
	 * Unlike updateUserDefaultPrinter, this write returns a boolean result.
	 */
	boolean setDefaultPrinter(String userName, String primter);

	String getDefaultPrinter(String userName);

}
