/*
 * Carries one follow-up entry of a service request as a plain bean that JAXB and Jackson can bind.
 * The request is referenced only by its id, people and places travel as WSNameValue pairs, and
 * attached documents sit in a mutable set. The three follow-up dates pass through DateDeserializer
 * on their setters, so JSON date text for them takes that path rather than Jackson's default. No
 * method checks or relates fields to one another, so any rule linking the dates, approver and
 * proof status lies with the caller.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.DocumentProofStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFollowupDetail extends WSBaseEntity {
	
	/**
	 * Holds only the numeric id of the parent request, not the request object, so loading that
	 * request is left to whoever reads this bean; the setter's parameter is named differently but
	 * stores the same id.
	 */
	private Long serviceRequestId;
	private WSNameValue user;
	private Date plannedFollowupDate;
    private Date actualFollowupDate;
    private String remarks;
    private Date nextFollowupDate;
    private DocumentProofStatus documentProofStatus;
    /**
     * Starts as false rather than null, so a bean built without calling this setter still reads as
     * not sent; the other Boolean field, whetherLatest, starts as null.
     */
    private Boolean isSendForApproval = false;
    private WSNameValue assignee;
    private WSNameValue approver;
    private Boolean whetherLatest;
    private WSNameValue academyLocation;
    private WSNameValue agendaNumber;
    
	/**
	 * Starts as an empty HashSet so getDocuments does not return null on a fresh bean, though
	 * setDocuments may still put null here; which documents count as duplicates is decided by
	 * WSServiceRequestDocument's equals and hashCode.
	 */
	private Set<WSServiceRequestDocument> documents = new HashSet<>(0);

	public Long getServiceRequestId() {
		return serviceRequestId;
	}

	public void setServiceRequestId(Long serviceRequest) {
		this.serviceRequestId = serviceRequest;
	}

	public WSNameValue getUser() {
		return user;
	}

	public void setUser(WSNameValue user) {
		this.user = user;
	}

	public Date getPlannedFollowupDate() {
		return plannedFollowupDate;
	}

	/**
	 * Tells Jackson to build this Date with DateDeserializer; the getter has no matching
	 * serializer, so output follows the mapper's default date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPlannedFollowupDate(Date plannedFollowupDate) {
		this.plannedFollowupDate = plannedFollowupDate;
	}

	public Date getActualFollowupDate() {
		return actualFollowupDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setActualFollowupDate(Date actualFollowupDate) {
		this.actualFollowupDate = actualFollowupDate;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Date getNextFollowupDate() {
		return nextFollowupDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setNextFollowupDate(Date nextFollowupDate) {
		this.nextFollowupDate = nextFollowupDate;
	}

	public DocumentProofStatus getDocumentProofStatus() {
		return documentProofStatus;
	}

	public void setDocumentProofStatus(DocumentProofStatus documentProofStatus) {
		this.documentProofStatus = documentProofStatus;
	}

	public WSNameValue getAssignee() {
		return assignee;
	}

	public void setAssignee(WSNameValue assignee) {
		this.assignee = assignee;
	}

	public WSNameValue getApprover() {
		return approver;
	}

	public void setApprover(WSNameValue approver) {
		this.approver = approver;
	}

	public Boolean getIsSendForApproval() {
		return isSendForApproval;
	}

	public void setIsSendForApproval(Boolean isSendForApproval) {
		this.isSendForApproval = isSendForApproval;
	}

	public Boolean getWhetherLatest() {
		return whetherLatest;
	}

	public void setWhetherLatest(Boolean whetherLatest) {
		this.whetherLatest = whetherLatest;
	}

	/**
	 * Returns the live set itself, so a caller adding to or removing from it changes this bean
	 * directly.
	 */
	public Set<WSServiceRequestDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(Set<WSServiceRequestDocument> documents) {
		this.documents = documents;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public WSNameValue getAgendaNumber() {
		return agendaNumber;
	}

	public void setAgendaNumber(WSNameValue agendaNumber) {
		this.agendaNumber = agendaNumber;
	}
	
	
}
