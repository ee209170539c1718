package in.oblaro.academia.common.enumeration;

/**
 * Decision taken on an alumni person's request: approved or rejected.
 */
public enum PersonMessageAction {

	APPROVED("APPROVED", "Approved"),
	REJECT("REJECT", "Reject");

	private String codeName;
	private String codeValue;

	private PersonMessageAction(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}
}
