/*
 * Names who a request is made for: a student, a sponsor, an internal user or an external user,
 * each with a code name and a label. The code name is the JSON form, written by toValue and parsed
 * by create. getRequestFors exposes the list, which is filled once in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum RequestFor {
	STUDENT			("STUDENT"					, "Student"),
	SPONSOR			("SPONSOR"					, "Sponsor"),
	INTERNAL_USER	("INTERNAL_USER"			, "Internal User"),
	EXTERNAL_USER	("EXTERNAL_USER"			, "External User")
	;

	private String codeName;
	private String codeValue;

	/**
	 * getRequestFors returns this very list, so additions or removals by one caller reach all
	 * other callers.
	 */
	public static List<RequestFor> requestFors = new ArrayList<RequestFor>();
	static {
		requestFors.add(STUDENT);
		requestFors.add(SPONSOR);
		requestFors.add(INTERNAL_USER);
		requestFors.add(EXTERNAL_USER);
	}
	RequestFor(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Looks up fixed literals: unknown text gives null, and a null argument throws
	 * NullPointerException.
	 */
	public static RequestFor fromCodeName(String codeName) {
		switch (codeName) {
		case "STUDENT":
			return STUDENT;
		case "SPONSOR":
			return SPONSOR;
		case "INTERNAL_USER":
			return INTERNAL_USER;
		case "EXTERNAL_USER":
			return EXTERNAL_USER;
		default:
			return null;
		}
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@org.codehaus.jackson.annotate.JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@org.codehaus.jackson.annotate.JsonCreator
	public static RequestFor create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (RequestFor v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String getCodeName() {
		return codeName;
	}

	/**
	 * This affects the shared constant everywhere and changes the results of create and toValue,
	 * but not the literal cases in fromCodeName.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	public static List<RequestFor> getRequestFors() {
		return requestFors;
	}
}
