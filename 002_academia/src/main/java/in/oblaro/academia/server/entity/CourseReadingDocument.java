/*
 * Document entry that names a file for a course reading and a course topic and flags whether it is
 * compulsory, stored in course_reading_docs. Unlike the neighbouring reading entities it carries
 * no @Audited, so its changes leave no history rows.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "course_reading_docs")
@SequenceGenerator(name = "generator", sequenceName = "course_reading_docs_seq")
public class CourseReadingDocument extends BaseEntity {

	private CourseTopic courseTopic;
	private CourseReading courseReading;
	private String documentName;
	private Boolean whetherCompulsory;

	/**
	 * Topic and reading are both optional lazy foreign keys; nothing here requires either one to
	 * be set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseTopicId")
	public CourseTopic getCourseTopic() {
		return courseTopic;
	}

	public void setCourseTopic(CourseTopic courseTopic) {
		this.courseTopic = courseTopic;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseReadingId")
	public CourseReading getCourseReading() {
		return courseReading;
	}

	public void setCourseReading(CourseReading courseReading) {
		this.courseReading = courseReading;
	}

	/**
	 * Names over 50 characters do not fit the column.
	 */
	@Column(name = "documentName", length = 50)
	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	@Column(name = "whetherCompulsory")
	public Boolean getWhetherCompulsory() {
		return whetherCompulsory;
	}

	public void setWhetherCompulsory(Boolean whetherCompulsory) {
		this.whetherCompulsory = whetherCompulsory;
	}

}
