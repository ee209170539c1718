/*
 * Carries one row of a student fee registration report as a mutable bean with no logic beyond
 * field access: each setter stores its argument as given and each getter returns that same
 * reference, so nothing is validated, defaulted, copied or derived. The fields cover student and
 * program identifiers, yes/no flags, the current fee payer's contact details, a matching set for a
 * future fee payer, and references to fee plan entities. The class declares no equals or hashCode,
 * so two instances with identical values are still different objects in sets and maps.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.FeePayerPaymentMode;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanDocuments;
import in.oblaro.academia.server.entity.FeePlanRuleStage;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * There is no constructor or initializer, so every field starts as null. A consumer that reads a
 * report row before all setters have run sees null rather than zero, false or an empty list.
 */
public class StudentFeeRegistrationReportModel {
	private Long studentId;
	private Date dateOfSubmission;
	private String studentName;
	private String academyLocationName;
	private String programName;
	/**
	 * The flags use Boolean rather than boolean, so each has three states: true, false, and null
	 * for not set. Unboxing a null one, as in if (model.getReturningInNextYear()), throws
	 * NullPointerException.
	 */
	private Boolean returningInNextYear;
	private Boolean hasSiblingInNextYear;
	private Boolean currentYearBursary;
	private Boolean nextYearBursary;
	private String feePayerName;
	private String feePayerId;
	/**
	 * paymentMethod is free text and is kept apart from paymentMode below. Setting one leaves the
	 * other unchanged, so the two can disagree unless the caller fills both from the same source.
	 */
	private String paymentMethod;
	private Boolean whetherRead;
	private Boolean whetherMedical;
	private Boolean whetherFeePayerDetailReviewed;
	private Long feePlanId;
	private Long feeRuleId;
	private Long nextPBSTId;
	private Long programGroupId;
	private Long programCategoryId;
	private Long intakeYear;
	private Long academyLocationId;
	/**
	 * The single academyLocationId and this list are separate fields with no link between them.
	 * The same holds for programCategoryId with programCategoryIds, and for studentId with
	 * studentids. A caller that sets only the list leaves the single id null.
	 */
	private List<Long> academyLocationIds;
	private Long programId;
	private Long batchId;
	private String transferringSchool;
	/**
	 * feePlanType is plain text, not an enum, so any spelling or case a caller passes is stored
	 * unchanged and can only be compared as text.
	 */
	private String feePlanType;
	private String feePlanName;
	private String studentCode;
	private String feePlanRuleName;
	/**
	 * These entity references sit beside plain values such as feePlanId and feePlanName, which are
	 * not read from them. Replacing feePlan does not update feePlanId or feePlanName.
	 */
	private FeePlan feePlan;
	private FeePlanRuleStage feePlanRuleStage;
	/**
	 * The set is stored by reference. Adding to or removing from either the set a caller passed in
	 * or the one the getter returns changes what this model holds.
	 */
	private Set<FeePlanDocuments> feePlanDocuments;
	private String documentName;
	private FeePayerPaymentMode paymentMode;
	private Boolean whetherAdvtechStaffChild;
	private String parentFeedback;

	private String feePayerLastName;
	private String feePayerMiddleName;
	private List<Long> programCategoryIds;
	private Boolean applicableForCurrentYear;

	/**
	 * The contact values are stored as given with no format check. Both an empty string and null
	 * are possible, and a caller testing only for null treats them differently.
	 */
	private String emailHome;
	private String emailWork;
	private String mobileNumber;
	private String parentCode;
	private String payerType;

	private Boolean whetherAllowedPhotoForYearBookAndNewsletter;
	private Boolean whetherAllowedPhotoForSocialMedia;
	private List<Long> studentids;
	/**
	 * The future fee payer fields mirror the current payer's name, type, payment mode, contacts
	 * and ids one for one. No method copies values between the two sets, so a report showing both
	 * must fill each side separately.
	 */
	private String futureFeePayerName;
	private String futurefeePayerLastName;
	private String futurefeePayerMiddleName;
	private String futurefeePayerType;
	private FeePayerPaymentMode futurePaymentMode;
	private String futureEmailHome;
	private String futureEmailWork;
	private String futureMobileNumber;
	private String futureFeePayerId;
	/**
	 * feePayerDetailId is a Long while feePayerId above is a String, so the two identifiers cannot
	 * be compared directly without a conversion.
	 */
	private Long feePayerDetailId;
	private Long futureFeePayerDetailId;

