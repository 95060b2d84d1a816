/*
 * Immutable pair of a title string and a value string, and either may be null.
 */
package com.bramelio.plugin.carousel;

public final class TitledValue {
	private String title = null;
	private String value = null;

	public TitledValue(String title, String value) {
		this.title = title;
		this.value = value;
	}

	public final String getTitle() {
		return title;
	}

	public final String getValue() {
		return value;
	}

}
