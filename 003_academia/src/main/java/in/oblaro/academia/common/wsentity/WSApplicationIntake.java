/*
 * Plain bean on WSBaseEntity pairing an application code with an intake year, both kept as strings
 * with no parsing or checks.
 */
package in.oblaro.academia.common.wsentity;

public class WSApplicationIntake extends WSBaseEntity {

	private String applicationCode;
	private String intakeYear;
	
	public String getApplicationCode() {
		return applicationCode;
	}

	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}

	public String getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}

}
