/*
 * Maps one academy-at-a-location record to the academy_location table through JPA annotations
 * placed on the getters, and Hibernate Envers writes each change into academy_location_history.
 * The links to an Academy and a Location and the transaction date carry @NotNull checks for the
 * create and update groups. A SQL formula builds a read-only combined label from two name columns.
 * Each one-to-many set and the one-to-one link is the inverse side, so the child's own
 * back-reference, not this entity, decides the stored foreign key. The setters only store values,
 * and no method here derives one field from another.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DirectionEnum;
import in.oblaro.academia.common.enumeration.OwnershipEnum;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Formula;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/**
 * Envers versions every audited property into the history table. The sequence academy_location_seq
 * is registered under the name generator, and only an id mapping that names that generator draws
 * from it.
 */
@Audited
@AuditTable(value="academy_location_history")
@Entity
@Table(name = "academy_location")
@SequenceGenerator(name = "generator", sequenceName = "academy_location_seq")
public class AcademyLocation extends VersionableEntity {

	private String name;
	private String displayName;

	private String path;
	private Academy academy;
	private Location location;
	private Date currentTransactionDate;
	private String academyName;
	private String locationName;
	private String academyCode;
	private String locationCode;
	private String academyLocationName;
	private OwnershipEnum ownership;
	private Boolean mobileEnable;
	private TerminologyEnum terminology;
	private String headerUrl;
	private String logoUrl;
	private String footerUrl;

	/**
	 * Collections start empty, so a new instance can be added to without a null check. On a loaded
	 * entity, Hibernate puts its own lazy collection in place of these.
	 */
	private Set<AcademyLocationSetting> academyLocationSettings = new HashSet<>(0);
	private Set<AcademyLocationPurpose> academyLocationPurposes = new HashSet<>(0);
	private Set<Program> programs = new HashSet<>(0);
	private Set<SequenceAcademyLocation> sequenceAcademyLocations = new HashSet<>(0);
	private Set<FeeLedgerMaster> feeLedgerMasters = new HashSet<>(0);
	private Set<UserAcademyLocation> userAcademyLocations = new HashSet<>(0);
	private Set<AttendanceAcademyLocationSetting> attendanceAcademyLocationSetting = new HashSet<>(0);
	private Set<CampaignCoverage> campaignCoverages=new HashSet<>(0);
	private Set<AdmissionEnquiryDetail> admissionEnquiryDetails=new HashSet<>(0);
	private Set<Enquiry> enquiries = new HashSet<>();
	private Set<Campaign> campaigns = new HashSet<>();
	private Set<ProgramGroupDetails> programGroupDetails = new HashSet<>();
	private Set<AcademyLocationAddress> academyLocationAddress = new HashSet<>();

	private Currency currency;

	private Set<AcademyLocationKohaBranch> academyLocationKohaBranch = new HashSet<>();
	private Set<AcademyLocationKohaCategories> academyLocationKohaCategories = new HashSet<>();
	private Set<ApplicantPortalApplyTo> applicantPortalApplyTo=new HashSet<>(0);

	private Set<ExamConcessionBatchMapping> examConcessionBatchMappings = new HashSet<>(0);

	private String latdegree;
	private String latminute;
	private String latseconds;

	private DirectionEnum latdirections;

	private String longdegree;
	private String longminute;
	private String longseconds;

	private DirectionEnum longdirections;

	private String displayNameOL;

	/**
	 * This set has no initializer, so on a new instance getParentPaymentTermSettings returns null
	 * until a set is assigned.
	 */
	private Set<ParentPaymentTermSettings> parentPaymentTermSettings;
	
	private String imagePath;
	private String catalougeVideoURL;
	
	private Boolean whetherPublishInCatalogue;
	
	/**
	 * Like parentPaymentTermSettings, this starts null on a new instance, unlike substituteFaculty
	 * just below.
	 */
	private Set<AcademyLocationCampus> academyLocationCampus;
	
	private Set<SubstituteFaculty> substituteFaculty=new HashSet<>(0);

	private AlumniPortalSetupApplyTo alumniPortalApplyTo;

