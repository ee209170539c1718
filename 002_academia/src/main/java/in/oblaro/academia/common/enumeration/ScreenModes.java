/*
 * Names the three modes a screen can open in, add, edit and view, each with a code and label;
 * Jackson maps them to and from the code through toValue and create.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ScreenModes {

	ADD("ADD", "Add"), EDIT("EDIT", "Edit"), VIEW("VIEW", "View");

	private String codeName;
	private String codeValue;

	/**
	 * Public and mutable, filled once in the static block in declaration order.
	 */
	public static List<ScreenModes> screenModes = new ArrayList<>();

	static {
		screenModes.add(ADD);
		screenModes.add(EDIT);
		screenModes.add(VIEW);
	}

	ScreenModes(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static ScreenModes fromCodeName(String codeName) {
		// Returns null for an unrecognised code; a null argument throws NullPointerException.
		switch (codeName) {
		case "ADD":
			return ADD;
		case "EDIT":
			return EDIT;
		case "VIEW":
			return VIEW;
		default:
			return null;
		}
	}

	/**
	 * Delegates to Enum.toString, which gives the constant name, such as VIEW, not the label.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();

		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static ScreenModes create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ScreenModes v : ScreenModes.values()) {
			if (value.equals(v.codeName)) {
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

	public static List<ScreenModes> getScreenModes() {
		return screenModes;
	}

}
