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

@Entity
@Table(name = "moodle_course_mapping")
@Audited
@AuditTable("moodle_course_mapping_history")
@SequenceGenerator(name = "generator", sequenceName = "moodle_course_mapping_seq")

public class MoodleCourseMapping extends BaseEntity {

	/**
	 * The join column moodleCourseId refers to MoodleCourse's primary key, not to
	 * MoodleCourse.moodleCourseId, despite the shared name.
	 */
	private MoodleCourse moodleCourse;
	/**
	 * A plain number, not a relation, so no student row is checked or loaded.
	 */
	private Long academiaStudentId;
	/**
	 * Free text. Nothing here limits the values.
	 */
	private String status;
	/**
	 * A separate plain number, distinct from the entity's own id.
	 */
	private Long mappingId;

	/**
	 * @return the moodleCourse
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "moodleCourseId")
	public MoodleCourse getMoodleCourse() {
		return moodleCourse;
	}

	/**
	 * @param moodleCourse the moodleCourse to set
	 */
	public void setMoodleCourse(MoodleCourse moodleCourse) {
		this.moodleCourse = moodleCourse;
	}

	/**
	 * @return the academiaStudentId
	 */
	@Column(name = "academiaStudentId")
	public Long getAcademiaStudentId() {
		return academiaStudentId;
	}

	/**
	 * @param academiaStudentId the academiaStudentId to set
	 */
	public void setAcademiaStudentId(Long academiaStudentId) {
		this.academiaStudentId = academiaStudentId;
	}

	/**
	 * @return the status
	 */
	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the mappingId
	 */
	@Column(name = "mappingId")
	public Long getMappingId() {
		return mappingId;
	}

	/**
	 * @param mappingId the mappingId to set
	 */
	public void setMappingId(Long mappingId) {
		this.mappingId = mappingId;
	}

}
