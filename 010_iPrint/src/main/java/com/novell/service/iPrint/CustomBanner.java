/*
 * Holds a banner's name, position code and option values, set only by the constructor and returned
 * unchanged by the getters.
 */
package com.novell.service.iPrint;

public class CustomBanner {
	public static final int BANNER_POSITION_TOP =	0;
	public static final int BANNER_POSITION_MIDDLE =1;
	public static final int BANNER_POSITION_BOTTOM =2;

	private String name;
	/**
	 * Takes any int; only 0 to 2 match the BANNER_POSITION constants above.
	 */
	private int position;
	private Integer[] options;

	public CustomBanner(String name, int position, Integer[] options) {
		this.name = name;
		this.position = position;
		this.options = options;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	public Integer[] getOptions() {
		return options;
	}
}
