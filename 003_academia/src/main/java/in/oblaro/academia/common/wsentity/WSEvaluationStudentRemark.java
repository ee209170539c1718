package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries one student's remark together with the ids, codes, names and totals shown beside it.
 * XmlRootElement lets JAXB marshal it as a top-level element.
 */
@XmlRootElement
public class WSEvaluationStudentRemark extends WSBaseEntity {

	/**
	 * admissionId and admissionCode are stored separately, and nothing here keeps them pointing at
	 * the same admission. The same holds for courseVariantId and courseVariantCode.
	 */
	private Long admissionId;
	private String admissionCode;
	private Long evaluationSequenceId;
	private Long evaluationPlanLevelTwoId;
	private Long evaluationPlanLevelOneId;
	private Long evaluationPlanId;
	private Long courseVariantId;
	private String courseVariantCode;
	private Long sectionId;
	private Long periodId;
	private Long batchId;
	/**
	 * remark and genericRemark are two distinct fields. Setting one never fills the other.
	 */
	private String remark;
	/**
	 * studentName is not built from firstName, middleName and lastName. Each is set on its own and
	 * can disagree with the others.
	 */
	private String studentName;
	private String programName;
	private String batchName;
	private String periodName;
	private String sectionName;
	private Long classTeacherStudentRemarkId;
	/**
	 * levelName is the enumerated level. levelValue is free text, stored without any check against
	 * it.
	 */
	private EvaluationLevelEnum levelName;
	private String levelValue;
	private String studentCode;
	private String templateName;
	/**
	 * userType is a String and remarkUserTypeId a separate Long. Nothing here derives one from the
	 * other.
	 */
	private String userType;
	private String genericRemark;
	private String gender;

	private String photoUrl;

	/**
	 * totalMarkGrade, totalMarks and totalGrade are held as Strings, so no arithmetic or range
	 * check is applied to them here.
	 */
	private String totalMarkGrade;
	/**
	 * Boxed Double. Null means no average was set, which is distinct from 0.0.
	 */
	private Double marksAverage;

	private String totalMarks;

	private String totalGrade;
	private String firstName;
	private String middleName;
	private String lastName;
	/**
	 * Boxed, so null, true and false are three distinct states.
	 */
	private Boolean remarkOnlyAssessment;
	private Long genericRemarkProvidedBy;

	/**
	 * studentId is kept apart from admissionId. Both may be set, and neither is derived from the
	 * other.
	 */
	private Long studentId;

	/**
	 * Defaults to true for every new instance. An object built through the no-argument constructor
	 * whose input omits this property keeps true. Passing null to the setter clears it.
	 */
	private Boolean whetherManualCourseLevelRemark = true;

	private Long remarkUserTypeId;
	
	private String evidence;

	/**
	 * @return the admissionId
	 */
	public Long getAdmissionId() {
		return admissionId;
	}

	/**
	 * @param admissionId
	 *            the admissionId to set
	 */
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	/**
	 * @return the admissionCode
	 */
	public String getAdmissionCode() {
		return admissionCode;
	}

	/**
	 * @param admissionCode
	 *            the admissionCode to set
	 */
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	/**
	 * @return the evaluationSequenceId
	 */
	public Long getEvaluationSequenceId() {
		return evaluationSequenceId;
	}

	/**
	 * @param evaluationSequenceId
	 *            the evaluationSequenceId to set
	 */
	public void setEvaluationSequenceId(Long evaluationSequenceId) {
		this.evaluationSequenceId = evaluationSequenceId;
	}

	/**
	 * @return the evaluationPlanLevelTwoId
	 */
	public Long getEvaluationPlanLevelTwoId() {
		return evaluationPlanLevelTwoId;
	}

	/**
	 * @param evaluationPlanLevelTwoId
	 *            the evaluationPlanLevelTwoId to set
	 */
	public void setEvaluationPlanLevelTwoId(Long evaluationPlanLevelTwoId) {
		this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
	}

	/**
	 * @return the evaluationPlanLevelOneId
	 */
	public Long getEvaluationPlanLevelOneId() {
		return evaluationPlanLevelOneId;
	}

