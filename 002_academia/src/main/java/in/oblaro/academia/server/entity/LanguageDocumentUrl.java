/*
 * Keeps a named document location and its modification time for a student's language entry, stored
 * in language_document_url with audited history in language_document_url_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("language_document_url_history")
@Entity
@Table(name = "language_document_url")
@SequenceGenerator(name = "generator", sequenceName = "language_document_url_seq")
public class LanguageDocumentUrl extends BaseEntity {
	
	/**
	 * Only the student language link is mapped, lazily, through studentLanguageId; it is fetched
	 * on first access within an open session.
	 */
	private StudentLanguage studentLanguage;
	private String documentName;
	private String documentUrl;
	private Date documentModiDate;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name ="studentLanguageId")
	public StudentLanguage getStudentLanguage() {
		return studentLanguage;
	}
	
	public void setStudentLanguage(StudentLanguage studentLanguage) {
		this.studentLanguage = studentLanguage;
	}
	/**
	 * These getters carry no column annotation, so under property access they map to columns named
	 * after the properties, such as documentName, documentUrl and documentModiDate.
	 */
	public String getDocumentName() {
		return documentName;
	}
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}
	public String getDocumentUrl() {
		return documentUrl;
	}
	public void setDocumentUrl(String documentUrl) {
		this.documentUrl = documentUrl;
	}  
	
	public Date getDocumentModiDate() {
		return documentModiDate;
	}
	
	public void setDocumentModiDate(Date documentModiDate) {
		this.documentModiDate = documentModiDate;
	}

}
