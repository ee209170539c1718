/*
 * Defines three colours, each pairing an upper-case code name with a title-case label. toValue
 * writes the code name, while create reads JSON by comparing against the label ignoring case, so
 * the written form still parses back. fromCodeName is a strict switch on the code name that
 * returns null on a miss.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum Color {
	BLUE("BLUE", "Blue"),
	BLACK("BLACK", "Black"),
	BROWN("BROWN", "Brown");

	private String codeName;
	private String codeValue;
	
	/**
	 * Filled in the order BLACK, BROWN, BLUE, which differs from declaration order, so callers of
	 * getColors see that order.
	 */
	public static List<Color> colors = new ArrayList<>();
	
	static {
		colors.add(BLACK);
		colors.add(BROWN);
		colors.add(BLUE);
	}

	Color(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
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

	public static Color fromCodeName(String codeName) {
		switch (codeName) {

		case "BLUE":
			return BLUE;
		case "BLACK":
			return BLACK;
		case "BROWN":
			return BROWN;
		default:
			return null;
		}
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * Get Json object value.
	 *
	 * @return
	 */
	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static Color create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (Color v : Color.values()) {
			// Compares against the label rather than the code name, ignoring case: "BLUE", "blue"
			// and "Blue" all return BLUE.
			if (value.equalsIgnoreCase(v.codeValue)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public static List<Color> getColors() {
		return colors;
	}

}
