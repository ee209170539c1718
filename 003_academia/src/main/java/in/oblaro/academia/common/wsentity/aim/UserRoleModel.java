/*
 * Holds one user-role assignment as flat values: the user, the academy location, the role and the
 * date it starts. The ids are Long here, whereas AIMUserRoleModel in this package carries them as
 * text.
 */
package in.oblaro.academia.common.wsentity.aim;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class UserRoleModel {

	private Long academyLocationId;

	private String academyLocationName;

	private Long roleId;

	private String roleCode;

	private Date startDate;

	private Long userId;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Only the setter carries DateDeserializer, so it governs reading startDate from JSON. Writing
	 * goes through getStartDate with the mapper's ordinary Date handling. The Date is kept by
	 * reference, so if a caller later changes that Date object, this model changes too.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
