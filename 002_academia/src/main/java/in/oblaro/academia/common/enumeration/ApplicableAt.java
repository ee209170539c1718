/*
 * Names the points where something applies (admission, application, selection stage or general),
 * with a code name and a label per constant and a code-name lookup. Unlike the neighbouring enums,
 * it keeps no static list.
 */
package in.oblaro.academia.common.enumeration;

public enum ApplicableAt {

	ADMISSION("ADMISSION", "Admission"), APPLICATION("APPLICATION", "Application"), SELECTIONSTAGE("SELECTIONSTAGE", "Selection Stage"),GENERAL("GENERAL", "General");

	private String codeName;
	private String codeValue;

	ApplicableAt(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;		
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Case-sensitive match on the code name; null or unknown input returns null.
	 */
	public static ApplicableAt fromCodeName(String codeName) {
		for (ApplicableAt applicableAt : values()) {
			if (applicableAt.codeName.equals(codeName)) {
				return applicableAt;
			}
		}
		return null;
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