	/**
	 * Returns the same list the setter received, not a copy, so sorting or clearing the returned
	 * list also changes this model's list.
	 */
	public List<Long> getStudentids() {
		return studentids;
	}

	public void setStudentids(List<Long> studentids) {
		this.studentids = studentids;
	}

	public String getFeePayerLastName() {
		return feePayerLastName;
	}

	public void setFeePayerLastName(String feePayerLastName) {
		this.feePayerLastName = feePayerLastName;
	}

	public String getFeePayerMiddleName() {
		return feePayerMiddleName;
	}

	public void setFeePayerMiddleName(String feePayerMiddleName) {
		this.feePayerMiddleName = feePayerMiddleName;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	/**
	 * Date is mutable and is returned without copying, so calling setTime on the returned value
	 * changes the stored submission date.
	 */
	public Date getDateOfSubmission() {
		return dateOfSubmission;
	}

	public void setDateOfSubmission(Date dateOfSubmission) {
		this.dateOfSubmission = dateOfSubmission;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public Boolean getReturningInNextYear() {
		return returningInNextYear;
	}

	public void setReturningInNextYear(Boolean returningInNextYear) {
		this.returningInNextYear = returningInNextYear;
	}

	public Boolean getHasSiblingInNextYear() {
		return hasSiblingInNextYear;
	}

	public void setHasSiblingInNextYear(Boolean hasSiblingInNextYear) {
		this.hasSiblingInNextYear = hasSiblingInNextYear;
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

	public String getFeePayerName() {
		return feePayerName;
	}

	public void setFeePayerName(String feePayerName) {
		this.feePayerName = feePayerName;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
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

	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	public Long getFeeRuleId() {
		return feeRuleId;
	}

	public void setFeeRuleId(Long feeRuleId) {
		this.feeRuleId = feeRuleId;
	}

	public Long getNextPBSTId() {
		return nextPBSTId;
	}

	public void setNextPBSTId(Long nextPBSTId) {
		this.nextPBSTId = nextPBSTId;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	public Long getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(Long intakeYear) {
		this.intakeYear = intakeYear;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public List<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getTransferringSchool() {
		return transferringSchool;
	}

	public void setTransferringSchool(String transferringSchool) {
		this.transferringSchool = transferringSchool;
	}

	public String getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}

	public String getFeePlanName() {
		return feePlanName;
	}

	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getFeePlanRuleName() {
		return feePlanRuleName;
	}

	public void setFeePlanRuleName(String feePlanRuleName) {
		this.feePlanRuleName = feePlanRuleName;
	}

	public FeePlan getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}

	public FeePlanRuleStage getFeePlanRuleStage() {
		return feePlanRuleStage;
	}

	public void setFeePlanRuleStage(FeePlanRuleStage feePlanRuleStage) {
		this.feePlanRuleStage = feePlanRuleStage;
	}

	public Set<FeePlanDocuments> getFeePlanDocuments() {
		return feePlanDocuments;
	}

	public void setFeePlanDocuments(Set<FeePlanDocuments> feePlanDocuments) {
		this.feePlanDocuments = feePlanDocuments;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getFeePayerId() {
		return feePayerId;
	}

	public void setFeePayerId(String feePayerId) {
		this.feePayerId = feePayerId;
	}

	public FeePayerPaymentMode getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(FeePayerPaymentMode paymentMode) {
		this.paymentMode = paymentMode;
	}

	public Boolean getWhetherAdvtechStaffChild() {
		return whetherAdvtechStaffChild;
	}

	public void setWhetherAdvtechStaffChild(Boolean whetherAdvtechStaffChild) {
		this.whetherAdvtechStaffChild = whetherAdvtechStaffChild;
	}

	public String getParentFeedback() {
		return parentFeedback;
	}

	public void setParentFeedback(String parentFeedback) {
		this.parentFeedback = parentFeedback;
	}

	public List<Long> getProgramCategoryIds() {
		return programCategoryIds;
	}

	public void setProgramCategoryIds(List<Long> programCategoryIds) {
		this.programCategoryIds = programCategoryIds;
	}

	public Boolean getApplicableForCurrentYear() {
		return applicableForCurrentYear;
	}

	public void setApplicableForCurrentYear(Boolean applicableForCurrentYear) {
		this.applicableForCurrentYear = applicableForCurrentYear;
	}

	public String getEmailHome() {
		return emailHome;
	}

	public void setEmailHome(String emailHome) {
		this.emailHome = emailHome;
	}

	public String getEmailWork() {
		return emailWork;
	}

	public void setEmailWork(String emailWork) {
		this.emailWork = emailWork;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getPayerType() {
		return payerType;
	}

	public void setPayerType(String payerType) {
		this.payerType = payerType;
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

	public String getFutureFeePayerName() {
		return futureFeePayerName;
	}

	public void setFutureFeePayerName(String futureFeePayerName) {
		this.futureFeePayerName = futureFeePayerName;
	}

	/**
	 * The lower-case f in this accessor name differs from getFutureFeePayerName. JavaBean
	 * introspection derives the property name futurefeePayerLastName from it, so renaming the
	 * accessor to match the other changes the property name that any name-based mapping sees.
	 */
	public String getFuturefeePayerLastName() {
		return futurefeePayerLastName;
	}

	public void setFuturefeePayerLastName(String futurefeePayerLastName) {
		this.futurefeePayerLastName = futurefeePayerLastName;
	}

	public String getFuturefeePayerMiddleName() {
		return futurefeePayerMiddleName;
	}

	public void setFuturefeePayerMiddleName(String futurefeePayerMiddleName) {
		this.futurefeePayerMiddleName = futurefeePayerMiddleName;
	}

	/**
	 * This future payer type pairs with payerType on the current side, not with a field named
	 * futurePayerType. Code that maps current values to future ones must match these two by
	 * meaning rather than by name.
	 */
	public String getFuturefeePayerType() {
		return futurefeePayerType;
	}

	public void setFuturefeePayerType(String futurefeePayerType) {
		this.futurefeePayerType = futurefeePayerType;
	}

	/**
	 * futurePaymentMode has the same FeePayerPaymentMode type as paymentMode, so the two can be
	 * compared with == or equals. A null in either means not set rather than a mode.
	 */
	public FeePayerPaymentMode getFuturePaymentMode() {
		return futurePaymentMode;
	}

	public void setFuturePaymentMode(FeePayerPaymentMode futurePaymentMode) {
		this.futurePaymentMode = futurePaymentMode;
	}

	public String getFutureEmailHome() {
		return futureEmailHome;
	}

	public void setFutureEmailHome(String futureEmailHome) {
		this.futureEmailHome = futureEmailHome;
	}

	public String getFutureEmailWork() {
		return futureEmailWork;
	}

	public void setFutureEmailWork(String futureEmailWork) {
		this.futureEmailWork = futureEmailWork;
	}

	public String getFutureMobileNumber() {
		return futureMobileNumber;
	}

	public void setFutureMobileNumber(String futureMobileNumber) {
		this.futureMobileNumber = futureMobileNumber;
	}

	public String getFutureFeePayerId() {
		return futureFeePayerId;
	}

	public void setFutureFeePayerId(String futureFeePayerId) {
		this.futureFeePayerId = futureFeePayerId;
	}

	public Long getFeePayerDetailId() {
		return feePayerDetailId;
	}

	public void setFeePayerDetailId(Long feePayerDetailId) {
		this.feePayerDetailId = feePayerDetailId;
	}

	public Long getFutureFeePayerDetailId() {
		return futureFeePayerDetailId;
	}

	public void setFutureFeePayerDetailId(Long futureFeePayerDetailId) {
		this.futureFeePayerDetailId = futureFeePayerDetailId;
	}
	
}
