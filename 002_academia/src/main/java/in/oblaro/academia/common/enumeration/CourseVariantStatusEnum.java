/*
 * Tracks whether a course variant is not started, in progress or completed, with a code name for
 * storage and JSON and a readable label. The static block puts all three constants into a shared
 * list, in declaration order, for findAllCourseVariantStatus to return. Jackson writes a constant
 * through toValue and reads it through create. fromCodeName is the lenient lookup: it answers null
 * for unknown names.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CourseVariantStatusEnum {

	NOT_STARTED("NOT_STARTED", "Not Started"), IN_PROGRESS("IN_PROGRESS", "In Progress"), COMPLETED("COMPLETED",
			"Completed");

	private String codeName;
	private String codeValue;
	public static List<CourseVariantStatusEnum> courseVariantStatus = new ArrayList<>();

	static {
		courseVariantStatus.add(CourseVariantStatusEnum.NOT_STARTED);
		courseVariantStatus.add(CourseVariantStatusEnum.IN_PROGRESS);
		courseVariantStatus.add(CourseVariantStatusEnum.COMPLETED);
	}

	private CourseVariantStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static CourseVariantStatusEnum fromCodeName(final String json) {
		switch (json) {
			case "NOT_STARTED": {
				return NOT_STARTED;
			}
			case "IN_PROGRESS": {
				return IN_PROGRESS;
			}
			case "COMPLETED": {
				return COMPLETED;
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
	public static CourseVariantStatusEnum create(final String json) {
		if (json == null) {
			throw new IllegalArgumentException();
		}
		for (CourseVariantStatusEnum v : CourseVariantStatusEnum.values()) {
			if (json.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Enum constants are single shared instances, so this changes the code name for every user of
	 * the constant. toValue and create then work with the new name.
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

	public static List<CourseVariantStatusEnum> findAllCourseVariantStatus() {
		return courseVariantStatus;
	}

}
