/*
 * Lists three employment types with code names and display text. toValue writes the code name as
 * JSON and create parses it back. Here the list of types is built from values() and wrapped as
 * unmodifiable.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EmployeeType {

	FULL_TIME("FULL_TIME", "Full Time"),
	PART_TIME("PART_TIME", "Part Time"),
	PROBATION("PROBATION", "Probation");

	private String codeName;
	private String codeValue;

	/**
	 * Holds all three constants in declaration order. Any add or remove on it throws
	 * UnsupportedOperationException.
	 */
	public static List<EmployeeType> employeeTypes = Collections.unmodifiableList(Arrays.asList(EmployeeType.values()));

	EmployeeType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static EmployeeType fromCodeName(String codeName) {
		// Scans the constants, calling equals on each codeName, so null or unknown input returns
		// null. For example, "Part Time" returns null while "PART_TIME" returns PART_TIME.
		for (EmployeeType allotmentStatus : EmployeeType.values()) {
			if (allotmentStatus.codeName.equals(codeName))
				return allotmentStatus;
		}
		return null;
	}

	@Override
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
	public static EmployeeType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (EmployeeType v : values()) {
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

	public static List<EmployeeType> getEmployeeTypes() {
		return employeeTypes;
	}
}
