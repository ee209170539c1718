/*
 * Defines five evaluation levels from EVALUATION_PLAN, labelled Assessment Scheme, down to
 * EVALUATION_EVENT, each with a code name used as its JSON value and a display label. The static
 * block fills five fixed subsets, and each finder returns one of them as the shared list object.
 * create and fromCodeName convert a code name back to a constant. create throws when nothing
 * matches and fromCodeName returns null.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Represents the different levels of marks entry
 */
public enum EvaluationLevelEnum {
	
	EVALUATION_PLAN("EVALUATION_PLAN", "Assessment Scheme"),
	
	EVALUATION_TYPE("EVALUATION_TYPE", "Assessment Type"),
	
	EVALUATION_SUB_TYPE("EVALUATION_SUB_TYPE", "Assessment Sub Type"),
	
	EVALUATION_METHOD("EVALUATION_METHOD", "Assessment Method"),
	
	EVALUATION_EVENT("EVALUATION_EVENT","Assessment Event");
	
private String codeName;
	
	private String codeValue;
	
	/**
	 * Holds the four levels without EVALUATION_EVENT; evalLevelwithoutEventList has the same
	 * members in the same order as a separate object.
	 */
	public static List<EvaluationLevelEnum> evalLevelList = new ArrayList<EvaluationLevelEnum>();
	
	public static List<EvaluationLevelEnum> evalAllLevelList = new ArrayList<EvaluationLevelEnum>();
	
	public static List<EvaluationLevelEnum> evalLevelwithoutEventList = new ArrayList<EvaluationLevelEnum>();
	
	/**
	 * This list and evalLevelwithoutSchemeList both drop EVALUATION_PLAN, whose label is
	 * Assessment Scheme. They differ only in that the scheme list also keeps EVALUATION_EVENT,
	 * giving three members here and four there.
	 */
	public static List<EvaluationLevelEnum> evalLevelwithoutEvalPlanList = new ArrayList<EvaluationLevelEnum>();
	
	public static List<EvaluationLevelEnum> evalLevelwithoutSchemeList = new ArrayList<EvaluationLevelEnum>();
	
	static{
		evalLevelList.add(EVALUATION_PLAN);
		evalLevelList.add(EVALUATION_TYPE);
		evalLevelList.add(EVALUATION_SUB_TYPE);
		evalLevelList.add(EVALUATION_METHOD);
		
		// All five levels in declaration order, matching what values() yields.
		evalAllLevelList.add(EVALUATION_PLAN);
		evalAllLevelList.add(EVALUATION_TYPE);
		evalAllLevelList.add(EVALUATION_SUB_TYPE);
		evalAllLevelList.add(EVALUATION_METHOD);
		evalAllLevelList.add(EVALUATION_EVENT);
		
		evalLevelwithoutEventList.add(EVALUATION_PLAN);
		evalLevelwithoutEventList.add(EVALUATION_TYPE);
		evalLevelwithoutEventList.add(EVALUATION_SUB_TYPE);
		evalLevelwithoutEventList.add(EVALUATION_METHOD);
		
		evalLevelwithoutEvalPlanList.add(EVALUATION_TYPE);
		evalLevelwithoutEvalPlanList.add(EVALUATION_SUB_TYPE);
		evalLevelwithoutEvalPlanList.add(EVALUATION_METHOD);
		
		evalLevelwithoutSchemeList.add(EVALUATION_TYPE);
		evalLevelwithoutSchemeList.add(EVALUATION_SUB_TYPE);
		evalLevelwithoutSchemeList.add(EVALUATION_METHOD);
		evalLevelwithoutSchemeList.add(EVALUATION_EVENT);
		
	}

	private EvaluationLevelEnum(String codeName,String codeValue) {

		this.codeName = codeName;
		
		this.codeValue = codeValue;

	}

	public String toCodeName(){

		return this.codeName;

	}
	
	public static EvaluationLevelEnum fromCodeName(String codeName){
		
		// Only exact code names match: "EVALUATION_METHOD" returns EVALUATION_METHOD, the label
		// "Assessment Method" returns null, and a null argument throws NullPointerException from
		// the switch.
		switch(codeName){
		
		case "EVALUATION_PLAN": return EVALUATION_PLAN;
		
		case "EVALUATION_TYPE": return EVALUATION_TYPE;
		
		case "EVALUATION_SUB_TYPE": return EVALUATION_SUB_TYPE;
		
		case "EVALUATION_METHOD": return EVALUATION_METHOD;
		
		case "EVALUATION_EVENT": return EVALUATION_EVENT;
		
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
	public static EvaluationLevelEnum create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}

		// Compares the input with each constant's current codeName field rather than fixed text,
		// so it follows any change made through setCodeName.
		for (EvaluationLevelEnum v : values()) {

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
	
	public static List<EvaluationLevelEnum> findAllEvalLevel(){
		
		return evalLevelList;
		
	}
	
     public static List<EvaluationLevelEnum> findAllEvalLevelWithEvent(){
    	
    	return evalAllLevelList;
    	
    }
     
     public static List<EvaluationLevelEnum> findAllEvalLevelWithOutEvent(){
     	
     	return evalLevelwithoutEventList;
     	
     }
     
     /**
      * Returns the three levels after EVALUATION_PLAN up to EVALUATION_METHOD, leaving out both
      * the plan and the event.
      */
     public static List<EvaluationLevelEnum> findAllEvalLevelwithoutEvalPlanList(){
      	
      	return evalLevelwithoutEvalPlanList;
      	
      }
     
     /**
      * Returns four levels: everything except EVALUATION_PLAN.
      */
     public static List<EvaluationLevelEnum> findAllEvalLevelwithoutSchemeList(){
      	
      	return evalLevelwithoutSchemeList;
      	
      }

}
