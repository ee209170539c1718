/*
 * Pairs two access-control modes with a code name and a label, and finds a mode from text by its
 * code name.
 */
package in.oblaro.academia.common.enumeration;

public enum ControlType {
	ALLOWED("ALLOWED", "Allowed"),

	BLOCKLIST("BLOCKLIST", "Blocklist");

	;

	private String codeName;
	private String codeValue;

	private ControlType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Case-insensitive scan, so "allowed" yields ALLOWED; unknown or null text returns null
	 * because equalsIgnoreCase(null) is false.
	 */
	public static ControlType fromCodeName(String codeName) {
		for (ControlType status : ControlType.values()) {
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