	private VenueUkprn venueUKPRN;

	private Set<ProformaInvoice> proformaInvoice = new HashSet<>(0);

	private Boolean whetherModeOfDelivery;

	public Boolean getWhetherModeOfDelivery() {
		return whetherModeOfDelivery;
	}

	public void setWhetherModeOfDelivery(Boolean whetherModeOfDelivery) {
		this.whetherModeOfDelivery = whetherModeOfDelivery;
	}

	/**
	 * Inverse side: ProformaInvoice.academyLocation holds the foreign key, so adding an invoice
	 * here without setting that field stores no link. The set is lazy and loads on first access,
	 * which needs an open session or Hibernate throws LazyInitializationException.
	 */
	@OneToMany(fetch = FetchType.LAZY,mappedBy = "academyLocation")
	public Set<ProformaInvoice> getProformaInvoice() {
		return proformaInvoice;
	}

	public void setProformaInvoice(Set<ProformaInvoice> proformaInvoice) {
		this.proformaInvoice = proformaInvoice;
	}

	@OneToMany(fetch = FetchType.LAZY,mappedBy = "academyLocation")
	public Set<UserAcademyLocation> getUserAcademyLocations() {
		return userAcademyLocations;
	}

	public void setUserAcademyLocations(Set<UserAcademyLocation> userAcademyLocations) {
		this.userAcademyLocations = userAcademyLocations;
	}

	@Transient
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyId", nullable = false)
	@NotNull(message = "academy_location_academy_null", groups = { CreateGroup.class,
			UpdateGroup.class }, payload = Severity.Error.class)
	public Academy getAcademy() {
		return academy;
	}

	public void setAcademy(Academy academy) {
		this.academy = academy;
	}

	/**
	 * Same rule as getAcademy, for the locationId column, with the message key
	 * academy_location_location_null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "locationId", nullable = false)
	@NotNull(message = "academy_location_location_null", groups = { CreateGroup.class,
			UpdateGroup.class }, payload = Severity.Error.class)
	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	/**
	 * TemporalType.DATE keeps only the calendar day, so a value of 14:30 on some day reads back as
	 * that day at time zero. Null is rejected in the create and update groups and by the NOT NULL
	 * column.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "currentTransactionDate", nullable = false, length = 10)
	@NotNull(message = "al_current_transaction_date_null", groups = { CreateGroup.class,
			UpdateGroup.class }, payload = Severity.Error.class)
	public Date getCurrentTransactionDate() {
		return currentTransactionDate;
	}

	public void setCurrentTransactionDate(Date currentTransactionDate) {
		this.currentTransactionDate = currentTransactionDate;
	}

	/**
	 * Cascades every operation and removes orphans: taking a setting out of this set deletes its
	 * row on flush. Change the set in place. With Hibernate, handing a new set instance to the
	 * setter of a managed entity makes the next flush fail, because the old orphan-tracked
	 * collection is no longer referenced.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academyLocation", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<AcademyLocationSetting> getAcademyLocationSettings() {
		return academyLocationSettings;
	}

	public void setAcademyLocationSettings(Set<AcademyLocationSetting> academyLocationSettings) {
		this.academyLocationSettings = academyLocationSettings;
	}

	/**
	 * Cascade ALL without orphan removal: persisting, merging or deleting the location does the
	 * same to its purposes, but dropping one from the set leaves its row in place.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academyLocation", cascade = CascadeType.ALL)
	public Set<AcademyLocationPurpose> getAcademyLocationPurposes() {
		return academyLocationPurposes;
	}

	public void setAcademyLocationPurposes(Set<AcademyLocationPurpose> academyLocationPurposes) {
		this.academyLocationPurposes = academyLocationPurposes;
	}

	/**
	 * The four name and code columns are NOT NULL, up to 100 characters, and nothing in this class
	 * fills them from academy or location, so callers set them. The two name columns also feed the
	 * formula on getAcademyLocationName.
	 */
	@Column(name = "academyName", nullable = false, length = 100)
	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	@Column(name = "academyCode", nullable = false, length = 100)
	public String getAcademyCode() {
		return academyCode;
	}

