/*
 * Names the fields that describe a parent chain of plan, type, sub-type and method, each with an
 * ID, a name and a print name. The plan also carries a marksheet visibility flag. For every
 * constant the code name and code value are the same string. Jackson writes that string through
 * toValue and parses it through create. No null-returning lookup or static list exists here.
 */
package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ExamParentRelationshipEnum {

	PLAN_ID("PLAN_ID", "PLAN_ID"),
	PLAN_NAME("PLAN_NAME", "PLAN_NAME"),
	PLAN_PRINT_NAME("PLAN_PRINT_NAME", "PLAN_PRINT_NAME"),
	WHETHER_SHOW_IN_MARKSHEET("WHETHER_SHOW_IN_MARKSHEET", "WHETHER_SHOW_IN_MARKSHEET"),
	
	
	TYPE_ID("TYPE_ID", "TYPE_ID"),
	TYPE_NAME("TYPE_NAME", "TYPE_NAME"),
	TYPE_PRINT_NAME("TYPE_PRINT_NAME","TYPE_PRINT_NAME"),

	SUB_TYPE_ID("SUB_TYPE_ID", "SUB_TYPE_ID"),
	SUB_TYPE_NAME("SUB_TYPE_NAME", "SUB_TYPE_NAME"),
	SUB_TYPE_PRINT_NAME("SUB_TYPE_PRINT_NAME", "SUB_TYPE_PRINT_NAME"),
	
	METHOD_ID("METHOD_ID", "METHOD_ID"),
	METHOD_NAME("METHOD_NAME", "METHOD_NAME"),
	METHOD_PRINT_NAME("METHOD_PRINT_NAME", "METHOD_PRINT_NAME"),
	
	 ;

	private String codeName;
	private String codeValue;

	ExamParentRelationshipEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	public String toCodeName() {
		return this.codeName;
	}

	@Override
	public String toString() {
		// Returns the constant name, which equals both codeName and codeValue for every constant
		// declared here.
		return super.toString();

	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static ExamParentRelationshipEnum create(String value) {
		if (value == null)
			throw new IllegalArgumentException();
		for (ExamParentRelationshipEnum v : values()) {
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

}
