package in.oblaro.academia.common.wsentity.aim;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The roles of one user for AIM, grouped by academy location. Ids and dates travel as text; the
 * start date as yyyy-MM-dd.
 */
@XmlRootElement
public class AIMUserRoleModel {

	private String userId;

	private List<AcademyLocation> academyLocations;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<AcademyLocation> getAcademyLocations() {
		return academyLocations;
	}

	public void setAcademyLocations(List<AcademyLocation> academyLocations) {
		this.academyLocations = academyLocations;
	}

	/**
	 * One academy location of the user, with the roles the user holds there.
	 */
	public static class AcademyLocation {

		private String academyLocationId;

		private String academyLocationName;

		private List<Role> roles;

		public String getAcademyLocationId() {
			return academyLocationId;
		}

		public void setAcademyLocationId(String academyLocationId) {
			this.academyLocationId = academyLocationId;
		}

		public String getAcademyLocationName() {
			return academyLocationName;
		}

		public void setAcademyLocationName(String academyLocationName) {
			this.academyLocationName = academyLocationName;
		}

		public List<Role> getRoles() {
			return roles;
		}

		public void setRoles(List<Role> roles) {
			this.roles = roles;
		}
	}

	/**
	 * One role held at an academy location, from the given start date.
	 */
	public static class Role {

		private String roleId;

		private String roleCode;

		private String startDate;

		public String getRoleId() {
			return roleId;
		}

		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}

		public String getRoleCode() {
			return roleCode;
		}

		public void setRoleCode(String roleCode) {
			this.roleCode = roleCode;
		}

		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}
	}
}
