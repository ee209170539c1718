/*
 * Maps one row of table enquiry to a Hibernate-managed JavaBean, and Hibernate Envers keeps its
 * change history in enquiry_history. Scalar columns, many-to-one links to lookup and user
 * entities, and one-to-many child collections are declared through annotations on the getters;
 * every setter only assigns its field. Child rows point back through their own enquiry property,
 * so each collection is the inverse side and the child owns the foreign key. The four overridden
 * methods expose the custom field set under the ICustomDataEntity contract, so generic
 * custom-field code can read, replace and classify it without knowing this type.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.EnquiryModeEnum;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.EnquiryCustomFieldData;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/**
 * Envers writes a revision row to enquiry_history on each insert, update or delete of an enquiry,
 * covering every mapped property except those marked NotAudited. The SequenceGenerator only
 * declares a generator named "generator" over the database sequence enquiry_seq; it takes effect
 * wherever an identifier mapping refers to that name.
 */
@Audited
@AuditTable("enquiry_history")
@Entity
@Table(name = "enquiry")
@SequenceGenerator(name = "generator", sequenceName = "enquiry_seq")
public class Enquiry extends BaseEntity implements ICustomDataEntity<EnquiryCustomFieldData> {

    /**
     * These fields hold plain state; each one's column, fetch mode and nullability are written on
     * its getter, so changes to how a value is stored belong there, not here.
     */
    private Campaign campaign;
    private EnquiryType enquiryType;
    private User user;
    private User userByRegisteredBy;
    private RegisteredByType registeredByType;
    private String code;
    private String firstName;
    private String lastName;
    private String middleName;
    private Date enquiryDate;
    private Date followUpDate;
    private User followUpUser;
    private String remark;
    private String status;
    private String notificationError;
    /**
     * whetherDeleted has no initial value, so a new Enquiry holds null here until it is set,
     * unlike the Boolean flags further down that start as TRUE or FALSE.
     */
    private Boolean whetherDeleted;

    private String refUserName;
    private Enquiry refEnquirer;
    private EnquiryReferrerType enquiryReferrerType;
	private EnqIntermediateType enqIntermediateType;
    private EnquiryPriority enquiryPriority;
    private User refUser;
    private EnquirySource enquirySource;
    private String enquirySourceOther;
    private AcademyLocation academyLocation;
    private Integer timeTakenForCompletion;
    /**
     * noOfFollowup is a column of its own; nothing in this class updates it when enquiryFollowUps
     * changes, so callers must keep the count and the set in step.
     */
    private Integer noOfFollowup;
    /**
     * Initial values on the Boolean fields apply only to objects built with new; when Hibernate
     * loads a row it overwrites them with whatever the column holds.
     */
    private Boolean termsAndConditions = Boolean.FALSE;

    /**
     * Every collection starts as an empty set, so code filling a fresh, unsaved Enquiry can add
     * children without a null check; for a loaded enquiry Hibernate puts its own managed
     * collection in place.
     */
    private Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<EnquiryFollowUp>(0);
    private Set<EnquiryStudentDetail> enquiryStudentDetails = new HashSet<EnquiryStudentDetail>(0);
    private Set<EnquiryReOpenReason> enquiryReOpenReasons = new HashSet<EnquiryReOpenReason>(0);
    private Set<EnquiryExamsDetail> enquiryExamsDetails = new HashSet<EnquiryExamsDetail>(0);
    private Set<EnquiryClosureReason> enquiryClosureReasons = new HashSet<EnquiryClosureReason>(0);
    private Set<EnquiryAddress> enquiryAddresses = new HashSet<EnquiryAddress>(0);
    private Set<EnquiryCustomFieldData> enquiryCustomFieldDatas = new HashSet<EnquiryCustomFieldData>(0);
    private Set<EnquiryMultipleMode> enquiryMultipleMode = new HashSet<EnquiryMultipleMode>(0);
    private User assignedToUser;

