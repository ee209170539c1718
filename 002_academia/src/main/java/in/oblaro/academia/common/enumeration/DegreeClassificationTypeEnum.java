/*
 * Names two kinds of degree document, each with a code name and a display label, and exposes them
 * as a list. No JSON hooks or name lookup are defined here, so callers go by the constants or
 * valueOf.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum DegreeClassificationTypeEnum {

	DEGREE_CERTIFICATE("DEGREE_CERTIFICATE", "Degree Certificate"),
	DEGREE_AUDIT_REPORT("DEGREE_AUDIT_REPORT", "Degree Audit Report");
	
	private String codeName;
	private String codeValue;
	
	public static List<DegreeClassificationTypeEnum> degreeClassificationEnum = new ArrayList<>();
	static {
		// Replaces the empty ArrayList with a fixed-size view over values(). Calling add or remove
		// on the returned list throws UnsupportedOperationException, while set still works.
		degreeClassificationEnum = Arrays.asList(values());
	}
	
	private DegreeClassificationTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return this.codeName;
	}

	@Override
	public String toString() {
		return super.toString();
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

	public static List<DegreeClassificationTypeEnum> getDegreeClassificationTypeEnum() {
		return degreeClassificationEnum;
	}
}
