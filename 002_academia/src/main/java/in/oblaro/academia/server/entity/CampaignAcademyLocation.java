/*
 * Links one CampaignNew to one AcademyLocation, so a campaign reaches several locations through
 * several rows in campaign_academy_location. This row holds both foreign keys and is the owning
 * side of CampaignNew's campaignAcademyLocation set, and cascading from that set creates and
 * deletes these rows together with the campaign.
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

/**
 * Ids for this table come from campaign_academy_location_seq, registered under the name generator.
 */
@Audited
@AuditTable(value="campaign_academy_location_history")
@Entity
@Table(name="campaign_academy_location")
@SequenceGenerator(name="generator",sequenceName="campaign_academy_location_seq")
public class CampaignAcademyLocation  extends BaseEntity{
	
	private CampaignNew campaignNew;
	private AcademyLocation academyLocation;
	
	/**
	 * Both links are lazy, so loading a link row does not fetch the campaign or the location until
	 * accessed.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="campaignNewId")
	public CampaignNew getCampaignNew() {
		return campaignNew;
	}
	public void setCampaignNew(CampaignNew campaignNew) {
		this.campaignNew = campaignNew;
	}
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	} 
}