	public void setAcademyCode(String academyCode) {
		this.academyCode = academyCode;
	}

	@Column(name = "locationName", nullable = false, length = 100)
	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	@Column(name = "locationCode", nullable = false, length = 100)
	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	/**
	 * Cascade ALL: deleting a location through the entity manager also deletes its programs.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academyLocation", cascade = CascadeType.ALL)
	public Set<Program> getPrograms() {
		return programs;
	}

	public void setPrograms(Set<Program> programs) {
		this.programs = programs;
	}

	/**
	 * Sets mapped without cascade are only read through this side. Saving or deleting the location
	 * leaves their rows to the caller.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academyLocation")
	public Set<SequenceAcademyLocation> getSequenceAcademyLocations() {
		return sequenceAcademyLocations;
	}

	public void setSequenceAcademyLocations(Set<SequenceAcademyLocation> sequenceAcademyLocations) {
		this.sequenceAcademyLocations = sequenceAcademyLocations;
	}

	@OneToMany(mappedBy = "academyLocation", fetch = FetchType.LAZY)
	public Set<FeeLedgerMaster> getFeeLedgerMasters() {
		return feeLedgerMasters;
	}

	public void setFeeLedgerMasters(Set<FeeLedgerMaster> feeLedgerMasters) {
		this.feeLedgerMasters = feeLedgerMasters;
	}

	@OneToMany(mappedBy = "academyLocation", fetch = FetchType.LAZY)
	public Set<AttendanceAcademyLocationSetting> getAttendanceAcademyLocationSetting() {
		return attendanceAcademyLocationSetting;
	}

	public void setAttendanceAcademyLocationSetting(
			Set<AttendanceAcademyLocationSetting> attendanceAcademyLocationSetting) {
		this.attendanceAcademyLocationSetting = attendanceAcademyLocationSetting;
	}

	@OneToMany(mappedBy = "academyLocation", fetch = FetchType.LAZY)
	public Set<CampaignCoverage> getCampaignCoverages() {
		return campaignCoverages;
	}

	public void setCampaignCoverages(Set<CampaignCoverage> campaignCoverages) {
		this.campaignCoverages = campaignCoverages;
	}

	@OneToMany(mappedBy = "academyLocation", fetch = FetchType.LAZY)
	public Set<AdmissionEnquiryDetail> getAdmissionEnquiryDetails() {
		return admissionEnquiryDetails;
	}

	public void setAdmissionEnquiryDetails(Set<AdmissionEnquiryDetail> admissionEnquiryDetails) {
		this.admissionEnquiryDetails = admissionEnquiryDetails;
	}

	@OneToMany(mappedBy = "academyLocation", fetch = FetchType.LAZY)
	public Set<Enquiry> getEnquiries() {
		return enquiries;
	}

	public void setEnquiries(Set<Enquiry> enquiries) {
		this.enquiries = enquiries;
	}

	@OneToMany(mappedBy = "academyLocation", fetch = FetchType.LAZY)
	public Set<Campaign> getCampaigns() {
		return campaigns;
	}

	public void setCampaigns(Set<Campaign> campaigns) {
		this.campaigns = campaigns;
	}

	/**
	 * With mappings on getters, an unannotated getter and setter pair like this one is persisted
	 * under the default column naming. The same holds for path, imagePath, catalougeVideoURL,
	 * whetherPublishInCatalogue and whetherModeOfDelivery.
	 */
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Formula("concat(academyName,'-',locationName)")
	@NotAudited
	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	/**
	 * Stored as the constant's name, so renaming an OwnershipEnum constant makes existing rows
	 * fail to load, while reordering the constants does no harm.
	 */
	@Enumerated(EnumType.STRING)
	public OwnershipEnum getOwnership() {
		return ownership;
	}

	public void setOwnership(OwnershipEnum ownership) {
		this.ownership = ownership;
	}

	/**
	 * A boxed Boolean with no NOT NULL rule, so true, false and null can all be stored.
	 */
	@Column(name = "mobileEnable")
	public Boolean getMobileEnable() {
		return mobileEnable;
	}

