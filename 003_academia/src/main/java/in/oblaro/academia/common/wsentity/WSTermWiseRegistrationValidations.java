/*
 * Pairs a registration validation text with a mandatory flag for one registration term setup
 * detail. It has the same shape as WSTermWiseRegistrationRules, without the credit and
 * module-group limits and the raw id.
 */
package in.oblaro.academia.common.wsentity;

public class WSTermWiseRegistrationValidations extends WSBaseEntity {

	private WSNameValue registrationTermSetupDetail;
	private String registrationValidation;
	/**
	 * This is boxed, so it can be null as well as true or false.
	 */
	private Boolean whetherMandatory;

	public WSNameValue getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}

	public void setRegistrationTermSetupDetail(
			WSNameValue registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}

	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}

	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}

	public String getRegistrationValidation() {
		return registrationValidation;
	}

	public void setRegistrationValidation(String registrationValidation) {
		this.registrationValidation = registrationValidation;
	}

}
