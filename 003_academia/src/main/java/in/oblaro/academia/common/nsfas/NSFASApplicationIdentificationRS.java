package in.oblaro.academia.common.nsfas;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class NSFASApplicationIdentificationRS {

	private String identification;

	private String identificationType;

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public String getIdentificationType() {
		return identificationType;
	}

	public void setIdentificationType(String identificationType) {
		this.identificationType = identificationType;
	}
}
