/*
 * Maps one User to a canvasUserId for an AcademyLocation, with an isActive flag and a remark, in
 * canvas_user_mapping. Envers writes each change to canvas_user_mapping_history. The user and the
 * location are eager one-to-one joins, loaded together with the row.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
* @Package Name: in.oblaro.academia.server.entity
* @File Name: CanvasUserMapping.java
* @Class Name : CanvasUserMapping
* @Description : This table stores Mapping between Academia User & Canvas User
*
*/
@Entity
@Audited
@AuditTable("canvas_user_mapping_history")
@Table(name = "canvas_user_mapping")
@SequenceGenerator(name = "generator", sequenceName = "canvas_user_mapping_seq")
public class CanvasUserMapping extends BaseEntity
{

	private static final long serialVersionUID = 1L;
	private Long canvasUserId;
	private User academiaUser;
	private AcademyLocation academyLocation;
	/**
	 * The Boolean wrapper allows null, so a row whose flag was never set is neither true nor
	 * false; a check written as Boolean.TRUE.equals(getIsActive()) treats null as inactive.
	 */
	private Boolean isActive;
	private String remark;
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "academiaUserId")
	public User getAcademiaUser() {
		return academiaUser;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	@OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademiaUser(User academiaUser) {
		this.academiaUser = academiaUser;
	}
	public Boolean getIsActive() {
		return isActive;
	}
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}
	/**
	 * canvasUserId is a plain number with no foreign key, so the database does not check it
	 * against any user table.
	 */
	public Long getCanvasUserId() {
		return canvasUserId;
	}
	public String getRemark() {
		return remark;
	}
	public void setCanvasUserId(Long canvasUserId) {
		this.canvasUserId = canvasUserId;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
