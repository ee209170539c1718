/*
 * Stores a fee set for a faculty member on a course within a program batch. It holds a
 * one-character fee type, an integer amount, an integer currency field and the moment the fee
 * takes effect. Changes are audited into program_course_faculty_fee_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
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

@Audited
@AuditTable(value = "program_course_faculty_fee_history")
@Entity
@Table(name = "program_course_faculty_fee")
@SequenceGenerator(name = "generator", sequenceName = "program_course_faculty_fee_seq")
public class ProgramCourseFacultyFee extends BaseEntity {

	/**
	 * Both references are Course entities, one joined through programId and one through courseId,
	 * so the program side is also modelled as a Course.
	 */
	private Course courseByProgramId;
	private Course courseByCourseId;
	private Batch batch;
	private Staff faculty;
	private Character feeType;
	private Integer feeAmount;
	private Integer feeAmountCurrency;
	private Date feeEffectiveFrom;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Course getCourseByProgramId() {
		return courseByProgramId;
	}
	public void setCourseByProgramId(Course courseByProgramId) {
		this.courseByProgramId = courseByProgramId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourseByCourseId() {
		return courseByCourseId;
	}
	public void setCourseByCourseId(Course courseByCourseId) {
		this.courseByCourseId = courseByCourseId;
	}


	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}
	public void setBatch(Batch batch) {
		this.batch = batch;
	}


	/**
	 * The faculty member is a Staff joined through the userId column, which is declared NOT NULL,
	 * so a fee row needs a faculty member to be stored.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId",  nullable = false)
	public Staff getFaculty() {
		return faculty;
	}
	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}


	/**
	 * Only one character fits, and the stored value is whatever the caller sets; no set of allowed
	 * codes is enforced here.
	 */
	@Column(name = "feeType", length = 1)
	public Character getFeeType() {
		return feeType;
	}
	public void setFeeType(Character feeType) {
		this.feeType = feeType;
	}

	/**
	 * An Integer, so amounts are whole numbers only: 150 is stored as 150, and a fractional amount
	 * cannot be represented.
	 */
	@Column(name = "feeAmount")
	public Integer getFeeAmount() {
		return feeAmount;
	}
	public void setFeeAmount(Integer feeAmount) {
		this.feeAmount = feeAmount;
	}

	@Column(name = "feeAmountCurrency")
	public Integer getFeeAmountCurrency() {
		return feeAmountCurrency;
	}
	public void setFeeAmountCurrency(Integer feeAmountCurrency) {
		this.feeAmountCurrency = feeAmountCurrency;
	}

	/**
	 * TIMESTAMP keeps both the date and the time of day, unlike the DATE columns used for
	 * completion dates.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "feeEffectiveFrom" , length = 19)
	public Date getFeeEffectiveFrom() {
		return feeEffectiveFrom;
	}
	public void setFeeEffectiveFrom(Date feeEffectiveFrom) {
		this.feeEffectiveFrom = feeEffectiveFrom;
	}


}
