/*
 * Defines the two evaluation document kinds, SPECIFIC and DROOLS_RULE, each pairing a code name
 * that serves as the JSON value with a display label. create and fromCodeName both map the code
 * name back to a constant. create throws on null or unmatched text, while fromCodeName returns
 * null on unmatched text. The static list holds both in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Represents the values of evaluation document in EvaluationGroup
 */
public enum EvaluationGroupDocumentEnum {

	SPECIFIC("SPECIFIC","Specific"),
	
	DROOLS_RULE("DROOLS_RULE","Drools Rule");
	
	private String codeName;
	
	private String codeValue;
	
public static List<EvaluationGroupDocumentEnum> evaluationGroupDocument = new  ArrayList<EvaluationGroupDocumentEnum>();
	
	static{
		evaluationGroupDocument.add(SPECIFIC);
		evaluationGroupDocument.add(DROOLS_RULE);
		
	}
	
	private EvaluationGroupDocumentEnum(String codeName,String codeValue) {

		this.codeName = codeName;
		
		this.codeValue = codeValue;

	}
	
	public String toCodeName(){

		return this.codeName;

	}
	
	public static EvaluationGroupDocumentEnum fromCodeName(String codeName){
		
		// Switching on a null string throws NullPointerException, so callers must check for null
		// first; "Drools Rule" returns null because only the code name matches.
		switch(codeName){
		
		case "SPECIFIC": return SPECIFIC;
		
		case "DROOLS_RULE": return DROOLS_RULE;
		
		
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

		// StringBuilder.append writes "null" for a null codeName, so if setCodeName stored null
		// the JSON value would be that text.
		StringBuilder builder = new StringBuilder();

		builder.append(this.codeName);

		return builder.toString();
	}

	/**
	 * Used for Jackson Deserialization while reading the input
	 */
	
	@JsonCreator
	public static EvaluationGroupDocumentEnum create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}

		for (EvaluationGroupDocumentEnum v : values()) {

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
	
	public static List<EvaluationGroupDocumentEnum> getevaluationGroupDocument(){
		
		return evaluationGroupDocument;
		
	}

}
