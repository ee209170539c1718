/*
 * Carries one course enrolment row for an admission together with its fee, payment-term and credit
 * data, as a plain mutable bean built on WSBaseEntity. Every value sits in a nullable wrapper
 * field behind a get/set pair. No setter validates, converts or derives anything, so a field reads
 * back exactly what was last stored, or null if nothing was. Getters hand back the stored List,
 * Map and Date objects themselves, so a caller that mutates a returned object changes this
 * instance too. The class does not require any order of calls.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class WSCourseEnrollWithPayment extends WSBaseEntity {
	
	private java.lang.Long courseId;

	private java.lang.String courseCodeName;

	private java.lang.Long periodId;

	private java.lang.String periodName;

	private java.lang.String courseVariantName;

	private java.lang.Long registrationTermSetupDetailId;

	private java.lang.Long admissionId;

	private java.lang.String paymentTerm;

	/**
	 * A Double wrapper, so it is null until set. Unboxing it into a primitive double in arithmetic
	 * throws NullPointerException, so callers must check for null first.
	 */
	private Double moduleFee;

	/**
	 * The Boolean fields are three-state: null when never set, otherwise true or false. A bare if
	 * on an unset one unboxes null and throws.
	 */
	private Boolean whetherRegistrationContractApplicable;

	private Long paymentTermId;

	/**
	 * A flat list of plain strings, kept next to feeHeadName's list of maps. The two are set
	 * independently, and nothing here keeps their sizes or contents consistent.
	 */
	private List<String> fhName;

	/**
	 * Each element is a String-keyed map of Object values, so readers must cast each value to the
	 * type they expect.
	 */
	private List<Map<String, Object>> feeHeadName;

	/**
	 * Maps Long keys to Double values. A key absent from the map returns null from get, not zero.
	 */
	private Map<Long,Double> FeeStageHeadConfigId;

	private Long currencyId;

	private String enrollCourseStatus;

	private Long billId;

	private Boolean isCurrentPeriod;

	private Long batchId;

	private String admissionCode;

	/**
	 * courseCredit and parameterizedCredits are separate Float fields, and neither is computed
	 * from the other.
	 */
	private Float courseCredit;

	private Boolean whetherOptional;

	/**
	 * java.util.Date is mutable, and getExitDate returns this same object, so calling setTime on
	 * the result alters the stored exit date.
	 */
	private Date exitDate;

	private String status;

	private Long courseVarientId;

	private Long sectionId;

	private Float parameterizedCredits;

	private Boolean whetherCourseEquivalence;

	private String courseEquivalenceName;

	private Boolean whetherFeeComplete;

	private Boolean isOfferedYearlyBadge;

	private Long parentCourseId;

	/**
	 * A raw Map with no type arguments, so reads need casts and writes are unchecked by the
	 * compiler.
	 */
	private Map compulsorySet;

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getCourseCodeName() {
		return courseCodeName;
	}

	public void setCourseCodeName(String courseCodeName) {
		this.courseCodeName = courseCodeName;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getCourseVariantName() {
		return courseVariantName;
	}

	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	public Long getRegistrationTermSetupDetailId() {
		return registrationTermSetupDetailId;
	}

	public void setRegistrationTermSetupDetailId(Long registrationTermSetupDetailId) {
		this.registrationTermSetupDetailId = registrationTermSetupDetailId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getPaymentTerm() {
		return paymentTerm;
	}

	public void setPaymentTerm(String paymentTerm) {
		this.paymentTerm = paymentTerm;
	}

	public Double getModuleFee() {
		return moduleFee;
	}

	public void setModuleFee(Double moduleFee) {
		this.moduleFee = moduleFee;
	}

	public Boolean getWhetherRegistrationContractApplicable() {
		return whetherRegistrationContractApplicable;
	}

	public void setWhetherRegistrationContractApplicable(Boolean whetherRegistrationContractApplicable) {
		this.whetherRegistrationContractApplicable = whetherRegistrationContractApplicable;
	}

	public Long getPaymentTermId() {
		return paymentTermId;
	}

	public void setPaymentTermId(Long paymentTermId) {
		this.paymentTermId = paymentTermId;
	}

	public List<Map<String, Object>> getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(List<Map<String, Object>> feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public List<String> getFhName() {
		return fhName;
	}

	public void setFhName(List<String> fhName) {
		this.fhName = fhName;
	}

	public Map<Long, Double> getFeeStageHeadConfigId() {
		return FeeStageHeadConfigId;
	}

	/**
	 * Assigns without "this." because the parameter differs from the field only in the case of its
	 * first letter. If the parameter were renamed to match the field exactly, this line would
	 * assign the parameter to itself and leave the field unchanged.
	 */
	public void setFeeStageHeadConfigId(Map<Long, Double> feeStageHeadConfigId) {
		FeeStageHeadConfigId = feeStageHeadConfigId;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public String getEnrollCourseStatus() {
		return enrollCourseStatus;
	}

	public void setEnrollCourseStatus(String enrollCourseStatus) {
		this.enrollCourseStatus = enrollCourseStatus;
	}

	public Long getBillId() {
		return billId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	/**
	 * With a Boolean wrapper rather than a primitive boolean, JavaBeans introspection recognises
	 * only the "get" prefix. The bean property name is therefore "isCurrentPeriod", with the "is"
	 * kept, and the same holds for getIsOfferedYearlyBadge.
	 */
	public Boolean getIsCurrentPeriod() {
		return isCurrentPeriod;
	}

	public void setIsCurrentPeriod(Boolean isCurrentPeriod) {
		this.isCurrentPeriod = isCurrentPeriod;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Float getCourseCredit() {
		return courseCredit;
	}

	public void setCourseCredit(Float courseCredit) {
		this.courseCredit = courseCredit;
	}

	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	public Date getExitDate() {
		return exitDate;
	}

	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getCourseVarientId() {
		return courseVarientId;
	}

	public void setCourseVarientId(Long courseVarientId) {
		this.courseVarientId = courseVarientId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	/**
	 * Returns the raw map itself, not a copy, so entries added through the result land in this
	 * object.
	 */
	public Map getCompulsorySet() {
		return compulsorySet;
	}

	public void setCompulsorySet(Map compulsorySet) {
		this.compulsorySet = compulsorySet;
	}

	public Float getParameterizedCredits() {
		return parameterizedCredits;
	}

	public void setParameterizedCredits(Float parameterizedCredits) {
		this.parameterizedCredits = parameterizedCredits;
	}

	public Boolean getWhetherCourseEquivalence() {
		return whetherCourseEquivalence;
	}

	public void setWhetherCourseEquivalence(Boolean whetherCourseEquivalence) {
		this.whetherCourseEquivalence = whetherCourseEquivalence;
	}

	public String getCourseEquivalenceName() {
		return courseEquivalenceName;
	}

	public void setCourseEquivalenceName(String courseEquivalenceName) {
		this.courseEquivalenceName = courseEquivalenceName;
	}

	public Boolean getWhetherFeeComplete() {
		return whetherFeeComplete;
	}

	public void setWhetherFeeComplete(Boolean whetherFeeComplete) {
		this.whetherFeeComplete = whetherFeeComplete;
	}

	public Boolean getIsOfferedYearlyBadge() {
		return isOfferedYearlyBadge;
	}

	public void setIsOfferedYearlyBadge(Boolean isOfferedYearlyBadge) {
		this.isOfferedYearlyBadge = isOfferedYearlyBadge;
	}

	public Long getParentCourseId() {
		return parentCourseId;
	}

	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}

}
