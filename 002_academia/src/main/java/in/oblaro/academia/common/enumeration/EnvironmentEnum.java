/*
 * Names two environments, STAGING and LIVE, each with a code and a label; no JSON mapping is
 * declared here.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum EnvironmentEnum {
	
	STAGING("STAGING", "Staging"),
	LIVE("LIVE", "Live");

	private String codeName;
	private String codeValue;

	/**
	 * The reference is final, but the list itself can still be modified by any caller.
	 */
	public static final List<EnvironmentEnum> environment = new ArrayList<>();

	static {
		environment.add(STAGING);
		environment.add(LIVE);
	}

	EnvironmentEnum(String code1, String code2) {
		this.codeName = code1;
		this.codeValue = code2;

	}

	public String toCodeName() {
		return codeName;
	}

	public static EnvironmentEnum fromCodeName(String codeName) {
		// Case-insensitive scan over the constants, so "live" and "Live" both give LIVE. Null or
		// unknown input returns null, since equalsIgnoreCase(null) is false.
		for (EnvironmentEnum status : EnvironmentEnum.values()) {
			if (status.codeName.equalsIgnoreCase(codeName)) {
				return status;
			}
		}
		return null;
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
	
}
