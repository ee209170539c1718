/*
 * Links one stored Document to a thesis upload and records that document's size, with changes
 * audited into student_thesis_upload_doc_history. Many of these rows can point at the same
 * StudentThesisUpload, and each row holds its own document link.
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
@AuditTable("student_thesis_upload_doc_history")
@Entity
@Table(name = "student_thesis_upload_doc")
@SequenceGenerator(name="generator", sequenceName = "student_thesis_upload_doc_seq")
public class StudentThesisUploadDocument extends BaseEntity{
	
	private StudentThesisUpload studentThesisUpload;
	private Document document;
	private Double documentSize;

	/**
	 * Unannotated, so it is mapped as a plain column named after the property.
	 */
	public Double getDocumentSize() {
		return documentSize;
	}

	public void setDocumentSize(Double documentSize) {
		this.documentSize = documentSize;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentThesisUploadId")
	public StudentThesisUpload getStudentThesisUpload() {
		return studentThesisUpload;
	}

	public void setStudentThesisUpload(StudentThesisUpload studentThesisUpload) {
		this.studentThesisUpload = studentThesisUpload;
	}

	/**
	 * Both links are lazy, so the upload and the document stay proxies until they are read inside
	 * an open session.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}
	
}
