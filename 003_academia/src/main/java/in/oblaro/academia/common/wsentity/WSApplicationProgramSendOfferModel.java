/*
 * Bundles the inputs for sending an admission offer on one application program as a JAXB root
 * element with public accessors and no logic. Condition and document choices appear twice, as
 * lists of server entity objects and as plain strings, with nothing here keeping them aligned. The
 * escalation date and user are stored apart from the reviewer and comments.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.AdmissionConditionDetail;
import in.oblaro.academia.server.entity.DocumentType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationProgramSendOfferModel {

	
	
	private Long applicationId;
	private Date offerValidDate;
	private Long applicationProgramId;
	/**
	 * Despite the Ids suffix, this list holds whole AdmissionConditionDetail objects; it starts
	 * empty so a new model can be filled without a null check, but the getter returns this same
	 * list and the setter stores whatever reference it is given, null included.
	 */
	private List<AdmissionConditionDetail> admissionConditionIds = new ArrayList<>();
	/**
	 * Likewise holds DocumentType objects under the name applicableDocuemntIds, starting empty and
	 * shared with callers through the getter.
	 */
	private List<DocumentType> applicableDocuemntIds = new ArrayList<>();
	/**
	 * Free text with no check here against a set of allowed values; whatever the caller sets is
	 * passed on unchanged.
	 */
	private String actionType;
	private WSApplicationProgramAdmissionDetails applicationProgramAdmissionDetails;
	private Long documentOwnerConfigurationId;
	private String reviewer;
	private String admissionOfferType;
	/**
	 * conditions and documents are strings separate from the two lists above; filling the lists
	 * does not fill these.
	 */
	private String conditions;
	private String documents;
	private String comments;
	/**
	 * Escalation date and user are set separately, so one can be present while the other is null.
	 */
	private Date escalatedByDate;
	private String escalatedByUser;
	
	
	public Long getApplicationId() {
		return applicationId;
	}
	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}
	public Date getOfferValidDate() {
		return offerValidDate;
	}
	public void setOfferValidDate(Date offerValidDate) {
		this.offerValidDate = offerValidDate;
	}
	public Long getApplicationProgramId() {
		return applicationProgramId;
	}
	public void setApplicationProgramId(Long applicationProgramId) {
		this.applicationProgramId = applicationProgramId;
	}
	public List<AdmissionConditionDetail> getAdmissionConditionIds() {
		return admissionConditionIds;
	}
	public void setAdmissionConditionIds(List<AdmissionConditionDetail> admissionConditionIds) {
		this.admissionConditionIds = admissionConditionIds;
	}
	public List<DocumentType> getApplicableDocuemntIds() {
		return applicableDocuemntIds;
	}
	public void setApplicableDocuemntIds(List<DocumentType> applicableDocuemntIds) {
		this.applicableDocuemntIds = applicableDocuemntIds;
	}
	public String getActionType() {
		return actionType;
	}
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	public WSApplicationProgramAdmissionDetails getApplicationProgramAdmissionDetails() {
		return applicationProgramAdmissionDetails;
	}
	public void setApplicationProgramAdmissionDetails(
			WSApplicationProgramAdmissionDetails applicationProgramAdmissionDetails) {
		this.applicationProgramAdmissionDetails = applicationProgramAdmissionDetails;
	}
	public String getReviewer() {
		return reviewer;
	}
	public void setReviewer(String reviewer) {
		this.reviewer = reviewer;
	}
	public String getAdmissionOfferType() {
		return admissionOfferType;
	}
	public void setAdmissionOfferType(String admissionOfferType) {
		this.admissionOfferType = admissionOfferType;
	}
	
	public String getConditions() {
		return conditions;
	}
	public void setConditions(String conditions) {
		this.conditions = conditions;
	}
	public String getDocuments() {
		return documents;
	}
	public void setDocuments(String documents) {
		this.documents = documents;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public Long getDocumentOwnerConfigurationId() {
		return documentOwnerConfigurationId;
	}
	public void setDocumentOwnerConfigurationId(Long documentOwnerConfigurationId) {
		this.documentOwnerConfigurationId = documentOwnerConfigurationId;
	}
	public Date getEscalatedByDate() {
		return escalatedByDate;
	}
	public void setEscalatedByDate(Date escalatedByDate) {
		this.escalatedByDate = escalatedByDate;
	}
	public String getEscalatedByUser() {
		return escalatedByUser;
	}
	public void setEscalatedByUser(String escalatedByUser) {
		this.escalatedByUser = escalatedByUser;
	}


	
	
}
