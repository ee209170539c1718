/*
 * Defines the three admission kinds, each with a code name equal to its constant name and a
 * display label, plus a read-only list of all of them for building choices.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum AdmissionType {
	
	CONFIRMED("CONFIRMED", "Confirmed"),
	TRIAL("TRIAL", "Trial"),
	PROVISIONAL("PROVISIONAL", "Provisional");
	
	private String codeName;
	private String codeValue;
	
	public static final List<AdmissionType> admissionTypes;

	static {
		// Arrays.asList over values() keeps declaration order, and the unmodifiable wrapper makes
		// any add or remove throw UnsupportedOperationException.
		admissionTypes = Collections.unmodifiableList(Arrays.asList(values()));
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
	
	private AdmissionType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;		
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Exact, case-sensitive match on the code name, so a null or unknown name such as "trial"
	 * returns null rather than throwing.
	 */
	public static AdmissionType fromCodeName(String codeName) {
		for (AdmissionType admissionType : values()) {
			if (admissionType.codeName.equals(codeName)) {
				return admissionType;
			}
		}
		return null;
	}

	public static List<AdmissionType> getAdmissionTypes() {
		return admissionTypes;
	}
}
