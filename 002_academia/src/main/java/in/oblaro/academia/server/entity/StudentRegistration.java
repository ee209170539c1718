/*
 * Stores one student's registration dates for an intake year, with Envers keeping earlier values
 * in the history table named on the class.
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

/**
 * The registration window of a student for an intake year (fields as WSStudentRegistration).
 */
@Audited
@AuditTable("student_registration_history")
@Entity
@Table(name = "student_registration")
@SequenceGenerator(name = "generator", sequenceName = "student_registration_seq")
public class StudentRegistration extends BaseEntity {

	private Student student;
	/**
	 * A bare key rather than a mapped association, so no foreign key is declared for it and
	 * reading the intake year needs a separate lookup by this value.
	 */
	private Long intakeYearId;
	private Date startRegistrationDate;
	private Date endRegistrationDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(final Student student) {
		this.student = student;
	}

	@Column(name = "intakeYearId")
	public Long getIntakeYearId() {
		return this.intakeYearId;
	}

	public void setIntakeYearId(final Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	/**
	 * DATE keeps only the calendar day: a value set at 14:30 reads back at 00:00 of that day after
	 * a reload. The entity itself does not compare the start and end dates.
	 */
	@Temporal(TemporalType.DATE)
	public Date getStartRegistrationDate() {
		return this.startRegistrationDate;
	}

	public void setStartRegistrationDate(final Date startRegistrationDate) {
		this.startRegistrationDate = startRegistrationDate;
	}

	@Temporal(TemporalType.DATE)
	public Date getEndRegistrationDate() {
		return this.endRegistrationDate;
	}

	public void setEndRegistrationDate(final Date endRegistrationDate) {
		this.endRegistrationDate = endRegistrationDate;
	}
}