    /**
     * enquiryMode, an enum stored by name, and enqMode, an EnquiryMode entity joined on
     * enquiryModeId, are separate properties with separate columns; setting one leaves the other
     * unchanged.
     */
    private EnquiryModeEnum enquiryMode;

    /**
     * The getters for the contact fields carry no Column annotation, so JPA defaults apply: a
     * column named after the property, with the default length of 255.
     */
    private String primaryeEmailId;
    private String phoneNo;
    private String phoneCountryCode;

    private Salutation salutation;
    private EnquiryMode enqMode;
    private String alternatePhoneNo;
    private String alternateCountryCode;

    private String printName;

    private CampaignNew campaignNew;
    private CampaignSchool campaignSchool;
    private Boolean whetherCompanySponsored = Boolean.FALSE;

    private Set<SGAppointment> appointments = new HashSet<>(0);

    private String externalSysRefOne;

    private String externalSysRefTwo;

    private String externalSysRefThree;

    private String schoolPriority;

    private EducationDepartment educationDepartment;

    private ProgramCategory programCategory;
    private IntakeYear intakeYear;
    private ApplicationUniqueIdentifier enquiryIdentifier;

    private User linkStudentId;
	private Boolean whetherReceiveCommunication = Boolean.TRUE;
	private Boolean popiaStatus = Boolean.TRUE;
	private DropDown finance;
    private Set<EnquiryUtmDetail> enquiryUtmDetails = new HashSet<EnquiryUtmDetail>(0);

    /**
	 * @return the campaign; not audited
	 */
    @ManyToOne(fetch = FetchType.LAZY)
    @NotAudited
    @JoinColumn(name = "campaignId")
    public Campaign getCampaign() {
        // The lazy link is a proxy until first touched, and reading it after the session has
        // closed raises a LazyInitializationException. Because it is excluded from auditing,
        // history queries on enquiry_history cannot show which campaign was linked at a given
        // revision.
        return campaign;
    }

    /**
	 * @param campaign the campaign to set
	 */
    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    /**
     * @return the enquiryType
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enquiryTypeId")
    public EnquiryType getEnquiryType() {
        return enquiryType;
    }

    /**
     * @param enquiryType the enquiryType to set
     */
    public void setEnquiryType(EnquiryType enquiryType) {
        this.enquiryType = enquiryType;
    }

    /**
     * @return the user
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * @return the userByRegisteredBy
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "registeredBy")
    public User getUserByRegisteredBy() {
        // userByRegisteredBy is joined on the registeredBy column and sits beside
        // registeredByType; nothing in this class checks that the two agree.
        return userByRegisteredBy;
    }

    /**
     * @param userByRegisteredBy the userByRegisteredBy to set
     */
    public void setUserByRegisteredBy(User userByRegisteredBy) {
        this.userByRegisteredBy = userByRegisteredBy;
    }

    /**
     * @return the registeredByType
     */
    @Column(name = "registeredByType", length = 35)
    @Enumerated(EnumType.STRING)
    public RegisteredByType getRegisteredByType() {
        // The enum constant's name is stored in a column of at most 35 characters. Renaming a
        // RegisteredByType constant leaves existing rows without a matching constant, and a
        // constant name longer than 35 characters will not fit.
        return registeredByType;
    }

    /**
     * @param registeredByType the registeredByType to set
     */
    public void setRegisteredByType(RegisteredByType registeredByType) {
        this.registeredByType = registeredByType;
    }

    /**
     * @return the code
     */
    @Column(name = "code", length = 10)
    public String getCode() {
        // Nothing here checks the 10-character column limit, so an oversized code reaches the
        // database unchanged and fails only at flush.
        return code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the firstName
     */
    @Column(name = "firstName", nullable = false, length = 35)
    public String getFirstName() {
        // The column is declared NOT NULL, so an enquiry must get a first name before it is
        // flushed, while lastName and middleName may stay null.
        return firstName;
    }

    /**
     * @param firstName the firstName to set
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return the lastName
     */
    @Column(name = "lastName", nullable = true, length = 35)
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName the lastName to set
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Column(name = "middleName", length = 35)
    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * @return the enquiryDate
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "enquiryDate", length = 10)
    public Date getEnquiryDate() {
        // TemporalType.DATE keeps only the calendar day. A Date carrying 14:30 is stored as that
        // day and comes back at midnight, so compare it with full timestamps only after truncating
        // them.
        return enquiryDate;
    }

