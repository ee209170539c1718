/*
 * Holds one admission-offer record for an application program as a JAXB-marshallable transfer
 * object: offer type, condition and escalation data, reassignment data, and an ordered set of
 * condition details. All members are plain field storage with no logic. Boolean fields are boxed,
 * so each can be true, false or null. The condition set starts empty, and its getter returns the
 * live set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.OfferTypeEnum;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationProgramAdmissionDetails extends WSBaseEntity {
	
	/**
	 * A reference object rather than an id; nothing here checks that it points to the program
	 * whose admission-details set contains this record.
	 */
	private WSNameValue applicationProgram;
	private OfferTypeEnum offerType;
	/**
	 * Like the other Boolean fields in this class, stays null until set; callers must not unbox it
	 * without a null check.
	 */
	private Boolean conditionApplicable;
	private String additionalCondition;
	private Boolean escalationRequired;
	private Date conditionSatisfactionDate;
	private String escalationComments;
	private Boolean approvalRequiredBy;
	private WSNameValue users;
	/**
	 * Each record holds its own flag; this class does nothing to keep only one record in a set
	 * marked as latest.
	 */
	private Boolean isLatest;
	/**
	 * LinkedHashSet iterates in insertion order, so conditions come back in the order they were
	 * added. It starts empty, and a setter call may replace it or set it to null.
	 */
	private Set<WSAdmissionConditionDetail> admissionConditionDetail = new LinkedHashSet<>(0);

	private WSNameValue escalatedBy;
	/**
	 * Plain Dates with no custom JSON deserializer, unlike the offer-letter dates in the detail
	 * model, so default date parsing applies here and to the dates below.
	 */
	private Date escalatedDate;
	private Long documentOwnerConfigurationId;
	private Date expiryDate;
	private Date reassignDate;
	private String reassignRemark;

	public WSNameValue getApplicationProgram() {
		return applicationProgram;
	}

	public void setApplicationProgram(WSNameValue applicationProgram) {
		this.applicationProgram = applicationProgram;
	}

	public OfferTypeEnum getOfferType() {
		return offerType;
	}

	public void setOfferType(OfferTypeEnum offerType) {
		this.offerType = offerType;
	}

	public Boolean getConditionApplicable() {
		return conditionApplicable;
	}

	public void setConditionApplicable(Boolean conditionApplicable) {
		this.conditionApplicable = conditionApplicable;
	}

	public String getAdditionalCondition() {
		return additionalCondition;
	}

	public void setAdditionalCondition(String additionalCondition) {
		this.additionalCondition = additionalCondition;
	}

	public Boolean getEscalationRequired() {
		return escalationRequired;
	}

	public void setEscalationRequired(Boolean escalationRequired) {
		this.escalationRequired = escalationRequired;
	}

	public Date getConditionSatisfactionDate() {
		return conditionSatisfactionDate;
	}

	public void setConditionSatisfactionDate(Date conditionSatisfactionDate) {
		this.conditionSatisfactionDate = conditionSatisfactionDate;
	}

	public String getEscalationComments() {
		return escalationComments;
	}

	public void setEscalationComments(String escalationComments) {
		this.escalationComments = escalationComments;
	}

	public Boolean getApprovalRequiredBy() {
		return approvalRequiredBy;
	}

	public void setApprovalRequiredBy(Boolean approvalRequiredBy) {
		this.approvalRequiredBy = approvalRequiredBy;
	}

	public WSNameValue getUsers() {
		return users;
	}

	public void setUsers(WSNameValue users) {
		this.users = users;
	}

	public Set<WSAdmissionConditionDetail> getAdmissionConditionDetail() {
		return admissionConditionDetail;
	}

	public void setAdmissionConditionDetail(Set<WSAdmissionConditionDetail> admissionConditionDetail) {
		this.admissionConditionDetail = admissionConditionDetail;
	}

	public Boolean getIsLatest() {
		return isLatest;
	}

	public void setIsLatest(Boolean isLatest) {
		this.isLatest = isLatest;
	}

	public WSNameValue getEscalatedBy() {
		return escalatedBy;
	}

	public void setEscalatedBy(WSNameValue escalatedBy) {
		this.escalatedBy = escalatedBy;
	}

	public Date getEscalatedDate() {
		return escalatedDate;
	}

	public void setEscalatedDate(Date escalatedDate) {
		this.escalatedDate = escalatedDate;
	}

	public Long getDocumentOwnerConfigurationId() {
		return documentOwnerConfigurationId;
	}

	public void setDocumentOwnerConfigurationId(Long documentOwnerConfigurationId) {
		this.documentOwnerConfigurationId = documentOwnerConfigurationId;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public Date getReassignDate() {
		return reassignDate;
	}

	public void setReassignDate(Date reassignDate) {
		this.reassignDate = reassignDate;
	}

	public String getReassignRemark() {
		return reassignRemark;
	}

	public void setReassignRemark(String reassignRemark) {
		this.reassignRemark = reassignRemark;
	}

}
