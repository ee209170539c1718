/*
 * Holds one timetable session row: the course and its variant, faculty, alternate faculty,
 * location, section, room and topic as ids, three session flags, the session date with its from
 * and to slot times, and the programme period. It extends WSBaseEntity and has no annotation or
 * logic. WSExtendedTimeTableWriterModel also carries a Long rowNumber, but nothing in either class
 * links the two.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSExtendedTimeTable extends WSBaseEntity {

    private Long courseId;
    private Long calendarId;
    private String courseVariantCode;
    /**
     * The accessors are getCourseVariantid and setCourseVariantid, so bean-property tools see the
     * property as courseVariantid. Renaming the field or its accessors changes that property name.
     */
    private Long courseVariantid;
    private String courseName;
    private String courseCode;
    private Long facultyId;
   	private Long alternateFacultyId;
   	private Long academyLocationId;
   	private Long sectionId;
   	private Long roomId;
    private Long topicId;
    /**
     * All three session flags are nullable Booleans with no default, so an unset flag reads null,
     * not false.
     */
    private Boolean whetherAttendanceToBeEntered;
   	private Boolean whetherPlannedSession;
   	private Boolean optionalSession;
   	/**
   	 * sessionDate, slotFrom and slotTo are separate Date objects. Nothing here checks that
   	 * slotFrom precedes slotTo or that both fall on sessionDate, and each getter returns the
   	 * stored mutable instance.
   	 */
   	private Date sessionDate;
   	private Date slotFrom;
   	private Date slotTo;
    /**
     * rowNumber is a Long object, null until set.
     */
    private Long rowNumber;
    /**
     * The period start and end are stored as given, with no check that start precedes end or that
     * sessionDate lies between them.
     */
    private Date programPeriodStart;
	private Date programPeriodEnd;
    

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public Long getCourseVariantid() {
		return courseVariantid;
	}

	public void setCourseVariantid(Long courseVariantid) {
		this.courseVariantid = courseVariantid;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	public Long getAlternateFacultyId() {
		return alternateFacultyId;
	}

	public void setAlternateFacultyId(Long alternateFacultyId) {
		this.alternateFacultyId = alternateFacultyId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getRoomId() {
		return roomId;
	}

	public void setRoomId(Long roomId) {
		this.roomId = roomId;
	}

	public Long getTopicId() {
		return topicId;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	public Boolean getWhetherAttendanceToBeEntered() {
		return whetherAttendanceToBeEntered;
	}

	public void setWhetherAttendanceToBeEntered(Boolean whetherAttendanceToBeEntered) {
		this.whetherAttendanceToBeEntered = whetherAttendanceToBeEntered;
	}

	public Boolean getWhetherPlannedSession() {
		return whetherPlannedSession;
	}

	public void setWhetherPlannedSession(Boolean whetherPlannedSession) {
		this.whetherPlannedSession = whetherPlannedSession;
	}

	public Boolean getOptionalSession() {
		return optionalSession;
	}

	public void setOptionalSession(Boolean optionalSession) {
		this.optionalSession = optionalSession;
	}

	public Date getSessionDate() {
		return sessionDate;
	}

	public void setSessionDate(Date sessionDate) {
		this.sessionDate = sessionDate;
	}

	public Date getSlotFrom() {
		return slotFrom;
	}

	public void setSlotFrom(Date slotFrom) {
		this.slotFrom = slotFrom;
	}

	public Date getSlotTo() {
		return slotTo;
	}

	public void setSlotTo(Date slotTo) {
		this.slotTo = slotTo;
	}

	public Long getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(Long rowNumber) {
		this.rowNumber = rowNumber;
	}

	public Date getProgramPeriodStart() {
		return programPeriodStart;
	}

	public void setProgramPeriodStart(Date programPeriodStart) {
		this.programPeriodStart = programPeriodStart;
	}

	public Date getProgramPeriodEnd() {
		return programPeriodEnd;
	}

	public void setProgramPeriodEnd(Date programPeriodEnd) {
		this.programPeriodEnd = programPeriodEnd;
	}
	
	
    
    
}
