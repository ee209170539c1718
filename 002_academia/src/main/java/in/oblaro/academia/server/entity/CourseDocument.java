/*
 * Links one Document to one Course, so a course with several documents has one row per document in
 * course_document, audited into course_document_history.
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
@AuditTable("course_document_history")
@Entity
@Table(name = "course_document")
@SequenceGenerator(name = "generator", sequenceName = "course_document_seq")
public class CourseDocument extends BaseEntity {

	private Document document;
	private Course course;

	/**
	 * Lazy links; nothing declared here prevents the same document being linked to the same course
	 * twice.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}
}
