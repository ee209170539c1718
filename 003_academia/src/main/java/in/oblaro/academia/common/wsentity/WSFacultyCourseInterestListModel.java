/*
 * Flattens one faculty course interest into a row for listing. It holds raw Long ids for faculty,
 * course, component, CESM codes, user and role, and display strings for names, codes and the
 * initiator. It also holds a course variant count, a section assignment type, a request date and
 * an action status. The accessors read and write fields directly with no derivation, so values
 * such as courseVariantCount and actionStatus come from whoever builds the row. Compared with
 * WSFacultyCourseInterest, references here are split into id and text, except academyLocationId,
 * which stays a WSNameValue alongside academyLocationName.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * <code>WSFacultyCourseInterestListModel</code> is a list model for
 * faculty course of interest entries
 * 
 * 
 *
 */

@XmlRootElement
public class WSFacultyCourseInterestListModel extends WSBaseEntity {

	private Long facultyId;
	private Long courseId;
	private Long courseComponentId;
	private String facultyName;
	private String courseCode;
	private String courseName;
	private String courseComponentName;
	/**
	 * A Long that stays null until set rather than defaulting to zero, so a missing count and a
	 * count of 0 are distinct.
	 */
	private Long courseVariantCount;
	private String assignSectionType;
	private Long courseCESMCodeId;
	private Long userId;
	private Long programCESMCodeId;
	private Long courseInterestRoleId;
	/**
	 * Property names follow the accessors, so this field binds as intiatorComment and the later
	 * field as intiator; renaming the methods would change those bound names.
	 */
	private String  intiatorComment;
	/**
	 * Text codes that run parallel to programCESMCodeId and courseCESMCodeId above; nothing here
	 * keeps each id and its code in step.
	 */
	private String programCesmCode;
	private String courseCesmCode;
	private String intiator;
	/**
	 * A Date with no custom deserializer, so Jackson's default Date handling applies.
	 */
	private Date requestDate;
	/**
	 * Free string with no set of allowed values checked here.
	 */
	private String actionStatus;
	/**
	 * Keeps the same WSNameValue type as in WSFacultyCourseInterest, while academyLocationName
	 * holds a display name next to it.
	 */
	private WSNameValue academyLocationId;
	private String academyLocationName;

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getCourseComponentId() {
		return courseComponentId;
	}

	public void setCourseComponentId(Long courseComponentId) {
		this.courseComponentId = courseComponentId;
	}

	public String getFacultyName() {
		return facultyName;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseComponentName() {
		return courseComponentName;
	}

	public void setCourseComponentName(String courseComponentName) {
		this.courseComponentName = courseComponentName;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public Long getCourseVariantCount() {
		return courseVariantCount;
	}

	public void setCourseVariantCount(Long courseVariantCount) {
		this.courseVariantCount = courseVariantCount;
	}

	public String getAssignSectionType() {
		return assignSectionType;
	}

	public void setAssignSectionType(String assignSectionType) {
		this.assignSectionType = assignSectionType;
	}

	public Long getCourseCESMCodeId() {
		return courseCESMCodeId;
	}

	public void setCourseCESMCodeId(Long courseCESMCodeId) {
		this.courseCESMCodeId = courseCESMCodeId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getProgramCESMCodeId() {
		return programCESMCodeId;
	}

	public void setProgramCESMCodeId(Long programCESMCodeId) {
		this.programCESMCodeId = programCESMCodeId;
	}

	public Long getCourseInterestRoleId() {
		return courseInterestRoleId;
	}

	public void setCourseInterestRoleId(Long courseInterestRoleId) {
		this.courseInterestRoleId = courseInterestRoleId;
	}

	public String getIntiatorComment() {
		return intiatorComment;
	}

	public void setIntiatorComment(String intiatorComment) {
		this.intiatorComment = intiatorComment;
	}

	public String getProgramCesmCode() {
		return programCesmCode;
	}

	public void setProgramCesmCode(String programCesmCode) {
		this.programCesmCode = programCesmCode;
	}

	public String getCourseCesmCode() {
		return courseCesmCode;
	}

	public void setCourseCesmCode(String courseCesmCode) {
		this.courseCesmCode = courseCesmCode;
	}

	public String getIntiator() {
		return intiator;
	}

	public void setIntiator(String intiator) {
		this.intiator = intiator;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public WSNameValue getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(WSNameValue academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getActionStatus() {
		return actionStatus;
	}

	public void setActionStatus(String actionStatus) {
		this.actionStatus = actionStatus;
	}
	
}
