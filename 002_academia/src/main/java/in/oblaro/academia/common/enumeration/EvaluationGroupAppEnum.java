/*
 * Defines four application settings for an evaluation group, each with a code name used as its
 * JSON value and a display label. Jackson serializes through toValue and deserializes through
 * create, which throws IllegalArgumentException on null or unknown text. fromCodeName returns null
 * for unknown text instead. A static list in declaration order is returned by
 * findAllEvaluationGroupApp.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Represents the values of application required in EvaluationGroup
 */
public enum EvaluationGroupAppEnum {
	

	ALL_ELIGIBLE_PERSONS_COVERED("ALL_ELIGIBLE_PERSONS_COVERED","All eligible persons covered"),
	
	ALL_PERSONS_WHO_PAY_FEES_COVERED("ALL_PERSONS_WHO_PAY_FEES_COVERED","All persons who pay fees covered"),
	
	APPLICATION_REQUIRED("APPLICATION_REQUIRED","Application required"),
	
	REGISTER_FOR_ASSESSMENT_GROUP("REGISTER_FOR_ASSESSMENT_GROUP","Register for Assessment Group");
	
	private String codeName;
	
	private String codeValue;
	
	public static List<EvaluationGroupAppEnum> evaluationGroupApp = new ArrayList<EvaluationGroupAppEnum>();
	
	static{
		evaluationGroupApp.add(ALL_ELIGIBLE_PERSONS_COVERED);
		evaluationGroupApp.add(ALL_PERSONS_WHO_PAY_FEES_COVERED);
		evaluationGroupApp.add(APPLICATION_REQUIRED);
		evaluationGroupApp.add(REGISTER_FOR_ASSESSMENT_GROUP);
	}
	
	private EvaluationGroupAppEnum(String codeName,String codeValue) {

		this.codeName = codeName;
		
		this.codeValue = codeValue;

	}
	
	public String getCodeName() {
		return codeName;
	}

	/**
	 * Changes the code name on the shared constant, which alters what toValue and create use.
	 * fromCodeName keeps matching its fixed literals, so after a change the two lookups can
	 * disagree.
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
	public static EvaluationGroupAppEnum create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}

		// Compares against each constant's current codeName field, so
		// create("APPLICATION_REQUIRED") returns APPLICATION_REQUIRED while create("Application
		// required"), the label, throws.
		for (EvaluationGroupAppEnum v : values()) {

			if (value.equals(v.codeName)) {
				return v;
			}

		}

		throw new IllegalArgumentException();

	}

	public String toCodeName(){
    	
    	return this.codeName;
    	
    }
    
    public static EvaluationGroupAppEnum fromCodeName(String codeName){
    	
    	// A null codeName throws NullPointerException from the string switch rather than returning
    	// null.
    	switch(codeName){
    		
			case "ALL_ELIGIBLE_PERSONS_COVERED" : return ALL_ELIGIBLE_PERSONS_COVERED;
			
			case "ALL_PERSONS_WHO_PAY_FEES_COVERED" : return ALL_PERSONS_WHO_PAY_FEES_COVERED;
			
			case "APPLICATION_REQUIRED" : return APPLICATION_REQUIRED;
			
			case "REGISTER_FOR_ASSESSMENT_GROUP" : return REGISTER_FOR_ASSESSMENT_GROUP;
			
    	}
    	
		return null;
    	
    }
    
    /**
     * Returns the static list itself rather than a copy.
     */
    public static List<EvaluationGroupAppEnum> findAllEvaluationGroupApp(){
		
		return evaluationGroupApp;
		
	}
}
