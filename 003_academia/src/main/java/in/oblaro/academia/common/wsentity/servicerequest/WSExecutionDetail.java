package in.oblaro.academia.common.wsentity.servicerequest;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSVersionableEntity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Execution data for a service request, bound as an XML root and described as a Swagger model. The
 * Boolean flags below start as false, not null, but their setters store null if given it.
 */
@XmlRootElement
@ApiModel(description="Execution Detail")
public class WSExecutionDetail extends WSVersionableEntity {

	@ApiModelProperty("Service Request Id")
	private Long serviceRequestId;
	
	@ApiModelProperty("User")
	private WSNameValue user;
	
	/**
	 * executionDate and admissionDate are read from JSON through DateDeserializer on their
	 * setters. Their accepted input format is whatever that class parses.
	 */
	@ApiModelProperty("Execution Date")
	private Date executionDate;
	
	/**
	 * closureReasonId and closureReasonCode are stored independently. Setting one never changes
	 * the other.
	 */
	@ApiModelProperty("Closure Reason Id")
	private Long closureReasonId;
	
	@ApiModelProperty("Remark")
	private String remark;
	
	@ApiModelProperty("Admission Date")
	private Date admissionDate;
	
	/**
	 * A JSON body that omits a flag leaves it false. An explicit null replaces the default with
	 * null, so readers unboxing these must allow for null.
	 */
	private Boolean isRetainStudentData = false;
	
	private Boolean isRetainAcademicData = false;
	
	private Boolean isRetainServicesOpted = false;
	
	private Boolean isRetainFeesPaymentData = false;
	
	/**
	 * The setter for effectiveTransferDate carries no DateDeserializer, so incoming values use the
	 * mapper's default date handling rather than the custom one.
	 */
	private Date effectiveTransferDate;
	
	private Boolean isStudentFeeSettled = false;
	
	private Boolean isRequiredDocumentUploaded = false;
	
	private Boolean isRetainData = false;
	
	private Boolean isCalculateSeparateCGPAndSGPA = false;
	
	/**
	 * Starts as an empty set, so getDocuments is non-null on a fresh object. setDocuments stores
	 * the caller's set as given, including null.
	 */
	private Set<WSServiceRequestDocument> documents = new HashSet<WSServiceRequestDocument>(0);
	
	/**
	 * This plain String is kept apart from executionDetailReadmissionOutcomes. Nothing in this
	 * class keeps the two in step.
	 */
	private String readmissionOutcomeIds;
	
	private Set<WSExecutionDetailReadmissionOutcome> executionDetailReadmissionOutcomes = new HashSet<WSExecutionDetailReadmissionOutcome>(0);
	
	private String closureReasonCode;

	/**
	 * @return the serviceRequestId
	 */
	public Long getServiceRequestId() {
		return serviceRequestId;
	}

