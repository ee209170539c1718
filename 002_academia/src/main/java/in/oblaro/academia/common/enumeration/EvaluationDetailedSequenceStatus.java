/*
 * Defines five sequence statuses. Each holds a code name, which Jackson writes and reads as the
 * JSON value, and a display label in codeValue. Text turns back into a constant through
 * fromCodeName, which returns null when nothing matches, or through create, which throws instead.
 * A static list holds all five in declaration order for callers that need the full set.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Represents different statuses of marks entry 
 */
public enum EvaluationDetailedSequenceStatus {

	
	PENDING("PENDING","Pending"),
	
	CONDUCTED("CONDUCTED","Conducted"),
	
	SENT_FOR_APPROVAL("SENT_FOR_APPROVAL","Sent for approval"),
	
	MARK_TO_GRADE_TRANFORMED("MARK_TO_GRADE_TRANFORMED","Mark to grade tranformed"),
	
	CLOSED("CLOSED","Closed");

	private String codeName;
	
	private String codeValue;
	
	/**
	 * Filled by the static block; getEvaluationDetailedSequenceStatus returns this same list
	 * object, not a copy.
	 */
	public static List<EvaluationDetailedSequenceStatus> evaluationDetailedSequenceStatus = new ArrayList<EvaluationDetailedSequenceStatus>();
	
	static{
		// Enum constants are built before this block runs, so each add stores a real constant; the
		// add order is the order callers iterate.
		evaluationDetailedSequenceStatus.add(PENDING);
		evaluationDetailedSequenceStatus.add(CONDUCTED);
		evaluationDetailedSequenceStatus.add(SENT_FOR_APPROVAL);
		evaluationDetailedSequenceStatus.add(MARK_TO_GRADE_TRANFORMED);
		evaluationDetailedSequenceStatus.add(CLOSED);
	}
	
	private EvaluationDetailedSequenceStatus(String codeName,String codeValue) {

		this.codeName = codeName;
		
		this.codeValue = codeValue;

	}
	
	public String toCodeName(){

		return this.codeName;

	}
	
	public static EvaluationDetailedSequenceStatus fromCodeName(String codeName){
		
		// Matching is exact and case-sensitive: fromCodeName("CLOSED") gives CLOSED, "Closed"
		// falls through to null, and a null argument makes the string switch throw
		// NullPointerException.
		switch(codeName){
		
		case "PENDING": return PENDING;
		
		case "CONDUCTED": return CONDUCTED;
		
		case "SENT_FOR_APPROVAL": return SENT_FOR_APPROVAL;
		
		case "MARK_TO_GRADE_TRANFORMED": return MARK_TO_GRADE_TRANFORMED;
		
		case "CLOSED": return CLOSED;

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
	public static EvaluationDetailedSequenceStatus create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}

		for (EvaluationDetailedSequenceStatus v : values()) {

			if (value.equals(v.codeName)) {
				return v;
			}

		}

		throw new IllegalArgumentException();

	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	
	public static List<EvaluationDetailedSequenceStatus> getEvaluationDetailedSequenceStatus(){
		
		return evaluationDetailedSequenceStatus;
		
	}
	
}
