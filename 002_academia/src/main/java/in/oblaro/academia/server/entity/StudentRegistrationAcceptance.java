/*
 * A row linking a student to a program batch period and a registration term setup detail. Envers
 * keeps each revision in student_registration_acceptance_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_registration_acceptance_history")
@Entity
@Table(name = "student_registration_acceptance")
@SequenceGenerator(name = "generator", sequenceName = "student_registration_acceptance_seq")
public class StudentRegistrationAcceptance extends BaseEntity {
	/**
	 * All three references are lazy and nullable, with no validation, so a row can be saved with
	 * any of them missing. Reading one after the session closes throws
	 * LazyInitializationException.
	 */
	private Student student;
	private ProgramBatchPeriodConfiguration period;
	private RegistrationTermSetupDetail registrationTermSetupDetail;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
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
	@JoinColumn(name = "registrationTermSetupDetailId")
	public RegistrationTermSetupDetail getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}

	public void setRegistrationTermSetupDetail(RegistrationTermSetupDetail registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}

}
