/*
 * Links one StudentPostDocInfo record to one Document, one row per attachment. As the owning side
 * of that record's document collection, its postDocInfoId column is what actually connects them.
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
@AuditTable("post_doc_info_documents_history")
@Entity
@Table(name = "post_doc_info_documents")
@SequenceGenerator(name = "generator", sequenceName = "post_doc_info_documents_seq")
public class StudentPostDocInfoDocument extends BaseEntity {

	private StudentPostDocInfo studentPostDocInfo;
	private Document document;

	/**
	 * Lazy fetch, so the parent record is loaded only when first read within an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "postDocInfoId")
	public StudentPostDocInfo getStudentPostDocInfo() {
		return studentPostDocInfo;
	}

	public void setStudentPostDocInfo(StudentPostDocInfo studentPostDocInfo) {
		this.studentPostDocInfo = studentPostDocInfo;
	}

	/**
	 * Lazily loaded one-to-one through documentId, so the Document is read only on first access.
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
