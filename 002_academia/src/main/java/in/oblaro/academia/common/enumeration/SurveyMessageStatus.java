/*
 * Marks whether a survey message is PENDING or SENT, each with a code name and label. It is
 * serialized to and from JSON as the code name through toValue and create.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum SurveyMessageStatus {

	PENDING("PENDING","Pending"),
	SENT("SENT","Sent");

	private String codeName;
	private String codeValue;

	/**
	 * Shared mutable list of both constants, returned as the same instance by
	 * geSurveyMessageStatus.
	 */
	public static List<SurveyMessageStatus> surveyMessageStatus = new ArrayList<>();
	static {
		surveyMessageStatus.add(SurveyMessageStatus.PENDING);
		surveyMessageStatus.add(SurveyMessageStatus.SENT);
	}
	
	SurveyMessageStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}
	
	/**
	 * Returns null for anything but the exact strings "PENDING" and "SENT" and throws
	 * NullPointerException on null; create instead throws IllegalArgumentException for a miss.
	 */
	public static SurveyMessageStatus fromCodeName(String codeName){
		switch (codeName) {
		case "PENDING": return PENDING;
		case "SENT": return SENT;
		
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
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static SurveyMessageStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (SurveyMessageStatus v : values()) {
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
	 * Enum instances are shared, so this changes the code name that create and toValue see
	 * everywhere in the JVM.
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

	public static List<SurveyMessageStatus> geSurveyMessageStatus() {
		return surveyMessageStatus;
	}
}
