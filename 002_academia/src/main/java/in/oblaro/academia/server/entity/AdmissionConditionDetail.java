/*
 * Records how one admission condition stands for an applicant: whether it is checked, any extra
 * condition text, when it was satisfied and a tracking number. Each record links to the applicant,
 * the program admission details, the condition itself and a document type. Envers keeps each
 * revision in admission_condition_detail_history, and JPA maps the record through its annotated
 * getters.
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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable(value = "admission_condition_detail_history")
@Table(name = "admission_condition_detail")
@SequenceGenerator(name = "generator", sequenceName = "admission_condition_detail_seq")
public class AdmissionConditionDetail extends BaseEntity {

	private ApplicantPerson applicantPerson;
	private ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails;
	private AdmissionCondition admissionCondition;
	private DocumentType documentType;
	/**
	 * A new detail starts with this set to FALSE. A loaded row takes whatever the column holds,
	 * including null, so callers should not unbox it blindly.
	 */
	private Boolean conditionCheck = Boolean.FALSE;
	private String additionalCondition;
	private Date conditionSatisfactionDate;
	private String saqaTrackingNumber;

	/**
	 * No fetch type is given, so the JPA many-to-one default applies and the applicant loads
	 * eagerly with every detail. The other three links are lazy proxies and need an open session
	 * to read.
	 */
	@ManyToOne()
	@JoinColumn(name = "applicantPersonId")
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionConditionId")
	public AdmissionCondition getAdmissionCondition() {
		return admissionCondition;
	}

	public void setAdmissionCondition(AdmissionCondition admissionCondition) {
		this.admissionCondition = admissionCondition;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentTypeId")
	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(DocumentType documentType) {
		this.documentType = documentType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "appProgramAdmDetailsId")
	public ApplicationProgramAdmissionDetails getApplicationProgramAdmissionDetails() {
		return applicationProgramAdmissionDetails;
	}

	public void setApplicationProgramAdmissionDetails(
			ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails) {
		this.applicationProgramAdmissionDetails = applicationProgramAdmissionDetails;
	}

	@Column(name = "conditionCheck")
	public Boolean getConditionCheck() {
		return this.conditionCheck;
	}

	public void setConditionCheck(Boolean conditionCheck) {
		this.conditionCheck = conditionCheck;
	}

	/**
	 * No length is given, so the JPA default column length limits this text.
	 */
	@Column(name = "additionalCondition")
	public String getAdditionalCondition() {
		return additionalCondition;
	}

	public void setAdditionalCondition(String additionalCondition) {
		this.additionalCondition = additionalCondition;
	}

	@Column(name = "conditionSatisfactionDate")
	public Date getConditionSatisfactionDate() {
		return conditionSatisfactionDate;
	}

	public void setConditionSatisfactionDate(Date conditionSatisfactionDate) {
		this.conditionSatisfactionDate = conditionSatisfactionDate;
	}
	/**
	 * Kept under the name saqaTrackingNumber. It is a plain nullable string column with the
	 * default length.
	 */
	@Column(name = "saqaTrackingNumber")
	public String getSaqaTrackingNumber() {
		return saqaTrackingNumber;
	}

	public void setSaqaTrackingNumber(String saqaTrackingNumber) {
		this.saqaTrackingNumber = saqaTrackingNumber;
	}
}
