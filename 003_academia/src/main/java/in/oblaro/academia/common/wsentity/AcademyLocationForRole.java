/*
 * Carries one academy location assigned to a user, along with the roles held there and the period
 * they apply. The start date, end date and primary-location flag are kept as plain strings, so any
 * parsing or format checks happen wherever instances are filled or read. The roles list is stored
 * and returned by reference.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class AcademyLocationForRole {
	private Long academyLocationId;
	private String startDate;
	private String endDate;
	private String markAsPrimaryLocation; 
	private List<RoleForUser> roles;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
 
	public String getMarkAsPrimaryLocation() {
		return markAsPrimaryLocation;
	}

	public void setMarkAsPrimaryLocation(String markAsPrimaryLocation) {
		this.markAsPrimaryLocation = markAsPrimaryLocation;
	}

	public List<RoleForUser> getRoles() {
		return roles;
	}

	public void setRoles(List<RoleForUser> roles) {
		this.roles = roles;
	}
}
