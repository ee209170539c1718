/*
 * Defines three calculation statuses for an evaluation plan, each with a code name used as its
 * JSON value and a display label. Two static lists expose subsets in a chosen order: one without
 * OPEN_FOR_MARKENTRY, and one with all three ordered PENDING, OPEN_FOR_MARKENTRY, RESULT_DECLARED.
 * create and fromCodeName map code names back; create throws and fromCodeName returns null when
 * nothing matches.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Represents the different status of marks entry
 */
public enum EvaluationPlanCalculationStatusEnum {

	PENDING("PENDING", "Pending"),
	
	RESULT_DECLARED("RESULT_DECLARED","Result Declared"),
	
	OPEN_FOR_MARKENTRY("OPEN_FOR_MARKENTRY","Open For Mark Entry");

	private String codeName;

	private String codeValue;
	
	/**
	 * Holds two statuses, PENDING then RESULT_DECLARED; OPEN_FOR_MARKENTRY is left out.
	 */
	public static List<EvaluationPlanCalculationStatusEnum> evaluationPlanCalculationStatusList = new ArrayList<EvaluationPlanCalculationStatusEnum>();
	
	public static List<EvaluationPlanCalculationStatusEnum> hierarchyStatus = new ArrayList<EvaluationPlanCalculationStatusEnum>();
	
	static{
		evaluationPlanCalculationStatusList.add(PENDING);
		evaluationPlanCalculationStatusList.add(RESULT_DECLARED);
		
		// Unlike values(), which yields PENDING, RESULT_DECLARED, OPEN_FOR_MARKENTRY, this list
		// puts OPEN_FOR_MARKENTRY second, so the two orders differ.
		hierarchyStatus.add(PENDING);
		hierarchyStatus.add(OPEN_FOR_MARKENTRY);
		hierarchyStatus.add(RESULT_DECLARED);
		
		
	}

	private EvaluationPlanCalculationStatusEnum(String codeName, String codeValue) {

		this.codeName = codeName;

		this.codeValue = codeValue;

	}

	public String toCodeName() {

		return this.codeName;

	}

	public static EvaluationPlanCalculationStatusEnum fromCodeName(String codeName) {

		switch (codeName) {

		case "PENDING":
			return PENDING;

		case "RESULT_DECLARED":
			return RESULT_DECLARED;
			
		case "OPEN_FOR_MARKENTRY":
			return OPEN_FOR_MARKENTRY;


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
	public static EvaluationPlanCalculationStatusEnum create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}

		// Checks each constant in declaration order against its current codeName:
		// create("OPEN_FOR_MARKENTRY") returns OPEN_FOR_MARKENTRY, while "Open For Mark Entry"
		// throws IllegalArgumentException.
		for (EvaluationPlanCalculationStatusEnum v : values()) {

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
	
	public static List<EvaluationPlanCalculationStatusEnum> findAllEvaluationPlanCalculationStatusList(){
		
		return evaluationPlanCalculationStatusList;
		
	}
	
	/**
	 * Returns the shared three-member list object, not a copy.
	 */
	public static List<EvaluationPlanCalculationStatusEnum> findAllHierarchyStatus(){
		
		return hierarchyStatus;
		
	}

}
