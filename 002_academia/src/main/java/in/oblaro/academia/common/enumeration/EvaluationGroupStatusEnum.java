/*
 * Defines four evaluation group statuses, each with a code name used as its JSON value and a label
 * that here repeats the code name. The static block builds three subsets for callers: two
 * identical lists of PENDING, IN_PROGRESS and CLOSED, and a third of IN_PROGRESS and CLOSED.
 * COMPLETED is in none of them, though create and fromCodeName still accept it.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Represents the different status of marks entry
 */
public enum EvaluationGroupStatusEnum {

	PENDING("PENDING", "PENDING"),

	COMPLETED("COMPLETED", "COMPLETED"),

	CLOSED("CLOSED", "CLOSED"),

	IN_PROGRESS("IN_PROGRESS","IN_PROGRESS");

	private String codeName;

	private String codeValue;
	
	/**
	 * Same members and order as evalGroupList but a separate list object, so changing one leaves
	 * the other as is.
	 */
	public static List<EvaluationGroupStatusEnum> evalGroupStatus = new ArrayList<EvaluationGroupStatusEnum>();
	
	public static List<EvaluationGroupStatusEnum> evalGroupList = new ArrayList<EvaluationGroupStatusEnum>();
	
	public static List<EvaluationGroupStatusEnum> evalGroupListWithoutPending = new ArrayList<EvaluationGroupStatusEnum>();
	
	static{
		// The list order, PENDING, IN_PROGRESS, CLOSED, differs from declaration order, where
		// IN_PROGRESS comes last; values() and these lists therefore iterate differently.
		evalGroupStatus.add(PENDING);
		evalGroupStatus.add(IN_PROGRESS);
		evalGroupStatus.add(CLOSED);
		
		evalGroupList.add(PENDING);
		evalGroupList.add(IN_PROGRESS);
		evalGroupList.add(CLOSED);
		
		evalGroupListWithoutPending.add(IN_PROGRESS);
		evalGroupListWithoutPending.add(CLOSED);
		
	}

	private EvaluationGroupStatusEnum(String codeName, String codeValue) {

		this.codeName = codeName;

		this.codeValue = codeValue;

	}

	public String toCodeName() {

		return this.codeName;

	}

	public static EvaluationGroupStatusEnum fromCodeName(String codeName) {

		switch (codeName) {

		case "PENDING":
			return PENDING;

		case "COMPLETED":
			return COMPLETED;

		case "CLOSED":
			return CLOSED;
			
		case "IN_PROGRESS":
			return IN_PROGRESS;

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
	public static EvaluationGroupStatusEnum create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}

		// Walks values() in declaration order and returns the first constant whose current
		// codeName equals the input exactly: create("IN_PROGRESS") gives IN_PROGRESS, while
		// create("in_progress") throws IllegalArgumentException.
		for (EvaluationGroupStatusEnum v : values()) {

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
	
	public static List<EvaluationGroupStatusEnum> findAllEvalGroupStatus(){
		
		return evalGroupStatus;
		
	}
	
	 public static List<EvaluationGroupStatusEnum> findAllEvalGroupList(){
    	
    	return evalGroupList;
    	
    }
	 
	 /**
	  * Returns the two-member list without PENDING, the shared object itself.
	  */
	 public static List<EvaluationGroupStatusEnum> findAllEvalGroupWithoutPending(){
	    	
	    	return evalGroupListWithoutPending;
	    	
	    }
}
