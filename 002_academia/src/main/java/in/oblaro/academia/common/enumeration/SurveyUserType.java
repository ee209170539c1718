/*
 * Names the kinds of user a survey can go to, each with a code name and display label. JSON
 * carries the code name through toValue and create, while fromCodeName is a null-returning lookup
 * and geSurveyUserTypes hands out a static list of all four.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum SurveyUserType {

	STUDENT("STUDENT","Student"),
	APPLICANT("APPLICANT","Applicant"),
	FACULTY("FACULTY","Faculty"),
	ENQUIRER("ENQUIRER","Enquirer");

	private String codeName;
	private String codeValue;

	/**
	 * Shared mutable list in declaration order; every caller of geSurveyUserTypes receives this
	 * same instance.
	 */
	public static List<SurveyUserType> surveyUserTypes = new ArrayList<>();
	static {
		surveyUserTypes.add(SurveyUserType.STUDENT);
		surveyUserTypes.add(SurveyUserType.APPLICANT);
		surveyUserTypes.add(SurveyUserType.FACULTY);
		surveyUserTypes.add(SurveyUserType.ENQUIRER);
	}
	
	SurveyUserType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}
	
	/**
	 * Exact, case-sensitive match: "FACULTY" gives FACULTY, while "Faculty" gives null. Null input
	 * throws NullPointerException.
	 */
	public static SurveyUserType fromCodeName(String codeName){
		switch (codeName) {
		case "STUDENT": return STUDENT;
		case "APPLICANT": return APPLICANT;
		case "FACULTY": return FACULTY;
		case "ENQUIRER": return ENQUIRER;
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

	/**
	 * Fails loudly instead: null or any string not equal to a constant's codeName throws
	 * IllegalArgumentException.
	 */
	@JsonCreator
	public static SurveyUserType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (SurveyUserType v : values()) {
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

	public static List<SurveyUserType> geSurveyUserTypes() {
		return surveyUserTypes;
	}
}
