/*
 * Records one login name with the integer addresses it is logged on from, skipping duplicates and
 * doubling the array when full. Users chain through next into the list UserMap searches by
 * case-insensitive name.
 */
package com.novell.jcma;

import com.ukiah.dbapi.UTILS;

public class User {
	String name;
	int[] address = new int[20];
	int count;
	User next;

	public User(String s, int i) {
		name = s;
		address[count] = i;
		count++;
	}

	public void addAddress(int addr) {
		int i = 0;
		for (i = 0; i < count; i++) {
			if (address[i] == addr)
				return;
		}

		// When full, capacity doubles, so 20 slots become 40 with the first count entries kept.
		if (count == address.length) {
			int[] grown = new int[address.length * 2];
			System.arraycopy(address, 0, grown, 0, count);
			address = grown;
		}

		address[count] = addr;
		count++;
	}

	public void removeAddress(int addr) {
		int i = 0, j = 0;
		for (i = 0; i < count; i++) {
			if (address[i] == addr) {
				// Shifts later entries left to keep addresses packed in slots 0 to count-1.
				for (j = i; j < count - 1; j++) {
					address[j] = address[j + 1];
				}
				count--;
			}
		}
	}

	public void setNext(User u) {
		next = u;
	}

	public User getNext() {
		return next;
	}

	boolean matchName(String str) {
		return (name.equalsIgnoreCase(str));
	}

	// Returns the dotted address with its parts in reverse order.
	String getAddress(int i) {
		int index = 0;

		StringBuffer s = new StringBuffer("");
		int index2 = 0;
		// This local count shadows the field and caps the dot searches at three, so the last
		// segment is left for the tail substring.
		int count = 0;
		int not_last = 3;
		String endstr = "";
		String tmp = "";

		UTILS.ConvertIPAddrToString(address[i], s);

		while (index2 != -1 && count < not_last) {
			index = s.toString().indexOf('.', index2);
			if (index != -1) {
				tmp = s.toString().substring(index2, index);
				tmp += endstr;
				endstr = '.' + tmp;
				index2 = index + 1;
			}

			count++;
		}
		// For a.b.c.d, endstr ends as .c.b.a and index2 points at d, giving d.c.b.a.
		tmp = s.toString().substring(index2);
		tmp += endstr;
		return tmp;
	}

	int getAddrCount() {
		return count;
	}
}
