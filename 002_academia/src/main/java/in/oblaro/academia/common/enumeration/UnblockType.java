/*
 * Lists the ways a block can be lifted, each with a code name and a display label, and exposes all
 * of them through one static list.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum UnblockType {

	MANUAL("MANUAL", "Manual"), DELETION_OF_FINANCE_HOLD("DELETION_OF_FINANCE_HOLD", "Deletion of finance hold"), SYSTEM("SYSTEM", "System"), JOB(
			"JOB", "Job");

	private String codeName;
	private String codeValue;

	private UnblockType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public static List<UnblockType> unblockTypes = new ArrayList<>(0);
	static {
		// Replaces the empty starting list with a fixed-size view of values() in declaration
		// order, so add or remove on it throws UnsupportedOperationException.
		unblockTypes = Arrays.asList(UnblockType.values());
	}
}
