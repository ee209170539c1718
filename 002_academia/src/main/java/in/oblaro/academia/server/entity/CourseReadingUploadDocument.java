/*
 * Upload row that attaches one stored Document to a course reading, audited into
 * course_reading_documents_history. CourseReading loads these rows eagerly through its
 * courseReadingDocuments set and cascades all operations to them.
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
@AuditTable(value = "course_reading_documents_history")
@Entity
@Table(name = "course_reading_documents")
@SequenceGenerator(name = "generator", sequenceName = "course_reading_upload_documents_seq")
public class CourseReadingUploadDocument extends  BaseEntity  {

	private CourseReading courseReading;	
	
	private Document document;	

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseReadingId")
	public CourseReading getCourseReading() {
		return courseReading;
	}

	public void setCourseReading(CourseReading courseReading) {
		this.courseReading = courseReading;
	}

	/**
	 * One-to-one and lazy: the Document is fetched on first access, and this side owns the
	 * documentId foreign key.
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
