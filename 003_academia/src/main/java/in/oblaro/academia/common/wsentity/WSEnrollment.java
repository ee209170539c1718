/*
 * A JAXB-bindable carrier for one course enrolment. It gathers course, variant, section, batch,
 * period and admission identifiers with fee, credit, exam and evaluation details so they can
 * travel as one XML document. It holds no logic and, unlike the integration record beside it,
 * extends no base class, so only the fields declared here are bound. Every field is a wrapper type
 * (Long, Boolean, Float, Double, Integer) or a String, so each starts as null and a caller must
 * treat null as unset before unboxing. No setter validates, links or derives one field from
 * another.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnrollment {

	/**
	 * Identifiers are Long wrappers; zero, negative and duplicate values are stored unchanged, and
	 * nothing checks that they refer to existing records.
	 */
	private Long courseId;
	private Long courseVariantId;
	private Long sectionId;
	private Long batchId;
	private Long periodId;
	/**
	 * courseStatus, sectionType, studentCourseEnrollmentCriteria and midtermGrade are free Strings
	 * rather than enums, so any text is accepted without checking.
	 */
	private String courseStatus;
	/**
	 * Boolean wrappers have three states, true, false and null; a caller that tests one directly
	 * in a condition gets a NullPointerException on unboxing when it is null.
	 */
	private Boolean whetherOptional;
	private Boolean whetherCourseExempted;
	private String sectionType;
	private String studentCourseEnrollmentCriteria;
	private String midtermGrade;
	private Long feePlanRuleId;
	private Long courseFeeDefinitionId;
	private Long examCenterId;
	private Boolean whetherCreditBased;
	private Long creditPerCourse;
	/**
	 * Amounts are held as Double with no currency or scale attached; creditFeeAmount is a separate
	 * field and is not summed into this one.
	 */
	private Double amount;
	private Long courseRepetitionFeeDefinitionId;
	private Boolean isEvenPeriod;
	private Long creditFeeMappingId;
	private Double creditFeeAmount;
	private Long previousperiodId;
	private Long onlineCourseEnrollmentId;
	private Integer programPeriodSeq;
	private Long admissionId;
	/**
	 * Credits are Floats while creditPerCourse is a Long; the class converts between none of them.
	 */
	private Float courseCredits;
	/**
	 * marksObtained (String) and obtainedMarks (Double) are separate fields; setting one leaves
	 * the other unchanged.
	 */
	private String marksObtained;
	private Float billingCreditHours;
	private Long courseGroupId;
	private Boolean eligibleForTransferCredit;
	private Long evaluationPlanId;
	private Long evaluationPlanRankId;
	private Double obtainedMarks;
	private Long equivalenceCourseId;

	public Long getCreditFeeMappingId() {
		return creditFeeMappingId;
	}

	public void setCreditFeeMappingId(Long creditFeeMappingId) {
		this.creditFeeMappingId = creditFeeMappingId;
	}

	public Double getCreditFeeAmount() {
		return creditFeeAmount;
	}

	public void setCreditFeeAmount(Double creditFeeAmount) {
		this.creditFeeAmount = creditFeeAmount;
	}

	/**
	 * Named getIsEvenPeriod because JavaBeans allows the is prefix only for primitive boolean; the
	 * bean property, and so JAXB's default element name under property binding, is isEvenPeriod.
	 */
	public Boolean getIsEvenPeriod() {
		return isEvenPeriod;
	}

	public void setIsEvenPeriod(Boolean isEvenPeriod) {
		this.isEvenPeriod = isEvenPeriod;
	}


	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}



	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getSectionId() {
		return sectionId;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public String getCourseStatus() {
		return courseStatus;
	}
	public void setCourseStatus(String courseStatus) {
		this.courseStatus = courseStatus;
	}
	public Boolean getWhetherOptional() {
		return whetherOptional;
	}
	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}
	public Boolean getWhetherCourseExempted() {
		return whetherCourseExempted;
	}
	public void setWhetherCourseExempted(Boolean whetherCourseExempted) {
		this.whetherCourseExempted = whetherCourseExempted;
	}


	public String getSectionType() {
		return sectionType;
	}

	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}

	public String getStudentCourseEnrollmentCriteria() {
		return studentCourseEnrollmentCriteria;
	}

	public void setStudentCourseEnrollmentCriteria(String studentCourseEnrollmentCriteria) {
		this.studentCourseEnrollmentCriteria = studentCourseEnrollmentCriteria;
	}

	public String getMidtermGrade() {
		return midtermGrade;
	}

	public void setMidtermGrade(String midtermGrade) {
		this.midtermGrade = midtermGrade;
	}

	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}

	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Boolean getWhetherCreditBased() {
		return whetherCreditBased;
	}

	public void setWhetherCreditBased(Boolean whetherCreditBased) {
		this.whetherCreditBased = whetherCreditBased;
	}

	public Long getCreditPerCourse() {
		return creditPerCourse;
	}

	public void setCreditPerCourse(Long creditPerCourse) {
		this.creditPerCourse = creditPerCourse;
	}

	public Long getCourseFeeDefinitionId() {
		return courseFeeDefinitionId;
	}

	public void setCourseFeeDefinitionId(Long courseFeeDefinitionId) {
		this.courseFeeDefinitionId = courseFeeDefinitionId;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Long getCourseRepetitionFeeDefinitionId() {
		return courseRepetitionFeeDefinitionId;
	}

	public void setCourseRepetitionFeeDefinitionId(Long courseRepetitionFeeDefinitionId) {
		this.courseRepetitionFeeDefinitionId = courseRepetitionFeeDefinitionId;
	}

	public Long getPreviousperiodId() {
		return previousperiodId;
	}

	public void setPreviousperiodId(Long previousperiodId) {
		this.previousperiodId = previousperiodId;
	}

	public Long getOnlineCourseEnrollmentId() {
		return onlineCourseEnrollmentId;
	}

	public void setOnlineCourseEnrollmentId(Long onlineCourseEnrollmentId) {
		this.onlineCourseEnrollmentId = onlineCourseEnrollmentId;
	}

	public Long getExamCenterId() {
		return examCenterId;
	}

	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}

	/**
	 * Integer wrapper, so an unset sequence is null; no range or ordering is enforced.
	 */
	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}

	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getMarksObtained() {
		return marksObtained;
	}

	public void setMarksObtained(String marksObtained) {
		this.marksObtained = marksObtained;
	}

	public Float getBillingCreditHours() {
		return billingCreditHours;
	}

	public void setBillingCreditHours(Float billingCreditHours) {
		this.billingCreditHours = billingCreditHours;
	}

	public Float getCourseCredits() {
		return courseCredits;
	}

	public void setCourseCredits(Float courseCredits) {
		this.courseCredits = courseCredits;
	}

	public Long getCourseGroupId() {
		return courseGroupId;
	}

	/**
	 * Assigns the argument straight to courseGroupId, null included.
	 */
	public void setCourseGroupId(Long couseGroupId) {
		this.courseGroupId = couseGroupId;
	}

	public Boolean getEligibleForTransferCredit() {
		return eligibleForTransferCredit;
	}

	public void setEligibleForTransferCredit(Boolean eligibleForTransferCredit) {
		this.eligibleForTransferCredit = eligibleForTransferCredit;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getEvaluationPlanRankId() {
		return evaluationPlanRankId;
	}

	public void setEvaluationPlanRankId(Long evaluationPlanRankId) {
		this.evaluationPlanRankId = evaluationPlanRankId;
	}

	/**
	 * Returns the Double as stored, null when unset; it is not derived from marksObtained.
	 */
	public Double getObtainedMarks() {
		return obtainedMarks;
	}

	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}

	public Long getEquivalenceCourseId() {
		return equivalenceCourseId;
	}

	/**
	 * A second course reference next to courseId; nothing here ties the two together or requires
	 * them to differ.
	 */
	public void setEquivalenceCourseId(Long equivalenceCourseId) {
		this.equivalenceCourseId = equivalenceCourseId;
	}
}
