/*
 * Records how a service request was carried out: who executed it, when, an optional closure reason
 * and remarks, plus readmission and transfer data such as admission date, effective transfer date
 * and several retain and settled flags. It uses single-table inheritance, so this class and any
 * subclass share execution_details and are told apart by the string column type; rows of this
 * class itself are marked COMMON. Two lazily loaded inverse collections give the service request
 * documents and the readmission outcomes. Envers copies every change to execution_details_history,
 * and the remaining columns come from SoftDeletableVersionableEntity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.ExecutionDetailReadmissionOutcome;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestDocument;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Any column a subclass adds lives in this same table, so it must accept null for rows of other
 * types.
 */
@Entity
@Audited
@Table(name = "execution_details")
@SequenceGenerator(name = "generator", sequenceName = "execution_details_seq")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "type", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("COMMON")
@AuditTable(value = "execution_details_history")
public class ExecutionDetail extends SoftDeletableVersionableEntity {
	private ServiceRequest serviceRequest;
	/**
	 * The executing user is typed as Staff and stored in column userId.
	 */
	private Staff user;
	private Date executionDate;
	private ClosureReason closureReason;
	private String remarks;

	/**
	 * The fields from here on hold case-specific data. Each Boolean flag starts false, so a flag
	 * that is never set is stored as false rather than null.
	 */
	private Date admissionDate;
	private Boolean isRetainStudentData=false;
	private Boolean isRetainAcademicData=false;
	private Boolean isRetainServicesOpted=false;
	private Boolean isRetainFeesPaymentData=false;
	
	private Date effectiveTransferDate;
	private Boolean isStudentFeeSettled=false;
	private Boolean isRequiredDocumentUploaded=false;
	private Boolean isRetainData=false;

	/**
	 * Both collections start empty so that a new instance returns an empty set instead of null.
	 */
	private Set<ServiceRequestDocument> documents = new HashSet<>(0);
	
	private Set<ExecutionDetailReadmissionOutcome> executionDetailReadmissionOutcomes = new HashSet<>(0);
	

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public Staff getUser() {
		return user;
	}

	public void setUser(Staff user) {
		this.user = user;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRequestId")
	public ServiceRequest getServiceRequest() {
		return serviceRequest;
	}

	public void setServiceRequest(ServiceRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public Date getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Date executionDate) {
		this.executionDate = executionDate;
	}

	/**
	 * The closure reason is mapped one-to-one through closureReasonId and loaded lazily, so it may
	 * stay null when a request was not closed.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "closureReasonId")
	public ClosureReason getClosureReason() {
		return closureReason;
	}

	public void setClosureReason(ClosureReason closureReason) {
		this.closureReason = closureReason;
	}

	public Date getAdmissionDate() {
		return admissionDate;
	}

	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}
	
	@Column(name = "isRetainStudentData")
	public Boolean getIsRetainStudentData() {
		return isRetainStudentData;
	}

	public void setIsRetainStudentData(Boolean isRetainStudentData) {
		this.isRetainStudentData = isRetainStudentData;
	}

	@Column(name = "isRetainAcademicData")
	public Boolean getIsRetainAcademicData() {
		return isRetainAcademicData;
	}

	public void setIsRetainAcademicData(Boolean isRetainAcademicData) {
		this.isRetainAcademicData = isRetainAcademicData;
	}

	@Column(name = "isRetainServicesOpted")
	public Boolean getIsRetainServicesOpted() {
		return isRetainServicesOpted;
	}

	public void setIsRetainServicesOpted(Boolean isRetainServicesOpted) {
		this.isRetainServicesOpted = isRetainServicesOpted;
	}

	@Column(name = "isRetainFeesPaymentData")
	public Boolean getIsRetainFeesPaymentData() {
		return isRetainFeesPaymentData;
	}

	public void setIsRetainFeesPaymentData(Boolean isRetainFeesPaymentData) {
		this.isRetainFeesPaymentData = isRetainFeesPaymentData;
	}

	@Column(name = "effectiveTransferDate")
	public Date getEffectiveTransferDate() {
		return effectiveTransferDate;
	}

	public void setEffectiveTransferDate(Date effectiveTransferDate) {
		this.effectiveTransferDate = effectiveTransferDate;
	}
	
	/**
	 * The Java name isStudentFeeSettled maps to column isFeeSettled, and
	 * isRequiredDocumentUploaded below maps to isReqDocUploaded; JPQL uses the Java names and
	 * native SQL the column names.
	 */
	@Column(name = "isFeeSettled")
	public Boolean getIsStudentFeeSettled() {
		return isStudentFeeSettled;
	}

	public void setIsStudentFeeSettled(Boolean isStudentFeeSettled) {
		this.isStudentFeeSettled = isStudentFeeSettled;
	}

	@Column(name = "isReqDocUploaded")
	public Boolean getIsRequiredDocumentUploaded() {
		return isRequiredDocumentUploaded;
	}

	public void setIsRequiredDocumentUploaded(Boolean isRequiredDocumentUploaded) {
		this.isRequiredDocumentUploaded = isRequiredDocumentUploaded;
	}


	/**
	 * This is a lazily loaded inverse collection, not the owning side, so adding a document here
	 * does not by itself store any link.
	 */
	@org.hibernate.annotations.ForeignKey(name = "none")
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "serviceRequest")
	public Set<ServiceRequestDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(Set<ServiceRequestDocument> documents) {
		this.documents = documents;
	}

	public Boolean getIsRetainData() {
		return isRetainData;
	}

	public void setIsRetainData(Boolean isRetainData) {
		this.isRetainData = isRetainData;
	}
	
	/**
	 * The executionDetail field of ExecutionDetailReadmissionOutcome owns this link, so an outcome
	 * is attached by setting that field; changes to this set alone are not written.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "executionDetail")
	public Set<ExecutionDetailReadmissionOutcome> getExecutionDetailReadmissionOutcomes() {
		return executionDetailReadmissionOutcomes;
	}

	public void setExecutionDetailReadmissionOutcomes(Set<ExecutionDetailReadmissionOutcome> executionDetailReadmissionOutcomes) {
		this.executionDetailReadmissionOutcomes = executionDetailReadmissionOutcomes;
	}

	
	
}
