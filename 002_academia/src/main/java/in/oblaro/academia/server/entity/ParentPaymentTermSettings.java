/*
 * Captures one parent response about a student's fee arrangement. It records which fee plan and
 * fee rule stage apply, whether the student continues in NAY, the next program batch seat
 * configuration, the approval status, and the parent's feedback and reason. It also links fee
 * payer, future fee payer, medical, no-registration reason, academy location and registering user
 * records, and holds consent and bursary flags. Every association is a lazy many-to-one link, and
 * Envers keeps every revision in parent_payment_term_settings_history. No property carries a
 * validation constraint, so any value may be null when saved.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Mapping annotations sit on the getters. A getter without a Column annotation maps to a column
 * named after its property with default length and nullability.
 */
@Audited
@AuditTable("parent_payment_term_settings_history")
@Entity
@Table(name = "parent_payment_term_settings")
@SequenceGenerator(name = "generator", sequenceName = "parent_payment_term_settings_seq")
public class ParentPaymentTermSettings extends BaseEntity {

	/**
	 * Despite the Id suffix, this field, feePlanId, feeRuleId and nextPBSId each hold the related
	 * entity rather than a key. The key itself lives in the join column of the same name.
	 */
	private Student studentId;
	
	private FeePlan feePlanId;
	
	private FeePlanRuleStage feeRuleId;
	
	/**
	 * Boolean wrappers let each flag be null as well as true or false, so unboxing one that was
	 * never set throws a NullPointerException.
	 */
	private Boolean whetherStudentContinueInNAY;
	
	private ProgramBatchSeatConfiguration nextPBSId;
	
	private PaymentTermSettingsStatus approvalStatus;
	
	private String parentFeedback;
	
	private String parentReason;
	
	private Boolean whetherRead;
	
	private Boolean whetherMedical;
	
	private Boolean whetherFeePayerDetailReviewed;
	

	private Boolean forNextYearHaveSibiling;
	
	private Boolean currentYearBursary;
	
	private Boolean nextYearBursary;
	
	private Boolean applicableForCurrentYear;
	
	
	
	/**
	 * The join columns for this association and for futureFeePayerDetail, medicalDetail,
	 * academyLocation and registeredBy are named after the property itself, without an Id suffix.
	 * noRegistrationReason is the exception: it joins on NORegistrationReasonCSMId.
	 */
	private FeePayerDetail feePayerDetail;
	
	private FutureFeePayerDetail futureFeePayerDetail;
	
	private MedicalDetails medicalDetail;
	
	private NORegistrationReason noRegistrationReason;
	
	private AcademyLocation academyLocation;

	
	
	
	private Boolean whetherAdvtechStaffChild;
	
	private Boolean whetherAllowedPhotoForYearBookAndNewsletter;
	
	private Boolean whetherAllowedPhotoForSocialMedia;
	
	private User registeredBy;
	
	private Date reRegistrationDateAndTime;
	
	private String operatingSystem;
	
	
	private Boolean isLatestRegistration;
	
	
	


	public ParentPaymentTermSettings() {
	}

	/**
	 * Lazy fetch hands back a proxy. Reading its fields after the session has closed raises a lazy
	 * initialization error, so load what is needed while the session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudentId() {
		return studentId;
	}

	public void setStudentId(Student studentId) {
		this.studentId = studentId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanId")
	public FeePlan getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(FeePlan feePlanId) {
		this.feePlanId = feePlanId;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeRuleId")
	public FeePlanRuleStage getFeeRuleId() {
		return feeRuleId;
	}

	public void setFeeRuleId(FeePlanRuleStage feeRuleId) {
		this.feeRuleId = feeRuleId;
	}


	@Column(name = "whetherStudentContinueInNAY")
	public Boolean getWhetherStudentContinueInNAY() {
		return whetherStudentContinueInNAY;
	}

	public void setWhetherStudentContinueInNAY(Boolean whetherStudentContinueInNAY) {
		this.whetherStudentContinueInNAY = whetherStudentContinueInNAY;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "nextPBSId")
	public ProgramBatchSeatConfiguration getNextPBSId() {
		return nextPBSId;
	}

	public void setNextPBSId(ProgramBatchSeatConfiguration nextPBSId) {
		this.nextPBSId = nextPBSId;
	}

	/**
	 * Stored as the enum constant's name, not its position. Reordering constants therefore leaves
	 * existing rows intact, but renaming one leaves rows holding the old name with no constant to
	 * map to.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "approvalStatus")
	public PaymentTermSettingsStatus getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(PaymentTermSettingsStatus approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	/**
	 * No annotation here, so the column is parentFeedback, with the default string length that
	 * limits how much text fits.
	 */
	public String getParentFeedback() {
		return parentFeedback;
	}

	public void setParentFeedback(String parentFeedback) {
		this.parentFeedback = parentFeedback;
	}

	@Column(name = "parentReason")
	public String getParentReason() {
		return parentReason;
	}

	public void setParentReason(String parentReason) {
		this.parentReason = parentReason;
	}

