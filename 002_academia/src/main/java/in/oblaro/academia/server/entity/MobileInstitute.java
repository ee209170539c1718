/*
 * Maps the mobile-side record of an institute to mobile_institute. It holds the academy location
 * id as a plain number rather than an entity link, along with an institute code and a user id
 * string. Revisions go to mobile_institute_history, and dynamic insert and update keep SQL to
 * non-null or changed columns.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "mobile_institute_history")
@Entity
@Table(name = "mobile_institute")
@SequenceGenerator(name = "generator", sequenceName = "mobile_institute_seq")
@DynamicInsert
@DynamicUpdate
public class MobileInstitute extends MobileBaseEntity {

	private Long academyLocationId;

	private String instituteCode;

	private String userId;

	/**
	 * The column is declared unique, so the generated schema allows only one row per academy
	 * location id.
	 */
	@Column(name = "academyLocationId", unique = true)
	public Long getAcademyLocationId() {
		return this.academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	@Column(name = "instituteCode")
	public String getInstituteCode() {
		return this.instituteCode;
	}

	public void setInstituteCode(String instituteCode) {
		this.instituteCode = instituteCode;
	}

	@Column(name = "userId")
	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
