/*
 * Attaches a piece of free-text additional information to a course, one row per piece in
 * course_additional_information, with Envers history in course_additional_information_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("course_additional_information_history")
@Entity
@Table(name = "course_additional_information")
@SequenceGenerator(name = "generator", sequenceName = "course_additional_information_seq")
public class CourseAdditionalInformation extends BaseEntity {

	private String additionalInformation;
	/**
	 * A single Course, read lazily through the coursesId join column and loaded on first use in an
	 * open session.
	 */
	private Course courses;

	/**
	 * No length is declared, so JPA's default of 255 characters applies when the schema is
	 * generated from this mapping.
	 */
	@Column(name = "additionalInformation")
	public String getAdditionalInformation() {
		return additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "coursesId")
	public Course getCourses() {
		return courses;
	}

	public void setCourses(Course courses) {
		this.courses = courses;
	}
}
