/*
 * Defines two kinds of distribution list, each with a code name and a label. JSON uses the code
 * name in both directions, through toValue and create. fromCodeName maps the same names without
 * throwing on unknown text, and a shared static list holds both kinds in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum DistributionListType {

	COURSE_READING("COURSE_READING","Course Reading"),
	HOMEWORK_ASSIGNMENT("HOMEWORK_ASSIGNMENT","Homework Assignment")
	;

	private String codeName;
	private String codeValue;

	/**
	 * One mutable list shared by every caller of getDistributionListType, so changes made through
	 * it persist for all of them.
	 */
	public static List<DistributionListType> distributionListType = new ArrayList<DistributionListType>();

	static {
		distributionListType.add(COURSE_READING);
		distributionListType.add(HOMEWORK_ASSIGNMENT);
	}

	private DistributionListType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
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
	

	/**
	 * Enum.toString returns the constant name, which equals the code name here, so toString and
	 * toValue give the same text.
	 */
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
	public static DistributionListType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (DistributionListType v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	public String toCodeName() {
		return codeName;
	}

	/**
	 * Returns null for unknown names and throws NullPointerException when the argument is null.
	 */
	public static DistributionListType fromCodeName(final String codeName) {
		switch(codeName) {
			case "COURSE_READING":
				return COURSE_READING;
			case "HOMEWORK_ASSIGNMENT":
				return HOMEWORK_ASSIGNMENT;
			default:return null;
		}
	}
	
	public static List<DistributionListType> getDistributionListType(){
		return distributionListType;
	}
}
