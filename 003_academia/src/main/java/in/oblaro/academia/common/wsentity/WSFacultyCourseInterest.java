/*
 * Records a faculty member's interest in a course. It holds the faculty, course, component, course
 * and program CESM codes, user, interest role, initiator and location, together with the
 * initiator's comment and the initiation date. All fields except the comment and the date are
 * WSNameValue, so a field named like an id, such as userId or academyLocationId, still carries a
 * WSNameValue object rather than a number.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * <code>WSFacultyCourseInterest</code> holds faculty course
 * of interest details
 * 
 *
 */
@XmlRootElement
public class WSFacultyCourseInterest extends WSBaseEntity {
	private WSNameValue faculty;
	private WSNameValue course;
	private WSNameValue courseComponent;
	private WSNameValue courseCESMCode;
	private WSNameValue userId;
	private WSNameValue programCESMCode;
	private WSNameValue courseInterestRole;
	private String  initiatorComment;
	private WSNameValue initiatorId;
	private Date initiateDate;
	/**
	 * Despite the Id suffix this is a WSNameValue, matching the property of the same name in
	 * WSFacultyCourseInterestListModel.
	 */
	private WSNameValue academyLocationId;

	public WSNameValue getFaculty() {
		return faculty;
	}

	public void setFaculty(WSNameValue faculty) {
		this.faculty = faculty;
	}

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	public WSNameValue getCourseComponent() {
		return courseComponent;
	}

	public void setCourseComponent(WSNameValue courseComponent) {
		this.courseComponent = courseComponent;
	}

	public WSNameValue getCourseCESMCode() {
		return courseCESMCode;
	}

	public void setCourseCESMCode(WSNameValue courseCESMCode) {
		this.courseCESMCode = courseCESMCode;
	}

	public WSNameValue getUserId() {
		return userId;
	}

	public void setUserId(WSNameValue userId) {
		this.userId = userId;
	}

	public WSNameValue getProgramCESMCode() {
		return programCESMCode;
	}

	public void setProgramCESMCode(WSNameValue programCESMCode) {
		this.programCESMCode = programCESMCode;
	}

	public WSNameValue getCourseInterestRole() {
		return courseInterestRole;
	}

	public void setCourseInterestRole(WSNameValue courseInterestRole) {
		this.courseInterestRole = courseInterestRole;
	}

	public String getInitiatorComment() {
		return initiatorComment;
	}

	public void setInitiatorComment(String initiatorComment) {
		this.initiatorComment = initiatorComment;
	}

	public WSNameValue getInitiatorId() {
		return initiatorId;
	}

	public void setInitiatorId(WSNameValue initiatorId) {
		this.initiatorId = initiatorId;
	}

	public Date getInitiateDate() {
		return initiateDate;
	}

	public void setInitiateDate(Date initiateDate) {
		this.initiateDate = initiateDate;
	}

	public WSNameValue getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(WSNameValue academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	
}
