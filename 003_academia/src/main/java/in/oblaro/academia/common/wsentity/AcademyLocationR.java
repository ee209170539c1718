package in.oblaro.academia.common.wsentity;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class AcademyLocationR {

	private Boolean academyLocationId;

	private String roles;

	public Boolean getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Boolean academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}
}
