/*
 * Defines five workflow states, each pairing a code name, equal to its constant name, with a
 * display label. toValue emits the code name for JSON and create parses it strictly, while
 * fromCodeName returns null for unknown names. The static list keeps declaration order, so
 * NOT_STARTED_YET comes after COMPLETED.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum DmsWorkFlowStatus {

	//Note: Do not rename the enums below
	IN_PROGRESS("IN_PROGRESS","In Progress"),
	ON_HOLD("ON_HOLD","On Hold"),
	COMPLETED("COMPLETED","Completed"),
	NOT_STARTED_YET("NOT_STARTED_YET","Not Yet Started"),
	CANCELLED("CANCELLED","Cancelled")
	;

	private String codeName;
	private String codeValue;

	/**
	 * getDmsWorkFlowStatus returns this same instance, so any caller that edits it changes it for
	 * every other caller.
	 */
	public static List<DmsWorkFlowStatus> dmsWorkFlowStatus= new ArrayList<DmsWorkFlowStatus>();

	static {
		dmsWorkFlowStatus.add(IN_PROGRESS);
		dmsWorkFlowStatus.add(ON_HOLD);
		dmsWorkFlowStatus.add(COMPLETED);
		dmsWorkFlowStatus.add(NOT_STARTED_YET);
		dmsWorkFlowStatus.add(CANCELLED);
	}

	private DmsWorkFlowStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static DmsWorkFlowStatus fromCodeName(final String codeName) {
		// A null argument throws NullPointerException, and any unmatched name returns null.
		switch(codeName) {
			case "IN_PROGRESS":
				return IN_PROGRESS;
			case "ON_HOLD":
				return ON_HOLD;
			case "COMPLETED":
				return COMPLETED;
			case "NOT_STARTED_YET":
				return NOT_STARTED_YET;
			case "CANCELLED":
				return CANCELLED;
			default:return null;
		}
	}

	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	@JsonCreator
	public static DmsWorkFlowStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (DmsWorkFlowStatus v : values()) {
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
	 * This mutates the shared constant, so create and toValue follow the new name, but the switch
	 * in fromCodeName does not.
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
	
	public static List<DmsWorkFlowStatus> getDmsWorkFlowStatus() {
		return dmsWorkFlowStatus;
	}
}
