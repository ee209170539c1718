/*
 * JAXB root bean for one faculty-to-topic assignment. Section, primary faculty, course topic,
 * alternate faculty and course variant are each held as a WSNameValue, while period and course are
 * plain Long ids. A Boolean flag and a sequence number sit beside them, and every field is set and
 * read through simple accessors with no validation.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFacultyTopicAssignment extends WSBaseEntity {

	/**
	 * Related entities are carried as WSNameValue references rather than full objects, so only
	 * what that type holds travels with the assignment.
	 */
	private WSNameValue section;
	private WSNameValue facultyByFacultyId;
	private WSNameValue courseTopic;
	private WSNameValue facultyByAlternateFacultyId;
	/**
	 * Flag is stored separately from facultyByAlternateFacultyId; setting one does not set or
	 * clear the other, so readers must not assume they agree.
	 */
	private Boolean whetherAlternateFaculty;
	private WSNameValue courseVariant;
	/**
	 * Period and course are bare ids, unlike the name-value fields above, so no display name comes
	 * with them.
	 */
	private Long periodId;
	private Long courseId;
	/**
	 * Boxed Integer, null when unset; nothing here checks its range or uniqueness.
	 */
	private Integer facultyAssignSequence;
	
	public Integer getFacultyAssignSequence() {
		return facultyAssignSequence;
	}
	public void setFacultyAssignSequence(Integer facultyAssignSequence) {
		this.facultyAssignSequence = facultyAssignSequence;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public WSNameValue getCourseVariant() {
		return courseVariant;
	}
	public void setCourseVariant(WSNameValue courseVariant) {
		this.courseVariant = courseVariant;
	}
	public WSNameValue getSection() {
		return section;
	}
	public WSNameValue getFacultyByFacultyId() {
		return facultyByFacultyId;
	}
	public WSNameValue getCourseTopic() {
		return courseTopic;
	}
	public WSNameValue getFacultyByAlternateFacultyId() {
		return facultyByAlternateFacultyId;
	}
	public Boolean getWhetherAlternateFaculty() {
		return whetherAlternateFaculty;
	}
	//Setters
	public void setSection(WSNameValue section) {
		this.section = section;
	}
	public void setFacultyByFacultyId(WSNameValue facultyByFacultyId) {
		this.facultyByFacultyId = facultyByFacultyId;
	}
	public void setCourseTopic(WSNameValue courseTopic) {
		this.courseTopic = courseTopic;
	}
	public void setFacultyByAlternateFacultyId(WSNameValue facultyByAlternateFacultyId) {
		this.facultyByAlternateFacultyId = facultyByAlternateFacultyId;
	}
	public void setWhetherAlternateFaculty(Boolean whetherAlternateFaculty) {
		this.whetherAlternateFaculty = whetherAlternateFaculty;
	}
}
