/*
 * Service layer for User records that passes each call to UserRepository. Users are looked up by
 * name with case ignored. find, update and delete turn a missing user into
 * EntityNotFoundException, while save and update turn a failed write into UserOperationException.
 * Default-printer calls pass straight through with no checks.
 */
package com.novell.service.iprint.services.managers;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.components.model.email.User;
import com.novell.service.iprint.persistence.repository.UserRepository;
import com.novell.service.iprint.services.UserManagementService;
import com.novell.service.iprint.services.users.exceptions.UserOperationException;

import java.io.Serializable;
import java.util.List;

import org.springframework.stereotype.Service;

@Service("userManager")
public class UserManager implements UserManagementService, Serializable {

	private static final long serialVersionUID = 1L;


	private UserRepository userRepository;
	
	/**
	 * The repository arrives through the constructor, which Spring uses for this
	 * single-constructor bean.
	 */
	public UserManager(UserRepository userRepository){
		this.userRepository = userRepository;
	}
	
	@Override
	public List<User> findAll() {
		return this.userRepository.findAll();
	}

	/**
	 * Ids here are user names, as find and delete also show. The values come from the repository's
	 * distinct-name query.
	 */
	public List<String> listAllIds(){
		return this.userRepository.findDistinctName();
	}
	
	@Override
	public User find(String id) throws EntityNotFoundException {
		// The match ignores case, so "Alice" and "alice" find the same user.
		User user = this.userRepository.findByNameIgnoreCase(id);
		if (user == null) {
			throw new EntityNotFoundException("User " + id + " not found.");
		}
		return user;
	}

	@Override
	public User save(User entity) throws UserOperationException {
		// A null from saveAndGet is treated as a failed write.
		User user = this.userRepository.saveAndGet(entity);
		if ( user == null){
			throw new UserOperationException("Failed to store " + entity.getName() + " to datastore.");
		}
		return user;
	}

	@Override
	public void update(User entity) throws EntityNotFoundException, OperationException {
		// Existence is checked by name first, so an entity whose name is not stored fails before
		// any write is attempted.
		if ( !exists(entity.getName()) ) {
			throw new EntityNotFoundException("User " + entity.getName() + " not found.");
		}
		// saveAndFlush reports success as a boolean, and false becomes UserOperationException.
		if ( !this.userRepository.saveAndFlush(entity)){
			throw new UserOperationException("Failed to update " + entity.getName() + " to datastore.");
		}
	}

	@Override
	public void delete(String id) throws EntityNotFoundException {
		User user = this.userRepository.findByNameIgnoreCase(id);
		if (user == null) {
			throw new EntityNotFoundException("User " + id + " not found.");
		}
		// Deletion uses the rid of the record found by the lookup, not the name passed in.
		this.userRepository.delete(user.getRid());
	}

	@Override
	public boolean exists(String id) {
		User user = this.userRepository.findByNameIgnoreCase(id);
		return (user != null);
	}

	@Override
	public void renameUserDefaultPrinter(String from, String to) {
		// from and to go to the repository as given, with no check that either printer exists.
		this.userRepository.updateUserDefaultPrinter(from, to);
	}

	@Override
	public boolean setDefaultPrinter(String userName, String printerId) {
		return this.userRepository.setDefaultPrinter(userName, printerId);
	}

	@Override
	public String getDefaultPrinter(String userName) {
		return this.userRepository.getDefaultPrinter(userName);
	}

	@Override
	public User getUserByEmailId(String emailId) {
		return this.userRepository.getUserByEmailId(emailId);
	}


}
