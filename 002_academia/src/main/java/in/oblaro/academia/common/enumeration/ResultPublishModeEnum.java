/*
 * Lists how results get published: automatically, after admin approval, at faculty level, or not
 * at all, each with a code name and a label. Jackson writes the code name through toValue and
 * reads it back with create, and lookups exist both by code name and by label. Two static lists
 * hold the full set of four modes and a subset of two, and each find method returns one of them.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ResultPublishModeEnum {

	AUTO_PUBLISH ("AUTO_PUBLISH","Auto Publish"),
	ADMIN_APPROVAL ("ADMIN_APPROVAL","Admin Approval"),
	FACULTY_LEVEL_PUBLISH ("FACULTY_LEVEL_PUBLISH", "Faculty Level Publish"),
	DO_NOT_PUBLISH ("DO_NOT_PUBLISH","Do Not Publish"),
	;

	private String codeName;
	private String codeValue;
	/**
	 * Holds all four modes in declaration order; findAllRoundingModesWithEventLevel returns this
	 * list.
	 */
	public static List<ResultPublishModeEnum> roundingModeEventEnums = new ArrayList<ResultPublishModeEnum>();
	/**
	 * Holds only AUTO_PUBLISH and ADMIN_APPROVAL; findAllRoundingModesEventLevel returns this
	 * list.
	 */
	public static List<ResultPublishModeEnum> roundingModeWithoutEventEnums = new ArrayList<ResultPublishModeEnum>();
	static {
		roundingModeEventEnums.add(AUTO_PUBLISH);
		roundingModeEventEnums.add(ADMIN_APPROVAL);
		roundingModeEventEnums.add(FACULTY_LEVEL_PUBLISH);
		roundingModeEventEnums.add(DO_NOT_PUBLISH);

		roundingModeWithoutEventEnums.add(AUTO_PUBLISH);
		roundingModeWithoutEventEnums.add(ADMIN_APPROVAL);
	}

	ResultPublishModeEnum(String	codeName, String	codeValue) {
		this.codeName=codeName;
		this.codeValue=codeValue;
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

	/**
	 * Changing a label here does not change what fromCodeValue matches, since its cases are fixed
	 * literals.
	 */
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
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
	public static ResultPublishModeEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ResultPublishModeEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}

		throw new IllegalArgumentException();
	}

	public String toCodeName() {
		return codeName;
	}

	public static ResultPublishModeEnum fromCodeName(String codeName) {
		switch (codeName) {
			case "AUTO_PUBLISH":
				return AUTO_PUBLISH;
			case "ADMIN_APPROVAL":
				return ADMIN_APPROVAL;
			case "FACULTY_LEVEL_PUBLISH":
				return FACULTY_LEVEL_PUBLISH;
			case "DO_NOT_PUBLISH":
				return DO_NOT_PUBLISH;
			default:
				return null;
		}
	}
	/**
	 * Matches the display label exactly, so "Admin Approval" gives ADMIN_APPROVAL but
	 * "ADMIN_APPROVAL" gives null; a null argument throws NullPointerException.
	 */
	public static ResultPublishModeEnum fromCodeValue(String codeValue)
	{
		switch (codeValue) {
			case "Auto Publish":
				return  AUTO_PUBLISH;
			case "Admin Approval":
				return  ADMIN_APPROVAL;
			case "Faculty Level Publish":
				return  FACULTY_LEVEL_PUBLISH;
			case   "Do Not Publish":
				return DO_NOT_PUBLISH;
			default:
				return null;
		}
	}
	/**
	 * Returns the two-mode list, not the four-mode list.
	 */
	public static List<ResultPublishModeEnum> findAllRoundingModesEventLevel()
	{
		return  roundingModeWithoutEventEnums;
	}
	public static List<ResultPublishModeEnum> findAllRoundingModesWithEventLevel()
	{
		return  roundingModeEventEnums;
	}
}