	/**
	 * @param serviceRequestId the serviceRequestId to set
	 */
	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}

	/**
	 * @return the user
	 */
	public WSNameValue getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(WSNameValue user) {
		this.user = user;
	}

	/**
	 * @return the executionDate
	 */
	public Date getExecutionDate() {
		return executionDate;
	}

	/**
	 * @param executionDate the executionDate to set
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setExecutionDate(Date executionDate) {
		this.executionDate = executionDate;
	}

	/**
	 * @return the closureReasonId
	 */
	public Long getClosureReasonId() {
		return closureReasonId;
	}

	/**
	 * @param closureReasonId the closureReasonId to set
	 */
	public void setClosureReasonId(Long closureReasonId) {
		this.closureReasonId = closureReasonId;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the admissionDate
	 */
	public Date getAdmissionDate() {
		return admissionDate;
	}

	/**
	 * @param admissionDate the admissionDate to set
	 */
	@JsonDeserialize(using=DateDeserializer.class) 
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}

	
	/**
	 * @return the isRetainStudentData
	 */
	public Boolean getIsRetainStudentData() {
		return isRetainStudentData;
	}

	/**
	 * @param isRetainStudentData the isRetainStudentData to set
	 */
	public void setIsRetainStudentData(Boolean isRetainStudentData) {
		this.isRetainStudentData = isRetainStudentData;
	}

	/**
	 * @return the isRetainAcademicData
	 */
	public Boolean getIsRetainAcademicData() {
		return isRetainAcademicData;
	}

	/**
	 * @param isRetainAcademicData the isRetainAcademicData to set
	 */
	public void setIsRetainAcademicData(Boolean isRetainAcademicData) {
		this.isRetainAcademicData = isRetainAcademicData;
	}

	/**
	 * @return the isRetainServicesOpted
	 */
	public Boolean getIsRetainServicesOpted() {
		return isRetainServicesOpted;
	}

	/**
	 * @param isRetainServicesOpted the isRetainServicesOpted to set
	 */
	public void setIsRetainServicesOpted(Boolean isRetainServicesOpted) {
		this.isRetainServicesOpted = isRetainServicesOpted;
	}

	/**
	 * @return the isRetainFeesPaymentData
	 */
	public Boolean getIsRetainFeesPaymentData() {
		return isRetainFeesPaymentData;
	}

	/**
	 * @param isRetainFeesPaymentData the isRetainFeesPaymentData to set
	 */
	public void setIsRetainFeesPaymentData(Boolean isRetainFeesPaymentData) {
		this.isRetainFeesPaymentData = isRetainFeesPaymentData;
	}

	/**
	 * @return the effectiveTransferDate
	 */
	public Date getEffectiveTransferDate() {
		return effectiveTransferDate;
	}

	/**
	 * @param effectiveTransferDate the effectiveTransferDate to set
	 */
	public void setEffectiveTransferDate(Date effectiveTransferDate) {
		this.effectiveTransferDate = effectiveTransferDate;
	}

	/**
	 * @return the isStudentFeeSettled
	 */
	public Boolean getIsStudentFeeSettled() {
		return isStudentFeeSettled;
	}

	/**
	 * @param isStudentFeeSettled the isStudentFeeSettled to set
	 */
	public void setIsStudentFeeSettled(Boolean isStudentFeeSettled) {
		this.isStudentFeeSettled = isStudentFeeSettled;
	}

	/**
	 * @return the isRequiredDocumentUploaded
	 */
	public Boolean getIsRequiredDocumentUploaded() {
		return isRequiredDocumentUploaded;
	}

	/**
	 * @param isRequiredDocumentUploaded the isRequiredDocumentUploaded to set
	 */
	public void setIsRequiredDocumentUploaded(Boolean isRequiredDocumentUploaded) {
		this.isRequiredDocumentUploaded = isRequiredDocumentUploaded;
	}

	/**
	 * @return the documents
	 */
	public Set<WSServiceRequestDocument> getDocuments() {
		return documents;
	}

	/**
	 * @param documents the documents to set
	 */
	public void setDocuments(Set<WSServiceRequestDocument> documents) {
		this.documents = documents;
	}

	/**
	 * @return the isRetainData
	 */
	public Boolean getIsRetainData() {
		return isRetainData;
	}

	/**
	 * @param isRetainData the isRetainData to set
	 */
	public void setIsRetainData(Boolean isRetainData) {
		this.isRetainData = isRetainData;
	}

	public Boolean getIsCalculateSeparateCGPAndSGPA() {
		return isCalculateSeparateCGPAndSGPA;
	}

	public void setIsCalculateSeparateCGPAndSGPA(Boolean isCalculateSeparateCGPAndSGPA) {
		this.isCalculateSeparateCGPAndSGPA = isCalculateSeparateCGPAndSGPA;
	}

	public String getReadmissionOutcomeIds() {
		return readmissionOutcomeIds;
	}

	public void setReadmissionOutcomeIds(String readmissionOutcomeIds) {
		this.readmissionOutcomeIds = readmissionOutcomeIds;
	}

	public Set<WSExecutionDetailReadmissionOutcome> getExecutionDetailReadmissionOutcomes() {
		return executionDetailReadmissionOutcomes;
	}

	public void setExecutionDetailReadmissionOutcomes(
			Set<WSExecutionDetailReadmissionOutcome> executionDetailReadmissionOutcomes) {
		this.executionDetailReadmissionOutcomes = executionDetailReadmissionOutcomes;
	}

	public String getClosureReasonCode() {
		return closureReasonCode;
	}

	public void setClosureReasonCode(String closureReasonCode) {
		this.closureReasonCode = closureReasonCode;
	}
	
}
