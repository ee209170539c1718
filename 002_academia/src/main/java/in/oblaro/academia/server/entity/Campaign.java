/*
 * Maps one marketing campaign to the campaign table, with Envers history in campaign_history and
 * Bean Validation rules that apply only when CreateGroup or UpdateGroup is validated. A campaign
 * owns its coverages, enquiries, media and custom field values through cascading one-to-many sets,
 * and each child row holds the foreign key back to it. The ICustomDataEntity methods at the end
 * expose the custom field set, its element class and the CAMPAIGN tag to generic custom-field
 * code, reading and replacing the same set that is persisted.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.CampaignCustomFieldData;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

@Audited
@AuditTable(value="campaign_history")
@Entity
@Table(name="campaign")
@SequenceGenerator(name="generator",sequenceName="campaign_seq")
@UniqueFieldConstraint.List({
  // Declares two independent constraints, one on campaignName and one on code, each checked in
  // both groups with an Error severity payload and its own message key.
  @UniqueFieldConstraint(
      properties = "campaignName",
      message = "campaign_name_notunique",
      groups = { CreateGroup.class, UpdateGroup.class },
      payload = Severity.Error.class),
  @UniqueFieldConstraint(
      properties = "code",
      message = "campaign_code_notunique",
      groups = { CreateGroup.class, UpdateGroup.class },
      payload = Severity.Error.class)})
public class Campaign  extends BaseEntity implements ICustomDataEntity<CampaignCustomFieldData>{
	private User user;
	private String code;
	private String campaignName;
	private String campaignDesc;
   	// Amounts are whole numbers held as boxed Long, so either one may be null.
   	private Long budgetAmount;
	private Long actualAmount;
	private Date fromDate;
	private Date toDate;
	private String remarks;
	private Boolean  whetherDeleted;
	private AcademyLocation academyLocation;

	// Each set starts empty, so a new Campaign returns an empty set rather than null until a
	// setter passes null.
	private Set<CampaignCoverage> campaignCoverages = new HashSet<>(0);
	private Set<Enquiry> enquiries = new HashSet<>(0);
	private Set<CampaignMedia> campaignMedias = new HashSet<>(0);
	private Set<CampaignCustomFieldData> campaignCustomFieldDatas = new HashSet<>(0);
	
  
	// Loaded lazily, so the user is fetched only when first accessed within an open session.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="userId")
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}

	// An empty string fails only @NotEmpty (campaign_code_empty), while null fails both @NotEmpty
	// and @NotNull, so a null code can report two messages. A single space passes both, and a
	// 251-character code fails @Length with campaign_short_length.
	@Column(name="code", nullable = false, length = 250)
	@Length(max=250, message="campaign_short_length",
		payload = Severity.Error.class,
		groups = { CreateGroup.class, UpdateGroup.class })
	@NotEmpty(
			message = "campaign_code_empty",
			groups = { CreateGroup.class, UpdateGroup.class },
			payload = Severity.Error.class)
	@NotNull(
			message = "campaign_code_null",
			payload = Severity.Error.class,
			groups = { CreateGroup.class, UpdateGroup.class })
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	// Only presence is validated here; the 255 length is a column definition and is not checked by
	// any validation annotation.
	@Column(name="campaignName", length=255)
	@NotEmpty(
			message = "campaign_name_empty",
			groups = { CreateGroup.class, UpdateGroup.class },
			payload = Severity.Error.class)
	@NotNull(
			message = "campaign_name_null",
			payload = Severity.Error.class,
			groups = { CreateGroup.class, UpdateGroup.class })
	public String getCampaignName() {
		return campaignName;
	}
	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}
 
	// The column holds 100 characters, and no validation annotation limits the description.
	@Column(name="campaignDesc", length=100)
	public String getCampaignDesc() {
		return campaignDesc;
	}
	public void setCampaignDesc(String campaignDesc) {
		this.campaignDesc = campaignDesc;
	}
  
 
	@Column(name="budgetAmount")
	public Long getBudgetAmount() {
		return budgetAmount;
	}
	public void setBudgetAmount(Long budgetAmount) {
		this.budgetAmount = budgetAmount;
	}
 
	@Column(name="actualAmount")
	public Long getActualAmount() {
		return actualAmount;
	}
	public void setActualAmount(Long actualAmount) {
		this.actualAmount = actualAmount;
	}
 
	// Stored as a date with no time part; fromDate is required in both groups, while toDate has no
	// rule.
	@Temporal(TemporalType.DATE)
	@NotNull(
			message = "generic_startdate_null",
			payload = Severity.Error.class,
			groups = { CreateGroup.class, UpdateGroup.class })
	@Column(name="fromDate", length=10)
	public Date getFromDate() {
		return fromDate;
	}
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}
  
	@Temporal(TemporalType.DATE)
	@Column(name="toDate", length=10)
	public Date getToDate() {
		return toDate;
	}
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
 
	@Column(name="remarks")
    public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	// A boxed Boolean, so the column can hold null as well as true or false.
	@Column(name="whetherDeleted")
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}
	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	// mappedBy makes CampaignCoverage.campaign the owning side: a coverage added to this set is
	// linked only if its campaign is also set. CascadeType.ALL carries persist, merge and remove
	// of the campaign to its coverages.
	@OneToMany(fetch=FetchType.LAZY, mappedBy="campaign", cascade={CascadeType.ALL})
	public Set<CampaignCoverage> getCampaignCoverages() {
		return campaignCoverages;
	}
	public void setCampaignCoverages(Set<CampaignCoverage> campaignCoverages) {
		this.campaignCoverages = campaignCoverages;
	} 
  
	// Enquiries follow the same rules: the link is written from Enquiry.campaign, and removing the
	// campaign cascades to its enquiries.
	@OneToMany(fetch=FetchType.LAZY, mappedBy="campaign", cascade={CascadeType.ALL})
	public Set<Enquiry> getEnquiries() {
		return enquiries;
	}
	public void setEnquiries(Set<Enquiry> enquiries) {
		this.enquiries = enquiries;
	}

	// Media rows are owned through CampaignMedia.campaign and cascade with the campaign in the
	// same way.
	@OneToMany(fetch=FetchType.LAZY, mappedBy="campaign", cascade={CascadeType.ALL})
	public Set<CampaignMedia> getCampaignMedias() {
		return campaignMedias;
	}
	public void setCampaignMedias(Set<CampaignMedia> campaignMedias) {
		this.campaignMedias = campaignMedias;
	}

	// Fetched eagerly, so custom field values load together with the campaign rather than on first
	// access.
	@OneToMany(fetch=FetchType.EAGER, mappedBy="campaign", cascade=CascadeType.ALL)
	public Set<CampaignCustomFieldData> getCampaignCustomFieldDatas() {
		return campaignCustomFieldDatas;
	}
	public void setCampaignCustomFieldDatas(
			Set<CampaignCustomFieldData> campaignCustomFieldDatas) {
		this.campaignCustomFieldDatas = campaignCustomFieldDatas;
	}
	// Unlike user, the academy location is fetched eagerly with every Campaign.
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	// Returns the mapped set itself, so changes made by the caller affect what is persisted.
	@Override
	public Set<CampaignCustomFieldData> loadCustomData() {
		return getCampaignCustomFieldDatas();
	}
	// Replaces the whole set reference rather than merging; each element still needs its campaign
	// set to be linked.
	@Override
	public void insertCustomData(Set<CampaignCustomFieldData> campaignCustomFieldDatas) {
		setCampaignCustomFieldDatas(campaignCustomFieldDatas);
	}
	// Gives generic custom-field code the element type without relying on generic type information
	// at runtime.
	@Override
	public Class<CampaignCustomFieldData> retrieveCustomDataClass() {
		return CampaignCustomFieldData.class;
	}
	// @Transient stops this getter from being mapped as a column; CAMPAIGN separates these values
	// from those of CampaignNew.
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.CAMPAIGN;
	}
}
