package in.oblaro.academia.common.constants;

/**
 * End dates of an application program group configuration that the application jobs act on.
 * codeValue is the property of ApplicationProgramGroupConfiguration the job compares with
 * yesterday's date.
 */
public enum ApplicationJobFieldsConstant {

	APPLICATION_FORM_END_DATE("APPLICATION_FORM_END_DATE", "appFormEndDate"),
	APPLICATION_FORM_SUBMIT_END_DATE("APPLICATION_FORM_SUBMIT_END_DATE", "appFormSubmitEndDate");

	private String codeName;
	private String codeValue;

	private ApplicationJobFieldsConstant(String codeName, String codeValue) {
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
