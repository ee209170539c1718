/*
 * Tracks one admission condition for a person against an application's program admission details.
 * It records whether the condition is met and when, plus an optional document type, a free-text
 * extra condition and a tracking number. The check flag starts false, and Envers copies each
 * change into student_program_wise_condition_detail_history. No reference or column is declared
 * required, so any of them may be null.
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

@Audited
@AuditTable("student_program_wise_condition_detail_history")
@Entity
@Table(name ="student_program_wise_condition_detail")
@SequenceGenerator(name="generator", sequenceName="student_program_wise_condition_detail_seq")
public class StudentProgramWiseContitionDetail extends BaseEntity {
	
	/**
	 * Person uses the eager many-to-one default and loads with every row; the other three
	 * references are lazy.
	 */
	private Person person;
	private AdmissionCondition admissionCondition;
	/**
	 * Starts false, but the column allows null, so a caller passing null stores null rather than
	 * false.
	 */
	private Boolean conditionCheck = Boolean.FALSE;
	/**
	 * Nothing here ties this date to conditionCheck, so a row can be checked with no date, or
	 * dated while unchecked.
	 */
	private Date conditionSatisfactionDate;
	private ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails;
	private DocumentType documentType;
	private String additionalCondition;
	private String saqaTrackingNumber;
	
	@ManyToOne()
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}
	public void setPerson(Person person) {
		this.person = person;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionConditionId")
	public AdmissionCondition getAdmissionCondition() {
		return admissionCondition;
	}
	public void setAdmissionCondition(AdmissionCondition admissionCondition) {
		this.admissionCondition = admissionCondition;
	}
	
	@Column(name="conditionCheck")
	public Boolean getConditionCheck() {
		return conditionCheck;
	}
	public void setConditionCheck(Boolean conditionCheck) {
		this.conditionCheck = conditionCheck;
	}
	
	@Column(name="conditionSatisfactionDate")
	public Date getConditionSatisfactionDate() {
		return conditionSatisfactionDate;
	}
	public void setConditionSatisfactionDate(Date conditionSatisfactionDate) {
		this.conditionSatisfactionDate = conditionSatisfactionDate;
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
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentTypeId")
	public DocumentType getDocumentType() {
		return documentType;
	}
	public void setDocumentType(DocumentType documentType) {
		this.documentType = documentType;
	}
	
	/**
	 * Free text kept alongside the admissionCondition reference. No length is given, so JPA's
	 * default string length of 255 applies to this column and to saqaTrackingNumber.
	 */
	@Column(name ="additionalCondition")
	public String getAdditionalCondition() {
		return additionalCondition;
	}
	
	public void setAdditionalCondition(String additionalCondition) {
		this.additionalCondition = additionalCondition;
	}
	
	@Column(name ="saqaTrackingNumber")
	public String getSaqaTrackingNumber() {
		return saqaTrackingNumber;
	}
	
	public void setSaqaTrackingNumber(String saqaTrackingNumber) {
		this.saqaTrackingNumber = saqaTrackingNumber;
	}
	
	
}
