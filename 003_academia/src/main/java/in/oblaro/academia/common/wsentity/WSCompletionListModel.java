/*
 * Flat list-row view of a completion. It repeats WSCompletion's student, program, batch, section,
 * admission, status and two dates, and adds summary figures: counts of pending documents,
 * certificates to issue and documents to return, plus BigDecimal totals for refund and pending
 * payments. It also carries a reason, a service-request reference and a tillDate. Every figure is
 * stored as given and none is computed here.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CompletionStatus;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCompletionListModel extends WSBaseEntity {

	private WSNameValue student;

	private WSNameValue program;

	private WSNameValue batch;

	private WSNameValue section;

	private Date effectiveDate;

	private CompletionStatus status;
	
	private WSNameValue admission;
	
	/**
	 * Starts as Boolean.FALSE, so a row reads as having no checklist until it is set otherwise.
	 */
	private Boolean isCheckList = Boolean.FALSE;
	
	/**
	 * The three document and certificate counts are boxed Integers with no default, so unset
	 * counts come back as null, not 0.
	 */
	private Integer pendingDocuments;
	
	private Integer issueCertificates;
	
	private Integer returnDocuments;
	
	/**
	 * BigDecimal keeps money totals exact: for example, 1500.50 stays 1500.50 instead of becoming
	 * a binary double approximation. Both totals start as null.
	 */
	private BigDecimal totalRefundPayments;
	
	private BigDecimal totalPendingPayments;
	
	private WSNameValue reason;
	
	private WSNameValue serviceRequest;
	
	/**
	 * tillDate is a plain Date with no link to effectiveDate or the passout communication date.
	 */
	private Date tillDate;
	
	private Date effectivePassoutCommunicationDate;

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	public WSNameValue getSection() {
		return section;
	}

	public void setSection(WSNameValue section) {
		this.section = section;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	/**
	 * None of this class's date setters carry DateDeserializer, so JSON dates here use the
	 * mapper's default handling, unlike the same properties on WSCompletion.
	 */
	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public CompletionStatus getStatus() {
		return status;
	}

	public void setStatus(CompletionStatus status) {
		this.status = status;
	}

	public WSNameValue getAdmission() {
		return admission;
	}

	public void setAdmission(WSNameValue admission) {
		this.admission = admission;
	}

	public Boolean getIsCheckList() {
		return isCheckList;
	}

	public void setIsCheckList(Boolean isCheckList) {
		this.isCheckList = isCheckList;
	}

	public Integer getPendingDocuments() {
		return pendingDocuments;
	}

	public void setPendingDocuments(Integer pendingDocuments) {
		this.pendingDocuments = pendingDocuments;
	}

	public Integer getIssueCertificates() {
		return issueCertificates;
	}

	public void setIssueCertificates(Integer issueCertificates) {
		this.issueCertificates = issueCertificates;
	}

	public Integer getReturnDocuments() {
		return returnDocuments;
	}

	public void setReturnDocuments(Integer returnDocuments) {
		this.returnDocuments = returnDocuments;
	}

	public BigDecimal getTotalRefundPayments() {
		return totalRefundPayments;
	}

	public void setTotalRefundPayments(BigDecimal totalRefundPayments) {
		this.totalRefundPayments = totalRefundPayments;
	}

	public BigDecimal getTotalPendingPayments() {
		return totalPendingPayments;
	}

	public void setTotalPendingPayments(BigDecimal totalPendingPayments) {
		this.totalPendingPayments = totalPendingPayments;
	}

	public WSNameValue getReason() {
		return reason;
	}

	public void setReason(WSNameValue reason) {
		this.reason = reason;
	}

	public WSNameValue getServiceRequest() {
		return serviceRequest;
	}

	public void setServiceRequest(WSNameValue serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public Date getTillDate() {
		return tillDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public Date getEffectivePassoutCommunicationDate() {
		return effectivePassoutCommunicationDate;
	}

	public void setEffectivePassoutCommunicationDate(Date effectivePassoutCommunicationDate) {
		this.effectivePassoutCommunicationDate = effectivePassoutCommunicationDate;
	}
}