	/**
	 * @param evaluationPlanLevelOneId
	 *            the evaluationPlanLevelOneId to set
	 */
	public void setEvaluationPlanLevelOneId(Long evaluationPlanLevelOneId) {
		this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
	}

	/**
	 * @return the evaluationPlanId
	 */
	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	/**
	 * @param evaluationPlanId
	 *            the evaluationPlanId to set
	 */
	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the studentName
	 */
	public String getStudentName() {
		return studentName;
	}

	/**
	 * @param studentName
	 *            the studentName to set
	 */
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	/**
	 * @return the courseVariantId
	 */
	public Long getCourseVariantId() {
		return courseVariantId;
	}

	/**
	 * @param courseVariantId
	 *            the courseVariantId to set
	 */
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	/**
	 * @return the sectionId
	 */
	public Long getSectionId() {
		return sectionId;
	}

	/**
	 * @param sectionId
	 *            the sectionId to set
	 */
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	/**
	 * @return the periodId
	 */
	public Long getPeriodId() {
		return periodId;
	}

	/**
	 * @param periodId
	 *            the periodId to set
	 */
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	/**
	 * @return the programName
	 */
	public String getProgramName() {
		return programName;
	}

	/**
	 * @param programName
	 *            the programName to set
	 */
	public void setProgramName(String programName) {
		this.programName = programName;
	}

	/**
	 * @return the batchName
	 */
	public String getBatchName() {
		return batchName;
	}

	/**
	 * @param batchName
	 *            the batchName to set
	 */
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	/**
	 * @return the periodName
	 */
	public String getPeriodName() {
		return periodName;
	}

	/**
	 * @param periodName
	 *            the periodName to set
	 */
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	/**
	 * @return the sectionName
	 */
	public String getSectionName() {
		return sectionName;
	}

	/**
	 * @param sectionName
	 *            the sectionName to set
	 */
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * @return the batchId
	 */
	public Long getBatchId() {
		return batchId;
	}

	/**
	 * @param batchId
	 *            the batchId to set
	 */
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	/**
	 * @return the classTeacherStudentRemarkId
	 */
	public Long getClassTeacherStudentRemarkId() {
		return classTeacherStudentRemarkId;
	}

	/**
	 * @param classTeacherStudentRemarkId
	 *            the classTeacherStudentRemarkId to set
	 */
	public void setClassTeacherStudentRemarkId(Long classTeacherStudentRemarkId) {
		this.classTeacherStudentRemarkId = classTeacherStudentRemarkId;
	}

	/**
	 * @return the levelValue
	 */
	public String getLevelValue() {
		return levelValue;
	}

	/**
	 * @param levelValue
	 *            the levelValue to set
	 */
	public void setLevelValue(String levelValue) {
		this.levelValue = levelValue;
	}

	/**
	 * @return the courseVariantCode
	 */
	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	/**
	 * @param courseVariantCode
	 *            the courseVariantCode to set
	 */
	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	/**
	 * @return the studentCode
	 */
	public String getStudentCode() {
		return studentCode;
	}

	/**
	 * @param studentCode
	 *            the studentCode to set
	 */
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	/**
	 * @return the levelName
	 */
	public EvaluationLevelEnum getLevelName() {
		return levelName;
	}

	/**
	 * @param levelName
	 *            the levelName to set
	 */
	public void setLevelName(EvaluationLevelEnum levelName) {
		this.levelName = levelName;
	}

	/**
	 * @return the templateName
	 */
	public String getTemplateName() {
		return templateName;
	}

	/**
	 * @param templateName
	 *            the templateName to set
	 */
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	/**
	 * @return the userType
	 */
	public String getUserType() {
		return userType;
	}

	/**
	 * @param userType
	 *            the userType to set
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * @return the genericRemark
	 */
	public String getGenericRemark() {
		return genericRemark;
	}

