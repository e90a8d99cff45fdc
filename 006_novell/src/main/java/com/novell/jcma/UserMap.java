/*
 * Keeps logged-on users as a linked list headed in an ENTITY_INFO, whose current position serves
 * as the search cursor.
 */
package com.novell.jcma;

import com.ukiah.dbapi.ENTITY_INFO;

public class UserMap {
	ENTITY_INFO UserList = new ENTITY_INFO();

	public User GetUserEntry(String login) {
		User user = null;

		for (UserList.SetCurPos(UserList.GetHead()); 
			 UserList.GetCurPos() != null;) {
			user = (User) UserList.GetCurPos();
			if (user.matchName(login))
				return user;

			if (user != null)
				UserList.SetCurPos(user.getNext());
		}
		return null;
	}

	public synchronized void logon(String login, int addr) {
		User newUser = GetUserEntry(login);

		// A known login only gains the address, while an unknown one becomes a new User pushed
		// onto the head.
		if (newUser != null) {
			newUser.addAddress(addr);
			return;
		}
		newUser = new User(login, addr);
		newUser.setNext((User) UserList.GetHead());
		UserList.SetHead(newUser);
	}

	public synchronized void logoff(String login, int addr) {
		User oldUser = GetUserEntry(login);

		// The entry stays in the list even when its address count drops to zero.
		if (oldUser != null) {
			oldUser.removeAddress(addr);
		}
	}

}