	public void setMobileEnable(Boolean mobileEnable) {
		this.mobileEnable = mobileEnable;
	}

	@Enumerated(EnumType.STRING)
	public TerminologyEnum getTerminology() {
		return terminology;
	}

	public void setTerminology(TerminologyEnum terminology) {
		this.terminology = terminology;
	}

	@OneToMany(mappedBy = "academyLocation", fetch = FetchType.LAZY)
	public Set<ProgramGroupDetails> getProgramGroupDetails() {
		return programGroupDetails;
	}

	public void setProgramGroupDetails(Set<ProgramGroupDetails> programGroupDetails) {
		this.programGroupDetails = programGroupDetails;
	}

	@OneToMany(mappedBy = "academyLocation", fetch = FetchType.LAZY)
	public Set<AcademyLocationAddress> getAcademyLocationAddress() {
		return academyLocationAddress;
	}

	public void setAcademyLocationAddress(Set<AcademyLocationAddress> academyLocationAddress) {
		this.academyLocationAddress = academyLocationAddress;
	}

	@Column(name = "headerUrl")
	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	@Column(name = "logoUrl")
	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	/**
	 * mappedBy names location because AcademyLocationKohaBranch calls its back-reference location.
	 * That field, not this set, writes academyLocationId.
	 */
	@OneToMany(mappedBy = "location", fetch = FetchType.LAZY)
	public Set<AcademyLocationKohaBranch> getAcademyLocationKohaBranch() {
		return academyLocationKohaBranch;
	}

	public void setAcademyLocationKohaBranch(Set<AcademyLocationKohaBranch> academyLocationKohaBranch) {
		this.academyLocationKohaBranch = academyLocationKohaBranch;
	}

	/**
	 * Same inverse mapping as the branch set, through AcademyLocationKohaCategories.location.
	 */
	@OneToMany(mappedBy = "location", fetch = FetchType.LAZY)
	public Set<AcademyLocationKohaCategories> getAcademyLocationKohaCategories() {
		return academyLocationKohaCategories;
	}

	public void setAcademyLocationKohaCategories(Set<AcademyLocationKohaCategories> academyLocationKohaCategories) {
		this.academyLocationKohaCategories = academyLocationKohaCategories;
	}

	@Column(name = "footerUrl")
	public String getFooterUrl() {
		return footerUrl;
	}

	public void setFooterUrl(String footerUrl) {
		this.footerUrl = footerUrl;
	}

	/**
	 * The only eager association here: every load of a location also fetches its currency.
	 * currencyId has no NOT NULL rule, so currency may be null.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "currencyId")
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}
	
	@OneToMany(fetch = FetchType.LAZY,mappedBy="academyLocation")
	public Set<ApplicantPortalApplyTo> getApplicantPortalApplyTo() {
		return applicantPortalApplyTo;
	}

	public void setApplicantPortalApplyTo(Set<ApplicantPortalApplyTo> applicantPortalApplyTo) {
		this.applicantPortalApplyTo = applicantPortalApplyTo;
	}

	/**
	 * Latitude and longitude are kept as separate degree, minute and second strings, each with a
	 * direction enum. Nothing here parses or range-checks them.
	 */
	@Column(name = "latdegree")
	public String getLatdegree() {
		return latdegree;
	}

	@Column(name = "latminute")
	public String getLatminute() {
		return latminute;
	}

	@Column(name = "latseconds")
	public String getLatseconds() {
		return latseconds;
	}

	@Column(name = "longdegree")
	public String getLongdegree() {
		return longdegree;
	}

	@Column(name = "longminute")
	public String getLongminute() {
		return longminute;
	}

	@Column(name = "longseconds")
	public String getLongseconds() {
		return longseconds;
	}

	public void setLatdegree(String latdegree) {
		this.latdegree = latdegree;
	}

	public void setLatminute(String latminute) {
		this.latminute = latminute;
	}

	public void setLatseconds(String latseconds) {
		this.latseconds = latseconds;
	}

	public void setLongdegree(String longdegree) {
		this.longdegree = longdegree;
	}

