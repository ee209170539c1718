/*
 * Records one student's completion of a program: the student, the admission, program, batch and
 * period involved, the graduation date and classification, and the award with its request and
 * delivery details. Most links are lazy many-to-one references. The Person link uses the JPA
 * default eager fetch, so loading a row also loads its Person. Fields whose names end in Id hold
 * the related entity itself, not a key; the key lives in the named join column. Changes are
 * audited into program_completion_details_history.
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

@Audited
@AuditTable(value = "program_completion_details_history")
@Entity
@Table(name = "program_completion_details")
@SequenceGenerator(name = "generator", sequenceName = "program_completion_details_seq")
public class ProgramCompletionDetails extends BaseEntity{
	
	/**
	 * Besides the Person link, studentName and studentId are plain strings stored as given, and
	 * nothing in this class keeps them in step with the Person.
	 */
	private Person personId;
	private String studentName;
	private String studentId;
	private Admission admissionId;
	private Program programId;
	private Batch batchId;
	private ProgramBatchPeriodConfiguration period;
	private Date dateOfGraduation;
	private StudentClassification classificationId;
	private Boolean isAlumni;
	private StudentSpecialization specializationId;
	private ProgramCompletionAwardTypeCSM awardTypeId;
	private String awardCertificate;
	private Date awardRequestedDate;
	private Date awardGivenDate;
	private StudentAwardDeliveryMethod awardDeliveryMethodId;
	private String awardNominatedPerson;
	private String awardTrackingNumber;
	private String comments;

	public String getStudentName() {
		return studentName;
	}
	/**
	 * Lazy, like most references here: each is fetched on first access, which needs an open
	 * persistence session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmissionId() {
		return admissionId;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgramId() {
		return programId;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatchId() {
		return batchId;
	}
	/**
	 * The period is joined through a column named semester, so the database column name differs
	 * from the property name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "semester")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}
	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}
	
	/**
	 * Mapped as DATE, so only the calendar day is stored, and a value carrying a time of 14:30
	 * reads back with no time of day.
	 */
	@Temporal(TemporalType.DATE)
	public Date getDateOfGraduation() {
		return dateOfGraduation;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "classificationId")
	public StudentClassification getClassificationId() {
		return classificationId;
	}
	/**
	 * A boxed Boolean with no default, so it is null until set, and callers must treat null apart
	 * from false.
	 */
	public Boolean getIsAlumni() {
		return isAlumni;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "specializationId")
	public StudentSpecialization getSpecializationId() {
		return specializationId;
	}
	/**
	 * References the award type catalogue. The type's own active flag is not checked here, so an
	 * inactive type can still be assigned.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "awardTypeId")
	public ProgramCompletionAwardTypeCSM getAwardTypeId() {
		return awardTypeId;
	}
	public String getAwardCertificate() {
		return awardCertificate;
	}
	/**
	 * Uses the same DATE mapping as the graduation date. The requested and given dates are set
	 * independently, and nothing here checks their order.
	 */
	@Temporal(TemporalType.DATE)
	public Date getAwardRequestedDate() {
		return awardRequestedDate;
	}
	@Temporal(TemporalType.DATE)
	public Date getAwardGivenDate() {
		return awardGivenDate;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "awardDeliveryMethodId")
	public StudentAwardDeliveryMethod getAwardDeliveryMethodId() {
		return awardDeliveryMethodId;
	}
	public String getAwardNominatedPerson() {
		return awardNominatedPerson;
	}
	public String getAwardTrackingNumber() {
		return awardTrackingNumber;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public void setAdmissionId(Admission admissionId) {
		this.admissionId = admissionId;
	}
	public void setProgramId(Program programId) {
		this.programId = programId;
	}
	public void setBatchId(Batch batchId) {
		this.batchId = batchId;
	}
	public void setDateOfGraduation(Date dateOfGraduation) {
		this.dateOfGraduation = dateOfGraduation;
	}
	public void setClassificationId(StudentClassification classificationId) {
		this.classificationId = classificationId;
	}
	public void setIsAlumni(Boolean isAlumni) {
		this.isAlumni = isAlumni;
	}
	public void setSpecializationId(StudentSpecialization specializationId) {
		this.specializationId = specializationId;
	}
	public void setAwardTypeId(ProgramCompletionAwardTypeCSM awardTypeId) {
		this.awardTypeId = awardTypeId;
	}
	public void setAwardCertificate(String awardCertificate) {
		this.awardCertificate = awardCertificate;
	}
	public void setAwardRequestedDate(Date awardRequestedDate) {
		this.awardRequestedDate = awardRequestedDate;
	}
	public void setAwardGivenDate(Date awardGivenDate) {
		this.awardGivenDate = awardGivenDate;
	}
	public void setAwardDeliveryMethodId(StudentAwardDeliveryMethod awardDeliveryMethodId) {
		this.awardDeliveryMethodId = awardDeliveryMethodId;
	}
	public void setAwardNominatedPerson(String awardNominatedPerson) {
		this.awardNominatedPerson = awardNominatedPerson;
	}
	public void setAwardTrackingNumber(String awardTrackingNumber) {
		this.awardTrackingNumber = awardTrackingNumber;
	}

	/**
	 * No fetch attribute is given, so this defaults to eager, and the personId join column is
	 * nullable because no nullable flag is set.
	 */
	@ManyToOne
	@JoinColumn(name = "personId")
	public Person getPersonId() {
		return personId;
	}

	public void setPersonId(Person personId) {
		this.personId = personId;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
