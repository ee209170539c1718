/*
 * Holds what a certificate request asks for: the certificate, its category, whether the original
 * is wanted, how many copies, the reason, and the linked course, community and admission. It has
 * its own table, history table and id sequence. The mapping annotations sit on the getters, so JPA
 * reads and writes state through these accessors rather than the fields. Any new mapping
 * annotation must therefore also go on a getter.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.CertificateStatus;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.Community;
import in.oblaro.academia.server.entity.Course;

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

@Audited
@AuditTable("certificate_request_details_history")
@Entity
@Table(name = "certificate_request_details")
@SequenceGenerator(name = "generator", sequenceName = "certificate_request_details_seq")
public class CertificateRequestDetail extends BaseServiceRequestDetail {

	private Certificate certificate;

	private CertificateCategory certificateCategory;

	/**
	 * A new detail asks for the original unless the caller sets false; it is stored in the
	 * whetherOriginal column.
	 */
	private Boolean isOriginal = Boolean.TRUE;

	/**
	 * Copies is a boxed Integer, so null means no count was given.
	 */
	private Integer copies;

	private String reason;

	private Course course;

	private Community community;

	private Admission admission;

	private CertificateStatus certificateStatus;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "certificateId")
	public Certificate getCertificate() {
		return certificate;
	}

	public void setCertificate(Certificate certificate) {
		this.certificate = certificate;
	}

	public CertificateCategory getCertificateCategory() {
		return certificateCategory;
	}

	public void setCertificateCategory(CertificateCategory certificateCategory) {
		this.certificateCategory = certificateCategory;
	}

	@Column(name = "whetherOriginal")
	public Boolean getIsOriginal() {
		return isOriginal;
	}

	public void setIsOriginal(Boolean isOriginal) {
		this.isOriginal = isOriginal;
	}

	public Integer getCopies() {
		return copies;
	}

	public void setCopies(Integer copies) {
		this.copies = copies;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * Stored by constant name, so renaming a CertificateStatus constant leaves existing rows
	 * unreadable.
	 */
	@Enumerated(EnumType.STRING)
	public CertificateStatus getCertificateStatus() {
		return certificateStatus;
	}

	public void setCertificateStatus(CertificateStatus certificateStatus) {
		this.certificateStatus = certificateStatus;
	}

	/**
	 * Course, community and admission are each lazily loaded references through their own foreign
	 * key column. They can be read only while the owning session is open.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "communityId")
	public Community getCommunity() {
		return community;
	}

	public void setCommunity(Community community) {
		this.community = community;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

}
