/*
 * Holds the link between a student, an admission and one document, along with the document's type,
 * its DocumentStatus, and flags and counters for sending to DMS, on top of WSBaseEntity's fields.
 * JAXB and Jackson fill and read this plain bean through its accessor pairs, and only
 * sentToDMSDate gets custom JSON parsing through DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSStudentDocument extends WSBaseEntity {

	private WSNameValue student;

	private WSNameValue document;

	private WSNameValue documentType;

	/**
	 * Typed as the DocumentStatus enum, unlike documentStatusCSM below, which is a WSNameValue
	 * reference. The two status fields are set and read independently, and nothing here keeps them
	 * consistent.
	 */
	private DocumentStatus status;

	private WSNameValue admission;

	private Boolean isElectronic;
	
	private WSNameValue documentStatusCSM;
	
	private Boolean sentToDMS;
	
	private Date sentToDMSDate;
	
	/**
	 * Boxed Long that stays null until set, so code that increments the count must handle null
	 * before adding to it.
	 */
	private Long noOfTimesSentToDMS;
	
	private WSNameValue certificate;
	
	private Boolean isInvalidDocument;

	
	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}

	public WSNameValue getDocumentType() {
		return documentType;
	}

	public void setDocumentType(WSNameValue documentType) {
		this.documentType = documentType;
	}

	public DocumentStatus getStatus() {
		return status;
	}

	public void setStatus(DocumentStatus status) {
		this.status = status;
	}

	public WSNameValue getAdmission() {
		return admission;
	}

	public void setAdmission(WSNameValue admission) {
		this.admission = admission;
	}

	public Boolean getIsElectronic() {
		return isElectronic;
	}
	
	public void setIsElectronic(Boolean isElectronic) {
		this.isElectronic = isElectronic;
	}

	public WSNameValue getDocumentStatusCSM() {
		return documentStatusCSM;
	}

	public void setDocumentStatusCSM(WSNameValue documentStatusCSM) {
		this.documentStatusCSM = documentStatusCSM;
	}

	public Boolean getSentToDMS() {
		return sentToDMS;
	}

	public void setSentToDMS(Boolean sentToDMS) {
		this.sentToDMS = sentToDMS;
	}

	public Date getSentToDMSDate() {
		return sentToDMSDate;
	}

	/**
	 * DateDeserializer applies only when JSON is read in; the getter has no annotation, so output
	 * uses Jackson's default Date form.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setSentToDMSDate(Date sentToDMSDate) {
		this.sentToDMSDate = sentToDMSDate;
	}

	public Long getNoOfTimesSentToDMS() {
		return noOfTimesSentToDMS;
	}

	public void setNoOfTimesSentToDMS(Long noOfTimesSentToDMS) {
		this.noOfTimesSentToDMS = noOfTimesSentToDMS;
	}

	public WSNameValue getCertificate() {
		return certificate;
	}

	public void setCertificate(WSNameValue certificate) {
		this.certificate = certificate;
	}

	public Boolean getIsInvalidDocument() {
		return isInvalidDocument;
	}

	public void setIsInvalidDocument(Boolean isInvalidDocument) {
		this.isInvalidDocument = isInvalidDocument;
	}

	
}
