/*
 * Lists the five statuses an application form can take, each with a code name and a label. They
 * are exposed as a read-only list in declaration order and through a code-name lookup.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ApplicationFormStatus {

	
	SELECTED("SELECTED","Selected"),
	REJECTED("REJECTED","Rejected"),
	ONHOLD("ONHOLD","Onhold"),
	WAITLISTED("WAITLISTED","Waitlisted"),
	WITHDRAWED("WITHDRAWED","Withdrawed");
	
	private String codeName;
	private String codeValue;

	public static final List<ApplicationFormStatus> applicationFormStatuses;

	static {
		// Unmodifiable view over values() with five entries; any attempt to change it throws
		// UnsupportedOperationException.
		applicationFormStatuses = Collections.unmodifiableList(Arrays.asList(values()));
	}

	private ApplicationFormStatus(String codeName, String codeValue) {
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

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Exact, case-sensitive match: only "SELECTED" yields SELECTED, while "Selected" or null
	 * returns null.
	 */
	public static ApplicationFormStatus fromCodeName(String codeName) {
		for (ApplicationFormStatus applicationFormStatus : values()) {
			if (applicationFormStatus.codeName.equals(codeName)) {
				return applicationFormStatus;
			}
		}
		return null;
	}

}
