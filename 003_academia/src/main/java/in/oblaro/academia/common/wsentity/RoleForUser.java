package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class RoleForUser {

	private Boolean roleId;

	private Date startDate;

	private Date endDate;

	public Boolean getRoleId() {
		return roleId;
	}

	public void setRoleId(Boolean roleId) {
		this.roleId = roleId;
	}

	public Date getStartDate() {
		return startDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
