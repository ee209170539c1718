/*
 * Maps each award to scholarship_awardee as five lazy foreign keys (scholarshipId, studentId,
 * admissionId, programId, courseVariantId), an amount and four date-only columns, with changes
 * recorded by Envers in scholarship_awardee_history. Unlike most entities here it extends
 * VersionableEntity instead of BaseEntity. Setters store values as given, so any consistency
 * between the student and the admission, or among the four dates, is left to callers.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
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
 * A scholarship awarded to a student for an admission (and optionally a program or course
 * variant), with the amount, when it was applied for and awarded, and the period it is valid.
 */
@Audited
@AuditTable("scholarship_awardee_history")
@Entity
@Table(name = "scholarship_awardee")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_awardee_seq")
public class ScholarshipAwardee extends VersionableEntity {

	private Scholarship scholarship;
	private Student student;
	private Admission admission;
	private Program program;
	private CourseVariant courseVariant;
	/**
	 * Double is binary floating point, so an amount such as 0.1 is not held exactly and sums of
	 * many amounts can drift by small fractions; null means no amount was set.
	 */
	private Double scholarshipAmount;
	private Date appliedOn;
	private Date awardedOn;
	private Date validFrom;
	private Date validUpto;

	/**
	 * Lazy: the scholarship is loaded on first access, which needs an open persistence session;
	 * the other four links below are loaded the same way.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipId")
	public Scholarship getScholarship() {
		return this.scholarship;
	}

	public void setScholarship(final Scholarship scholarship) {
		this.scholarship = scholarship;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(final Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return this.admission;
	}

	public void setAdmission(final Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return this.program;
	}

	public void setProgram(final Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return this.courseVariant;
	}

	public void setCourseVariant(final CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	public Double getScholarshipAmount() {
		return this.scholarshipAmount;
	}

	public void setScholarshipAmount(final Double scholarshipAmount) {
		this.scholarshipAmount = scholarshipAmount;
	}

	/**
	 * DATE keeps only the calendar day, so appliedOn, awardedOn, validFrom and validUpto all lose
	 * any time of day given to their setters.
	 */
	@Temporal(TemporalType.DATE)
	public Date getAppliedOn() {
		return this.appliedOn;
	}

	public void setAppliedOn(final Date appliedOn) {
		this.appliedOn = appliedOn;
	}

	@Temporal(TemporalType.DATE)
	public Date getAwardedOn() {
		return this.awardedOn;
	}

	public void setAwardedOn(final Date awardedOn) {
		this.awardedOn = awardedOn;
	}

	@Temporal(TemporalType.DATE)
	public Date getValidFrom() {
		return this.validFrom;
	}

	public void setValidFrom(final Date validFrom) {
		this.validFrom = validFrom;
	}

	/**
	 * Whether validUpto counts its last day as included is decided by the code that compares it,
	 * not here.
	 */
	@Temporal(TemporalType.DATE)
	public Date getValidUpto() {
		return this.validUpto;
	}

	public void setValidUpto(final Date validUpto) {
		this.validUpto = validUpto;
	}
}
