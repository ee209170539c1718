/*
 * Persists a contact-details row that belongs to one campaign school, with Envers history kept in
 * campaign_school_contact_details_history.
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
@AuditTable("campaign_school_contact_details_history")
@Entity
@Table(name = "campaign_school_contact_details")
@SequenceGenerator(name = "generator", sequenceName = "campaign_school_contact_details_seq")
public class CampaignSchoolContactDetails extends BaseEntity {

	private CampaignSchool campaignSchool;

	/**
	 * This is the owning side of CampaignSchool.getCampaignSchoolContactDetails: only this
	 * property writes campaignSchoolId, so a contact is linked by setting it here.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "campaignSchoolId")
	public CampaignSchool getCampaignSchool() {
		return campaignSchool;
	}

	public void setCampaignSchool(CampaignSchool campaignSchool) {
		this.campaignSchool = campaignSchool;
	}
}
