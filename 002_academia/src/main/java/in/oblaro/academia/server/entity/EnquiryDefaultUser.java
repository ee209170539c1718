/*
 * Assigns a default user to one combination of enquiry type and academy location, as an
 * Envers-audited JPA entity with history in enq_default_user_history. All three references are
 * lazy many-to-one links whose join columns are declared not null, so a row must name a user, a
 * type and a location before it is saved.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="enq_default_user_history")
@Entity
@Table(name = "enq_default_user")
@SequenceGenerator(name = "generator", sequenceName = "enq_default_user_seq")
public class EnquiryDefaultUser extends BaseEntity {

	
	private User defaultUser;
    private EnquiryType enquiryType;
    private AcademyLocation academyLocation;
	
    
    
	/**
	 * Lazily loaded, so reading the user after the entity is detached from its session can fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "defaultUserId", nullable=false)
	public User getDefaultUser() {
		return defaultUser;
	}
	public void setDefaultUser(User defaultUser) {
		this.defaultUser = defaultUser;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enquiryTypeId", nullable=false)
	public EnquiryType getEnquiryType() {
		return enquiryType;
	}
	public void setEnquiryType(EnquiryType enquiryType) {
		this.enquiryType = enquiryType;
	}
	
	  @ManyToOne(fetch = FetchType.LAZY)
	    @JoinColumn(name = "academyLocationId",nullable=false)
		public AcademyLocation getAcademyLocation() {
			return academyLocation;
		}
		public void setAcademyLocation(AcademyLocation academyLocation) {
			this.academyLocation = academyLocation;
		}
	 
	
	
	
	
	
	
	
	
}
