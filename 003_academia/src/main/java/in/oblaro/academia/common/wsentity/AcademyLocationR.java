package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class AcademyLocationR {

	private Long academyLocationId;

	private List<RoleR> roles;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public List<RoleR> getRoles() {
		return roles;
	}

	public void setRoles(List<RoleR> roles) {
		this.roles = roles;
	}
}
