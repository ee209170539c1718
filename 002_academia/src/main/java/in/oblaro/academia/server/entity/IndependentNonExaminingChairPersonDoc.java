/*
 * A join row that links one chairperson record to one Document, audited to
 * independent_nonexamining_chairperson_doc_history. It owns the foreign key that the parent's doc
 * set is mapped by.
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
@AuditTable("independent_nonexamining_chairperson_doc_history")
@Entity
@Table(name = "independent_nonexamining_chairperson_doc")
@SequenceGenerator(name = "generator", sequenceName = "independent_nonexamining_chairperson_doc_seq")
public class IndependentNonExaminingChairPersonDoc extends BaseEntity {

	private IndependentNonExaminingChairPerson independentNonExaminingChairPerson;
	private Document document;

	/**
	 * Owning side of the parent's doc set; lazy, so the parent stays an uninitialised proxy until
	 * it is touched.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "independentNonExaminingChairPersonId")
	public IndependentNonExaminingChairPerson getIndependentNonExaminingChairPerson() {
		return independentNonExaminingChairPerson;
	}

	public void setIndependentNonExaminingChairPerson(
			IndependentNonExaminingChairPerson independentNonExaminingChairPerson) {
		this.independentNonExaminingChairPerson = independentNonExaminingChairPerson;
	}

	/**
	 * One-to-one on documentId with no cascade, so the Document must already be persisted before
	 * this row is flushed, or Hibernate reports a transient reference.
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
