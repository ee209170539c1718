package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class RoleForUser {

	private Long roleId;

	private Date startDate;

	private Date endDate;

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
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
