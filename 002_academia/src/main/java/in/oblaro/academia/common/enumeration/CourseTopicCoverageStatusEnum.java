/*
 * Defines the three coverage states of a course topic; each state's code name and label are the
 * same text. The static block copies all three into a shared list in declaration order, and the
 * getter returns that list as it is. fromCodeName maps a stored name back to its constant.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum CourseTopicCoverageStatusEnum {

	COMPLETE("COMPLETE", "COMPLETE"), IN_PROGRESS("IN_PROGRESS", "IN_PROGRESS"), NOT_STARTED("NOT_STARTED", "NOT_STARTED");

	private String codeName;
	private String codeValue;
	public static List<CourseTopicCoverageStatusEnum> courseTopicCoverageStatus = new ArrayList<>();

	static {
		courseTopicCoverageStatus.add(CourseTopicCoverageStatusEnum.COMPLETE);
		courseTopicCoverageStatus.add(CourseTopicCoverageStatusEnum.IN_PROGRESS);
		courseTopicCoverageStatus.add(CourseTopicCoverageStatusEnum.NOT_STARTED);
	}

	private CourseTopicCoverageStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	/**
	 * Returns null for an unknown name. A null name throws NullPointerException, because a switch
	 * on a String dereferences it.
	 */
	public static CourseTopicCoverageStatusEnum fromCodeName(final String json) {
		switch (json) {
			case "COMPLETE": {
				return COMPLETE;
			}
			case "IN_PROGRESS": {
				return IN_PROGRESS;
			}
			case "NOT_STARTED": {
				return NOT_STARTED;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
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

	public static List<CourseTopicCoverageStatusEnum> getCourseTopicCoverageStatus() {
		return courseTopicCoverageStatus;
	}

}
