/*
 * Persists an admission application and the records attached to it, such as programs, bills,
 * receipts, payments, documents, follow-ups and custom field values. The JPA mappings sit on the
 * getters, so Hibernate reads and writes state through these accessors rather than the fields.
 * Each one-to-many collection is the inverse side named by mappedBy, so the child's own reference
 * back to this application decides the foreign key. Adding a child to a set here without setting
 * that reference stores no link. Cascade settings differ per collection and decide which children
 * are saved or removed together with an application.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.server.entity.customfields.ApplicationCustomFieldData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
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

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable("application_history")
@Entity
@Table(name = "application")
@SequenceGenerator(name = "generator", sequenceName = "application_seq")
@DynamicInsert
@DynamicUpdate
public class Application extends VersionableEntity implements CustomField<ApplicationCustomFieldData>{

	private ApplicationForm applicationForm;
	private String code;
	private ApplicationStatus currentStatus;
	private Student existingStudent;
	private EnquiryStudentDetail enquiryStudentDetail;
	private String saleRefType;
	private String saleRefId;
	private Date submissionDate;
	private ReservationCategory reservationCategory;
	/**
	 * No initializer, so getApplicationPrograms returns null on a new instance until a list is
	 * set, unlike most of the sets below.
	 */
	private List<ApplicationProgram> applicationPrograms;
	private Double familyIncome;
	/**
	 * Sets start empty rather than null, so code can add to them on a new, unsaved application;
	 * Hibernate replaces them with its own collections through the setters when the entity is
	 * loaded.
	 */
	private Set<BillHeader> billHeaders  = new HashSet<>(0);
	/**
	 * The mapped property name comes from getReceiptHeaders, not from this field, so queries and
	 * mappedBy references use receiptHeaders.
	 */
	private Set<ReceiptHeader> ReceiptHeaders  = new HashSet<ReceiptHeader>(0);
	private Set<PaymentHeader> paymentHeaders  = new HashSet<>(0);
	private ProgramGroup programGroup;
	private ApplicantPerson person;
	private AcademyLocation issuedFromAcademyLocation;
	private AcademyLocation locationOfApplication;
	private Set<ApplicationQuota> applicationQuotas = new HashSet<>();
	private Set<ApplicationCustomFieldData> applicationCustomFieldDatas = new HashSet<ApplicationCustomFieldData>(0);
	private Set<ApplicationFeeDetails> applicationFeeDetails = new HashSet<>();
	private Date applicationCreatedOn;

	private ApplicationSource applicationCreationSource;
	private String safekey;
	private String merchantRef;
	
	private Set<ApplicationInformationSource> applicationInformationSource = new HashSet<>(0);
	private Boolean isRegisteredUniversity;
	private String registeredStudentId;
	private Date isAgreeTimeStamp;
	private String remoteIPAddress;
	private Set<EnquiryClosureReason> enquiryClosureReasons=new HashSet<>(0);
	private Date applicationApprovedOn;
	private User applicationApprovedBy;
	private User applicationOwner;
	/**
	 * Defaults to FALSE, so even with dynamic insert a new row is written with an explicit false
	 * rather than being left to a column default.
	 */
	private Boolean whetherDeleted=Boolean.FALSE;
	private Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleMode = new HashSet<>(0);
	private Set<ExternalUserAssociation> externalUserAssociation  = new HashSet<>(0);
	private Date applicationAssignDate;
	private String applicationAssignRemark;
	private Set<ApplicationFollowUp> applicationFollowUps = new HashSet<>(0);
	/**
	 * Starts as FALSE, so the sign-up flag is written on insert even when never set.
	 */
	private Boolean whetherSignUp=Boolean.FALSE;
	private Set<ApplicationReview> applicationReview=new HashSet<>(0);
	private List<SGAppointment> sgAppointment = new ArrayList<>(0);
	private Set<OfflinePaymentHeader> offlinePaymentHeaders = new HashSet<>(0);
	private Set<ApplicationRequiredDocuments> applicationRequiredDocuments = new HashSet<>(0);
	private String applicationCodeRunningNumber ;
	private ApplicationUniqueIdentifier applicationIdentifier;
	private User linkStudentId;

	private String paymentModeForSUApplicantPortal;
	/**
	 * These three portal flags have no default and stay null until set, so dynamic insert omits
	 * them from a new row.
	 */
	private Boolean whetherBillGeneratedForSUApplicantPortal;
	private Boolean whetherReceiptGeneratedForSUApplicantPortal;
	private Boolean whetherOnlinePaymentDoneForSUApplicantPortal;
	/**
	 * A plain Long with no association mapping, so Hibernate neither joins on it nor checks that
	 * it refers to an existing application.
	 */
	private Long refApplicationId;
	private String npfId;
	private Set<ApplicationAdhocDocuments> applicationAdhocDocuments = new HashSet<>(0);
	/**
	 * isTermsCondition and isFeesWaivedOff start FALSE while popiaStatus starts TRUE, so a new
	 * application is saved with those values unless a caller changes them.
	 */
	private Boolean isTermsCondition= Boolean.FALSE;
	private Boolean popiaStatus= Boolean.TRUE;
	/**
	 * Like applicationPrograms, this is null on a new instance until set.
	 */
	private Set<ApplicationAcademicTopics> applicationAcademicTopics;
	private Boolean isFeesWaivedOff= Boolean.FALSE;
    private String sourceOfSignup;

	private Set<ScholarshipNominateOrAward> scholarshipNominateOrAward = new HashSet<>();

	/**
	 * Lazy one-to-one owning the programGroupId column; the getter may return an uninitialized
	 * proxy, and touching it after the session closes throws LazyInitializationException.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programGroupId")
	public ProgramGroup getProgramGroup() {
		return programGroup;
	}
	public void setProgramGroup(ProgramGroup programGroup) {
		this.programGroup = programGroup;
	}
	/**
	 * Cascade ALL propagates persist, merge and remove to every ApplicationProgram in the list.
	 * Each program must have its application property set, because that side owns the foreign key.
	 */
	@OneToMany(mappedBy = "application", cascade = CascadeType.ALL)
	public List<ApplicationProgram> getApplicationPrograms() {
		return applicationPrograms;
	}
	public void setApplicationPrograms(List<ApplicationProgram> applicationPrograms) {
		this.applicationPrograms = applicationPrograms;
	}
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "existingStudentId")
	public Student getExistingStudent() {
		return existingStudent;
	}
	public void setExistingStudent(Student student) {
		this.existingStudent = student;
	}
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enquiryStudentDetailId")
	public EnquiryStudentDetail getEnquiryStudentDetail() {
		return enquiryStudentDetail;
	}
	public void setEnquiryStudentDetail(EnquiryStudentDetail enquiryStudentDetail) {
		this.enquiryStudentDetail = enquiryStudentDetail;
	}
	/**
	 * The join column is declared not null, so every application needs a person. Cascade ALL on
	 * this many-to-one means saving the application also saves a new person, and removing the
	 * application also removes the referenced person.
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "applicantPersonId", nullable = false)

	public ApplicantPerson getPerson() {
		return person;
	}
	public void setPerson(ApplicantPerson person) {
		this.person = person;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationFormId")
	public ApplicationForm getApplicationForm() {
		return applicationForm;
	}
	public void setApplicationForm(ApplicationForm applicationForm) {
		this.applicationForm = applicationForm;
	}
	
	/**
	 * Stored in a column of at most 100 characters.
	 */
	@Column(name="code", length=100)
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * Stored by constant name in a not-null column of up to 50 characters. Reordering
	 * ApplicationStatus constants is harmless, but renaming one leaves existing rows with a name
	 * that no longer maps.
	 */
	@Column(name = "currentStatus", nullable = false,length=50)
	@Enumerated(EnumType.STRING)
	public ApplicationStatus getCurrentStatus() {
		return currentStatus;
	}
	public void setCurrentStatus(ApplicationStatus currentStatus) {
		this.currentStatus = currentStatus;
	}
	
	/**
	 * No annotations, so saleRefType, saleRefId and familyIncome are mapped as basic columns with
	 * default names.
	 */
	public String getSaleRefType() {
		return saleRefType;
	}
	public void setSaleRefType(String saleRefType) {
		this.saleRefType = saleRefType;
	}
	public String getSaleRefId() {
		return saleRefId;
	}
	public void setSaleRefId(String saleRefId) {
		this.saleRefId = saleRefId;
	}
	public Double getFamilyIncome() {
		return familyIncome;
	}
	public void setFamilyIncome(Double familyIncome) {
		this.familyIncome = familyIncome;
	}
	/**
	 * TIMESTAMP keeps both date and time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getSubmissionDate() {
		return submissionDate;
	}
	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}
	/**
	 * EAGER, so the reservation category is fetched every time an application is loaded, with a
	 * join or an extra select.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "reservationCategoryId")
	public ReservationCategory getReservationCategory() {
		return reservationCategory;
	}
	public void setReservationCategory(ReservationCategory reservationCategory) {
		this.reservationCategory = reservationCategory;
	}
	/**
	 * Both this and locationOfApplication reference AcademyLocation, through separate columns, so
	 * they can point at different locations.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "issuedFromAcademyLocation")
	public AcademyLocation getIssuedFromAcademyLocation() {
		return issuedFromAcademyLocation;
	}
	public void setIssuedFromAcademyLocation(AcademyLocation academyLocation) {
		this.issuedFromAcademyLocation = academyLocation;
	}
	/**
	 * Bill, receipt and payment sets are mapped by a child property named applicant. They have no
	 * cascade, so those headers must be saved on their own.
	 */
	@OneToMany(mappedBy = "applicant" ,  fetch = FetchType.LAZY)
	public Set<BillHeader> getBillHeaders() {
		return billHeaders;
	}
	public void setBillHeaders(Set<BillHeader> billHeaders) {
		this.billHeaders = billHeaders;
	}
	@OneToMany(mappedBy = "applicant" ,  fetch = FetchType.LAZY)
	public Set<ReceiptHeader> getReceiptHeaders() {
		return ReceiptHeaders;
	}
	public void setReceiptHeaders(Set<ReceiptHeader> receiptHeaders) {
		ReceiptHeaders = receiptHeaders;
	}
	@OneToMany(mappedBy = "applicant" ,  fetch = FetchType.LAZY)
	public Set<PaymentHeader> getPaymentHeaders() {
		return paymentHeaders;
	}
	public void setPaymentHeaders(Set<PaymentHeader> paymentHeaders) {
		this.paymentHeaders = paymentHeaders;
	}
	/**
	 * No cascade, so quotas are persisted and removed independently of the application.
	 */
	@OneToMany(mappedBy = "application" , fetch = FetchType.LAZY)
	public Set<ApplicationQuota> getApplicationQuotas() {
		return applicationQuotas;
	}
	public void setApplicationQuotas(Set<ApplicationQuota> applicantQuotas) {
		this.applicationQuotas = applicantQuotas;
	}
	
	/**
	 * EAGER with cascade ALL: custom field rows load with every application. New rows added here,
	 * with their application reference set, are saved when the application is saved.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "application", cascade = CascadeType.ALL)
	public Set<ApplicationCustomFieldData> getApplicationCustomFieldDatas() {
		return applicationCustomFieldDatas;
	}
	public void setApplicationCustomFieldDatas(Set<ApplicationCustomFieldData> applicationCustomFieldDatas) {
		this.applicationCustomFieldDatas = applicationCustomFieldDatas;
	}
	@Transient
	@Override
	public Set<ApplicationCustomFieldData> loadCustomFieldDataBaseEntity() {
		return getApplicationCustomFieldDatas();	
	}
	/**
	 * No cascade, so fee detail rows must be saved separately.
	 */
	@OneToMany(mappedBy = "application", fetch = FetchType.LAZY)
	public Set<ApplicationFeeDetails> getApplicationFeeDetails() {
		return applicationFeeDetails;
	}
	
	public void setApplicationFeeDetails(Set<ApplicationFeeDetails> applicationFeeDetails) {
		this.applicationFeeDetails = applicationFeeDetails;
		
	}
	@Temporal(TemporalType.TIMESTAMP)
	public Date getApplicationCreatedOn() {
		return applicationCreatedOn;
	}
	public void setApplicationCreatedOn(Date applicationCreatedOn) {
		this.applicationCreatedOn = applicationCreatedOn;
	}

	/**
	 * Stored by constant name, so renaming an ApplicationSource constant breaks existing rows.
	 */
	@Enumerated(EnumType.STRING)
	public ApplicationSource getApplicationCreationSource() {
		return applicationCreationSource;
	}
	public void setApplicationCreationSource(ApplicationSource applicationCreationSource) {
		this.applicationCreationSource = applicationCreationSource;
	}
	/**
	 * safekey and merchantRef are unannotated strings mapped with default column settings.
	 */
	public String getSafekey() {
		return safekey;
	}
	public void setSafekey(String safekey) {
		this.safekey = safekey;
	}
	public String getMerchantRef() {
		return merchantRef;
	}
	public void setMerchantRef(String merchantRef) {
		this.merchantRef = merchantRef;
	}
	/**
	 * Cascade ALL with the default lazy fetch for one-to-many, so information sources load on
	 * first access and are saved or removed with the application.
	 */
	@OneToMany(mappedBy = "application", cascade = CascadeType.ALL)
	public Set<ApplicationInformationSource> getApplicationInformationSource() {
		return applicationInformationSource;
	}
	public void setApplicationInformationSource(
			Set<ApplicationInformationSource> applicationInformationSource) {
		this.applicationInformationSource = applicationInformationSource;
	}
	public Boolean getIsRegisteredUniversity() {
		return isRegisteredUniversity;
	}
	public void setIsRegisteredUniversity(Boolean isRegisteredUniversity) {
		this.isRegisteredUniversity = isRegisteredUniversity;
	}
	public String getRegisteredStudentId() {
		return registeredStudentId;
	}
	public void setRegisteredStudentId(String registeredStudentId) {
		this.registeredStudentId = registeredStudentId;
	}
	/**
	 * The mapping declares this timestamp not null, so it must be set before an application is
	 * first saved; dynamic insert will not supply it.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "isAgreeTimeStamp", nullable = false, length = 19)
	public Date getIsAgreeTimeStamp() {
		return isAgreeTimeStamp;
	}
	public void setIsAgreeTimeStamp(Date isAgreeTimeStamp) {
		this.isAgreeTimeStamp = isAgreeTimeStamp;
	}
	public String getRemoteIPAddress() {
		return remoteIPAddress;
	}
	public void setRemoteIPAddress(String remoteIPAddress) {
		this.remoteIPAddress = remoteIPAddress;
	}
	/**
	 * Lazy with cascade ALL: closure reasons are saved, merged and removed together with their
	 * application.
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy="application", cascade = CascadeType.ALL)
	public Set<EnquiryClosureReason> getEnquiryClosureReasons() {
		return enquiryClosureReasons;
	}
	public void setEnquiryClosureReasons(Set<EnquiryClosureReason> enquiryClosureReasons) {
		this.enquiryClosureReasons = enquiryClosureReasons;
	}
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="applicationApprovedOn")
	public Date getApplicationApprovedOn() {
		return applicationApprovedOn;
	}
	public void setApplicationApprovedOn(Date applicationApprovedOn) {
		this.applicationApprovedOn = applicationApprovedOn;
	}
	/**
	 * Lazy one-to-one to the approving User through the applicationApprovedBy column; there is no
	 * cascade, so the user must already exist.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationApprovedBy")
	public User getApplicationApprovedBy() {
		return applicationApprovedBy;
	}
	public void setApplicationApprovedBy(User applicationApprovedBy) {
		this.applicationApprovedBy = applicationApprovedBy;
	}
	/**
	 * Optional owner with cascade PERSIST only. Persisting a new application also persists a new,
	 * unsaved owner, but merge and remove are not propagated to the User.
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade=CascadeType.PERSIST)
	@JoinColumn(name = "applicationOwner", nullable = true)
	public User getApplicationOwner() {
		return applicationOwner;
	}
	public void setApplicationOwner(User applicationOwner) {
		this.applicationOwner = applicationOwner;
	}
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}
	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	/**
	 * With orphanRemoval, removing an element from this set deletes its row. Clear and refill the
	 * managed set rather than replacing it through the setter, because Hibernate tracks orphans on
	 * the collection instance it loaded.
	 */
	@OneToMany(mappedBy = "application", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ApplicationEnquiryMultipleMode> getApplicationEnquiryMultipleMode() {
		return applicationEnquiryMultipleMode;
	}
	public void setApplicationEnquiryMultipleMode(
			Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleMode) {
		this.applicationEnquiryMultipleMode = applicationEnquiryMultipleMode;
	}
	@NotAudited
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "application")
	public Set<ExternalUserAssociation> getExternalUserAssociation() {
		return externalUserAssociation;
	}
	public void setExternalUserAssociation(Set<ExternalUserAssociation> externalUserAssociation) {
		this.externalUserAssociation = externalUserAssociation;
	}
	
	@Column(name="applicationAssignDate")
	public Date getApplicationAssignDate() {
		return applicationAssignDate;
	}
	public void setApplicationAssignDate(Date applicationAssignDate) {
		this.applicationAssignDate = applicationAssignDate;
	}
	@Column(name="applicationAssignRemark")
	public String getApplicationAssignRemark() {
		return applicationAssignRemark;
	}
	public void setApplicationAssignRemark(String applicationAssignRemark) {
		this.applicationAssignRemark = applicationAssignRemark;
	}
	/**
	 * Lazy with cascade ALL, so follow-ups added with their application reference set are
	 * persisted with the application.
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy="application", cascade = CascadeType.ALL)
	public Set<ApplicationFollowUp> getApplicationFollowUps() {
		return applicationFollowUps;
	}
	public void setApplicationFollowUps(Set<ApplicationFollowUp> applicationFollowUps) {
		this.applicationFollowUps = applicationFollowUps;
	}

	public Boolean getWhetherSignUp() {
		return whetherSignUp;
	}
	public void setWhetherSignUp(Boolean whetherSignUp) {
		this.whetherSignUp = whetherSignUp;
	}
	/**
	 * Reviews have no cascade and are saved on their own.
	 */
	@OneToMany(fetch=FetchType.LAZY,mappedBy="application")
	public Set<ApplicationReview> getApplicationReview() {
		return applicationReview;
	}
	public void setApplicationReview(Set<ApplicationReview> applicationReview) {
		this.applicationReview = applicationReview;
	}
	/**
	 * A List with no order column, so Hibernate treats it as a bag. Element order follows whatever
	 * the database returns, and cascade ALL applies to each appointment.
	 */
	@OneToMany(fetch=FetchType.LAZY,mappedBy="application",cascade = CascadeType.ALL)
	public List<SGAppointment> getSgAppointment() {
		return sgAppointment;
	}
	public void setSgAppointment(List<SGAppointment> sgAppointment) {
		this.sgAppointment = sgAppointment;
	}
	/**
	 * Offline payment headers have no cascade.
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy="application")
	public Set<OfflinePaymentHeader> getOfflinePaymentHeaders() {
		return offlinePaymentHeaders;
	}
	public void setOfflinePaymentHeaders(Set<OfflinePaymentHeader> offlinePaymentHeaders) {
		this.offlinePaymentHeaders = offlinePaymentHeaders;
	}
	/**
	 * Unannotated string, mapped with a default column.
	 */
	public String getApplicationCodeRunningNumber() {
		return applicationCodeRunningNumber;
	}
	public void setApplicationCodeRunningNumber(String applicationCodeRunningNumber) {
		this.applicationCodeRunningNumber = applicationCodeRunningNumber;
	}

	/**
	 * Stored by constant name in the applicationIdentifier column.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name="applicationIdentifier")
	public ApplicationUniqueIdentifier getApplicationIdentifier() {
		return applicationIdentifier;
	}
	public void setApplicationIdentifier(ApplicationUniqueIdentifier applicationIdentifier) {
		this.applicationIdentifier = applicationIdentifier;
	}
	/**
	 * The child entity's property holding the back-reference is named applicationId, so that
	 * property, not one named application, must be set.
	 */
	@OneToMany(fetch=FetchType.LAZY,mappedBy="applicationId")
	public Set<ApplicationRequiredDocuments> getApplicationRequiredDocuments() {
		return applicationRequiredDocuments;
	}
	public void setApplicationRequiredDocuments(Set<ApplicationRequiredDocuments> applicationRequiredDocuments) {
		this.applicationRequiredDocuments = applicationRequiredDocuments;
	}
	/**
	 * This flag and the two below map to explicitly named columns and are null until set.
	 */
	@Column(name = "whetherBillGeneratedForSUApplicantPortal")
	public Boolean getWhetherBillGeneratedForSUApplicantPortal() {
		return whetherBillGeneratedForSUApplicantPortal;
	}
	public void setWhetherBillGeneratedForSUApplicantPortal(Boolean whetherBillGeneratedForSUApplicantPortal) {
		this.whetherBillGeneratedForSUApplicantPortal = whetherBillGeneratedForSUApplicantPortal;
	}
	
	@Column(name = "whetherReceiptGeneratedForSUApplicantPortal")
	public Boolean getWhetherReceiptGeneratedForSUApplicantPortal() {
		return whetherReceiptGeneratedForSUApplicantPortal;
	}
	public void setWhetherReceiptGeneratedForSUApplicantPortal(Boolean whetherReceiptGeneratedForSUApplicantPortal) {
		this.whetherReceiptGeneratedForSUApplicantPortal = whetherReceiptGeneratedForSUApplicantPortal;
	}
	@Column(name = "whetherOnlinePaymentDoneForSUApplicantPortal")
	public Boolean getWhetherOnlinePaymentDoneForSUApplicantPortal() {
		return whetherOnlinePaymentDoneForSUApplicantPortal;
	}
	
	public void setWhetherOnlinePaymentDoneForSUApplicantPortal(Boolean whetherOnlinePaymentDoneForSUApplicantPortal) {
		this.whetherOnlinePaymentDoneForSUApplicantPortal = whetherOnlinePaymentDoneForSUApplicantPortal;
	}
	/**
	 * Holds a User entity, not an id value, loaded lazily through the linkStudentId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "linkStudentId")
	public User getLinkStudentId() {
		return linkStudentId;
	}

	public void setLinkStudentId(User linkStudentId) {
		this.linkStudentId = linkStudentId;
	}
	/**
	 * Limited to 100 characters.
	 */
	@Column(name = "paymentModeForSUApplicantPortal", length=100)
	public String getPaymentModeForSUApplicantPortal() {
		return paymentModeForSUApplicantPortal;
	}
	public void setPaymentModeForSUApplicantPortal(String paymentModeForSUApplicantPortal) {
		this.paymentModeForSUApplicantPortal = paymentModeForSUApplicantPortal;
	}
	public Long getRefApplicationId() {
		return refApplicationId;
	}
	public void setRefApplicationId(Long refApplicationId) {
		this.refApplicationId = refApplicationId;
	}
	/**
	 * Plain string column with an explicit name; no association is mapped.
	 */
	@Column(name = "npfId")
	public String getNpfId() {
		return npfId;
	}
	public void setNpfId(String npfId) {
		this.npfId = npfId;
	}
	
	/**
	 * Adhoc documents have no cascade.
	 */
	@OneToMany(fetch=FetchType.LAZY,mappedBy="application")
	public Set<ApplicationAdhocDocuments> getApplicationAdhocDocuments() {
		return applicationAdhocDocuments;
	}
	public void setApplicationAdhocDocuments(Set<ApplicationAdhocDocuments> applicationAdhocDocuments) {
		this.applicationAdhocDocuments = applicationAdhocDocuments;
	}
	public Boolean getIsTermsCondition() {
		return isTermsCondition;
	}
	public void setIsTermsCondition(Boolean isTermsCondition) {
		this.isTermsCondition = isTermsCondition;
	}
	/**
	 * Defaults to TRUE from the field initializer, so a new row carries true unless changed.
	 */
	@Column(name = "popiaStatus")
	public Boolean getPopiaStatus() {
		return popiaStatus;
	}
	public void setPopiaStatus(Boolean popiaStatus) {
		this.popiaStatus = popiaStatus;
	}
	
	/**
	 * Like the bill headers, mapped by a child property named applicant rather than application.
	 */
	@OneToMany(fetch=FetchType.LAZY,mappedBy="applicant")
	public Set<ScholarshipNominateOrAward> getScholarshipNominateOrAward() {
		return scholarshipNominateOrAward;
	}
	public void setScholarshipNominateOrAward(Set<ScholarshipNominateOrAward> scholarshipNominateOrAward) {
		this.scholarshipNominateOrAward = scholarshipNominateOrAward;
	}

	/**
	 * Lazy with no cascade; may return null on a new, unsaved instance.
	 */
	@OneToMany(fetch=FetchType.LAZY,mappedBy="application")
	public Set<ApplicationAcademicTopics> getApplicationAcademicTopics() {
		return applicationAcademicTopics;
	}
	public void setApplicationAcademicTopics(Set<ApplicationAcademicTopics> applicationAcademicTopics) {
		this.applicationAcademicTopics = applicationAcademicTopics;
	}
	
	/**
	 * Lazy many-to-one through the locationOfApplication column, independent of
	 * issuedFromAcademyLocation.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "locationOfApplication")
	public AcademyLocation getLocationOfApplication() {
		return locationOfApplication;
	}
	public void setLocationOfApplication(AcademyLocation locationOfApplication) {
		this.locationOfApplication = locationOfApplication;
	}
	/**
	 * Defaults to FALSE, so fees count as not waived unless set.
	 */
	public Boolean getIsFeesWaivedOff() {
		return isFeesWaivedOff;
	}
	public void setIsFeesWaivedOff(Boolean isFeesWaivedOff) {
		this.isFeesWaivedOff = isFeesWaivedOff;
	}

	/**
	 * Free-text string stored in the sourceOfSignup column with default length.
	 */
	@Column(name="sourceOfSignup")
	public String getSourceOfSignup() {
		return sourceOfSignup;
	}

	public void setSourceOfSignup(String sourceOfSignup) {
		this.sourceOfSignup = sourceOfSignup;
	}
}
