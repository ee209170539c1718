/*
 * Defines five levels, EVALUATION_PLAN followed by four assessment levels, each with a code name
 * used as its JSON value and a display label. Lookups by code name accept all five; create throws
 * and fromCodeName returns null when nothing matches. The one static list, returned by
 * findAllOtherEvalLevel, holds only the four assessment levels.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Represents the different levels of marks entry
 */
public enum EvaluationOtherLevelEnum {
	
	EVALUATION_PLAN("EVALUATION_PLAN", "Assessment Scheme"),
	
	ASSESSMENT_CATEGORY("ASSESSMENT_CATEGORY", "Assessment Category"),
	
	ASSESSMENT_SUB_CATEGORY("ASSESSMENT_SUB_CATEGORY", "Assessment Sub Category"),
	
	ASSESSMENT_METHOD("ASSESSMENT_METHOD", "Assessment Method"),
	
	ASSESSMENT_EVENT("ASSESSMENT_EVENT", "Assessment Event");
	
private String codeName;
	
	private String codeValue;
	
	/**
	 * EVALUATION_PLAN is left out, so a caller that offers choices from this list never shows it,
	 * even though create("EVALUATION_PLAN") still returns it.
	 */
	public static List<EvaluationOtherLevelEnum> evalOtherLevelList = new ArrayList<EvaluationOtherLevelEnum>();
	
	
	static{
		
		
		// Order here matches declaration order after EVALUATION_PLAN: category, sub category,
		// method, event.
		evalOtherLevelList.add(ASSESSMENT_CATEGORY);
		evalOtherLevelList.add(ASSESSMENT_SUB_CATEGORY);
		evalOtherLevelList.add(ASSESSMENT_METHOD);
		evalOtherLevelList.add(ASSESSMENT_EVENT);
		
	}

	private EvaluationOtherLevelEnum(String codeName,String codeValue) {

		this.codeName = codeName;
		
		this.codeValue = codeValue;

	}

	public String toCodeName(){

		return this.codeName;

	}
	
	public static EvaluationOtherLevelEnum fromCodeName(String codeName){
		
		// The case labels must stay equal to the constructor's code names. A null argument throws
		// NullPointerException, and unknown text such as "Assessment Event" gives null.
		switch(codeName){
		
		case "EVALUATION_PLAN": return EVALUATION_PLAN;
		
		case "ASSESSMENT_CATEGORY": return ASSESSMENT_CATEGORY;
		
		case "ASSESSMENT_SUB_CATEGORY": return ASSESSMENT_SUB_CATEGORY;
		
		case "ASSESSMENT_METHOD": return ASSESSMENT_METHOD;
		
		case "ASSESSMENT_EVENT": return ASSESSMENT_EVENT;
		
		}

		return null;

	}
	
	public String toString() {

		return super.toString();

	}
	
	/**
	 * Used for Jackson Serialization while sending the code name to client
	 */
	
	@JsonValue
	public String toValue() {

		StringBuilder builder = new StringBuilder();

		builder.append(this.codeName);

		return builder.toString();
	}

	/**
	 * Used for Jackson Deserialization while reading the input
	 */
	
	@JsonCreator
	public static EvaluationOtherLevelEnum create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}

		for (EvaluationOtherLevelEnum v : values()) {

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
	
	/**
	 * Returns the shared list itself; its four members are those added in the static block.
	 */
	public static List<EvaluationOtherLevelEnum> findAllOtherEvalLevel(){
		
		return evalOtherLevelList;
		
	}

}
