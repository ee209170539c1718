/*
 * Links one stored document to a student's language entry, as a row in language_document audited
 * into language_document_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("language_document_history")
@Entity
@Table(name = "language_document")
@SequenceGenerator(name = "generator", sequenceName = "language_document_seq")
public class LanguageDocument extends BaseEntity {
	
	/**
	 * Many rows can share one student language, each naming its own document.
	 */
	private StudentLanguage studentLanguage;
	private Document document;

	/**
	 * Both references are fetched eagerly, so loading a language document also loads its student
	 * language and its document in the same read.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name ="studentLanguageId")
	public StudentLanguage getStudentLanguage() {
		return studentLanguage;
	}

	public void setStudentLanguage(StudentLanguage studentLanguage) {
		this.studentLanguage = studentLanguage;
	}
	
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}
	
	public void setDocument(Document document) {
		this.document = document;
	}
}
