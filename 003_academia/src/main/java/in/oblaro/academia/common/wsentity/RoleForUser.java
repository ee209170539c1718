/*
 * Assigns one role id to a user for a period bounded by a start date and an end date.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class RoleForUser {

	private Long roleId;

	/**
	 * These dates are Strings, so their format depends on whoever fills them, and nothing here
	 * parses or orders them.
	 */
	private String startDate;

	private String endDate;

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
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
}
