/*
 * Records a faculty member's interest in a course, which can be narrowed to a component, course
 * and program CESM codes, a role and an academy location, along with who initiated it, when, and
 * with what comment. Every reference is a lazy many-to-one foreign key except the report, which is
 * the inverse side of a one-to-one owned by FacultyInterestReport. Envers mirrors each change into
 * faculty_course_interest_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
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
@AuditTable("faculty_course_interest_history")
@Entity
@Table(name = "faculty_course_interest")
@SequenceGenerator(name = "generator", sequenceName = "faculty_course_interest_seq")
public class FacultyCourseInterest extends BaseEntity {

	private Staff faculty;
	private Course course;
	private CourseComponent courseComponent;
	private CourseCESM courseCESMCode;
	private User userId;
	private ProgramCESM programCESMCode;
	private Role courseInterestRole;
	private String initiatorComment;
	private User initiatorId;
	private Date initiateDate;
	private FacultyInterestReport facultyInterestReport;
	private AcademyLocation academyLocationId;

	/**
	 * All many-to-one links in this class load lazily, so read them inside an open session or
	 * fetch them in the query.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	public Staff getFaculty() {
		return faculty;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseComponentId")
	public CourseComponent getCourseComponent() {
		return courseComponent;
	}

	public void setCourseComponent(CourseComponent courseComponent) {
		this.courseComponent = courseComponent;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseCESMCodeId")
	public CourseCESM getCourseCESMCode() {
		return courseCESMCode;
	}

	public void setCourseCESMCode(CourseCESM courseCESMCode) {
		this.courseCESMCode = courseCESMCode;
	}

	/**
	 * This User link uses the userId column, and the initiator below uses a separate initiatorId
	 * column, so the two can point to different users.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUserId() {
		return userId;
	}

	public void setUserId(User userId) {
		this.userId = userId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programCESMCodeId")
	public ProgramCESM getProgramCESMCode() {
		return programCESMCode;
	}

	public void setProgramCESMCode(ProgramCESM programCESMCode) {
		this.programCESMCode = programCESMCode;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseInterestRoleId")
	public Role getCourseInterestRole() {
		return courseInterestRole;
	}

	public void setCourseInterestRole(Role courseInterestRole) {
		this.courseInterestRole = courseInterestRole;
	}

	/**
	 * No length is given, so the column takes the provider's default string length, which is 255
	 * in Hibernate.
	 */
	@Column(name = "initiatorComment")
	public String getInitiatorComment() {
		return initiatorComment;
	}

	public void setInitiatorComment(String initiatorComment) {
		this.initiatorComment = initiatorComment;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "initiatorId")
	public User getInitiatorId() {
		return initiatorId;
	}

	public void setInitiatorId(User initiatorId) {
		this.initiatorId = initiatorId;
	}

	@Column(name = "initiateDate")
	public Date getInitiateDate() {
		return initiateDate;
	}

	public void setInitiateDate(Date initiateDate) {
		this.initiateDate = initiateDate;
	}

	/**
	 * This is the inverse side: the key lives in FacultyInterestReport's facultyCourseInterestId
	 * column, so setting this field alone writes nothing. Set the report's facultyCourseInterest
	 * to link the two.
	 */
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "facultyCourseInterest")
	public FacultyInterestReport getFacultyInterestReport() {
		return facultyInterestReport;
	}

	public void setFacultyInterestReport(FacultyInterestReport facultyInterestReport) {
		this.facultyInterestReport = facultyInterestReport;
	}

	/**
	 * Holds an AcademyLocation entity, stored through the academyLocationId foreign key.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(AcademyLocation academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
}
