/*
 * Maps one student's enrollment in a course variant to the student_course_enrollment table, and
 * Hibernate Envers writes each revision of it to student_course_enrollment_history. The mapping
 * annotations sit on the getters, so column names, lazy many-to-one joins and @Transient
 * exclusions are read from the accessor pairs rather than from the fields. Persisted state holds
 * links to the admission, section, period configuration, bills and exam repetition, plus pass,
 * fail, marks and status flags. Getters marked @Transient carry fee, course and student ids and
 * amounts that live only on the loaded object and are not kept across a reload.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;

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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Registers student_course_enrollment_seq under the name "generator", the same generator name the
 * other entities here bind to their own sequences.
 */
@Audited
@AuditTable("student_course_enrollment_history")
@Entity
@Table(name = "student_course_enrollment")
@SequenceGenerator(name = "generator", sequenceName = "student_course_enrollment_seq")
public class StudentCourseEnrollment extends BaseEntity {

	/**
	 * Joined lazily through the column courseVarientId; queries and schema must use that exact
	 * spelling.
	 */
	private CourseVariant courseVariant;
	private Admission admission;
	/**
	 * Despite its name this holds an ExamCenterCSM entity, joined lazily through examCenterId, not
	 * a text name.
	 */
	private ExamCenterCSM examCenterName;
	private Section section;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	/**
	 * Stored in a column that the getter's mapping limits to 19 characters.
	 */
	private String sectionType;
	/**
	 * This flag and the next two map to non-null columns but start as null, so each must be set
	 * before the row is written.
	 */
	private Boolean whetherOptional;
	private Boolean whetherAudit;
	private Boolean whetherSpecialized;
	private Date enrollmentDate;
	private Date exitDate;
	/**
	 * Passed and failed are independent nullable flags: nothing in this class keeps them
	 * exclusive, and both may be null at once.
	 */
	private Boolean whetherPassed;
	private Boolean whetherFailed;
	/**
	 * Kept as text, so any numeric comparison must parse it first.
	 */
	private String marksObtained;
	private Boolean whetherCourseExempted;
	private Boolean isCurrentSection;
	/**
	 * Two separate bill links: this one joins on billId, and courseSetBill joins on
	 * courseSetBillId.
	 */
	private BillHeader billHeader;
	private BillHeader courseSetBill;
	private Boolean whetherCompleted;
	/**
	 * Initializers here apply to entities created with new; when Hibernate loads a row, the
	 * setters overwrite them with the stored values.
	 */
	private Boolean whetherSpecialGrade = false;
	private Boolean whetherMappedWithEvent = false;
	private Boolean isAssignmentCheck;
	/**
	 * Holds the enum's code value rather than its constant name, so a new enrollment starts with
	 * the regular status code; compare it against getCodeValue(), not name().
	 */
	private String enrollCourseStatus = StudentResultStatusEnum.REGULAR.getCodeValue();
	private Boolean whetherUnEnroll = false;

	/**
	 * Parsed from the string "0", so the attempt count starts at zero; as a Byte it can reach at
	 * most 127.
	 */
	private Byte noOfExamAttempt = new Byte("0");

	/**
	 * The only flag here that defaults to true: a new enrollment carries forward unless a caller
	 * sets it to false.
	 */
	private Boolean isCarryforward = true;

	/**
	 * Stored by constant name (EnumType.STRING), so renaming a TransferCreditsStatusEnum constant
	 * would leave older rows unreadable.
	 */
	private TransferCreditsStatusEnum transferCreditStatus;
	private Boolean whetherPassedInParentCourse;
	private String parentCourseObtainedMarkGrade;
	private ExaminationRepetition examinationRepetition;
	/**
	 * Points to another row of this same table through repeatingEnrollmentId, loaded lazily like
	 * the other joins.
	 */
	private StudentCourseEnrollment repeatingEnrollment;
	private String midtermGradeMarks;
	private String reason;

