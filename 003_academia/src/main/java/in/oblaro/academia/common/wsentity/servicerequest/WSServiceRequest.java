/*
 * Carries one service request to and from clients as a plain bean of fields with paired getters
 * and setters, bound by JAXB as a root element and by Jackson through the accessors. It nests the
 * full WSServiceRequestSetting, sets of documents, follow-up details and approval details, while
 * people such as the requester and the entering user are held as WSNameValue pairs. No method
 * checks or links fields, so every value, each Boolean included, stays null until set.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSVersionableEntity;

import java.util.Date;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
@ApiModel(description = "Service Request")
public class WSServiceRequest extends WSVersionableEntity {
	
	@ApiModelProperty(value = "Request Id")
	private String requestId;
	
	@ApiModelProperty(value = "Service Request Stage")
	private ServiceRequestStage serviceRequestStage;
	
	/**
	 * A Boolean wrapper rather than a primitive, so an unset value stays null, and readers must
	 * handle null apart from false.
	 */
	@ApiModelProperty(value = "Is Withdrawn")
	private Boolean isWithdrawn;
	
	@ApiModelProperty(value = "Due Date")
	private Date dueDate;
	
	/**
	 * The whole setting object is nested, so serializing a request also serializes its fee,
	 * document-rule and program-group data.
	 */
	@ApiModelProperty(value = "Service Request Setting")
	private WSServiceRequestSetting serviceRequestSetting;
	
	@ApiModelProperty(value = "Entered By")
	private WSNameValue enteredBy;
	
	@ApiModelProperty(value = "Requester Type")
	private RequesterType requesterType;
	
	
	@ApiModelProperty(value = "Requester")
	private WSNameValue requester;
	
	@ApiModelProperty(value = "Request Date")
	private Date requestDate;
	
	@ApiModelProperty(value = "Remarks")
	private String remarks;
	
	@ApiModelProperty(value = "Request Status Id")
	private Long requestStatusId;
	
	@ApiModelProperty(value = "Assignee Id")
	private Long assigneeId;
	
	private WSNameValue parentsId;
	
	/**
	 * documents holds WSExtendedDocument entries and voluntaryDocuments holds plain WSDocument
	 * entries; as Sets they keep no order and rely on each element's equals and hashCode to drop
	 * duplicates.
	 */
	private Set<WSExtendedDocument> documents;
	
	private Set<WSDocument> voluntaryDocuments;
	
    private Set<WSFollowupDetail> followupDetails;
    
    private Set<WSApprovalDetail> approvalDetails;
    /**
     * Kept beside the setting's own minimumAmount, and nothing here keeps the two equal, so
     * callers must decide which one applies.
     */
    private Double minimumAmount;
    private String assigneeName;
    
    @ApiModelProperty(value = "Comment")
	private String comment;
    
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	/**
	 * Jackson derives the JSON key isWithdrawn from this getter's name, so renaming the accessor
	 * renames the property on the wire.
	 */
	public Boolean getIsWithdrawn() {
		return isWithdrawn;
	}

	public void setIsWithdrawn(Boolean isWithdrawn) {
		this.isWithdrawn = isWithdrawn;
	}

	public Date getDueDate() {
		return dueDate;
	}

	/**
	 * On a setter, this Jackson 1.x annotation acts only when reading JSON: incoming due dates go
	 * through DateDeserializer, while output uses the unannotated getter and the mapper's own date
	 * handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class )
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public ServiceRequestStage getServiceRequestStage() {
		return serviceRequestStage;
	}

	public void setServiceRequestStage(ServiceRequestStage serviceRequestStage) {
		this.serviceRequestStage = serviceRequestStage;
	}

	public Set<WSExtendedDocument> getDocuments() {
		return documents;
	}

	/**
	 * Stores the caller's Set itself without copying, so later changes to that Set, or to the one
	 * the getter returns, show directly in this request.
	 */
	public void setDocuments(Set<WSExtendedDocument> documents) {
		this.documents = documents;
	}

	public Set<WSFollowupDetail> getFollowupDetails() {
		return followupDetails;
	}

	public void setFollowupDetails(Set<WSFollowupDetail> followupDetails) {
		this.followupDetails = followupDetails;
	}

	public Set<WSApprovalDetail> getApprovalDetails() {
		return approvalDetails;
	}

	public void setApprovalDetails(Set<WSApprovalDetail> approvalDetails) {
		this.approvalDetails = approvalDetails;
	}

	public WSServiceRequestSetting getServiceRequestSetting() {
		return serviceRequestSetting;
	}

	public void setServiceRequestSetting(WSServiceRequestSetting serviceRequestSettings) {
		this.serviceRequestSetting = serviceRequestSettings;
	}

	public WSNameValue getEnteredBy() {
		return enteredBy;
	}

	public void setEnteredBy(WSNameValue enteredBy) {
		this.enteredBy = enteredBy;
	}

	public RequesterType getRequesterType() {
		return requesterType;
	}

	public void setRequesterType(RequesterType requesterType) {
		this.requesterType = requesterType;
	}

	public WSNameValue getRequester() {
		return requester;
	}

	public void setRequester(WSNameValue requester) {
		this.requester = requester;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	/**
	 * Like dueDate, requestDate is parsed through DateDeserializer, so both date fields accept the
	 * same input form.
	 */
	@JsonDeserialize(using = DateDeserializer.class )
	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Long getRequestStatusId() {
		return requestStatusId;
	}

	public void setRequestStatusId(Long requestStatusId) {
		this.requestStatusId = requestStatusId;
	}

	public Long getAssigneeId() {
		return assigneeId;
	}

	public void setAssigneeId(Long assigneeId) {
		this.assigneeId = assigneeId;
	}

	public Set<WSDocument> getVoluntaryDocuments() {
		return voluntaryDocuments;
	}

	public void setVoluntaryDocuments(Set<WSDocument> voluntaryDocuments) {
		this.voluntaryDocuments = voluntaryDocuments;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public WSNameValue getParentsId() {
		return parentsId;
	}

	public void setParentsId(WSNameValue parentsId) {
		this.parentsId = parentsId;
	}

	public Double getMinimumAmount() {
		return minimumAmount;
	}

	public void setMinimumAmount(Double minimumAmount) {
		this.minimumAmount = minimumAmount;
	}

	public String getAssigneeName() {
		return assigneeName;
	}

	public void setAssigneeName(String assigneeName) {
		this.assigneeName = assigneeName;
	}

}
