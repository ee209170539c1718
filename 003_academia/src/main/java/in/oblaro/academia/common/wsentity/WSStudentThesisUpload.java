/*
 * Holds one thesis upload: a student reference, remarks, audit data, a list of encrypted documents
 * and a document size. It can be marshalled by JAXB as a root element, and each accessor only
 * reads or writes its field.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentThesisUpload extends WSBaseEntity{
	private WSNameValue person;  // student id
	private String details; // Remarks
	private Date auditDate;
	private WSNameValue auditId;	
	/**
	 * The list begins empty rather than null, so documents can be added to a new object straight
	 * away. The setter stores the caller's list without copying it.
	 */
	private List<WSEncryptedDocument> studentThesisUploadDocuments = new ArrayList<WSEncryptedDocument>(0); // Multiple document upload
	
	/**
	 * This is a nullable Double, and no unit or range is enforced here.
	 */
	private Double documentSize;	
	public Double getDocumentSize() {
		return documentSize;
	}
	public void setDocumentSize(Double documentSize) {
		this.documentSize = documentSize;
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
		
	public Date getAuditDate() {
		return auditDate;
	}
	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}
	
	public WSNameValue getAuditId() {
		return auditId;
	}
	public void setAuditId(WSNameValue auditId) {
		this.auditId = auditId;
	}
			
	public List<WSEncryptedDocument> getStudentThesisUploadDocuments() {
		return studentThesisUploadDocuments;
	}
	public void setStudentThesisUploadDocuments(List<WSEncryptedDocument> studentThesisUploadDocuments) {
		this.studentThesisUploadDocuments = studentThesisUploadDocuments;
	} 
}
