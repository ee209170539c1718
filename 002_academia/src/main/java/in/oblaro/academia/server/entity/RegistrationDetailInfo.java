/*
 * Stores, for each student and academic term, one Boolean flag per registration section named by
 * the fields, plus admission and setup ids, in registration_detail_info audited into
 * registration_detail_info_history. Unlike the other entities here it extends no base class and
 * declares its own id. Every related record is held as a raw Long id instead of an association. No
 * joins or lazy loading happen, and callers look those rows up themselves.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "registration_detail_info_history")
@Entity
@Table(name = "registration_detail_info")
@SequenceGenerator(name = "generator", sequenceName = "registration_detail_info_seq")
public class RegistrationDetailInfo {
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	private Long id;
	/**
	 * Plain ids: the mapping declares no foreign key to a student or term entity, and nothing here
	 * checks that the referenced rows exist.
	 */
	private Long studentId;
	private Long academicTermId;
	/**
	 * Wrapper Booleans with no default, so every flag on a new row is null; unboxing a null flag
	 * into boolean throws NullPointerException, so callers must treat null apart from false.
	 */
	private Boolean personalDetails;
	private Boolean addressDetails;
	private Boolean feePayerDetails;
	private Boolean registrationDocuments;
	private Boolean parentGuardian;
	private Boolean periodEnrollment;
	private Boolean moduleEnrollment;
	private Boolean registrationSummary;
	private Boolean specializationEnrollment;
	private Boolean priorityEnrollment;
	/**
	 * Raw ids like studentId; no column maps them to entities, and both may stay null.
	 */
	private Long admissionId;
	private Long setupId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public Boolean getPersonalDetails() {
		return personalDetails;
	}

	public void setPersonalDetails(Boolean personalDetails) {
		this.personalDetails = personalDetails;
	}

	public Boolean getAddressDetails() {
		return addressDetails;
	}

	public void setAddressDetails(Boolean addressDetails) {
		this.addressDetails = addressDetails;
	}

	public Boolean getFeePayerDetails() {
		return feePayerDetails;
	}

	public void setFeePayerDetails(Boolean feePayerDetails) {
		this.feePayerDetails = feePayerDetails;
	}

	public Boolean getRegistrationDocuments() {
		return registrationDocuments;
	}

	public void setRegistrationDocuments(Boolean registrationDocuments) {
		this.registrationDocuments = registrationDocuments;
	}

	public Boolean getParentGuardian() {
		return parentGuardian;
	}

	public void setParentGuardian(Boolean parentGuardian) {
		this.parentGuardian = parentGuardian;
	}

	public Boolean getPeriodEnrollment() {
		return periodEnrollment;
	}

	public void setPeriodEnrollment(Boolean periodEnrollment) {
		this.periodEnrollment = periodEnrollment;
	}

	public Boolean getModuleEnrollment() {
		return moduleEnrollment;
	}

	public void setModuleEnrollment(Boolean moduleEnrollment) {
		this.moduleEnrollment = moduleEnrollment;
	}

	public Boolean getRegistrationSummary() {
		return registrationSummary;
	}

	public void setRegistrationSummary(Boolean registrationSummary) {
		this.registrationSummary = registrationSummary;
	}

	public Boolean getSpecializationEnrollment() {
		return specializationEnrollment;
	}

	public void setSpecializationEnrollment(Boolean specializationEnrollment) {
		this.specializationEnrollment = specializationEnrollment;
	}

	public Boolean getPriorityEnrollment() {
		return priorityEnrollment;
	}

	public void setPriorityEnrollment(Boolean priorityEnrollment) {
		this.priorityEnrollment = priorityEnrollment;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getSetupId() {
		return setupId;
	}

	public void setSetupId(Long setupId) {
		this.setupId = setupId;
	}

}
