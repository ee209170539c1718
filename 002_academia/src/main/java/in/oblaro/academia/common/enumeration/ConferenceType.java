/*
 * Maps two conference kinds to a fixed code name and a display label, and converts them to and
 * from JSON strings through Jackson 1.x. Serialisation writes the code name, deserialisation
 * through create matches it exactly, and a static list offers both constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ConferenceType {


	NATIONAL("NATIONAL", "National"),

	INTERNATIONAL("INTERNATIONAL", "International");




	private String codeName;
	private String codeValue;
	public static List<ConferenceType> conferenceTypes;
	static {

		conferenceTypes = new ArrayList<ConferenceType>();

		conferenceTypes.add(NATIONAL);

		conferenceTypes.add(INTERNATIONAL);

	}

	private ConferenceType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}




	public String toCodeName() {
		return codeName;
	}

	public String toCodeValue() {
		return codeValue;
	}

	/**
	 * Returns null for any unknown text, and a null argument makes the string switch throw
	 * NullPointerException.
	 */
	public static ConferenceType fromCodeName(String codeName) {
		switch (codeName) {


			case "NATIONAL":
				return NATIONAL;
			case "INTERNATIONAL":
				return INTERNATIONAL;

			default:
				return null;
		}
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

	/**
	 * Jackson calls this when reading JSON; unlike fromCodeName it throws IllegalArgumentException
	 * for null or unmatched text, so "national" fails.
	 */
	@JsonCreator
	public static ConferenceType create(String value) {
		if(value == null) {
			throw new IllegalArgumentException();
		}
		for(ConferenceType v : values()) {
			if(value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public static List<ConferenceType> getConferenceType() {
		return conferenceTypes;
	}
}
