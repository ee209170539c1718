/*
 * Carries one disciplinary action entry between the web layer and clients, building on
 * WSCustomDataVersionableEntity. It combines WSNameValue references (person, reportedByUser,
 * incidentType), free text, two Dates read through DateDeserializer, attached documents and
 * untyped detail maps. The accessors only store and return references. Nothing validates or links
 * the fields, so callers decide which ones are filled.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSDisciplinaryAction extends WSCustomDataVersionableEntity
{
	
	private WSNameValue person;
	private String details;
	private Date dateOfAction;
	private Date incidentDate;
	private String actionTaken;
	private String remarks;
	/**
	 * This single document is kept beside the documents list; the two are independent fields, so
	 * setting one does not touch the other.
	 */
	private WSEncryptedDocument document;
	private WSNameValue reportedByUser;
	/**
	 * This is a plain string kept alongside reportedByUser, and neither value is derived from the
	 * other.
	 */
	private String reportedByUserName;
	private List<WSEncryptedDocument> documents;
	private WSNameValue incidentType;
	/**
	 * Raw Map elements carry no key or value types, so readers must cast entries themselves; the
	 * list stays null until it is set.
	 */
	private List<Map> disciplinaryActionDetails;
	/**
	 * These are plain strings, not Dates: unlike dateOfAction and incidentDate, they do not pass
	 * through DateDeserializer and are stored as given.
	 */
	private String studentDateOfAction;
	private String studentIncidentDate;

	
	public WSEncryptedDocument getDocument() {
		return document;
	}
	public void setDocument(WSEncryptedDocument document) {
		this.document = document;
	}
	public List<WSEncryptedDocument> getDocuments() {
		return documents;
	}
	public void setDocuments(List<WSEncryptedDocument> documents) {
		this.documents = documents;
	}
	public WSNameValue getPerson() {
		return person;
	}
	public void setPerson(WSNameValue person) {
		this.person = person;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public Date getDateOfAction() {
		return dateOfAction;
	}
	/**
	 * Only the setter is annotated, so the custom deserializer handles JSON input for this
	 * property while output uses the mapper's usual Date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfAction(Date dateOfAction) {
		this.dateOfAction = dateOfAction;
	}
	public Date getIncidentDate() {
		return incidentDate;
	}
	@JsonDeserialize(using = DateDeserializer.class)
	public void setIncidentDate(Date incidentDate) {
		this.incidentDate = incidentDate;
	}
	public String getActionTaken() {
		return actionTaken;
	}
	public void setActionTaken(String actionTaken) {
		this.actionTaken = actionTaken;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public WSNameValue getReportedByUser() {
		return reportedByUser;
	}
	public void setReportedByUser(WSNameValue reportedByUser) {
		this.reportedByUser = reportedByUser;
	}
	public String getReportedByUserName() {
		return reportedByUserName;
	}
	public void setReportedByUserName(String reportedByUserName) {
		this.reportedByUserName = reportedByUserName;
	}
	public List<Map> getDisciplinaryActionDetails() {
		return disciplinaryActionDetails;
	}
	public void setDisciplinaryActionDetails(List<Map> disciplinaryActionDetails) {
		this.disciplinaryActionDetails = disciplinaryActionDetails;
	}
	public WSNameValue getIncidentType() {
		return incidentType;
	}
	public void setIncidentType(WSNameValue incidentType) {
		this.incidentType = incidentType;
	}
	public String getStudentDateOfAction() {
		return studentDateOfAction;
	}
	public void setStudentDateOfAction(String studentDateOfAction) {
		this.studentDateOfAction = studentDateOfAction;
	}
	public String getStudentIncidentDate() {
		return studentIncidentDate;
	}
	public void setStudentIncidentDate(String studentIncidentDate) {
		this.studentIncidentDate = studentIncidentDate;
	}

}
