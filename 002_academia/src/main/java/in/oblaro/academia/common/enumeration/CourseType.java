/*
 * Separates a regular course from a repeat one, and carries the code name Jackson uses to write
 * and read each constant. toValue gives the code name for output and create turns it back into a
 * constant. The shared courseTypes list holds both constants for callers to offer.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CourseType {

	REGULAR("REGULAR","Regular"),REPEAT("REPEAT","Repeat");

	private String codeName;
	private String codeValue;
	public static List<CourseType> courseTypes = new ArrayList<>();

	static {
		courseTypes.add(REGULAR);
		courseTypes.add(REPEAT);
	}
	private CourseType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static CourseType fromCodeName(final String json) {
		switch (json) {
			case "REGULAR": {
				return REGULAR;
			}
			case "REPEAT": {
				return REPEAT;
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

	/**
	 * A null or unmatched string throws IllegalArgumentException here, so bad JSON fails the read
	 * instead of yielding null. "Regular" also fails, because only codeName is compared, not the
	 * label.
	 */
	@JsonCreator
	public static CourseType create(final String json) {
		if (json == null) {
			throw new IllegalArgumentException();
		}
		for (CourseType v : CourseType.values()) {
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

	public static List<CourseType> getCourseType() {
		return courseTypes;
	}

}
