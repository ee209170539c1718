/*
 * Links a stored Document to a StudentAcademicTopics record, one pair per row. A student topic can
 * therefore hold several documents, and one document can be linked more than once. Both ends load
 * lazily on first access, and changes are audited into academic_topic_documents_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("academic_topic_documents_history")
@Entity
@Table(name = "academic_topic_documents")
@SequenceGenerator(name = "generator", sequenceName = "academic_topic_documents_seq")
public class AcademicTopicDocument extends BaseEntity {

	private StudentAcademicTopics studentAcademicTopics;
	private Document document;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentAcademicTopicId")
	public StudentAcademicTopics getStudentAcademicTopics() {
		return studentAcademicTopics;
	}

	public void setStudentAcademicTopics(StudentAcademicTopics studentAcademicTopics) {
		this.studentAcademicTopics = studentAcademicTopics;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
