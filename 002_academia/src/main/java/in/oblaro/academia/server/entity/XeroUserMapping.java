/*
 * Links an academia party to a Xero contact id, in table xero_user_mapping, with Envers history in
 * xero_user_mapping_history. A row can point at a user, an application, a sponsor and a location,
 * all fetched eagerly. Nothing here requires any particular one of them to be filled. An isActive
 * flag and a free-text remark go with each link.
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

@Entity
@Audited
@AuditTable(value = "xero_user_mapping_history")
@Table(name = "xero_user_mapping")
@SequenceGenerator(name= "generator", sequenceName = "xero_user_mapping_seq")
public class XeroUserMapping extends BaseEntity{

	private static final long serialVersionUID = 1L;
	private String xeroContactId;
	private User academiaUser;
	private Application academiaApplication;
	private Sponsor academiaSponsor;
	private AcademyLocation academyLocation;
	/**
	 * A boxed Boolean with no default, so a new row holds null until setIsActive is called.
	 * Readers must handle null as well as true and false.
	 */
	private Boolean isActive;
	private String remark;
	
	/**
	 * Static, so it is not mapped as a property; it only returns the serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaUserId")
	public User getAcademiaUser() {
		return academiaUser;
	}
	/**
	 * This mapping links to an application in addition to the user, sponsor and location. The link
	 * is joined through academiaApplicationId and loaded eagerly.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaApplicationId")
	public Application getAcademiaApplication() {
		return academiaApplication;
	}
	public void setAcademiaApplication(Application academiaApplication) {
		this.academiaApplication = academiaApplication;
	}
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaSponsorId")
	public Sponsor getAcademiaSponsor() {
		return academiaSponsor;
	}
	public void setAcademiaSponsor(Sponsor academiaSponsor) {
		this.academiaSponsor = academiaSponsor;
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
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getXeroContactId() {
		return xeroContactId;
	}
	public void setXeroContactId(String xeroContactId) {
		this.xeroContactId = xeroContactId;
	}
	/**
	 * Every linked entity is printed through its own toString.
	 */
	@Override
	public String toString() {
		return "XeroUserMapping [xeroContactId=" + xeroContactId + ", academiaUser=" + academiaUser + ", academiaApplication="
				+ academiaApplication + ", academiaSponsor=" + academiaSponsor + ", academyLocation=" + academyLocation
				+ ", isActive=" + isActive + ", remark=" + remark + "]";
	}
	
}