	private Long feePlanRuleIdTransient;
	private Long courseFeeDefinitionIdTransient;
	private Long courseReapFeeDefinitionIdTransient;
	private Long courseIdTransient;
	private String courseStatusTransient;
	private Long studentIdTransient;
	private Long progBatchSeatConfigIdTransient;
	private Double amountTransient;
	/**
	 * Transient although it lacks the suffix, so a reloaded entity shows false again, whatever
	 * value was set before.
	 */
	private Boolean whetherCreditBased = false;
	private Double cerditFeeAmountTransient;
	private Long cerditFeeMappingIdTransient;
	private Long onlineCourseEnrollmentId;
	private Long courseGroupId;
	/**
	 * Neither this field nor the next two has an annotation on its getter, so under property
	 * access JPA maps each to a column named after the property.
	 */
	private Long previousperiodId;
	private Boolean isCourseStatusChanged = false;
	private Boolean isPromoted = false;

	/**
	 * TIMESTAMP keeps the time of day as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "exitDate")
	public Date getExitDate() {
		return exitDate;
	}

	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}

	@Column(name = "isCurrentSection")
	public Boolean getIsCurrentSection() {
		return isCurrentSection;
	}

	public void setIsCurrentSection(Boolean isCurrentSection) {
		this.isCurrentSection = isCurrentSection;
	}

	/**
	 * This lazy join returns a proxy that loads on first access; that access needs an open
	 * Hibernate session, or it throws LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVarientId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	@Column(name = "sectionType", length = 19)
	public String getSectionType() {
		return sectionType;
	}

	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}

	@Column(name = "whetherOptional", nullable = false)
	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	@Column(name = "whetherAudit", nullable = false)
	public Boolean getWhetherAudit() {
		return whetherAudit;
	}

	public void setWhetherAudit(Boolean whetherAudit) {
		this.whetherAudit = whetherAudit;
	}

	@Column(name = "whetherSpecialized", nullable = false)
	public Boolean getWhetherSpecialized() {
		return whetherSpecialized;
	}

	public void setWhetherSpecialized(Boolean whetherSpecialized) {
		this.whetherSpecialized = whetherSpecialized;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "enrollmentDate")
	public Date getEnrollmentDate() {
		return enrollmentDate;
	}

	public void setEnrollmentDate(Date enrollmentDate) {
		this.enrollmentDate = enrollmentDate;
	}

	@Column(name = "whetherPassed")
	public Boolean getWhetherPassed() {
		return whetherPassed;
	}

	@Column(name = "whetherFailed")
	public Boolean getWhetherFailed() {
		return whetherFailed;
	}

	public void setWhetherPassed(Boolean whetherPassed) {
		this.whetherPassed = whetherPassed;
	}

	public void setWhetherFailed(Boolean whetherFailed) {
		this.whetherFailed = whetherFailed;
	}

	@Column(name = "whetherCourseExempted")
	public Boolean getWhetherCourseExempted() {
		return whetherCourseExempted;
	}

	public void setWhetherCourseExempted(Boolean whetherCourseExempted) {
		this.whetherCourseExempted = whetherCourseExempted;
	}

	@JoinColumn(name = "billId")
	@ManyToOne(fetch = FetchType.LAZY)
	public BillHeader getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

	/**
	 * The join column keeps the spelling repeatitionId.
	 */
	@JoinColumn(name = "repeatitionId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ExaminationRepetition getExaminationRepetition() {
		return examinationRepetition;
	}

	public void setExaminationRepetition(ExaminationRepetition examinationRepetition) {
		this.examinationRepetition = examinationRepetition;
	}

	@JoinColumn(name = "repeatingEnrollmentId")
	@ManyToOne(fetch = FetchType.LAZY)
	public StudentCourseEnrollment getRepeatingEnrollment() {
		return repeatingEnrollment;
	}

	public void setRepeatingEnrollment(StudentCourseEnrollment repeatingEnrollment) {
		this.repeatingEnrollment = repeatingEnrollment;
	}

	@JoinColumn(name = "courseSetBillId")
	@ManyToOne(fetch = FetchType.LAZY)
	public BillHeader getCourseSetBill() {
		return courseSetBill;
	}

