/*
 * Maps one transfer-credit record to the exam_transfer_credit table. Each record ties an
 * admission, a program batch period and a course to marks or grades earned elsewhere, and holds
 * the review outcome. The mapping annotations sit on the getters, and the setters hold no logic,
 * so any value, including null, is stored as given. Related rows are loaded lazily, so reading
 * them after the session has closed can fail.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ApplicantTransferCreditStatus;
import in.oblaro.academia.common.enumeration.ExamTransferCreditType;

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
 * Envers records every insert, update and delete of this entity in exam_transfer_credit_history.
 * The generator named generator draws its values from exam_transfer_credit_seq.
 */
@Audited
@AuditTable("exam_transfer_credit_history")
@Entity
@Table(name = "exam_transfer_credit")
@SequenceGenerator(name = "generator", sequenceName = "exam_transfer_credit_seq")
public class ExamTransferCredit extends BaseEntity {

	private Admission admission;
	private ProgramBatchPeriodConfiguration period;
	private Course course;
	private ExamTransferCreditType examTransferCreditType;
	private String marksGrade;
	private Double gradePoint;
	private String courseGradeType;
	private String equivalentCourseCode;
	private String equivalentCourseName;
	private String institueName;
	private String equivalentCourseCredit;
	private String obtainedMarksGrade;
	/**
	 * New instances start as PENDING. Rows read from the database carry whatever status is stored,
	 * and the setter also accepts null.
	 */
	private ApplicantTransferCreditStatus applicantTransferCreditStatus = ApplicantTransferCreditStatus.PENDING;
	
	private String studentRemark;
	private String facultyRemark;
	private Date facultyApproverDate;
	private User user;
	private Date completionDate;
	private Document document;
	
	public ExamTransferCredit() {
		super();
	}

	/**
	 * Foreign key admissionId. Because it is lazy, the getter may return a proxy that loads only
	 * on first access inside an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}
	/**
	 * Stored in column examTransferType, not under the property name, as the enum constant's name.
	 * Renaming a constant of ExamTransferCreditType makes loading rows that hold the old name
	 * fail.
	 */
	@Column(name= "examTransferType")
	@Enumerated(EnumType.STRING)
	public ExamTransferCreditType getExamTransferCreditType() {
		return examTransferCreditType;
	}

	public void setExamTransferCreditType(ExamTransferCreditType examTransferCreditType) {
		this.examTransferCreditType = examTransferCreditType;
	}
	
	public String getMarksGrade() {
		return marksGrade;
	}

	public void setMarksGrade(String marksGrade) {
		this.marksGrade = marksGrade;
	}
	/**
	 * A null here means no grade point was given, which a primitive double could not express.
	 */
	public Double getGradePoint() {
		return gradePoint;
	}

	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	public String getCourseGradeType() {
		return courseGradeType;
	}

	public void setCourseGradeType(String courseGradeType) {
		this.courseGradeType = courseGradeType;
	}

	public String getEquivalentCourseCode() {
		return equivalentCourseCode;
	}

	public void setEquivalentCourseCode(String equivalentCourseCode) {
		this.equivalentCourseCode = equivalentCourseCode;
	}

	public String getEquivalentCourseName() {
		return equivalentCourseName;
	}

	public void setEquivalentCourseName(String equivalentCourseName) {
		this.equivalentCourseName = equivalentCourseName;
	}

	public String getInstitueName() {
		return institueName;
	}

	public void setInstitueName(String institueName) {
		this.institueName = institueName;
	}

	public String getEquivalentCourseCredit() {
		return equivalentCourseCredit;
	}

	public void setEquivalentCourseCredit(String equivalentCourseCredit) {
		this.equivalentCourseCredit = equivalentCourseCredit;
	}

	public String getObtainedMarksGrade() {
		return obtainedMarksGrade;
	}

	public void setObtainedMarksGrade(String obtainedMarksGrade) {
		this.obtainedMarksGrade = obtainedMarksGrade;
	}
	/**
	 * Column status holds the constant's name as text, so the same renaming rule applies as for
	 * examTransferType.
	 */
	@Column(name = "status")
	@Enumerated(EnumType.STRING)
	public ApplicantTransferCreditStatus getApplicantTransferCreditStatus() {
		return applicantTransferCreditStatus;
	}

	public void setApplicantTransferCreditStatus(ApplicantTransferCreditStatus applicantTransferCreditStatus) {
		this.applicantTransferCreditStatus = applicantTransferCreditStatus;
	}

	@Column(name = "studentRemark")
	public String getStudentRemark() {
		return studentRemark;
	}

	public void setStudentRemark(String studentRemark) {
		this.studentRemark = studentRemark;
	}

	public String getFacultyRemark() {
		return facultyRemark;
	}

	public void setFacultyRemark(String facultyRemark) {
		this.facultyRemark = facultyRemark;
	}

	public Date getFacultyApproverDate() {
		return facultyApproverDate;
	}

	public void setFacultyApproverDate(Date facultyApproverDate) {
		this.facultyApproverDate = facultyApproverDate;
	}

	/**
	 * The approving faculty user, joined through facultyApproverId. This class does not keep
	 * facultyRemark and facultyApproverDate in step with it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyApproverId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Date getCompletionDate() {
		return completionDate;
	}

	public void setCompletionDate(Date completionDate) {
		this.completionDate = completionDate;
	}

	/**
	 * This is the owning side of the one-to-one, so the documentId foreign key lives in this
	 * table. No cascade is set, so the Document must already be persisted, or saved separately,
	 * before this record is flushed.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
