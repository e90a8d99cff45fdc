/*
 * Static helpers for a case-insensitive map lookup that returns the value as text, and for
 * reversing a char array's two-character pairs.
 */
package com.novell.service.iprint.naaf.utils;

import java.util.HashMap;
import java.util.Objects;

import org.springframework.stereotype.Component;

@Component("naafUtils")
public class NaafUtils {

	public static String getValueForKey(HashMap<String, Object> inputVal, String key) {
		HashMap<String, Object> values = inputVal;
		for (String item : values.keySet()) {
			if (item.equalsIgnoreCase(key)) {
				// First key matching ignoring case wins; a null value gives null.
				return Objects.toString(values.get(item), null);
			}
		}
		return null;
	}

	public static String convertToNaafFormat(char[] arr, int start, int end) {
		if (start >= end) {
			return new String(arr).toLowerCase();
		}
		// Swaps the pairs at both ends moving inward, e.g. "abcdef" with 0,5 becomes "efcdab".
		char temp = arr[start];
		char temp1 = arr[start + 1];
		arr[start] = arr[end - 1];
		arr[start + 1] = arr[end];
		arr[end - 1] = temp;
		arr[end] = temp1;

		return convertToNaafFormat(arr, start + 2, end - 2);

	}
}
