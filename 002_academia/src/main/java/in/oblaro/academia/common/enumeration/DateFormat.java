/*
 * Maps each date layout to a pattern string, kept in codeValue, written in Java date-formatting
 * pattern letters: dd for day, MM for month number, MMM for short month name and yyyy for year.
 * Constants are stored and sent by their code names: toValue writes them and create reads them
 * back. getDateFormats returns a shared list in its own order, with each slash form ahead of its
 * dash form.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum DateFormat {
	DMY_DESH("DMY_DESH", "dd-MM-yyyy"), DMY_SLASH("DMY_SLASH", "dd/MM/yyyy"), MDY_DESH("MDY_DESH", "MM-dd-yyyy"),
	MDY_SLASH("MDY_SLASH", "MM/dd/yyyy"), DMY_DESH_MONTH("DMY_DESH_MONTH","dd-MMM-yyyy");

	private String codeName;
	private String codeValue;
	public static List<DateFormat> dateFormats = new ArrayList<>();

	static {
		// This list order, not declaration order, is what callers of getDateFormats receive.
		dateFormats.add(DMY_SLASH);
		dateFormats.add(DMY_DESH);
		dateFormats.add(MDY_SLASH);
		dateFormats.add(MDY_DESH);
		dateFormats.add(DMY_DESH_MONTH);
	}

	private DateFormat(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	/**
	 * Returns null for an unknown name. Only the exact upper-case code names match, so "dmy_slash"
	 * gives null.
	 */
	public static DateFormat fromCodeName(final String json) {
		switch (json) {
		case "DMY_SLASH": {
			return DMY_SLASH;
		}
		case "DMY_DESH": {
			return DMY_DESH;
		}
		case "MDY_SLASH": {
			return MDY_SLASH;
		}
		case "MDY_DESH": {
			return MDY_DESH;
		}
		case "DMY_DESH_MONTH": {
			return DMY_DESH_MONTH;
		}
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	@JsonCreator
	public static DateFormat create(final String json) {
		if (json == null) {
			throw new IllegalArgumentException();
		}
		// Compares the argument with codeName, not with the pattern in codeValue, so
		// create("dd/MM/yyyy") throws IllegalArgumentException.
		for (DateFormat v : DateFormat.values()) {
			if (json.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public static List<DateFormat> getDateFormats() {
		return dateFormats;
	}

}
