/*
 * Carries one identity record for a person: its type, number, issuer, place, three dates, attached
 * documents and country. JAXB and Jackson 1 bind it through its getters and setters, and it
 * inherits further state from WSCustomDataVersionableEntity. JSON input for the three Date setters
 * goes through DateDeserializer. The student-prefixed fields hold separate String values that no
 * method here converts to or from the Date fields. Every field starts null, including documents,
 * and no setter checks or copies its argument.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Lets JAXB marshal this type as a top-level element, named after the class by default.
 */
@XmlRootElement
public class WSIdentityDetails extends WSCustomDataVersionableEntity {

	private WSNameValue identityType;

	private String idNumber;

	private String issuingAuthority;

	private String issuedPlace;

	/**
	 * The getter returns this same Date object, so a caller that mutates it changes the record.
	 */
	private Date issuedDate;

	private Date actualFollowUpDate; // Follow Up Date
	
	private Date validTillDate;

	private WSNameValue person;

	/**
	 * Null until setDocuments is called; getDocuments returns the stored list itself, so edits by
	 * callers show up here.
	 */
	private List<WSEncryptedDocument> documents;
	
	private String documentUrl;
	
	/**
	 * Like the next two fields, a plain String kept apart from its matching Date field; setting
	 * one never updates the other.
	 */
	private String studentIssuedDate;

	private String studentActualFollowUpDate;

	private String studentValidTillDate;
	
	private WSNameValue country;
	
	/**
	 * A boxed Boolean, so null is a third state, and unboxing it without a check throws a
	 * NullPointerException.
	 */
	private Boolean isDeletedByStudent;
	
	/**
	 * Stored independently of idNumber; nothing in this class derives one from the other, so
	 * callers must set both.
	 */
	private String idNumberWithoutMasking;

	/**
	 * @return the actualFollowUpDate
	 */
	public Date getActualFollowUpDate() {
		return actualFollowUpDate;
	}

	/**
	 * @param actualFollowUpDate the actualFollowUpDate to set
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setActualFollowUpDate(Date actualFollowUpDate) {
		this.actualFollowUpDate = actualFollowUpDate;
	}
	
	public WSNameValue getIdentityType() {
		return identityType;
	}

	public void setIdentityType(WSNameValue identityType) {
		this.identityType = identityType;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getIssuingAuthority() {
		return issuingAuthority;
	}

	public void setIssuingAuthority(String issuingAuthority) {
		this.issuingAuthority = issuingAuthority;
	}

	public String getIssuedPlace() {
		return issuedPlace;
	}

	public void setIssuedPlace(String issuedPlace) {
		this.issuedPlace = issuedPlace;
	}

	public Date getIssuedDate() {
		return issuedDate;
	}

	/**
	 * Uses the same deserializer as the follow-up and valid-till setters, so all three Date fields
	 * are parsed the same way.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setIssuedDate(Date issuedDate) {
		this.issuedDate = issuedDate;
	}

	public Date getValidTillDate() {
		return validTillDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidTillDate(Date validTillDate) {
		this.validTillDate = validTillDate;
	}

	public WSNameValue getPerson() {
		return person;
	}

	public void setPerson(WSNameValue person) {
		this.person = person;
	}

	/**
	 * @return the documents
	 */
	public List<WSEncryptedDocument> getDocuments() {
		return documents;
	}

	/**
	 * @param documents the documents to set
	 */
	public void setDocuments(List<WSEncryptedDocument> documents) {
		this.documents = documents;
	}

	/**
	 * @return the documentUrl
	 */
	public String getDocumentUrl() {
		return documentUrl;
	}

	/**
	 * @param documentUrl the documentUrl to set
	 */
	public void setDocumentUrl(String documentUrl) {
		this.documentUrl = documentUrl;
	}

	public String getStudentIssuedDate() {
		return studentIssuedDate;
	}

	public void setStudentIssuedDate(String studentIssuedDate) {
		this.studentIssuedDate = studentIssuedDate;
	}

	public String getStudentActualFollowUpDate() {
		return studentActualFollowUpDate;
	}

	public void setStudentActualFollowUpDate(String studentActualFollowUpDate) {
		this.studentActualFollowUpDate = studentActualFollowUpDate;
	}

	public String getStudentValidTillDate() {
		return studentValidTillDate;
	}

	public void setStudentValidTillDate(String studentValidTillDate) {
		this.studentValidTillDate = studentValidTillDate;
	}

	public WSNameValue getCountry() {
		return country;
	}

	public void setCountry(WSNameValue country) {
		this.country = country;
	}

	public Boolean getIsDeletedByStudent() {
		return isDeletedByStudent;
	}

	public void setIsDeletedByStudent(Boolean isDeletedByStudent) {
		this.isDeletedByStudent = isDeletedByStudent;
	}

	public String getIdNumberWithoutMasking() {
		return idNumberWithoutMasking;
	}

	public void setIdNumberWithoutMasking(String idNumberWithoutMasking) {
		this.idNumberWithoutMasking = idNumberWithoutMasking;
	}
}
