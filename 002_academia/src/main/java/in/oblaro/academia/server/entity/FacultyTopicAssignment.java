/*
 * Maps one row that links a section, a course topic and a course variant to a primary staff member
 * and an alternate staff member, with a flag and an ordering number. Envers writes every change to
 * faculty_topic_assignment_history. The mapping annotations sit on the getters, so persistence
 * reads and writes through these accessors, not the fields.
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

/**
 * Declares the sequence generator under the name "generator" and binds it to
 * faculty_topic_assignment_seq. Every entity shown reuses that name, each with its own sequence.
 */
@Audited
@AuditTable("faculty_topic_assignment_history")
@Entity
@Table(name = "faculty_topic_assignment")
@SequenceGenerator(name = "generator", sequenceName = "faculty_topic_assignment_seq")
public class FacultyTopicAssignment extends BaseEntity {

	private Section section;
	private Staff facultyByFacultyId;
	private CourseTopic courseTopic;
	private CourseVariant courseVariant;
	private Staff facultyByAlternateFacultyId;
	private Boolean whetherAlternateFaculty;
	private Integer facultyAssignSequence;

	public FacultyTopicAssignment() {
	}

	/**
	 * Every many-to-one here is lazy, so the related row is fetched on first access. Reading it
	 * after the persistence session has closed can fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return this.section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	/**
	 * The primary staff member is stored in the personId column, not in a column named after the
	 * property, so queries against the table must use that column name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Staff getFacultyByFacultyId() {
		return this.facultyByFacultyId;
	}

	public void setFacultyByFacultyId(Staff facultyByFacultyId) {
		this.facultyByFacultyId = facultyByFacultyId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "alternateFacultyId")
	public Staff getFacultyByAlternateFacultyId() {
		return this.facultyByAlternateFacultyId;
	}

	public void setFacultyByAlternateFacultyId(Staff facultyByAlternateFacultyId) {
		this.facultyByAlternateFacultyId = facultyByAlternateFacultyId;
	}

	/**
	 * The column is non-null while the type is a Boolean wrapper, so saving an assignment with
	 * this left null is rejected.
	 */
	@Column(name = "whetherAlternateFaculty", nullable = false)
	public Boolean getWhetherAlternateFaculty() {
		return this.whetherAlternateFaculty;
	}

	public void setWhetherAlternateFaculty(Boolean whetherAlternateFaculty) {
		this.whetherAlternateFaculty = whetherAlternateFaculty;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "topicId")
	public CourseTopic getCourseTopic() {
		return this.courseTopic;
	}

	public void setCourseTopic(CourseTopic courseTopic) {
		this.courseTopic = courseTopic;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return this.courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	/**
	 * This ordering value is nullable, and nothing in this class checks its range or whether it
	 * repeats.
	 */
	@Column(name = "facultyAssignSequence")
	public Integer getFacultyAssignSequence() {
		return facultyAssignSequence;
	}

	public void setFacultyAssignSequence(Integer facultyAssignSequence) {
		this.facultyAssignSequence = facultyAssignSequence;
	}

}
