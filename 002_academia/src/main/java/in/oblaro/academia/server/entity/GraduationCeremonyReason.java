/*
 * GraduationCeremonyReason records a student's reply about a graduation ceremony: whether they
 * will attend, a reason category and free-text reason, and either a PersonAddress or a free-text
 * other address. It links the reply to a Student, an Admission and a Ceremony, and changes are
 * audited to graduation_ceremony_reason_history. The two enums are stored by constant name.
 * Properties without @Column, such as the reason, otherAddress and both enums, map to columns
 * under their default property names.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.GraduationCeremonyReasonEnum;
import in.oblaro.academia.common.enumeration.IsAttendingCeremonyEnum;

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

@Audited
@AuditTable("graduation_ceremony_reason_history")
@SequenceGenerator(name = "generator", sequenceName = "graduation_ceremony_reason_seq")
@Entity
@Table(name = "graduation_ceremony_reason")
public class GraduationCeremonyReason  extends BaseEntity {

	private Student student;
	private String reason;
	private PersonAddress personAddress;
	private IsAttendingCeremonyEnum isAttending;
	private Admission admission;
	private GraduationCeremonyReasonEnum graduationCeremonyReasonEnum;
	private Ceremony ceremony;
	private String otherAddress;

	/**
	 * The STRING mapping makes the stored value the constant's name, so renaming a
	 * GraduationCeremonyReasonEnum constant breaks existing rows.
	 */
	@Enumerated(EnumType.STRING)
	public GraduationCeremonyReasonEnum getGraduationCeremonyReasonEnum() {
		return graduationCeremonyReasonEnum;
	}

	public void setGraduationCeremonyReasonEnum(GraduationCeremonyReasonEnum graduationCeremonyReasonEnum) {
		this.graduationCeremonyReasonEnum = graduationCeremonyReasonEnum;
	}

	@OneToOne
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * The student and the admission are separate keys, and nothing here checks that they refer to
	 * the same person.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * An optional stored address; otherAddress below holds a typed-in alternative, and either or
	 * both may be null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personAddressId")
	public PersonAddress getPersonAddress() {
		return personAddress;
	}

	public void setPersonAddress(PersonAddress personAddress) {
		this.personAddress = personAddress;
	}

	/**
	 * Attendance is an enum stored by name under the default column name isAttending, so it can
	 * hold more than a yes or no.
	 */
	@Enumerated(EnumType.STRING)
	public IsAttendingCeremonyEnum getIsAttending() {
		return isAttending;
	}

	public void setIsAttending(IsAttendingCeremonyEnum isAttending) {
		this.isAttending = isAttending;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ceremonyId")
	public Ceremony getCeremony() {
		return ceremony;
	}

	public void setCeremony(Ceremony ceremony) {
		this.ceremony = ceremony;
	}

	public String getOtherAddress() {
		return otherAddress;
	}

	public void setOtherAddress(String otherAddress) {
		this.otherAddress = otherAddress;
	}
}