	/**
	 * @param genericRemark
	 *            the genericRemark to set
	 */
	public void setGenericRemark(String genericRemark) {
		this.genericRemark = genericRemark;
	}

	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @param firstName
	 *            the firstName to set
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @return the middleName
	 */
	public String getMiddleName() {
		return middleName;
	}

	/**
	 * @param middleName
	 *            the middleName to set
	 */
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @param lastName
	 *            the lastName to set
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @return the photoUrl
	 */
	public String getPhotoUrl() {
		return photoUrl;
	}

	/**
	 * @param photoUrl
	 *            the photoUrl to set
	 */
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	/**
	 * @return the totalMarkGrade
	 */
	public String getTotalMarkGrade() {
		return totalMarkGrade;
	}

	/**
	 * @param totalMarkGrade
	 *            the totalMarkGrade to set
	 */
	public void setTotalMarkGrade(String totalMarkGrade) {
		this.totalMarkGrade = totalMarkGrade;
	}

	/**
	 * @return the marksAverage
	 */
	public Double getMarksAverage() {
		return marksAverage;
	}

	/**
	 * @param marksAverage
	 *            the marksAverage to set
	 */
	public void setMarksAverage(Double marksAverage) {
		this.marksAverage = marksAverage;
	}

	/**
	 * @return the remarkOnlyAssessment
	 */
	public Boolean getRemarkOnlyAssessment() {
		return remarkOnlyAssessment;
	}

	/**
	 * @param remarkOnlyAssessment
	 *            the remarkOnlyAssessment to set
	 */
	public void setRemarkOnlyAssessment(Boolean remarkOnlyAssessment) {
		this.remarkOnlyAssessment = remarkOnlyAssessment;
	}

	/**
	 * @return the remarkUserTypeId
	 */
	public Long getRemarkUserTypeId() {
		return remarkUserTypeId;
	}

	/**
	 * @param remarkUserTypeId
	 *            the remarkUserTypeId to set
	 */
	public void setRemarkUserTypeId(Long remarkUserTypeId) {
		this.remarkUserTypeId = remarkUserTypeId;
	}

	/**
	 * @return the gender
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @return the genericRemarkProvidedBy
	 */
	public Long getGenericRemarkProvidedBy() {
		return genericRemarkProvidedBy;
	}

	/**
	 * @param genericRemarkProvidedBy
	 *            the genericRemarkProvidedBy to set
	 */
	public void setGenericRemarkProvidedBy(Long genericRemarkProvidedBy) {
		this.genericRemarkProvidedBy = genericRemarkProvidedBy;
	}

	/**
	 * @return the evidence
	 */
	public String getEvidence() {
		return evidence;
	}

	/**
	 * @param evidence the evidence to set
	 */
	public void setEvidence(String evidence) {
		this.evidence = evidence;
	}

	/**
	 * @return the studentId
	 */
	public Long getStudentId() {
		return studentId;
	}

	/**
	 * @param studentId
	 *            the studentId to set
	 */
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	/**
	 * @return the whetherManualCourseLevelRemark
	 */
	public Boolean getWhetherManualCourseLevelRemark() {
		// Returns null after setWhetherManualCourseLevelRemark(null). Unboxing that into a boolean
		// throws NullPointerException.
		return whetherManualCourseLevelRemark;
	}

	/**
	 * @param whetherManualCourseLevelRemark
	 *            the whetherManualCourseLevelRemark to set
	 */
	public void setWhetherManualCourseLevelRemark(Boolean whetherManualCourseLevelRemark) {
		this.whetherManualCourseLevelRemark = whetherManualCourseLevelRemark;
	}

	/**
	 * @return the totalMarks
	 */
	public String getTotalMarks() {
		return totalMarks;
	}

	/**
	 * @param totalMarks
	 *            the totalMarks to set
	 */
	public void setTotalMarks(String totalMarks) {
		this.totalMarks = totalMarks;
	}

	/**
	 * @return the totalGrade
	 */
	public String getTotalGrade() {
		return totalGrade;
	}

	/**
	 * @param totalGrade
	 *            the totalGrade to set
	 */
	public void setTotalGrade(String totalGrade) {
		this.totalGrade = totalGrade;
	}

}
