/*
 * Links an admission, its period, a course, an evaluation plan and a credit type, and keeps
 * free-text facts about an external course plus the grade, marks and completion date for the
 * credit. Every association is a lazy many-to-one on its own foreign key, while the text and
 * number fields are plain columns with default names. Two transient id fields travel with the
 * object but are never stored or audited.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Additional details related to a credit addition.
 */
@Audited
@AuditTable("add_transfer_credit_details_history")
@Entity
@Table(name = "add_transfer_credit_details")
@SequenceGenerator(name = "generator", sequenceName = "add_transfer_credit_details_seq")
public class AddTransferCreditDetails extends BaseEntity {

	private Admission admission;
	/**
	 * Both period and externalCoursePeriod point at ProgramBatchPeriodConfiguration through
	 * separate columns, periodId and externalCoursePeriodId, so they can name different periods or
	 * the same one.
	 */
	private ProgramBatchPeriodConfiguration period;
	private Course course;
	private EvaluationPlan evaluationPlan;
	private ProgramBatchPeriodConfiguration externalCoursePeriod;
	/**
	 * Every external course fact is free text, marks included: unlike creditMarks, they are kept
	 * as a String, so no numeric range or format is enforced.
	 */
	private String externalCourseCode;
	private String externalCourseName;
	private String externalCourseInstitute;
	private String externalCourseGrade;
	private String externalCourseMarks;
	private DropDown creditType;
	/**
	 * Not columns: these ids are null on every instance loaded from the database and are ignored
	 * on save, so setting admissionIdTransiant does not change admission.
	 */
	private Long admissionIdTransiant;
	private Long periodIdTransiant;
	private String creditGrade;
	/**
	 * Boxed Double, so the column accepts null and a caller unboxing it must check first.
	 */
	private Double creditMarks;
	private Date completionDate;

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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "externalCoursePeriodId")
	public ProgramBatchPeriodConfiguration getExternalCoursePeriod() {
		return externalCoursePeriod;
	}

	public void setExternalCoursePeriod(ProgramBatchPeriodConfiguration externalCoursePeriod) {
		this.externalCoursePeriod = externalCoursePeriod;
	}

	public String getExternalCourseCode() {
		return externalCourseCode;
	}

	public void setExternalCourseCode(String externalCourseCode) {
		this.externalCourseCode = externalCourseCode;
	}

	public String getExternalCourseName() {
		return externalCourseName;
	}

	public void setExternalCourseName(String externalCourseName) {
		this.externalCourseName = externalCourseName;
	}

	public String getExternalCourseInstitute() {
		return externalCourseInstitute;
	}

	public void setExternalCourseInstitute(String externalCourseInstitute) {
		this.externalCourseInstitute = externalCourseInstitute;
	}

	public String getExternalCourseGrade() {
		return externalCourseGrade;
	}

	public void setExternalCourseGrade(String externalCourseGrade) {
		this.externalCourseGrade = externalCourseGrade;
	}

	public String getExternalCourseMarks() {
		return externalCourseMarks;
	}

	public void setExternalCourseMarks(String externalCourseMarks) {
		this.externalCourseMarks = externalCourseMarks;
	}

	/**
	 * Points at a DropDown row through creditTypeId rather than holding an enum, so the allowed
	 * credit types are the rows in that table.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "creditTypeId")
	public DropDown getCreditType() {
		return creditType;
	}

	public void setCreditType(DropDown creditType) {
		this.creditType = creditType;
	}

	@Transient
	public Long getAdmissionIdTransiant() {
		return admissionIdTransiant;
	}

	public void setAdmissionIdTransiant(Long admissionIdTransiant) {
		this.admissionIdTransiant = admissionIdTransiant;
	}

	@Transient
	public Long getPeriodIdTransiant() {
		return periodIdTransiant;
	}

	public void setPeriodIdTransiant(Long periodIdTransiant) {
		this.periodIdTransiant = periodIdTransiant;
	}

	public String getCreditGrade() {
		return creditGrade;
	}

	public void setCreditGrade(String creditGrade) {
		this.creditGrade = creditGrade;
	}

	public Double getCreditMarks() {
		return creditMarks;
	}

	public void setCreditMarks(Double creditMarks) {
		this.creditMarks = creditMarks;
	}

	public Date getCompletionDate() {
		return completionDate;
	}

	public void setCompletionDate(Date completionDate) {
		this.completionDate = completionDate;
	}

}
