/*
 * Models a placement campus: its code and name, date range, coordinator, organizing academy
 * location and a row of lookup references, plus four child sets for documents, recruiting and
 * academic organizations, and periods. Each child row holds the placementCampus key, so these sets
 * are inverse views loaded lazily, and editing a set alone stores nothing. The four counts and the
 * status are @Transient and never derived from the sets, so callers must fill them after loading.
 * Changes to the stored columns are versioned by Envers into placement_campus_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;
import org.hibernate.envers.RelationTargetAuditMode;

@Audited
@AuditTable("placement_campus_history")
@Entity
@Table(name = "placement_campus")
@SequenceGenerator(name = "generator", sequenceName = "placement_campus_seq")
public class PlacementCampus extends BaseEntity {

	/**
	 * Mapped to column campusCode; this class declares no uniqueness rule for it.
	 */
	private String campusCode;
	private String campusName;
	private PlacementType placementType;
	private User campusCoordinator;
	private Date startDate;
	private Date endDate;
	private AcademyLocation organizingAcademyLocation;
	/**
	 * Rule text stored as a plain column, apart from the drool association below; nothing in this
	 * class keeps the two in step.
	 */
	private String droolsRule;
	/**
	 * Boxed Boolean, so it can be null as well as true or false, and readers must handle the null
	 * case.
	 */
	private Boolean whetherDocumentRequired;
	private String remarks;
	
	/**
	 * Each set starts empty instead of null, so a new campus can be iterated at once; the setters
	 * can still replace a set with any value, null included.
	 */
	private Set<PlacementCampusDocument> placementCampusDocuments = new HashSet<PlacementCampusDocument>(0);
	private Set<PlacementCampusRecruitingOrganization> placementCampusRecruitingOrganizations = new HashSet<PlacementCampusRecruitingOrganization>(0);
	private Set<PlacementCampusAcademicOrganization> placementCampusAcademicOrganizations = new HashSet<PlacementCampusAcademicOrganization>(0);
	private Set<PlacementCampusPeriod> placementCampusPeriods = new HashSet<PlacementCampusPeriod>(0);
	
	private Integer recruitingOrganizationCount;
	private Integer academicOrganizationCount;
	private Integer programPeriodCount;
	private Integer documentCount;
	private String status;
	private Boolean whetherAllowed;
	
	/**
	 * Reference fields whose getters below each map a lazily fetched join column.
	 */
	private DroolRules drool;
	private IntakeYear intakeYear;
	private PlacementModeOfDelivery placementMOD;
	private ActivityTypeIdentifier activityTypeIdentifier;
	private ActivityDurationType activityDurationType;
	private HostIdentifierType hostIdentifierType;
	private HostIdentifier hostIdentifier;
	private MobileScheme mobileScheme;
	private Country country;
	private String moduleInstanceIdentifier;
	
	@Column(name = "campusCode")
	public String getCampusCode() {
		return campusCode;
	}

	public void setCampusCode(String campusCode) {
		this.campusCode = campusCode;
	}

	@Column(name = "campusName")
	public String getCampusName() {
		return campusName;
	}

	public void setCampusName(String campusName) {
		this.campusName = campusName;
	}


	/**
	 * Lazy many-to-one: the placement type is fetched on first access, which needs an open
	 * Hibernate session; the same holds for every LAZY reference in this class.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "placementTypeId")
	public PlacementType getPlacementType() {
		return placementType;
	}

	public void setPlacementType(PlacementType placementType) {
		this.placementType = placementType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "placementMODId")
	public PlacementModeOfDelivery getPlacementMOD() {
		return placementMOD;
	}

	public void setPlacementMOD(PlacementModeOfDelivery placementMOD) {
		this.placementMOD = placementMOD;
	}

	/**
	 * The join column is named campusCoordinator, without an Id suffix, unlike the other
	 * references here.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "campusCoordinator")
	public User getCampusCoordinator() {
		return campusCoordinator;
	}

	public void setCampusCoordinator(User campusCoordinator) {
		this.campusCoordinator = campusCoordinator;
	}

	/**
	 * TemporalType.DATE stores only the calendar date, so a time of day set here reads back
	 * cleared.
	 */
	@Temporal(TemporalType.DATE)
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Nothing in this class checks that endDate falls on or after startDate.
	 */
	@Temporal(TemporalType.DATE)
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organizingAcademyLocationId")
	public AcademyLocation getOrganizingAcademyLocation() {
		return organizingAcademyLocation;
	}

	public void setOrganizingAcademyLocation(AcademyLocation organizingAcademyLocation) {
		this.organizingAcademyLocation = organizingAcademyLocation;
	}


	public Boolean getWhetherDocumentRequired() {
		return whetherDocumentRequired;
	}

	public void setWhetherDocumentRequired(Boolean whetherDocumentRequired) {
		this.whetherDocumentRequired = whetherDocumentRequired;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Inverse side of PlacementCampusDocument.placementCampus: adding to this set writes nothing,
	 * so the document's own placementCampus must be set and the document saved. No cascade is
	 * declared, so saving or deleting the campus does not touch these rows.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "placementCampus")
	public Set<PlacementCampusDocument> getPlacementCampusDocuments() {
		return placementCampusDocuments;
	}

	public void setPlacementCampusDocuments(Set<PlacementCampusDocument> placementCampusDocuments) {
		this.placementCampusDocuments = placementCampusDocuments;
	}

	/**
	 * Same inverse mapping with no cascade, owned by
	 * PlacementCampusRecruitingOrganization.placementCampus.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "placementCampus")
	public Set<PlacementCampusRecruitingOrganization> getPlacementCampusRecruitingOrganizations() {
		return placementCampusRecruitingOrganizations;
	}

	public void setPlacementCampusRecruitingOrganizations(
			Set<PlacementCampusRecruitingOrganization> placementCampusRecruitingOrganizations) {
		this.placementCampusRecruitingOrganizations = placementCampusRecruitingOrganizations;
	}

	/**
	 * Same inverse mapping with no cascade, owned by
	 * PlacementCampusAcademicOrganization.placementCampus.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "placementCampus")
	public Set<PlacementCampusAcademicOrganization> getPlacementCampusAcademicOrganizations() {
		return placementCampusAcademicOrganizations;
	}

	public void setPlacementCampusAcademicOrganizations(
			Set<PlacementCampusAcademicOrganization> placementCampusAcademicOrganizations) {
		this.placementCampusAcademicOrganizations = placementCampusAcademicOrganizations;
	}

	/**
	 * Same inverse mapping with no cascade, owned by PlacementCampusPeriod.placementCampus.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "placementCampus" )
	public Set<PlacementCampusPeriod> getPlacementCampusPeriods() {
		return placementCampusPeriods;
	}

	public void setPlacementCampusPeriods(Set<PlacementCampusPeriod> placementCampusPeriods) {
		this.placementCampusPeriods = placementCampusPeriods;
	}

	/**
	 * Not computed from placementCampusRecruitingOrganizations; it holds only what a caller sets.
	 */
	@Transient
	public Integer getRecruitingOrganizationCount() {
		return recruitingOrganizationCount;
	}

	public void setRecruitingOrganizationCount(Integer recruitingOrganizationCount) {
		this.recruitingOrganizationCount = recruitingOrganizationCount;
	}
	
	@Transient
	public Integer getAcademicOrganizationCount() {
		return academicOrganizationCount;
	}

	public void setAcademicOrganizationCount(Integer academicOrganizationCount) {
		this.academicOrganizationCount = academicOrganizationCount;
	}
	
	/**
	 * Not computed from placementCampusPeriods; it stays null unless set.
	 */
	@Transient
	public Integer getProgramPeriodCount() {
		return programPeriodCount;
	}

	public void setProgramPeriodCount(Integer programPeriodCount) {
		this.programPeriodCount = programPeriodCount;
	}
	
	/**
	 * Not computed from placementCampusDocuments; callers must set it themselves.
	 */
	@Transient
	public Integer getDocumentCount() {
		return documentCount;
	}

	public void setDocumentCount(Integer documentCount) {
		this.documentCount = documentCount;
	}

	public String getDroolsRule() {
		return droolsRule;
	}

	public void setDroolsRule(String droolsRule) {
		this.droolsRule = droolsRule;
	}
	
	/**
	 * Kept only in memory, so it is neither stored nor recorded in history.
	 */
	@Transient
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * Unlike status, this flag is stored in column whetherAllowed and versioned.
	 */
	@Column(name = "whetherAllowed")
	public Boolean getWhetherAllowed() {
		return whetherAllowed;
	}

	public void setWhetherAllowed(Boolean whetherAllowed) {
		this.whetherAllowed = whetherAllowed;
	}

	/**
	 * The history of this campus does not follow revisions of the linked rule, and droolId is
	 * loaded lazily.
	 */
	@NotAudited
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "droolId")
	public DroolRules getDrool() {
		return drool;
	}

	public void setDrool(DroolRules drool) {
		this.drool = drool;
	}
	
	/**
	 * Join column intakeYear holds the IntakeYear key.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "intakeYear")
	public IntakeYear getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(IntakeYear intakeYear) {
		this.intakeYear = intakeYear;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "activityTypeIdentifierId")
	public ActivityTypeIdentifier getActivityTypeIdentifier() {
		return activityTypeIdentifier;
	}

	public void setActivityTypeIdentifier(ActivityTypeIdentifier activityTypeIdentifier) {
		this.activityTypeIdentifier = activityTypeIdentifier;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "activityDurationTypeId")
	public ActivityDurationType getActivityDurationType() {
		return activityDurationType;
	}

	public void setActivityDurationType(ActivityDurationType activityDurationType) {
		this.activityDurationType = activityDurationType;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hostIdentifierTypeId")
	public HostIdentifierType getHostIdentifierType() {
		return hostIdentifierType;
	}

	public void setHostIdentifierType(HostIdentifierType hostIdentifierType) {
		this.hostIdentifierType = hostIdentifierType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hostIdentifierId")
	public HostIdentifier getHostIdentifier() {
		return hostIdentifier;
	}

	public void setHostIdentifier(HostIdentifier hostIdentifier) {
		this.hostIdentifier = hostIdentifier;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "mobileSchemeId")
	public MobileScheme getMobileScheme() {
		return mobileScheme;
	}

	public void setMobileScheme(MobileScheme mobileScheme) {
		this.mobileScheme = mobileScheme;
	}

	/**
	 * Lazy reference through countryId, fetched only when read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "countryId")
	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}
	
	/**
	 * Stored as a plain string column; this class does not check its format.
	 */
	@Column(name = "moduleInstanceIdentifier")
	public String getModuleInstanceIdentifier() {
		return moduleInstanceIdentifier;
	}

	public void setModuleInstanceIdentifier(String moduleInstanceIdentifier) {
		this.moduleInstanceIdentifier = moduleInstanceIdentifier;
	}
}
