package in.oblaro.academia.common.enumeration;

/**
 * Mode of an application payment. The code names no mode of its own, so no constant is declared
 * here.
 */
public enum PaymentModeType {
	;

	private String codeName;
	private String codeValue;

	private PaymentModeType(String codeName, String codeValue) {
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
