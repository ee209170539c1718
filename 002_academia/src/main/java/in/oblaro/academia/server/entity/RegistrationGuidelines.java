/*
 * Holds editor text and a flag for one RegistrationTermSetupDetail in registration_guidelines,
 * audited into registration_guidelines_history. Saving a guideline also saves or updates the
 * linked setup detail through the cascades on that link.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "registration_guidelines_history")
@Entity
@Table(name = "registration_guidelines")
@SequenceGenerator(name = "generator", sequenceName = "registration_guidelines_seq")
public class RegistrationGuidelines extends BaseEntity {
	private RegistrationTermSetupDetail registrationTermSetupDetail;
	/**
	 * Editor content kept as a single string; the class applies no length limit or transformation.
	 */
	private String ckeditorData;
	/**
	 * Defaults to false, so a new guideline carries a flag value; the setter accepts null and
	 * stores it as given.
	 */
	private Boolean isRegistrationGuideline=false;
	
	/**
	 * Cascades persist, merge, refresh and detach to the setup detail. Deleting the guideline, or
	 * replacing or nulling this reference, leaves the detail row in place.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	@org.hibernate.annotations.Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	@JoinColumn(name = "registrationSetupId")
	public RegistrationTermSetupDetail getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}
	/**
	 * This side owns the link through registrationSetupId, so setting it here is enough to store
	 * the association; nothing is set on the detail object.
	 */
	public void setRegistrationTermSetupDetail(RegistrationTermSetupDetail registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}
	
	@JoinColumn(name = "ckeditorData")
	public String getCkeditorData() {
		return ckeditorData;
	}
	public void setCkeditorData(String ckeditorData) {
		this.ckeditorData = ckeditorData;
	}
	
	@JoinColumn(name = "isRegistrationGuideline")
	public Boolean getIsRegistrationGuideline() {
		return isRegistrationGuideline;
	}
	public void setIsRegistrationGuideline(Boolean isRegistrationGuideline) {
		this.isRegistrationGuideline = isRegistrationGuideline;
	}
	
	
}