	public Boolean getWhetherRead() {
		return whetherRead;
	}

	public void setWhetherRead(Boolean whetherRead) {
		this.whetherRead = whetherRead;
	}

	public Boolean getWhetherMedical() {
		return whetherMedical;
	}

	public void setWhetherMedical(Boolean whetherMedical) {
		this.whetherMedical = whetherMedical;
	}

	public Boolean getWhetherFeePayerDetailReviewed() {
		return whetherFeePayerDetailReviewed;
	}

	public void setWhetherFeePayerDetailReviewed(Boolean whetherFeePayerDetailReviewed) {
		this.whetherFeePayerDetailReviewed = whetherFeePayerDetailReviewed;
	}


	public Boolean getForNextYearHaveSibiling() {
		return forNextYearHaveSibiling;
	}

	public void setForNextYearHaveSibiling(Boolean forNextYearHaveSibiling) {
		this.forNextYearHaveSibiling = forNextYearHaveSibiling;
	}

	public Boolean getCurrentYearBursary() {
		return currentYearBursary;
	}

	public void setCurrentYearBursary(Boolean currentYearBursary) {
		this.currentYearBursary = currentYearBursary;
	}

	public Boolean getNextYearBursary() {
		return nextYearBursary;
	}

	public void setNextYearBursary(Boolean nextYearBursary) {
		this.nextYearBursary = nextYearBursary;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePayerDetail")
	public FeePayerDetail getFeePayerDetail() {
		return feePayerDetail;
	}

	public void setFeePayerDetail(FeePayerDetail feePayerDetail) {
		this.feePayerDetail = feePayerDetail;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "medicalDetail")
	public MedicalDetails getMedicalDetail() {
		return medicalDetail;
	}

	public void setMedicalDetail(MedicalDetails medicalDetail) {
		this.medicalDetail = medicalDetail;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "NORegistrationReasonCSMId")
	public NORegistrationReason getNoRegistrationReason() {
		return noRegistrationReason;
	}

	public void setNoRegistrationReason(NORegistrationReason noRegistrationReason) {
		this.noRegistrationReason = noRegistrationReason;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocation")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public Boolean getWhetherAdvtechStaffChild() {
		return whetherAdvtechStaffChild;
	}

	public void setWhetherAdvtechStaffChild(Boolean whetherAdvtechStaffChild) {
		this.whetherAdvtechStaffChild = whetherAdvtechStaffChild;
	}

	public Boolean getApplicableForCurrentYear() {
		return applicableForCurrentYear;
	}

	public void setApplicableForCurrentYear(Boolean applicableForCurrentYear) {
		this.applicableForCurrentYear = applicableForCurrentYear;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "futureFeePayerDetail")
	public FutureFeePayerDetail getFutureFeePayerDetail() {
		return futureFeePayerDetail;
	}

	public void setFutureFeePayerDetail(FutureFeePayerDetail futureFeePayerDetail) {
		this.futureFeePayerDetail = futureFeePayerDetail;
	}

	public Boolean getWhetherAllowedPhotoForYearBookAndNewsletter() {
		return whetherAllowedPhotoForYearBookAndNewsletter;
	}

	public void setWhetherAllowedPhotoForYearBookAndNewsletter(Boolean whetherAllowedPhotoForYearBookAndNewsletter) {
		this.whetherAllowedPhotoForYearBookAndNewsletter = whetherAllowedPhotoForYearBookAndNewsletter;
	}

	public Boolean getWhetherAllowedPhotoForSocialMedia() {
		return whetherAllowedPhotoForSocialMedia;
	}

	public void setWhetherAllowedPhotoForSocialMedia(Boolean whetherAllowedPhotoForSocialMedia) {
		this.whetherAllowedPhotoForSocialMedia = whetherAllowedPhotoForSocialMedia;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "registeredBy")
	public User getRegisteredBy() {
		return registeredBy;
	}

	public void setRegisteredBy(User registeredBy) {
		this.registeredBy = registeredBy;
	}

	/**
	 * TIMESTAMP keeps both the date and the time of day, unlike the date-only columns elsewhere in
	 * these entities.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "reRegistrationDateAndTime", length = 19)
	public Date getReRegistrationDateAndTime() {
		return this.reRegistrationDateAndTime;
	}

	public void setReRegistrationDateAndTime(Date reRegistrationDateAndTime) {
		this.reRegistrationDateAndTime = reRegistrationDateAndTime;
	}

	public String getOperatingSystem() {
		return operatingSystem;
	}

	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}

	/**
	 * Under the JavaBeans naming rules, the getIsLatestRegistration getter gives the property the
	 * name isLatestRegistration, which matches the explicit column name.
	 */
	@Column(name = "isLatestRegistration")
	public Boolean getIsLatestRegistration() {
		return isLatestRegistration;
	}

	public void setIsLatestRegistration(Boolean isLatestRegistration) {
		this.isLatestRegistration = isLatestRegistration;
	}
	
	
	
}
