/*
 * Holds one applicant's request to have an outside course credited against a course in a program.
 * It records the equivalent course's code, name, institute, credit and mark or grade, with a
 * review status, remarks, an approver and date, an attached document and an admission link. Envers
 * keeps each revision in a history table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicantTransferCreditExemptionType;
import in.oblaro.academia.common.enumeration.ApplicantTransferCreditStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers stores each revision in applicant_transfer_credit_request_history. The shared name
 * "generator" maps to this entity's own sequence.
 */
@Audited
@AuditTable("applicant_transfer_credit_request_history")
@Entity
@Table(name = "applicant_transfer_credit_request")
@SequenceGenerator(name = "generator", sequenceName = "applicant_transfer_credit_request_seq")
public class ApplicantTransferCreditRequest extends BaseEntity
{

	
	private static final long serialVersionUID = 1L;
	
	private Application application;
	private Program program;
	private Batch batch;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	private Course course;
	private String equivalenceCourseCode;
	private String equivalenceCourseName;
	private String institueName;
	/**
	 * The credit is kept as text, so any arithmetic on it must parse the string first and handle
	 * null or non-numeric values.
	 */
	private String equivalenceCourseCredit;
	private String obtainedMarkGrade;
	/**
	 * A new request starts as PENDING. When a row is loaded, the stored status replaces this
	 * default, and that status may be null.
	 */
	private ApplicantTransferCreditStatus applicantTransferCreditStatus = ApplicantTransferCreditStatus.PENDING;
	private String applicantRemark;
	private String facultyRemark;
	private Document document;
	private Date approveRejectDate;
	private User approveBy;
	private String markType;
	private String gradeType;
	/**
	 * New requests start with false here. A loaded row takes its stored value instead, which may
	 * be null, so check for null before unboxing.
	 */
	private Boolean whetherCalculstionDone = false;
	private AdmissionStatusType admissionStatus;
	private Admission admission;
	private Double gradePoint;
	private String courseType;
	private Date completionDate;
	/**
	 * This defaults to false only for newly built instances. Loaded rows carry whatever the column
	 * holds.
	 */
	private Boolean whetherRepeatCourse = false;
	private ApplicantTransferCreditExemptionType exemptionType;

	
	/**
	 * Every to-one link in this entity is lazy. Touching it outside a session fails, so fetch what
	 * callers need while the session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantId")
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	public String getEquivalenceCourseCode() {
		return equivalenceCourseCode;
	}

	public void setEquivalenceCourseCode(String equivalenceCourseCode) {
		this.equivalenceCourseCode = equivalenceCourseCode;
	}

	public String getEquivalenceCourseName() {
		return equivalenceCourseName;
	}

	public void setEquivalenceCourseName(String equivalenceCourseName) {
		this.equivalenceCourseName = equivalenceCourseName;
	}

	public String getInstitueName() {
		return institueName;
	}

	public void setInstitueName(String institueName) {
		this.institueName = institueName;
	}

	public String getEquivalenceCourseCredit() {
		return equivalenceCourseCredit;
	}

	public void setEquivalenceCourseCredit(String equivalenceCourseCredit) {
		this.equivalenceCourseCredit = equivalenceCourseCredit;
	}

	public String getObtainedMarkGrade() {
		return obtainedMarkGrade;
	}

	public void setObtainedMarkGrade(String obtainedMarkGrade) {
		this.obtainedMarkGrade = obtainedMarkGrade;
	}
	

	/**
	 * The status column stores the enum constant's name, not its position. Reordering the
	 * constants is harmless, but renaming one leaves old rows that no longer map.
	 */
	@Column(name = "status")
	@Enumerated(EnumType.STRING)
	public ApplicantTransferCreditStatus getApplicantTransferCreditStatus()
	{
		return applicantTransferCreditStatus;
	}

	public void setApplicantTransferCreditStatus(
			ApplicantTransferCreditStatus applicantTransferCreditStatus)
	{
		this.applicantTransferCreditStatus = applicantTransferCreditStatus;
	}

	public String getApplicantRemark() {
		return applicantRemark;
	}

	public void setApplicantRemark(String applicantRemark) {
		this.applicantRemark = applicantRemark;
	}

	public String getFacultyRemark() {
		return facultyRemark;
	}

	public void setFacultyRemark(String facultyRemark) {
		this.facultyRemark = facultyRemark;
	}

	/**
	 * This table holds the documentId foreign key, so the request owns its link to the document.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	/**
	 * This is stored as a full timestamp because no temporal type is declared here. Together with
	 * approveBy, it records who decided the request and when.
	 */
	public Date getApproveRejectDate()
	{
		return approveRejectDate;
	}

	public void setApproveRejectDate(Date approveRejectDate)
	{
		this.approveRejectDate = approveRejectDate;
	}

	/**
	 * The approver is a User linked through the approveBy column and loaded lazily, like the other
	 * associations.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approveBy")
	public User getApproveBy()
	{
		return approveBy;
	}

	public void setApproveBy(User approveBy)
	{
		this.approveBy = approveBy;
	}

	
	@Column(name = "markType")
	public String getMarkType()
	{
		return markType;
	}

	public void setMarkType(String markType)
	{
		this.markType = markType;
	}

	@Column(name = "gradeType")
	public String getGradeType()
	{
		return gradeType;
	}

	public void setGradeType(String gradeType)
	{
		this.gradeType = gradeType;
	}

	public Boolean getWhetherCalculstionDone()
	{
		return whetherCalculstionDone;
	}

	public void setWhetherCalculstionDone(Boolean whetherCalculstionDone)
	{
		this.whetherCalculstionDone = whetherCalculstionDone;
	}

	/**
	 * The admission status is stored by constant name, so renaming a constant breaks existing
	 * rows.
	 */
	@Column(name = "admissionStatus")
	@Enumerated(EnumType.STRING)
	public AdmissionStatusType getAdmissionStatus()
	{
		return admissionStatus;
	}

	public void setAdmissionStatus(AdmissionStatusType admissionStatus)
	{
		this.admissionStatus = admissionStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission()
	{
		return admission;
	}

	public void setAdmission(Admission admission)
	{
		this.admission = admission;
	}

	public Double getGradePoint()
	{
		return gradePoint;
	}

	public void setGradePoint(Double gradePoint)
	{
		this.gradePoint = gradePoint;
	}

	public String getCourseType()
	{
		return courseType;
	}

	public void setCourseType(String courseType)
	{
		this.courseType = courseType;
	}

	public Date getCompletionDate() {
		return completionDate;
	}

	public void setCompletionDate(Date completionDate) {
		this.completionDate = completionDate;
	}

	public Boolean getWhetherRepeatCourse()
	{
		return whetherRepeatCourse;
	}

	public void setWhetherRepeatCourse(Boolean whetherRepeatCourse)
	{
		this.whetherRepeatCourse = whetherRepeatCourse;
	}

	/**
	 * The exemption type goes to a column named TransferCreditStatus, which is separate from the
	 * status column above. It is also stored by enum name.
	 */
	@Column(name = "TransferCreditStatus")
	@Enumerated(EnumType.STRING)
	public ApplicantTransferCreditExemptionType getExemptionType()
	{
		return exemptionType;
	}

	public void setExemptionType(ApplicantTransferCreditExemptionType exemptionType)
	{
		this.exemptionType = exemptionType;
	}

}