	public void setLongminute(String longminute) {
		this.longminute = longminute;
	}

	public void setLongseconds(String longseconds) {
		this.longseconds = longseconds;
	}

	/**
	 * Both directions are stored by constant name, with the same renaming rule as ownership.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "latdirections")
	public DirectionEnum getLatdirections() {
		return latdirections;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "longdirections")
	public DirectionEnum getLongdirections() {
		return longdirections;
	}

	public void setLatdirections(DirectionEnum latdirections) {
		this.latdirections = latdirections;
	}

	public void setLongdirections(DirectionEnum longdirections) {
		this.longdirections = longdirections;
	}

	@Column(name = "displayNameOL", length = 255)
	public String getDisplayNameOL() {
		return displayNameOL;
	}

	public void setDisplayNameOL(String displayNameOL) {
		this.displayNameOL = displayNameOL;
	}

	/**
	 * Cascade ALL like the purposes set. Because the field has no initializer, a caller adding to
	 * a new location must assign a set first.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academyLocation", cascade = CascadeType.ALL)
	public Set<ParentPaymentTermSettings> getParentPaymentTermSettings() {
		return parentPaymentTermSettings;
	}

	public void setParentPaymentTermSettings(Set<ParentPaymentTermSettings> parentPaymentTermSettings) {
		this.parentPaymentTermSettings = parentPaymentTermSettings;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getCatalougeVideoURL() {
		return catalougeVideoURL;
	}

	public void setCatalougeVideoURL(String catalougeVideoURL) {
		this.catalougeVideoURL = catalougeVideoURL;
	}

	public Boolean getWhetherPublishInCatalogue() {
		return whetherPublishInCatalogue;
	}

	public void setWhetherPublishInCatalogue(Boolean whetherPublishInCatalogue) {
		this.whetherPublishInCatalogue = whetherPublishInCatalogue;
	}
	
	

	/**
	 * Cascade ALL saves and deletes these mappings along with the location. Removing one from the
	 * set alone does not delete its row.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academyLocation", cascade = CascadeType.ALL)
	public Set<ExamConcessionBatchMapping> getExamConcessionBatchMappings() {
		return examConcessionBatchMappings;
	}

	public void setExamConcessionBatchMappings(
			Set<ExamConcessionBatchMapping> examConcessionBatchMappings) {
		this.examConcessionBatchMappings = examConcessionBatchMappings;
	}
	
	

	/**
	 * Each element is a join row to a campus DropDown, and cascade ALL saves new rows together
	 * with the location.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academyLocation", cascade = CascadeType.ALL)
	public Set<AcademyLocationCampus> getAcademyLocationCampus() {
		return academyLocationCampus;
	}

	public void setAcademyLocationCampus(Set<AcademyLocationCampus> academyLocationCampus) {
		this.academyLocationCampus = academyLocationCampus;
	}

	@OneToMany(fetch = FetchType.LAZY,mappedBy="academyLocation")
	public Set<SubstituteFaculty> getSubstituteFaculty() {
		return substituteFaculty;
	}

	public void setSubstituteFaculty(Set<SubstituteFaculty> substituteFaculty) {
		this.substituteFaculty = substituteFaculty;
	}

	/**
	 * Inverse one-to-one: AlumniPortalSetupApplyTo.academyLocation owns the foreign key, so
	 * setting only this side stores nothing.
	 */
	@OneToOne(fetch = FetchType.LAZY ,mappedBy = "academyLocation")
	public AlumniPortalSetupApplyTo getAlumniPortalApplyTo() {
		return alumniPortalApplyTo;
	}

	public void setAlumniPortalApplyTo(AlumniPortalSetupApplyTo alumniPortalApplyTo) {
		this.alumniPortalApplyTo = alumniPortalApplyTo;
	}

	/**
	 * An optional, lazily loaded link through venueUkprnId, which may be null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "venueUkprnId")
	public VenueUkprn getVenueUKPRN() {
		return venueUKPRN;
	}

	public void setVenueUKPRN(VenueUkprn venueUKPRN) {
		this.venueUKPRN = venueUKPRN;
	}
}