	public void setCourseSetBill(BillHeader courseSetBill) {
		this.courseSetBill = courseSetBill;
	}

	@Column(name = "whetherCompleted")
	public Boolean getWhetherCompleted() {
		return whetherCompleted;
	}

	public void setWhetherCompleted(Boolean whetherCompleted) {
		this.whetherCompleted = whetherCompleted;
	}

	@Column(name = "marksObtained")
	public String getMarksObtained() {
		return marksObtained;
	}

	public void setMarksObtained(String marksObtained) {
		this.marksObtained = marksObtained;
	}

	@Column(name = "whetherMappedWithEvent")
	public Boolean getWhetherMappedWithEvent() {
		return whetherMappedWithEvent;
	}

	public void setWhetherMappedWithEvent(Boolean whetherMappedWithEvent) {
		this.whetherMappedWithEvent = whetherMappedWithEvent;
	}

	public Boolean getWhetherSpecialGrade() {
		return whetherSpecialGrade;
	}

	public void setWhetherSpecialGrade(Boolean whetherSpecialGrade) {
		this.whetherSpecialGrade = whetherSpecialGrade;
	}

	public Byte getNoOfExamAttempt() {
		return noOfExamAttempt;
	}

	@Column(name = "noOfExamAttempt")
	public void setNoOfExamAttempt(Byte noOfExamAttempt) {
		this.noOfExamAttempt = noOfExamAttempt;
	}

	public Boolean getIsCarryforward() {
		return isCarryforward;
	}

	public void setIsCarryforward(Boolean isCarryforward) {
		this.isCarryforward = isCarryforward;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "transferCreditStatus")
	public TransferCreditsStatusEnum getTransferCreditStatus() {
		return transferCreditStatus;
	}

	public void setTransferCreditStatus(TransferCreditsStatusEnum transferCreditStatus) {
		this.transferCreditStatus = transferCreditStatus;
	}

	@Column(name = "enrollCourseStatus")
	public String getEnrollCourseStatus() {
		return enrollCourseStatus;
	}

	public void setEnrollCourseStatus(String enrollCourseStatus) {
		this.enrollCourseStatus = enrollCourseStatus;
	}

	public Boolean getWhetherPassedInParentCourse() {
		return whetherPassedInParentCourse;
	}

	public void setWhetherPassedInParentCourse(Boolean whetherPassedInParentCourse) {
		this.whetherPassedInParentCourse = whetherPassedInParentCourse;
	}

	public String getParentCourseObtainedMarkGrade() {
		return parentCourseObtainedMarkGrade;
	}

	public void setParentCourseObtainedMarkGrade(String parentCourseObtainedMarkGrade) {
		this.parentCourseObtainedMarkGrade = parentCourseObtainedMarkGrade;
	}

	public String getMidtermGradeMarks() {
		return midtermGradeMarks;
	}

