/*
 * Links one course topic to one document in course_topic_documents, audited into
 * course_topic_documents_history. CourseTopic maps these rows eagerly with cascade ALL, so they
 * are saved and removed along with their topic.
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
@AuditTable(value = "course_topic_documents_history")
@Entity
@Table(name = "course_topic_documents")
@SequenceGenerator(name = "generator", sequenceName = "course_topic_documents_seq")
public class CourseTopicDocument extends BaseEntity {
	private CourseTopic courseTopic;
	private Document document;

	/**
	 * Owning side of CourseTopic.courseTopicDocuments: this property writes the courseTopicId
	 * column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseTopicId")
	public CourseTopic getCourseTopic() {
		return courseTopic;
	}

	public void setCourseTopic(CourseTopic courseTopic) {
		this.courseTopic = courseTopic;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}
}
