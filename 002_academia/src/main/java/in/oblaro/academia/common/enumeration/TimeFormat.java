package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The Enum TimeFormat. Enum to define the types of time formats
 */
public enum TimeFormat {

	/** The HM 24. */
	HM24("HM24", "HH:mm"),

	/** The HM 12. */
	HM12("HM12", "h:mm a");

	/** The code name. */
	private String codeName;

	/** The code value. */
	private String codeValue;
	
	/** The time formats. */
	public static List<TimeFormat> timeFormats = new ArrayList<>();

	// static block to initiate codes
	static {

		timeFormats.add(HM24);
		timeFormats.add(HM12);
	}

	/**
	 * Instantiates a new time format.
	 *
	 * @param codeName  the code name
	 * @param codeValue the code value
	 */
	private TimeFormat(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	/**
	 * To code name.
	 *
	 * @return the string
	 */
	public String toCodeName() {
		return codeName;
	}

	/**
	 * From code name.
	 *
	 * @param codeName the code name
	 * @return the time format
	 */
	public static TimeFormat fromCodeName(String codeName) {
		// A null codeName throws NullPointerException from the String switch. An unknown code
		// returns null.
		switch (codeName) {
		case "HM24":
			return HM24;
		case "HM12":
			return HM12;
		}
		return null;
	}

	/**
	 * To string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * Gets the code value.
	 *
	 * @return the code value
	 */
	public String getCodeValue() {
		// codeValue is a date pattern. 14:05 renders as "14:05" under HH:mm and as "2:05 PM" under
		// h:mm a, with the AM/PM text depending on locale.
		return codeValue;
	}

	/**
	 * To value.
	 *
	 * @return the string
	 */
	@JsonValue
	public String toValue() {
		// JSON carries the code, "HM24" or "HM12", never the pattern itself.
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	/**
	 * Creates the.
	 *
	 * @param value the value
	 * @return the time format
	 */
	@JsonCreator
	public static TimeFormat create(String value) {
		// Unlike fromCodeName, both null and unknown values throw IllegalArgumentException.
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (TimeFormat v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Gets the code name.
	 *
	 * @return the code name
	 */
	public String getCodeName() {
		return codeName;
	}

	/**
	 * Sets the code name.
	 *
	 * @param codeName the new code name
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	/**
	 * Sets the code value.
	 *
	 * @param codeValue the new code value
	 */
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	/**
	 * Gets the time formats.
	 *
	 * @return the time formats
	 */
	public static List<TimeFormat> getTimeFormats() {
		// Returns the live public list, so edits by one caller affect every other caller.
		return timeFormats;
	}

}
