/*
 * Stores one flat row pairing a program with a course at an academy location. Ids, codes and names
 * are copied in as plain columns, not linked entities. Hibernate therefore neither joins nor
 * checks these ids, and a name changed elsewhere is not reflected here until this row is
 * rewritten. Every change is audited.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("academy_location_program_course_history")
@Entity
@Table(name = "academy_location_program_course")
@SequenceGenerator(name = "generator", sequenceName = "academy_location_program_course_seq")
public class AcademyLocationProgramCourse extends BaseEntity {

	/**
	 * academyLocationId, courseId and programId are raw Long keys, and null stands for unset.
	 */
	private Long academyLocationId;
	private String courseCode;
	private Long courseId;
	/**
	 * The printed name is kept apart from courseName, and setting one never fills the other.
	 */
	private String courseNameToBePrinted;
	private Long programId;
	private String programNameToBePrint;
	/**
	 * A single-character column held as a Character wrapper. Null means no status, and this class
	 * fixes no set of allowed letters.
	 */
	private Character programStatus;
	private String courseName;
	private String programCode;

	@Column(name = "academyLocationId")
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	@Column(name = "courseCode")
	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	@Column(name = "courseId")
	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	@Column(name = "courseNameToBePrinted")
	public String getCourseNameToBePrinted() {
		return courseNameToBePrinted;
	}

	public void setCourseNameToBePrinted(String courseNameToBePrinted) {
		this.courseNameToBePrinted = courseNameToBePrinted;
	}

	@Column(name = "programId")
	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	/**
	 * This property ends in Print, not Printed as the course one does, and its getter, setter and
	 * column all use that spelling.
	 */
	@Column(name = "programNameToBePrint")
	public String getProgramNameToBePrint() {
		return programNameToBePrint;
	}

	public void setProgramNameToBePrint(String programNameToBePrint) {
		this.programNameToBePrint = programNameToBePrint;
	}

	@Column(name = "programStatus")
	public Character getProgramStatus() {
		return programStatus;
	}

	public void setProgramStatus(Character programStatus) {
		this.programStatus = programStatus;
	}

	@Column(name = "courseName")
	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	@Column(name = "programCode")
	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
}