	public void setMidtermGradeMarks(String midtermGradeMarks) {
		this.midtermGradeMarks = midtermGradeMarks;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * Transient with no initializer, so the value is never written and reads null after a reload.
	 */
	@Transient
	public Boolean getIsAssignmentCheck() {
		return isAssignmentCheck;
	}

	public void setIsAssignmentCheck(Boolean isAssignmentCheck) {
		this.isAssignmentCheck = isAssignmentCheck;
	}

	@Transient
	public Long getFeePlanRuleIdTransient() {
		return feePlanRuleIdTransient;
	}

	public void setFeePlanRuleIdTransient(Long feePlanRuleIdTransient) {
		this.feePlanRuleIdTransient = feePlanRuleIdTransient;
	}

	@Transient
	public Long getCourseIdTransient() {
		return courseIdTransient;
	}

	public void setCourseIdTransient(Long courseIdTransient) {
		this.courseIdTransient = courseIdTransient;
	}

	@Transient
	public String getCourseStatusTransient() {
		return courseStatusTransient;
	}

	public void setCourseStatusTransient(String courseStatusTransient) {
		this.courseStatusTransient = courseStatusTransient;
	}

	@Transient
	public Long getStudentIdTransient() {
		return studentIdTransient;
	}

	public void setStudentIdTransient(Long studentIdTransient) {
		this.studentIdTransient = studentIdTransient;
	}

	@Transient
	public Long getProgBatchSeatConfigIdTransient() {
		return progBatchSeatConfigIdTransient;
	}

	public void setProgBatchSeatConfigIdTransient(Long progBatchSeatConfigIdTransient) {
		this.progBatchSeatConfigIdTransient = progBatchSeatConfigIdTransient;
	}

	@Transient
	public Boolean getWhetherCreditBased() {
		return whetherCreditBased;
	}

	public void setWhetherCreditBased(Boolean whetherCreditBased) {
		this.whetherCreditBased = whetherCreditBased;
	}

	@Transient
	public Double getCerditFeeAmountTransient() {
		return cerditFeeAmountTransient;
	}

	@Transient
	public void setCerditFeeAmountTransient(Double cerditFeeAmountTransient) {
		this.cerditFeeAmountTransient = cerditFeeAmountTransient;
	}

	@Transient
	public Long getCerditFeeMappingIdTransient() {
		return cerditFeeMappingIdTransient;
	}

	@Transient
	public void setCerditFeeMappingIdTransient(Long cerditFeeMappingIdTransient) {
		this.cerditFeeMappingIdTransient = cerditFeeMappingIdTransient;
	}

	@Transient
	public Long getOnlineCourseEnrollmentId() {
		return onlineCourseEnrollmentId;
	}

	@Transient
	public void setOnlineCourseEnrollmentId(Long onlineCourseEnrollmentId) {
		this.onlineCourseEnrollmentId = onlineCourseEnrollmentId;
	}

	@Transient
	public Long getCourseFeeDefinitionIdTransient() {
		return courseFeeDefinitionIdTransient;
	}

	public void setCourseFeeDefinitionIdTransient(Long courseFeeDefinitionIdTransient) {
		this.courseFeeDefinitionIdTransient = courseFeeDefinitionIdTransient;
	}

	@Transient
	public Double getAmountTransient() {
		return amountTransient;
	}

	public void setAmountTransient(Double amountTransient) {
		this.amountTransient = amountTransient;
	}

	@Transient
	public Long getCourseReapFeeDefinitionIdTransient() {
		return courseReapFeeDefinitionIdTransient;
	}

	public void setCourseReapFeeDefinitionIdTransient(Long courseReapFeeDefinitionIdTransient) {
		this.courseReapFeeDefinitionIdTransient = courseReapFeeDefinitionIdTransient;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examCenterId")
	public ExamCenterCSM getExamCenterName() {
		return examCenterName;
	}

	public void setExamCenterName(ExamCenterCSM examCenterName) {
		this.examCenterName = examCenterName;
	}
	/**
	 * Stored as a plain id column, not a join, so no group entity is loaded with it.
	 */
	@Column(name = "courseGroupId")
	public Long getCourseGroupId() {
		return courseGroupId;
	}

	public void setCourseGroupId(Long courseGroupId) {
		this.courseGroupId = courseGroupId;

	}
	public Long getPreviousperiodId() {
		return previousperiodId;
	}
	public void setPreviousperiodId(Long previousperiodId) {
		this.previousperiodId = previousperiodId;
	}
	public Boolean getIsCourseStatusChanged() {
		return isCourseStatusChanged;
	}
	public void setIsCourseStatusChanged(Boolean isCourseStatusChanged) {
		this.isCourseStatusChanged = isCourseStatusChanged;
	}

	public Boolean getIsPromoted() {
		return isPromoted;
	}

	public void setIsPromoted(Boolean isPromoted) {
		this.isPromoted = isPromoted;
	}

	public Boolean getWhetherUnEnroll() {
		return whetherUnEnroll;
	}

	public void setWhetherUnEnroll(Boolean whetherUnEnroll) {
		this.whetherUnEnroll = whetherUnEnroll;
	}

}
