/*
 * Stores one certificate record that ties a student, a program completion entry and a student
 * academic topic to identifiers, an eligibility flag, the printed student name and the URLs of the
 * PDF, image, QR code and seal. Hibernate Envers versions every change into a separate history
 * table, and new rows take ids from their own sequence through the generator named "generator".
 * The three linked entities are lazily fetched one-to-one joins declared on their getters. No
 * setter validates or derives anything, so callers must keep the copied student details consistent
 * themselves.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable("privyseal_certificate_mapping_history")
@Table(name = "privyseal_certificate_mapping")
@SequenceGenerator(name = "generator", sequenceName = "privyseal_certificate_mapping_seq")
public class PrivysealCertificateMapping extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String privysealId;
	private String credentialId;
	private String certificateNumber;
	/**
	 * Boxed, so it can hold null as well as true or false; nothing here sets a default, so a newly
	 * built record keeps null until a caller sets it.
	 */
	private Boolean isEligible;
	private User student;
	/**
	 * Kept as its own value next to the student link, and setStudent does not fill it, so the two
	 * can drift apart unless callers set both.
	 */
	private String studentCode;
	private String studentPrintName;
	private ProgramCompletionDetails programCompletionDetail;
	private String certificatePdfUrl;
	private String certificateImageUrl;
	private String certificateqrCodeUrl;
	private String certificateSealUrl;
	private StudentAcademicTopics studentAcademicTopic;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getPrivysealId() {
		return privysealId;
	}

	public void setPrivysealId(String privysealId) {
		this.privysealId = privysealId;
	}

	public String getCredentialId() {
		return credentialId;
	}

	public void setCredentialId(String credentialId) {
		this.credentialId = credentialId;
	}

	public String getCertificateNumber() {
		return certificateNumber;
	}

	public void setCertificateNumber(String certificateNumber) {
		this.certificateNumber = certificateNumber;
	}

	public Boolean getIsEligible() {
		return isEligible;
	}

	public void setIsEligible(Boolean isEligible) {
		this.isEligible = isEligible;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getStudentPrintName() {
		return studentPrintName;
	}

	public void setStudentPrintName(String studentPrintName) {
		this.studentPrintName = studentPrintName;
	}

	public String getCertificatePdfUrl() {
		return certificatePdfUrl;
	}

	public void setCertificatePdfUrl(String certificatePdfUrl) {
		this.certificatePdfUrl = certificatePdfUrl;
	}

	public String getCertificateImageUrl() {
		return certificateImageUrl;
	}

	public void setCertificateImageUrl(String certificateImageUrl) {
		this.certificateImageUrl = certificateImageUrl;
	}

	public String getCertificateqrCodeUrl() {
		return certificateqrCodeUrl;
	}

	public void setCertificateqrCodeUrl(String certificateqrCodeUrl) {
		this.certificateqrCodeUrl = certificateqrCodeUrl;
	}

	public String getCertificateSealUrl() {
		return certificateSealUrl;
	}

	public void setCertificateSealUrl(String certificateSealUrl) {
		this.certificateSealUrl = certificateSealUrl;
	}

	/**
	 * Lazy one-to-one on column studentId: the getter may hand back an uninitialised proxy, and
	 * reading that proxy's fields needs the loading session to be open.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public User getStudent() {
		return student;
	}

	public void setStudent(User student) {
		this.student = student;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programCompletionDetailId")
	public ProgramCompletionDetails getProgramCompletionDetail() {
		return programCompletionDetail;
	}

	public void setProgramCompletionDetail(ProgramCompletionDetails programCompletionDetail) {
		this.programCompletionDetail = programCompletionDetail;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentAcademicTopicId")
	public StudentAcademicTopics getStudentAcademicTopic() {
		return studentAcademicTopic;
	}

	public void setStudentAcademicTopic(StudentAcademicTopics studentAcademicTopic) {
		this.studentAcademicTopic = studentAcademicTopic;
	}

	/**
	 * The three linked entities are rendered through their own toString, which on a lazy proxy
	 * first loads it, so calling this outside an open session can throw.
	 */
	@Override
	public String toString() {
		return "PrivysealCertificateMapping [privysealId=" + privysealId + ", credentialId=" + credentialId
				+ ", certificateNumber=" + certificateNumber + ", isEligible=" + isEligible + ", student=" + student
				+ ", studentCode=" + studentCode + ", studentPrintName=" + studentPrintName
				+ ", programCompletionDetail=" + programCompletionDetail + ", certificatePdfUrl=" + certificatePdfUrl
				+ ", certificateImageUrl=" + certificateImageUrl + ", certificateqrCodeUrl=" + certificateqrCodeUrl
				+ ", certificateSealUrl=" + certificateSealUrl + ", studentAcademicTopic=" + studentAcademicTopic + "]";
	}
}