    /**
     * @param enquiryDate the enquiryDate to set
     */
    public void setEnquiryDate(Date enquiryDate) {
        this.enquiryDate = enquiryDate;
    }

    /**
     * @return the followUpDate
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "followUpDate", length = 10)
    public Date getFollowUpDate() {
        // Day-only storage, as for enquiryDate; followUpDate and followUpUser are independent
        // columns, so clearing one does not clear the other.
        return followUpDate;
    }

    /**
     * @param followUpDate the followUpDate to set
     */
    public void setFollowUpDate(Date followUpDate) {
        this.followUpDate = followUpDate;
    }

    /**
     * @return the followUpUser
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "followUpUser")
    public User getFollowUpUser() {
        return followUpUser;
    }

    /**
     * @param followUpUser the followUpUser to set
     */
    public void setFollowUpUser(User followUpUser) {
        this.followUpUser = followUpUser;
    }

    /**
     * @return the remark
     */
    @Column(name = "remark", nullable = false)
    public String getRemark() {
        // remark is declared non-null with no length, so it gets the default length of 255; an
        // empty string satisfies the constraint where null does not.
        return remark;
    }

    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @return the status
     */
    @Column(name = "status", length = 1)
    public String getStatus() {
        // status and notificationError each hold a single character; the values they take are
        // chosen by callers, not by this class.
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the notificationError
     */
    @Column(name = "notificationError", length = 1)
    public String getNotificationError() {
        return notificationError;
    }

    /**
     * @param notificationError the notificationError to set
     */
    public void setNotificationError(String notificationError) {
        this.notificationError = notificationError;
    }

    /**
     * @return the whetherDeleted
     */
    @Column(name = "whetherDeleted")
    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    /**
     * @param whetherDeleted the whetherDeleted to set
     */
    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    /**
     * @return the enquiryFollowUps
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiry", cascade = CascadeType.ALL)
    public Set<EnquiryFollowUp> getEnquiryFollowUps() {
        // This is the inverse side of the follow-up's enquiry property, so adding a follow-up to
        // this set does not by itself write the foreign key; the follow-up's own enquiry must
        // point here. Cascade ALL means that persisting, merging or removing this enquiry does the
        // same to each follow-up in the set.
        return enquiryFollowUps;
    }

    /**
     * @param enquiryFollowUps the enquiryFollowUps to set
     */
    public void setEnquiryFollowUps(Set<EnquiryFollowUp> enquiryFollowUps) {
        this.enquiryFollowUps = enquiryFollowUps;
    }

    /**
     * @return the enquiryStudentDetails
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiry", cascade = CascadeType.ALL)
    public Set<EnquiryStudentDetail> getEnquiryStudentDetails() {
        return enquiryStudentDetails;
    }

    /**
     * @param enquiryStudentDetails the enquiryStudentDetails to set
     */
    public void setEnquiryStudentDetails(Set<EnquiryStudentDetail> enquiryStudentDetails) {
        this.enquiryStudentDetails = enquiryStudentDetails;
    }

    /**
     * @return the enquiryReOpenReasons
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiry", cascade = CascadeType.ALL)
    public Set<EnquiryReOpenReason> getEnquiryReOpenReasons() {
        return enquiryReOpenReasons;
    }

    /**
     * @param enquiryReOpenReasons the enquiryReOpenReasons to set
     */
    public void setEnquiryReOpenReasons(Set<EnquiryReOpenReason> enquiryReOpenReasons) {
        this.enquiryReOpenReasons = enquiryReOpenReasons;
    }

    /**
     * @return the enquiryExamsDetails
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiry", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<EnquiryExamsDetail> getEnquiryExamsDetails() {
        // orphanRemoval deletes any exams detail taken out of this set at the next flush.
        // Hibernate tracks removals on the collection it manages, so change the returned set in
        // place; swapping in a new set on a loaded enquiry can make the flush fail.
        return enquiryExamsDetails;
    }

    /**
     * @param enquiryExamsDetails the enquiryExamsDetails to set
     */
    public void setEnquiryExamsDetails(Set<EnquiryExamsDetail> enquiryExamsDetails) {
        this.enquiryExamsDetails = enquiryExamsDetails;
    }

    /**
     * @return the enquiryClosureReasons
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiry", cascade = CascadeType.ALL)
    public Set<EnquiryClosureReason> getEnquiryClosureReasons() {
        return enquiryClosureReasons;
    }

    /**
     * @param enquiryClosureReasons the enquiryClosureReasons to set
     */
    public void setEnquiryClosureReasons(Set<EnquiryClosureReason> enquiryClosureReasons) {
        this.enquiryClosureReasons = enquiryClosureReasons;
    }

    /**
     * @return the enquiryAddresses
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiry", cascade = CascadeType.ALL)
    public Set<EnquiryAddress> getEnquiryAddresses() {
        return enquiryAddresses;
    }

    /**
     * @param enquiryAddresses the enquiryAddresses to set
     */
    public void setEnquiryAddresses(Set<EnquiryAddress> enquiryAddresses) {
        this.enquiryAddresses = enquiryAddresses;
    }

    /**
     * @return the enquiryCustomFieldDatas
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "enquiry", cascade = CascadeType.ALL)
    public Set<EnquiryCustomFieldData> getEnquiryCustomFieldDatas() {
        // EAGER fetching loads the custom field data with every Enquiry, including queries that
        // never use it. This is the same set that loadCustomData returns and insertCustomData
        // replaces.
        return enquiryCustomFieldDatas;
    }

    /**
     * @param enquiryCustomFieldDatas the enquiryCustomFieldDatas to set
     */
    public void setEnquiryCustomFieldDatas(Set<EnquiryCustomFieldData> enquiryCustomFieldDatas) {
        this.enquiryCustomFieldDatas = enquiryCustomFieldDatas;
    }

    /**
     * @return the enqIntermediateType
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enqIntermediateStageId", nullable = false)
    public EnqIntermediateType getEnqIntermediateType() {
        // The join column is NOT NULL, so an intermediate type must be set before insert. The same
        // holds for enquiryPriority and educationDepartment, which makes these the three required
        // associations.
        return enqIntermediateType;
    }

    /**
     * @param enqIntermediateType the enqIntermediateType to set
     */
    public void setEnqIntermediateType(EnqIntermediateType enqIntermediateType) {
        this.enqIntermediateType = enqIntermediateType;
    }

    /**
     * @return the refUserName
     */
    @Column(name = "refUserName", length = 50)
    public String getRefUserName() {
        return refUserName;
    }

    /**
     * @param refUserName the refUserName to set
     */
    public void setRefUserName(String refUserName) {
        this.refUserName = refUserName;
    }

    /**
     * @return the enquiryReferrerType
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enqReferrerTypeId")
    public EnquiryReferrerType getEnquiryReferrerType() {
        return enquiryReferrerType;
    }

    /**
     * @param enquiryReferrerType the enquiryReferrerType to set
     */
    public void setEnquiryReferrerType(EnquiryReferrerType enquiryReferrerType) {
        this.enquiryReferrerType = enquiryReferrerType;
    }

    /**
     * @return the refUser
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "refUserId")
    public User getRefUser() {
        return refUser;
    }

    /**
     * @param refUser the refUser to set
     */
    public void setRefUser(User refUser) {
        this.refUser = refUser;
    }

    /**
     * @return the refEnquirer
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "refEnquirerId")
    public Enquiry getRefEnquirer() {
        // A self-reference to another Enquiry row through refEnquirerId. Because it is lazy, the
        // referenced enquiry loads only when its data is read, and a chain of referrers is
        // followed one hop per access.
        return refEnquirer;
    }

    /**
     * @param refEnquirer the refEnquirer to set
     */
    public void setRefEnquirer(Enquiry refEnquirer) {
        this.refEnquirer = refEnquirer;
    }

    /**
     * @return the enquiryPriority
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enqPriorityId", nullable = false)
    public EnquiryPriority getEnquiryPriority() {
        return enquiryPriority;
    }

    /**
     * @param enquiryPriority the enquiryPriority to set
     */
    public void setEnquiryPriority(EnquiryPriority enquiryPriority) {
        this.enquiryPriority = enquiryPriority;
    }

    /**
     * @return the enquirySource
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enquirySourceId")
    public EnquirySource getEnquirySource() {
        return enquirySource;
    }

    /**
     * @param enquirySource the enquirySource to set
     */
    public void setEnquirySource(EnquirySource enquirySource) {
        this.enquirySource = enquirySource;
    }

    /**
     * @return the academyLocation
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    /**
     * @param academyLocation the academyLocation to set
     */
    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * @return the timeTakenForCompletion
     */
    @Column(name = "timeTakenForCompletion")
    public Integer getTimeTakenForCompletion() {
        // Integer rather than int, so it stays null until set; this class neither computes it nor
        // fixes its unit.
        return timeTakenForCompletion;
    }

    /**
     * @param timeTakenForCompletion the timeTakenForCompletion to set
     */
    public void setTimeTakenForCompletion(Integer timeTakenForCompletion) {
        this.timeTakenForCompletion = timeTakenForCompletion;
    }

    /**
     * @return the noOfFollowup
     */
    @Column(name = "noOfFollowup")
    public Integer getNoOfFollowup() {
        return noOfFollowup;
    }

    /**
     * @param noOfFollowup the noOfFollowup to set
     */
    public void setNoOfFollowup(Integer noOfFollowup) {
        this.noOfFollowup = noOfFollowup;
    }

    @Override
    public Set<EnquiryCustomFieldData> loadCustomData() {
        // Returns the managed collection itself, not a copy, so changes a caller makes go straight
        // into the entity's state and are flushed through the cascade.
        return this.getEnquiryCustomFieldDatas();
    }

    @Override
    public void insertCustomData(Set<EnquiryCustomFieldData> t) {
        // Replaces the whole set through the setter instead of merging into the current one.
        // Children in the old set are not deleted, because this collection has no orphanRemoval,
        // and each new child still needs its enquiry set before its foreign key is written.
        this.setEnquiryCustomFieldDatas(t);
    }

    @Override
    public Class<EnquiryCustomFieldData> retrieveCustomDataClass() {
        // Hands back the element type, so generic custom-field code can build or query
        // EnquiryCustomFieldData rows without naming this entity.
        return EnquiryCustomFieldData.class;
    }

    /**
     * Transient keeps this getter from being mapped to a column, and the value is ENQUIRY for
     * every instance.
     */
    @Override
    @Transient
    public CustomFieldEntityEnum getCustomFieldEntityEnum() {
        return CustomFieldEntityEnum.ENQUIRY;
    }

    /**
     * assignedToUser, user, userByRegisteredBy, followUpUser, refUser and linkStudentId all point
     * at User through different join columns, so one User may fill several roles on the same
     * enquiry.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "assignedToUserId")
    public User getAssignedToUser() {
        return assignedToUser;
    }

    public void setAssignedToUser(User assignedToUser) {
        this.assignedToUser = assignedToUser;
    }

    /**
     * @return the enquiryMode
     */
    @Enumerated(EnumType.STRING)
    public EnquiryModeEnum getEnquiryMode() {
        // With no Column annotation the enum name goes into a default-named column, so renaming an
        // EnquiryModeEnum constant strands the rows that hold the old name.
        return enquiryMode;
    }

    /**
     * @param enquiryMode the enquiryMode to set
     */
    public void setEnquiryMode(EnquiryModeEnum enquiryMode) {
        this.enquiryMode = enquiryMode;
    }

    public String getPrimaryeEmailId() {
        return primaryeEmailId;
    }

    public void setPrimaryeEmailId(String primaryeEmailId) {
        this.primaryeEmailId = primaryeEmailId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    /**
     * @return the salutation
     */
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "salutationId")
    public Salutation getSalutation() {
        // Unlike the other links, the salutation is fetched eagerly and loads together with each
        // enquiry.
        return salutation;
    }

    /**
     * @param salutation the salutation to set
     */
    public void setSalutation(Salutation salutation) {
        this.salutation = salutation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enquiryModeId")
    public EnquiryMode getEnqMode() {
        return enqMode;
    }

    public void setEnqMode(EnquiryMode enqMode) {
        this.enqMode = enqMode;
    }

    public String getAlternatePhoneNo() {
        return alternatePhoneNo;
    }

    public void setAlternatePhoneNo(String alternatePhoneNo) {
        this.alternatePhoneNo = alternatePhoneNo;
    }

    public String getAlternateCountryCode() {
        return alternateCountryCode;
    }

    public void setAlternateCountryCode(String alternateCountryCode) {
        this.alternateCountryCode = alternateCountryCode;
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    /**
     * A second campaign link, stored in campaignNewId and also excluded from auditing; it is
     * independent of campaign, and setting one leaves the other as it was.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @NotAudited
    @JoinColumn(name = "campaignNewId")
    public CampaignNew getCampaignNew() {
        return campaignNew;
    }

    public void setCampaignNew(CampaignNew campaignNew) {
        this.campaignNew = campaignNew;
    }

    /**
     * campaignSchool is audited, unlike campaign and campaignNew, so its changes do appear in
     * enquiry_history revisions.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "campaignSchoolId")
    public CampaignSchool getCampaignSchool() {
        return campaignSchool;
    }

    public void setCampaignSchool(CampaignSchool campaignSchool) {
        this.campaignSchool = campaignSchool;
    }

    public Boolean getWhetherCompanySponsored() {
        return whetherCompanySponsored;
    }

    public void setWhetherCompanySponsored(Boolean whetherCompanySponsored) {
        this.whetherCompanySponsored = whetherCompanySponsored;
    }

    /**
     * @return the enquiryMultipleMode
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiry", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<EnquiryMultipleMode> getEnquiryMultipleMode() {
        // orphanRemoval behaves here as on enquiryExamsDetails: a mode removed from the set is
        // deleted at flush, so modify the managed set rather than replace it.
        return enquiryMultipleMode;
    }

    /**
     * @param enquiryMultipleMode the enquiryMultipleMode to set
     */
    public void setEnquiryMultipleMode(Set<EnquiryMultipleMode> enquiryMultipleMode) {
        this.enquiryMultipleMode = enquiryMultipleMode;
    }

    /**
     * @return the appointments
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiry")
    public Set<SGAppointment> getAppointments() {
        // appointments has no cascade, so saving or deleting an enquiry does nothing to
        // SGAppointment rows, which must be persisted on their own. It is still the inverse side,
        // so the appointment's enquiry property owns the link.
        return appointments;
    }

    /**
     * @param appointments the appointments to set
     */
    public void setAppointments(Set<SGAppointment> appointments) {
        this.appointments = appointments;
    }

    /**
     * The explicit snake_case names fix these three columns, so renaming the Java properties
     * leaves the schema as it is.
     */
    @Column(name = "enq_ext_sys_ref_first")
    public String getExternalSysRefOne() {
        return externalSysRefOne;
    }

    public void setExternalSysRefOne(String externalSysRefOne) {
        this.externalSysRefOne = externalSysRefOne;
    }

    @Column(name = "enq_ext_sys_ref_second")
    public String getExternalSysRefTwo() {
        return externalSysRefTwo;
    }

    public void setExternalSysRefTwo(String externalSysRefTwo) {
        this.externalSysRefTwo = externalSysRefTwo;
    }

    @Column(name = "enq_ext_sys_ref_third")
    public String getExternalSysRefThree() {
        return externalSysRefThree;
    }

    public void setExternalSysRefThree(String externalSysRefThree) {
        this.externalSysRefThree = externalSysRefThree;
    }

    /**
     * schoolPriority is free text, separate from enquiryPriority, which is a required lookup link.
     */
    @Column(name = "schoolPriority")
    public String getSchoolPriority() {
        return schoolPriority;
    }

    public void setSchoolPriority(String schoolPriority) {
        this.schoolPriority = schoolPriority;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "educationDepartmentId", nullable = false)
    public EducationDepartment getEducationDepartment() {
        return educationDepartment;
    }

    public void setEducationDepartment(EducationDepartment educationDepartment) {
        this.educationDepartment = educationDepartment;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programCategoryId")
    public ProgramCategory getProgramCategory() {
        return programCategory;
    }

    public void setProgramCategory(ProgramCategory programCategory) {
        this.programCategory = programCategory;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "intakeYearId")
    public IntakeYear getIntakeYear() {
        return intakeYear;
    }

    public void setIntakeYear(IntakeYear intakeYear) {
        this.intakeYear = intakeYear;
    }

    /**
     * @return the enquiryIdentifier
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "enquiryIdentifier")
    public ApplicationUniqueIdentifier getEnquiryIdentifier() {
        return enquiryIdentifier;
    }

    /**
     * @param enquiryIdentifier the enquiryIdentifier to set
     */
    public void setEnquiryIdentifier(ApplicationUniqueIdentifier enquiryIdentifier) {
        this.enquiryIdentifier = enquiryIdentifier;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "linkStudentId")
    public User getLinkStudentId() {
        // A User reference joined on the linkStudentId column, held apart from the user property.
        return linkStudentId;
    }

    public void setLinkStudentId(User linkStudentId) {
        this.linkStudentId = linkStudentId;
    }

    @Column(name = "enquirySourceOther")
    public String getEnquirySourceOther() {
        return enquirySourceOther;
    }

    public void setEnquirySourceOther(String enquirySourceOther) {
        this.enquirySourceOther = enquirySourceOther;
    }

    @Column(name = "whetherReceiveCommunication")
    public Boolean getWhetherReceiveCommunication() {
        // The field starts as TRUE, so an enquiry built in code is saved as true unless this
        // setter is called. popiaStatus behaves the same way.
        return whetherReceiveCommunication;
    }

    public void setWhetherReceiveCommunication(Boolean whetherReceiveCommunication) {
        this.whetherReceiveCommunication = whetherReceiveCommunication;
    }

    /**
     * termsAndConditions starts as FALSE and has no Column annotation, so it is stored under a
     * default column name.
     */
    public Boolean getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(Boolean termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    @Column(name = "popiaStatus")
    public Boolean getPopiaStatus() {
        return popiaStatus;
    }

    public void setPopiaStatus(Boolean popiaStatus) {
        this.popiaStatus = popiaStatus;
    }

    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "finance")
	public DropDown getFinance() {
		// The DropDown link is stored in a join column named finance, the same as the property.
		return finance;
	}

	public void setFinance(DropDown finance) {
		this.finance = finance;
	}

	/**
	 * @return the enquiryUtmDetails
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiry", cascade = CascadeType.ALL)
	public Set<EnquiryUtmDetail> getEnquiryUtmDetails() {
		// Cascade ALL without orphanRemoval means that taking a UTM detail out of this set leaves
		// its row in place. The row goes only when the detail itself is removed or when the
		// enquiry's removal cascades to it.
		return enquiryUtmDetails;
	}

	/**
	 * @param enquiryUtmDetails the enquiryUtmDetails to set
	 */
	public void setEnquiryUtmDetails(Set<EnquiryUtmDetail> enquiryUtmDetails) {
		this.enquiryUtmDetails = enquiryUtmDetails;
	}

}
