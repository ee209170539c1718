/*
 * Lists address kinds, each with a code and a label, including a combined PARENT_ADDRESS beside
 * separate father and mother addresses, and exposes them as one list. It has no Jackson hooks and
 * no code lookup.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum RelatedPersonAddressType {


	SELF_ADDRESS("SELF_ADDRESS", "Self Address"), 
	PARENT_ADDRESS("PARENT_ADDRESS","Parent Address"), 
	GUARDIAN_ADDRESS("GUARDIAN_ADDRESS","Guardian Address"), 
	FATHER_ADDRESS("FATHER_ADDRESS","Father Address"), 
	MOTHER_ADDRESS("MOTHER_ADDRESS", "Mother Address"), 
	LOCAL_GUARDIAN_ADDRESS("LOCAL_GUARDIAN_ADDRESS", "Local Guardian Address"), 
	GOOGLE_ADDRESS("GOOGLE_ADDRESS", "Google Address");
	
	private String codeName;
	private String codeValue;
	public static List<RelatedPersonAddressType> types;
	
	static {
		types = new ArrayList<>();
		// Replaces the empty ArrayList created just above with a fixed-size list over a fresh
		// values() array in declaration order; calling add or remove on it throws
		// UnsupportedOperationException.
		types = Arrays.asList(RelatedPersonAddressType.values());
	}
	
	private RelatedPersonAddressType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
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

	public static List<RelatedPersonAddressType> getTypes() {
		return types;
	}

	
	
}
